/*
 * Builds a controls screen with one widget per key binding plus a Back button. Clicks and key
 * presses are routed to whichever binding is selected. A release selects a binding widget and
 * calls its onClick. The next key press goes to that binding's onKeyTyped, and then the settings
 * are saved. selectedWidget and selectedSlot carry the choice between these two calls.
 */
package unnamed;

import com.vallabex.game.VallaBex;

public final class ControlsMenu extends GuiScreen {
	private GuiScreen parentScreen;
	private Widget selectedWidget = null;
	private int selectedSlot = -1;

	public ControlsMenu(final VallaBex game, final int width, final int height, final GuiScreen parent) {
		super(game, width, height);

		this.parentScreen =  parent;
		this.init();
	}

	@Override
	public final void init() {
		this.widgets.clear();

		// Widgets are 100 wide with a 102 step. Starting at w/2-152 gives x offsets of -152, -50
		// and +52 from the center. The next step, +154, passes endX at +100, so each row holds
		// three widgets, and rows are 26 apart starting at y 43.
		int startX = this.width / 2 - 152;
		final int endX = this.width / 2 + 100;
		int x = startX;
		int y = 43;

		for (int i = 0; i < super.game.settings.keyBindings.length; ++i) {
			this.widgets.add(super.game.settings.keyBindings[i].createWidget(i, x, y, 100, super.game.font, super.game));
			x += 102;

			if (x > endX) {
				x = startX;
				y += 26;
			}
		}

		this.widgets.add(new TextButton(-1, this.width / 2 - 100, 199, 200, 22, "Back", super.game.font, super.game));
	}

	@Override
	public final void render() {
		final int x = this.width / 2 - super.game.font.getStringWidth("Controls") / 2;

		super.render();
		super.game.font.drawString("Controls", x, 20, -1);
	}

	@Override
	public final void handleKey(final int key) {
		super.handleKey(key);

		if (this.selectedWidget != null) {
			if (this.selectedSlot >= 0) {
				super.game.settings.keyBindings[this.selectedSlot].onKeyTyped(this.selectedWidget, key);
				super.game.settings.save();
			}

			this.selectedWidget.selected = false;
		}
	}

	@Override
	protected final void onWidgetReleased(final int id) {
		// The previously selected widget is deselected and its binding gets onPress before the new
		// one is chosen; a selectedSlot of -1 (Back) skips the binding call.
		if (this.selectedWidget != null) {
			this.selectedWidget.selected = false;

			if (this.selectedSlot >= 0) {
				super.game.settings.keyBindings[this.selectedSlot].onPress(this.selectedWidget);
			}
		}

		this.selectedSlot = id;
		this.selectedWidget = this.findWidget(id);
		this.selectedWidget.selected = true;

		if (id >= 0 && id < super.game.settings.keyBindings.length) {
			super.game.settings.keyBindings[id].onClick(this.selectedWidget);
		} else if (id == -1) {
			// The parent takes the game's current scaled size rather than the size it was built
			// with before it is shown again.
			this.parentScreen.width = this.game.getScaledWidth();
			this.parentScreen.height = this.game.getScaledHeight();

			super.game.setScreen(this.parentScreen);
			super.game.settings.save();
		}
	}
}
