/*
 * Shows five save slots per page for saving or loading a world, along with paging buttons, File...
 * and Back. Slot i is backed by the files i.dat and i.nme in the saves directory, and its button
 * id equals i, so page 1 holds ids 5 to 9. Picking a slot while saving opens SaveLevelMenu; while
 * loading, it loads the slot and closes on success. The package-level saving flag is also read by
 * FileDialogTask.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

public final class LevelFileMenu extends GuiScreen {
	boolean saving;
	private String title;
	private String message = "";
	private int page = 0;

	public LevelFileMenu(final VallaBex game, final int width, final int height, final boolean saving) {
		super(game, width, height);

		this.saving = saving;

		if (this.saving) {
			this.title = "Save Game";
		} else {
			this.title = "Load Game";
		}

		this.init();
	}

	/**
	 * Returns five labels for the current page. A slot without a .dat file gets "-". Otherwise the
	 * label is the first line of the slot's .nme file, or "World n" with n one above the slot
	 * number, so slot 7 becomes "World 8". A name file that cannot be read keeps the default
	 * label.
	 */
	private Object[] getSlotLabels() {
		final ArrayList slots = new ArrayList();
		final int startWorld = this.page * 5;
		final int endWorld = startWorld + 5;

		for (int i = startWorld; i < endWorld; ++i) {
			final File world = new File(VoxelHit.getSavesDirectory(), i + ".dat");

			if (!world.exists()) {
				slots.add("-");
			} else {
				final File naming = new File(VoxelHit.getSavesDirectory(), i + ".nme");
				String name = "World " + (i + 1);

				if (naming.exists())
					try {
						final BufferedReader reader = new BufferedReader(new FileReader(naming));
						final String line = reader.readLine();
						if (line != null)
							name = line;
						reader.close();
					} catch (final FileNotFoundException e) {
						e.printStackTrace();
					} catch (final IOException e) {
						e.printStackTrace();
					}
				slots.add(name);
			}
		}

		return slots.toArray();
	}

	@Override
	public final void init() {
		if (this.saving) {
			this.title = ("Save Game (Page " + (this.page + 1) + ")");
		} else {
			this.title = ("Load Game (Page " + (this.page + 1) + ")");
		}

		this.widgets.clear();

		final Object[] slots = this.getSlotLabels();

		if (slots == null) {
			this.message = "Failed to load levels.";
		} else {
			int i = 0;

			for (i = 0; i < slots.length; ++i) {
				final TextButton button = new TextButton(i + this.page * 5, this.width / 2 - 100, 59 + i * 23, 200, 22, (String) slots[i], super.game.font, super.game);

				// Empty slots are disabled only when loading; saving may fill them.
				if ((!this.saving) && (((String) slots[i]).equalsIgnoreCase("-"))) {
					button.disabled = true;
				}

				this.widgets.add(button);
			}
		}

		final TextButton button = new TextButton(-2, this.width / 2 - 100, 175, 64, 22, "<", super.game.font, super.game);

		// Page 0 cannot go back, but forward has no upper limit, and later pages simply list empty
		// slots.
		if (this.page == 0) {
			button.disabled = true;
		}

		this.widgets.add(button);
		this.widgets.add(new TextButton(-3, this.width / 2 + 36, 175, 64, 22, ">", super.game.font, super.game));

		this.widgets.add(new TextButton(-4, this.width / 2 - 34, 175, 68, 22, "File...", super.game.font, super.game));

		this.widgets.add(new TextButton(-1, this.width / 2 - 100, 199, 200, 22, "Back to Menu", super.game.font, super.game));
	}

	@Override
	public final void render() {
		final int x = this.width / 2 - super.game.font.getStringWidth(this.title) / 2;

		super.render();
		super.game.font.drawString(this.title, x, 40, -1);

		final int x2 = this.width / 2 - super.game.font.getStringWidth(this.message) / 2;
		super.game.font.drawString(this.message, x2, 120, -1);
	}

	@Override
	protected final void onWidgetPressed(final int id) {
		if (id >= 0) {
			final TextButton button = (TextButton) this.findWidget(id);
			String name = button.text;

			// The "-" placeholder becomes an empty starting name for SaveLevelMenu.
			if (name.equalsIgnoreCase("-")) {
				name = "";
			}

			this.widgets.clear();

			if (this.saving) {
				super.game.setScreen(new SaveLevelMenu(super.game, this.width, this.height, id, name));
			} else {
				super.game.progress.setTitle("");
				super.game.progress.setMessage("Loading...");
				super.game.progress.renderProgress(0);

				if (super.game.loadWorldSlot(id)) {
					this.close();
				} else {
					this.message = "Failure!";

					this.widgets.add(new TextButton(-1, this.width / 2 - 100, 199, 200, 22, "Back to Menu", super.game.font, super.game));
				}
			}
		} else if (id == -1) {
			super.game.setScreen(new GameMenu(super.game, super.game.getScaledWidth(), super.game.getScaledHeight()));
		} else if (id == -2) {
			--this.page;
			this.init();
		} else if (id == -3) {
			++this.page;
			this.init();
		} else if (id == -4) {
			// Widgets are cleared while the dialog runs; FileDialogTask adds a Back button when it
			// finishes.
			this.widgets.clear();
			SwingUtilities.invokeLater(new FileDialogTask(this));
		}
	}
}
