/*
 * File chooser filter that accepts files by a case-insensitive name suffix, accepts every
 * directory, and builds a description that lists the suffixes.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ExtensionFileFilter extends FileFilter
{
	private String description;
	private String[] extensions;

	public ExtensionFileFilter(String description, String[] extensions)
	{
		this.description = description;
		this.extensions = extensions;
	}

	@Override
	public final boolean accept(File file)
	{
		for (String extension : this.extensions)
		{
			// The file name is lowercased and trimmed, while each extension is only lowercased
			// before the suffix test.
			if (file.getName().toLowerCase().trim().endsWith(extension.toLowerCase()))
				return true;
		}
		// Directories are accepted even without a matching suffix.
		return file.isDirectory();
	}

	@Override
	public final String getDescription()
	{
		String description = this.description;
		if (this.extensions.length > 0)
		{
			// With the description "Images" and extensions {".png", ".jpg"}, this builds "Images
			// (*.png, *.jpg)".
			description = description + " (*" + this.extensions[0];
			for (int i = 1; i < this.extensions.length; ++i)
				description = description + ", *" + this.extensions[i];
			description = description + ")";
		}
		return description;
	}

	public final File appendExtension(File file)
	{
		// Needs at least one extension. A file that fails accept gets the first extension
		// appended, while a directory is returned unchanged.
		if (!accept(file)) 
			return new File(file + this.extensions[0]);
		return file;
	}
}
