/*
 * Full-screen message with a centered title and body text over a background rectangle. init leaves
 * no widgets, and any widget press closes the screen.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import org.lwjgl.opengl.GL11;

public final class TextMenu extends GuiScreen {
	private int textX;
	private String title;
	private String body;

	public TextMenu(final VallaBex game, final int width, final int height, final String title, final String body) {
		super(game, width, height);
		this.title = title;
		// Carriage returns are dropped and tabs become four spaces, so the body splits on \n alone
		// and tabs are measured as spaces.
		this.body = body.replace("\r", "").replace("\t", "    ");
		this.init();
	}

	@Override
	public final void init() {
		this.widgets.clear();
		this.textX = this.width / 2 - super.game.font.getStringWidth(title) / 2;
	}

	@Override
	public final void render() {
		try {
			// Each frame pauses 10 ms before drawing.
			Thread.sleep(10L);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}

		GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);

		VoxelHit.drawRect(this.width, this.height, 4202528, 7348256);

		GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);

		super.game.font.drawString(this.title, this.textX, this.height / 2 - 20, 16777215);
		final String[] lines = this.body.split("\n");
		int width = 0;

		for (final String line : lines) {
			int lineWidth = super.game.font.getStringWidth(line);

			if (lineWidth > width) {
				width = lineWidth;
			}
		}

		// The body is centered as a block by its widest line, so all lines share one left edge.
		// Lines start at mid-height, 10 pixels apart, with the title 20 above.
		int textX = this.width / 2 - width / 2;
		int textY = 0;

		for (String line : lines) {
			super.game.font.drawString(line, textX, this.height / 2 + textY, 16777215);

			textY += 10;
		}

		for (int i = 0; i < this.widgets.size(); ++i) {
			((Widget) this.widgets.get(i)).render();
		}
	}

	@Override
	protected final void onWidgetPressed(final int id) {
		this.close();
	}
}
