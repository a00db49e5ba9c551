/*
 * Lets the player type a new world width, height and length, checks them, and resets the world to
 * that size. The three fields start with the current world's dimensions, and the first click on
 * each empties it, tracked by flags that init resets. Any error is shown in errorMessage and
 * leaves the screen open; a valid size calls resetWorld and closes the screen.
 */
package unnamed;

import com.vallabex.game.VallaBex;

public final class GenerateMenu extends GuiScreen {
	private String errorMessage = "";
	private boolean firstWidthEdit;
	private boolean firstHeightEdit;
	private boolean firstLengthEdit;

	public GenerateMenu(final VallaBex game, final int width, final int height) {
		super(game, width, height);
		init();
	}

	@Override
	public final void init() {
		// Reset here so a fresh init again clears each field on its first click.
		this.firstLengthEdit = true;
		this.firstHeightEdit = true;
		this.firstWidthEdit = true;
		this.widgets.clear();

		this.widgets.add(new ColorButton(this.width / 2 - 100, 40, 200, 22, "Width", super.game.font, super.game));

		// Fields accept at most 4 digits, so parsed values stay within 0..9999 and parseInt cannot
		// overflow; an empty field makes it throw instead.
		this.widgets.add(new TextField(1, this.width / 2 - 100, 57, 200, String.valueOf(game.getWorld().width), super.game.font, super.game, 4, "1234567890"));

		this.widgets.add(new ColorButton(this.width / 2 - 100, 74, 200, 22, "Height", super.game.font, super.game));

		this.widgets.add(new TextField(2, this.width / 2 - 100, 91, 200, String.valueOf(game.getWorld().height), super.game.font, super.game, 4, "1234567890"));

		this.widgets.add(new ColorButton(this.width / 2 - 100, 108, 200, 22, "Length", super.game.font, super.game));

		this.widgets.add(new TextField(3, this.width / 2 - 100, 125, 200, String.valueOf(game.getWorld().depth), super.game.font, super.game, 4, "1234567890"));

		this.widgets.add(new TextButton(4, this.width / 2 - 100, 167, 200, 22, "Generate!", super.game.font, super.game));

		this.widgets.add(new TextButton(7, this.width / 2 - 100, 194, 200, 22, "Back to Menu", super.game.font, super.game));
	}

	@Override
	public final void render() {
		super.render();

		int x = this.width / 2 - super.game.font.getStringWidth("Generate") / 2;
		super.game.font.drawString("Generate", x, 30, 16777215);

		x = this.width / 2 - super.game.font.getStringWidth(this.errorMessage) / 2;
		super.game.font.drawString(this.errorMessage, x, 40, 16711680);
	}

	private static boolean isMultipleOf16(final int i) {
		return i % 16 == 0;
	}

	@Override
	protected final void onWidgetPressed(final int id) {
		// Ids 1 to 3 are the text fields; clicking one makes it the active widget for typing.
		if (id > 0 && id <= 3) {
			this.setActiveWidget(this.findWidget(id));

			switch (id) {
			case 1:
				if (this.firstWidthEdit) {
					this.firstWidthEdit = false;

					final TextField textField = (TextField) this.findWidget(id);

					textField.text = "";
				}
				break;

			case 2:
				if (this.firstHeightEdit) {
					this.firstHeightEdit = false;

					final TextField textField = (TextField) this.findWidget(id);
					textField.text = "";
				}
				break;

			case 3:
				if (this.firstLengthEdit) {
					this.firstLengthEdit = false;

					final TextField textField = (TextField) this.findWidget(id);
					textField.text = "";
				}
				break;

			}

		} else if (id == 4) {
			try {
				final int newWidth = Integer.parseInt(((TextField) this.findWidget(1)).text);
				final int newHeight = Integer.parseInt(((TextField) this.findWidget(2)).text);
				final int newLength = Integer.parseInt(((TextField) this.findWidget(3)).text);

				// Only width and length must be multiples of 16. Width 40 fails here, while width
				// 0 passes (0 % 16 == 0) and is then stopped by the minimum-size check below.
				if ((!isMultipleOf16(newWidth)) || (!isMultipleOf16(newLength))) {
					this.errorMessage = "World size must be a multiple of 16!";
					return;
				}

				if ((newWidth < 16) || (newHeight < 16) || (newLength < 16)) {
					this.errorMessage = "World size must be at least 16";
					return;
				}

				// With 16 already ensured, this raises the floor for height alone: a 32x32x32
				// request stops here.
				if (newHeight < 48) {
					this.errorMessage = "World height must be at least 48!";
					return;
				}

				super.game.resetWorld(newWidth, newHeight, newLength);
				super.close();
			} catch (final Throwable e) {
				// Reached by any exception from parsing or resetWorld, such as an empty field.
				this.errorMessage = "Size can't be created!";
				e.printStackTrace();
			}
		} else if (id == 7) {
			super.game.setScreen(new GameMenu(super.game, super.game.getScaledWidth(), super.game.getScaledHeight()));
		}
	}
}
