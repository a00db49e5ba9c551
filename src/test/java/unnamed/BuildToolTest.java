/*
 * Drives the player's tools in a 64, 48, 64 test game with the area near the player cleared, and
 * checks the world afterwards. It covers the build tool removing, placing and picking, and the
 * tool bin filling and swapping hotbar slots. It also covers rockets blowing holes except under
 * water, and dynamite exploding when removed or set beside lava unless a sponge is near.
 */
package unnamed;

import static org.junit.Assert.*;

import com.vallabex.game.VallaBex;

import org.junit.Before;
import org.junit.Test;

public class BuildToolTest {
	private VallaBex game;
	private World world;
	private Player player;

	@Before
	public void setUp() throws Exception {
		game = TestGame.start(64, 48, 64);
		world = game.getWorld();
		player = world.player;
		TestGame.clear(world, 1, 19, 1, 30, 19, 30);
		TestGame.clear(world, 1, 20, 1, 30, 47, 30);
		// At x and z 5.2 the player stands in column 6, since a cell fills x-1..x. So (6, 19, 6)
		// is right below the feet, and pitch 80 looks almost straight down at it.
		player.setPosition(5.2F, 19.01F, 5.2F);
		aim(80.0F);
	}

	/** Turns the player's view down by the pitch and puts the camera at his eyes. */
	private void aim(float pitch) {
		player.pitch = pitch;
		player.yaw = 0.0F;
		Camera.update(0.0F);
	}

	private int countEntities(Class<?> type) {
		int count = 0;
		for (Object entity : world.entities) {
			count += type.isInstance(entity) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void buildToolRemovesPlacesButNotIntoThePlayerAndPicks() {
		world.setTile(6, 19, 6, Block.glass.blockId);
		player.selectedSlot = 3;
		Tool tool = player.getSelectedItem();
		tool.place();
		assertEquals(0, world.getBlockId(6, 19, 6));
		tool.toggle();
		tool.place();
		assertEquals(Block.woodPlanks.blockId, world.getBlockId(6, 19, 6));
		// With planks at (6, 19, 6) the tool aims at their top, and the cell above, which the
		// player occupies, must stay empty.
		tool.place();
		assertEquals(0, world.getBlockId(6, 20, 6));
		tool.toggle();
		world.setTile(6, 19, 6, Block.glass.blockId);
		tool.pickBlock();
		// Picking glass moves the selection to slot 7, and picking sponge then puts a sponge tool
		// there.
		assertEquals(7, player.selectedSlot);
		world.setTile(6, 19, 6, Block.sponge.blockId);
		tool.pickBlock();
		assertEquals("Sponge", player.hotbar[7].getName());
	}

	@Test
	public void theToolBinPutsTheChosenToolInTheSelectedSlot() {
		ToolBinScreen bin = new ToolBinScreen(game, game.getScaledWidth(), game.getScaledHeight(), player);
		game.setScreen(bin);
		assertEquals(27, bin.widgets.size());
		player.selectedSlot = 4;
		bin.onWidgetPressed(26);
		assertEquals("Rocket", player.hotbar[4].getName());
		assertNull(game.getScreen());
		Tool rocket = player.hotbar[4];
		Tool stone = player.hotbar[0];
		player.selectedSlot = 0;
		// Choosing the rocket again with slot 0 selected swaps it with slot 4 rather than making a
		// second rocket.
		bin.onWidgetPressed(26);
		assertSame(rocket, player.hotbar[0]);
		assertSame(stone, player.hotbar[4]);
	}

	@Test
	public void aRocketBlowsAHoleWhereItHitsButNotUnderWater() {
		new RocketTool(player).place();
		TestGame.tick(world, 30);
		assertEquals(0, countEntities(Projectile.class));
		assertEquals(0, world.getBlockId(6, 18, 6));
		assertEquals(0, world.getBlockId(8, 18, 6));
		assertEquals(Block.stone.blockId, world.getBlockId(11, 18, 6));
		TestGame.clear(world, 11, 20, 11, 20, 30, 20);
		for (int y = 20; y < 30; y++) {
			for (int z = 11; z <= 20; z++) {
				for (int x = 11; x <= 20; x++) {
					// Raw placement keeps the still water from being notified or ticked, so the
					// pool stays as built.
					world.setBlockRaw(x, y, z, Block.stillWater.blockId);
				}
			}
		}
		player.setPosition(15.2F, 21.0F, 15.2F);
		aim(80.0F);
		new RocketTool(player).place();
		TestGame.tick(world, 30);
		assertEquals(0, countEntities(Projectile.class));
		// Under water the rocket leaves the stone below the player standing.
		assertEquals(Block.stone.blockId, world.getBlockId(16, 19, 15));
	}

	@Test
	public void removedDynamiteBlowsUpUnlessASpongeIsNear() {
		world.setTile(6, 19, 6, Block.dynamite.blockId);
		player.getSelectedItem().place();
		assertEquals(0, world.getBlockId(6, 19, 6));
		assertEquals(1, countEntities(TimedBomb.class));
		TestGame.tick(world, 120);
		assertEquals(0, countEntities(TimedBomb.class));
		assertEquals(0, world.getBlockId(10, 19, 6));
		// Four cells from the dynamite the stone is gone; seven cells away it remains.
		assertEquals(Block.stone.blockId, world.getBlockId(13, 19, 6));

		world.setTile(24, 20, 24, Block.sponge.blockId);
		world.setTile(25, 20, 24, Block.dynamite.blockId);
		// Dynamite destroyed next to a sponge leaves no bomb after the ticks and removes no stone.
		Block.dynamite.onDestroyed(world, player, 25, 20, 24);
		TestGame.tick(world, 120);
		assertEquals(0, countEntities(TimedBomb.class));
		assertEquals(Block.stone.blockId, world.getBlockId(26, 19, 24));
	}

	@Test
	public void dynamiteSetBesideLavaLightsAndBlowsUp() {
		// The lava goes in raw, so only the dynamite's setTile runs block code.
		world.setBlockRaw(10, 20, 10, Block.stillLava.blockId);
		world.setTile(11, 20, 10, Block.dynamite.blockId);
		assertEquals(0, world.getBlockId(11, 20, 10));
		assertEquals(Block.stillLava.blockId, world.getBlockId(10, 20, 10));
		assertEquals(1, countEntities(TimedBomb.class));
		TestGame.tick(world, 120);
		assertEquals(0, countEntities(TimedBomb.class));
		assertEquals(0, world.getBlockId(12, 18, 10));
	}
}
