package unnamed;

import java.awt.Component;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

/**
 * File chooser whose dialog is modal and always on top, so it blocks other input and stays in
 * front of other windows.
 */
final class ModalFileChooser extends JFileChooser {

	ModalFileChooser(final File file) {
		super(file);
	}

	@Override
	protected final JDialog createDialog(final Component parent) {
		final JDialog dialog = super.createDialog(parent);
		dialog.setModal(true);
		dialog.setAlwaysOnTop(true);
		return dialog;
	}
}
