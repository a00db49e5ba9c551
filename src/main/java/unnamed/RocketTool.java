/*
 * Implements a tool that launches a Projectile from its player on each place call and draws a
 * textured rocket icon. It has no highlight, toggle or block-picking behaviour, and isReusable
 * returns false where Tool returns true.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import org.lwjgl.opengl.GL11;

public final class RocketTool extends Tool {
	public RocketTool() {
		super(ToolType.ROCKET);
	}

	public RocketTool(Player player) {
		super(player, ToolType.ROCKET);
	}

	@Override
	public final void place() {
		// A new Projectile is added on every call, and nothing here limits the count.
		this.player.world.entities.add(new Projectile(this.player.world, this.player));
	}

	@Override
	public final void toggle() {
	}

	@Override
	public final void renderHighlight(float delta) {
	}

	@Override
	public final boolean isReusable() {
		return false;
	}

	@Override
	public final void renderItem(VallaBex game, boolean menu) {
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, VallaBex.textures.loadTexture("/rocket.png"));

		if (menu) {
			// White is forced only for menu drawing; otherwise the current colour tints the
			// texture.
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		}

		// Draws a 32 by 32 quad from (-16,-14) to (16,18), with texture V 0 on the top edge.
		GL11.glBegin(GL11.GL_TRIANGLE_FAN);
		GL11.glTexCoord2f(0.0F, 1.0F);
		GL11.glVertex2i(-16, 18);
		GL11.glTexCoord2f(1.0F, 1.0F);
		GL11.glVertex2i(16, 18);
		GL11.glTexCoord2f(1.0F, 0.0F);
		GL11.glVertex2i(16, -14);
		GL11.glTexCoord2f(0.0F, 0.0F);
		GL11.glVertex2i(-16, -14);
		GL11.glEnd();
		GL11.glDisable(GL11.GL_TEXTURE_2D);
	}

	@Override
	public final String getName() {
		return "Rocket";
	}
	
	@Override
	public final Tool copy(Player player) {
		return new RocketTool(player);
	}

	@Override
	public final void pickBlock() {}
}
