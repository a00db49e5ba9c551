/*
 * Shows each line of the credits.txt resource centered under a "Credits" title, as a ColorButton
 * as wide as its text. A Back button saves settings and returns to the game menu.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class CreditsMenu extends GuiScreen {

	public CreditsMenu(final VallaBex game, final int width, final int height) {
		super(game, width, height);
		this.init();
	}

	@Override
	public final void init() {
		this.widgets.clear();

		int y = 30;
		String line;

		try {
			final BufferedReader reader = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream("/credits.txt")));

			while ((line = reader.readLine()) != null) {
				line = line.replace("\n", "").replace("\r", "").trim();
				this.widgets.add(new ColorButton(this.width / 2 - super.game.font.getStringWidth(line) / 2,
						y += 12, super.game.font.getStringWidth(line), 10, line, super.game.font, super.game));
			}

			reader.close();
		} catch (final IOException e) {
		}

		// Added after the read even when an IOException cuts it short, so the screen keeps its
		// Back button.
		this.widgets.add(new TextButton(500, this.width / 2 - 100, 199, 200, 22, "Back to Game", super.game.font, super.game));
	}

	@Override
	public final void render() {
		final int x = this.width / 2 - super.game.font.getStringWidth("Credits") / 2;

		super.render();
		super.game.font.drawString("Credits", x, 20, -1);
	}

	@Override
	protected final void onWidgetPressed(final int id) {
		if (id == 500) {
			super.game.settings.save();
			super.game.setScreen(new GameMenu(super.game, super.game.getScaledWidth(), super.game.getScaledHeight()));
		}
	}
}
