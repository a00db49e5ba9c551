/*
 * Names and saves the current world into one numbered slot, or deletes that slot's .dat and .nme
 * files. The name field starts with the slot's current name and is active at once, so typing goes
 * straight into it. Save or Delete clears every widget, replaces the prompt with the outcome, and
 * leaves only a Back button to the game menu.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import java.io.File;

public final class SaveLevelMenu extends GuiScreen {
	private int worldSlot;
	private String title;
	private String prompt = "";
	private String currentName;
	private TextField nameField;
	private TextButton saveButton;

	public SaveLevelMenu(final VallaBex game, final int width, final int height, final int slot, final String currentName) {
		super(game, width, height);
		this.worldSlot = slot;
		this.title = "Level Name";
		this.currentName = currentName;
		this.init();
	}

	@Override
	public final void init() {
		this.widgets.clear();

		// Names are limited to 32 characters from the listed set.
		this.nameField = new TextField(1, this.width / 2 - 100, 109, 200, this.currentName, super.game.font, super.game, 32, " abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890_-+.,><\'\"\\/{}[]|!@#$%^&*()`~");

		this.setActiveWidget(this.nameField);
		this.widgets.add(this.nameField);

		this.prompt = "Enter level name:";

		this.saveButton = new TextButton(2, this.width / 2 - 100, 169, 200, 22, "Save", super.game.font, super.game);

		this.widgets.add(new TextButton(3, this.width / 2 - 50, 132, 100, 22, "Delete", super.game.font, super.game));

		this.widgets.add(this.saveButton);

		this.widgets.add(new TextButton(-1, this.width / 2 - 100, 199, 200, 22, "Cancel", super.game.font, super.game));
	}

	@Override
	public final void render() {
		if ((this.saveButton != null) && (this.nameField != null)) {
			// Checked every frame, so Save is enabled only while the name has at least 3
			// characters.
			this.saveButton.disabled = (this.nameField.text.length() < 3);
		}

		final int x = this.width / 2 - super.game.font.getStringWidth(this.title) / 2;
		super.render();
		super.game.font.drawString(this.title, x, 40, -1);

		final int x2 = this.width / 2 - super.game.font.getStringWidth(this.prompt) / 2;
		super.game.font.drawString(this.prompt, x2, 80, -1);
	}

	@Override
	protected final void onWidgetPressed(final int id) {
		// Id 1 is the name field; clicking it makes it active again.
		if (id == 1) {
			this.setActiveWidget(this.nameField);
		}

		if (id == 2) {
			super.game.progress.setTitle("");
			super.game.progress.setMessage("Saving...");
			super.game.progress.renderProgress(0);

			// Cleared before saving so no button can be pressed again once the save starts.
			this.widgets.clear();

			if (World.save(this.worldSlot, this.nameField.text, super.game.getWorld())) {
				this.prompt = "Saved!";
			} else {
				this.prompt = "Failure!";
			}

			this.widgets.add(new TextButton(-1, this.width / 2 - 100, 199, 200, 22, "Back to Menu", super.game.font, super.game));
		}

		if (id == 3) {
			this.widgets.clear();
			this.prompt = "Deleted!";

			// File.delete returns false for a missing file, and "Deleted!" is shown either way.
			new File(VoxelHit.getSavesDirectory(), this.worldSlot + ".dat").delete();
			new File(VoxelHit.getSavesDirectory(), this.worldSlot + ".nme").delete();

			this.widgets.add(new TextButton(-1, this.width / 2 - 100, 199, 200, 22, "Back to Menu", super.game.font, super.game));
		}

		if (id == -1)
			super.game.setScreen(new GameMenu(super.game, super.game.getScaledWidth(), super.game.getScaledHeight()));
	}
}
