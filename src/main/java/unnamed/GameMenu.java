/*
 * Main in-game menu of six centered, 200-wide buttons spaced 25 pixels apart, whose ids choose the
 * next screen in onWidgetPressed. Save and Load both open LevelFileMenu and differ only in its
 * saving flag; Back (id -1) closes this screen. Each new screen is built with the game's current
 * scaled width and height rather than this screen's stored size.
 */
package unnamed;

import com.vallabex.game.VallaBex;

public final class GameMenu extends GuiScreen {

	public GameMenu(final VallaBex game, final int width, final int height) {
		super(game, width, height);
		this.init();
	}

	@Override
	public final void init() {
		this.widgets.clear();

		this.widgets.add(new TextButton(1, this.width / 2 - 100, 69, 200, 22, "Generate New Level", super.game.font, super.game));

		this.widgets.add(new TextButton(3, this.width / 2 - 100, 94, 200, 22, "Save Level", super.game.font, super.game));

		this.widgets.add(new TextButton(4, this.width / 2 - 100, 119, 200, 22, "Load Level", super.game.font, super.game));

		this.widgets.add(new TextButton(5, this.width / 2 - 100, 144, 200, 22, "Game Settings", super.game.font, super.game));

		this.widgets.add(new TextButton(6, this.width / 2 - 100, 169, 200, 22, "Credits", super.game.font, super.game));

		this.widgets.add(new TextButton(-1, this.width / 2 - 100, 194, 200, 22, "Back to Game", super.game.font, super.game));
	}

	@Override
	public final void render() {
		final int x = this.width / 2 - super.game.font.getStringWidth("Game Menu") / 2;
		super.render();
		super.game.font.drawString("Game Menu", x, 40, -1);
	}

	@Override
	protected final void onWidgetPressed(final int id) {
		// Ids match the buttons added in init (1, 3, 4, 5, 6, -1), so a new button needs both an
		// entry there and a matching branch here.
		if (id == 1) {
			super.game.setScreen(new GenerateMenu(super.game, super.game.getScaledWidth(), super.game.getScaledHeight()));
		} else if (id == 3) {
			super.game.setScreen(new LevelFileMenu(super.game, super.game.getScaledWidth(), super.game.getScaledHeight(), true));
		} else if (id == 4) {
			super.game.setScreen(new LevelFileMenu(super.game, super.game.getScaledWidth(), super.game.getScaledHeight(), false));
		} else if (id == 5)
			super.game.setScreen(new GameSettingsScreen(super.game, super.game.getScaledWidth(), super.game.getScaledHeight()));
		else if (id == 6)
			super.game.setScreen(new CreditsMenu(super.game, super.game.getScaledWidth(), super.game.getScaledHeight()));
		else if (id == -1)
			super.close();
	}
}
