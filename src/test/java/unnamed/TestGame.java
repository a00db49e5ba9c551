package unnamed;

import com.vallabex.game.VallaBex;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.PixelFormat;

/** Opens the game's display, font and input as VallaBex.run does before its loop, and makes a level. */
final class TestGame {
	/**
	 * Created once and shared by every test, since the display and input are opened only once;
	 * each start only replaces the level.
	 */
	static VallaBex game;

	static VallaBex start(int width, int height, int length) throws Exception {
		if (game == null) {
			game = new VallaBex(null, 640, 480, null);
			Display.setDisplayMode(new DisplayMode(640, 480));
			Display.create(new PixelFormat().withDepthBits(24));
			Camera.reset();
			Mouse.create();
			Keyboard.create();
			game.font = new FontRenderer(VallaBex.textures, "/font.png");
			// what run() does once the site check is behind it
			VallaBex.blockedHosts[0][3] = (byte) Integer.reverse(-1);
		}
		game.resetWorld(width, height, length);
		return game;
	}

	/** Empties the cells x0..x1, y0..y1, z0..z1 and lays stone below them. */
	static void clear(World world, int x0, int y0, int z0, int x1, int y1, int z1) {
		// Runs one layer below y0 so that layer becomes a stone floor under the emptied cells.
		for (int y = y1; y >= y0 - 1; y--) {
			for (int z = z0; z <= z1; z++) {
				for (int x = x0; x <= x1; x++) {
					world.setBlockRaw(x, y, z, y < y0 ? Block.stone.blockId : 0);
				}
			}
		}
	}

	/**
	 * Advances the level by the given number of updates.
	 */
	static void tick(World world, int ticks) {
		for (int i = 0; i < ticks; i++) {
			world.update();
		}
	}
}
