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
	public final boolean accept(File paramFile)
	{
		for (String extension : this.extensions)
		{
			String str = extension.toLowerCase();
			if (paramFile.getName().toLowerCase().trim().endsWith(str))
				return true;
		}
		return paramFile.isDirectory();
	}

	@Override
	public final String getDescription()
	{
		String str = this.description;
		if (this.extensions.length > 0)
		{
			str = str + " (*" + this.extensions[0];
			for (int i = 1; i < this.extensions.length; ++i)
				str = str + ", *" + this.extensions[i];
			str = str + ")";
		}
		return str;
	}

	public final File appendExtension(File file)
	{
		if (!accept(file)) 
			return new File(file + this.extensions[0]);
		return file;
	}
}
