/*
 * Runs a Swing file chooser for a LevelFileMenu and, depending on the owner's saving flag, saves
 * the current world to the picked file or loads a world from it. The chosen path is stored in
 * GameSettings.lastFile and settings are saved before the world is written or read, so the next
 * dialog opens there. The owner queues this task with SwingUtilities.invokeLater after clearing
 * its widgets.
 */
package unnamed;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

final class FileDialogTask implements Runnable {
	private LevelFileMenu owner;

	FileDialogTask(final LevelFileMenu owner) {
		this.owner = owner;
	}

	public final void run() {
		final JFileChooser chooser = new ModalFileChooser(new File((String) GameSettings.lastFile.getValue()));
		final ExtensionFileFilter filter = new ExtensionFileFilter("Level File", new String[] { ".lvl", ".dat" });

		chooser.setFileFilter(filter);

		if ((this.owner.saving) && (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)) {
			File file = chooser.getSelectedFile();

			// The extension is appended only when the user kept the level filter selected.
			if (chooser.getFileFilter() == filter) {
				file = filter.appendExtension(file);
			}

			GameSettings.lastFile.setValue(file.toString());
			this.owner.game.settings.save();

			if ((!file.exists()) || (JOptionPane.showConfirmDialog(chooser, "The file already exists!\nDo you want to overwrite the file?", "Overwrite?", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) == JOptionPane.YES_OPTION)) {
				if (World.save(this.owner.game.getWorld(), file)) {
					JOptionPane.showMessageDialog(chooser, "Level was saved!", "Success!", JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(chooser, "Failed to save!", "Failed!", JOptionPane.ERROR_MESSAGE);
				}
			}
		} else if ((!this.owner.saving) && (chooser.showOpenDialog(chooser) == JFileChooser.APPROVE_OPTION)) {
			GameSettings.lastFile.setValue(chooser.getSelectedFile().toString());
			this.owner.game.settings.save();

			if (!this.owner.game.loadWorldFile(chooser.getSelectedFile())) {
				JOptionPane.showMessageDialog(chooser, "Failed to load!", "Failed!", JOptionPane.ERROR_MESSAGE);
			} else {
				this.owner.close();
			}
		}

		// Added on every path, including a cancelled dialog, because the owner cleared its widgets
		// before queuing this task.
		this.owner.widgets.add(new TextButton(-1, this.owner.width / 2 - 100, 199, 200, 22, "Back to Menu", this.owner.game.font, this.owner.game));
	}
}
