/*
 * Exercises the block world on a fresh 64x48x64 level made by TestGame before each test:
 * collision, liquids, light, block reactions, entities and spawn points. Setup empties a box with
 * a stone floor so each test starts on flat, open ground.
 */
package unnamed;

import static org.junit.Assert.*;

import com.vallabex.game.VallaBex;

import org.junit.Before;
import org.junit.Test;

public class WorldTest {
	private VallaBex game;
	private World world;
	private Player player;

	@Before
	public void setUp() throws Exception {
		game = TestGame.start(64, 48, 64);
		world = game.getWorld();
		player = world.player;
		// Air fills x 1..40, y 20..47, z 1..40, with a layer of stone at y 19 beneath it.
		TestGame.clear(world, 1, 20, 1, 40, 47, 40);
	}

	@Test
	public void startMakesTheGeneratedLevelWithThePlayerInIt() throws Exception {
		// start resets the world each time it is called, so this test gets a bigger 256x64x256
		// level.
		world = TestGame.start(256, 64, 256).getWorld();
		assertEquals(256, world.width);
		assertEquals(256, world.depth);
		assertEquals(64, world.height);
		int stone = 0, grass = 0, water = 0;
		for (byte block : world.blocks) {
			stone += block == Block.stone.blockId ? 1 : 0;
			grass += block == Block.grass.blockId ? 1 : 0;
			water += block == Block.stillWater.blockId ? 1 : 0;
		}
		assertTrue(stone > 0 && grass > 0 && water > 0);
		assertTrue(world.entities.contains(world.player));
		assertTrue(world.player.x >= 0 && world.player.x < 256 && world.player.z >= 0 && world.player.z < 256);
		// The spawn height must lie in the upper half of the 64-high level.
		assertTrue(world.spawnY <= 64 && world.spawnY > 32);
	}

	@Test
	public void theChristmasTilesServeUnderTheTilesKey() {
		TextureLoader textures = new TextureLoader();
		// The two-argument load registers the Christmas image under the "/tiles.png" key, so a
		// later plain load returns the same id.
		int christmas = textures.loadTexture("/ca/dynamicainteractive/vallabex/xms/tileschristmas.png", "/tiles.png");
		assertTrue(christmas > 0);
		assertEquals(christmas, textures.loadTexture("/tiles.png"));
	}

	@Test
	public void thePlayerStandsOnTheGroundAndWallsAndTheLevelsEdgeStopHim() {
		player.setPosition(4.2F, 21.0F, 4.2F);
		TestGame.tick(world, 20);
		assertTrue(player.onGround);
		assertEquals(19.0F, player.y, 0.05F);
		// A two-high stone wall at x 8; moving 3 from x 4.2 must stop with the right side at or
		// below 7.
		world.setTile(8, 20, 5, Block.stone.blockId);
		world.setTile(8, 21, 5, Block.stone.blockId);
		player.move(3.0F, 0.0F, 0.0F);
		assertTrue(player.x + player.width <= 7.0F);
		// Clearing from x 0 removes the level's own border column, so only the level edge can stop
		// a move that would reach x -7.8.
		TestGame.clear(world, 0, 20, 1, 10, 47, 10);
		player.move(-12.0F, 0.0F, 0.0F);
		assertTrue(player.x >= -1.0F);
	}

	@Test
	public void waterSlowsTheFallAndFogs() {
		player.setPosition(4.2F, 40.0F, 4.2F);
		TestGame.tick(world, 10);
		// The distance fallen in open air over 10 ticks, the baseline for the water fall.
		float fallInAir = 40.0F - player.y;
		for (int y = 20; y <= 45; y++) {
			world.setBlockRaw(15, y, 15, Block.stillWater.blockId);
		}
		player.setPosition(14.2F, 40.0F, 14.2F);
		// Vertical speed is zeroed so the drop through water also starts from rest.
		player.velocityY = 0.0F;
		TestGame.tick(world, 10);
		assertTrue(40.0F - player.y < fallInAir / 2.0F);
		// Bit 1 of the liquid flags means water; with lava in the cell at y 40, bit 2 is set as
		// well.
		assertEquals(1, player.getLiquidFlags() & 1);
		world.setBlockRaw(15, 40, 15, Block.stillLava.blockId);
		player.setPosition(14.2F, 39.5F, 14.2F);
		assertEquals(3, player.getLiquidFlags() & 3);
	}

	@Test
	public void theHotbarHoldsTheFirstToolsAndNamesTheSelectedOne() {
		assertEquals(9, player.hotbar.length);
		player.selectedSlot = 2;
		assertEquals("Stone Bricks", player.getSelectedItem().getName());
	}

	@Test
	public void theGameMenuOpensAndBackToGameCloses() {
		game.setScreen(new GameMenu(game, game.getScaledWidth(), game.getScaledHeight()));
		assertFalse(player.inputEnabled);
		((GameMenu) game.getScreen()).onWidgetPressed(-1);
		assertNull(game.getScreen());
		assertTrue(player.inputEnabled);
	}

	@Test
	public void setTileKeepsToTheLevelAndTellsTheRenderer() {
		// x -1 and y 48 are outside the level and are refused; reads at x 64 give air.
		assertFalse(world.setTile(-1, 20, 5, Block.stone.blockId));
		assertFalse(world.setTile(5, 48, 5, Block.stone.blockId));
		assertEquals(0, world.getBlockId(64, 20, 5));
		// The dirty set is emptied first, so a non-empty set afterwards was caused by this
		// placement.
		game.getWorldRenderer().dirtyChunks.clear();
		assertTrue(world.setTile(5, 20, 5, Block.stone.blockId));
		// Placing the same block again returns false because nothing changes.
		assertFalse(world.setTile(5, 20, 5, Block.stone.blockId));
		assertFalse(game.getWorldRenderer().dirtyChunks.isEmpty());
		for (Object box : world.getCollidingBoxes(player.box)) {
			assertNotNull(box);
		}
	}

	@Test
	public void lightIsBlockedOnlyByOpaqueBlocksAbove() {
		assertTrue(world.isLit(5, 20, 5));
		// Glass overhead lets light through; stone one cell higher shades cells below it but not
		// its own cell.
		world.setTile(5, 30, 5, Block.glass.blockId);
		assertTrue(world.isLit(5, 20, 5));
		world.setTile(5, 31, 5, Block.stone.blockId);
		assertFalse(world.isLit(5, 20, 5));
		assertTrue(world.isLit(5, 31, 5));
		world.setTile(5, 31, 5, 0);
		assertTrue(world.isLit(5, 20, 5));
	}

	@Test
	public void trampolineBouncesThePlayerUp() {
		world.setTile(5, 20, 5, Block.trampoline.blockId);
		player.setPosition(4.2F, 23.0F, 4.2F);
		float highest = 0.0F;
		for (int i = 0; i < 40; i++) {
			world.update();
			highest = Math.max(highest, player.y);
		}
		// Dropped from 23, the player must go higher than 24, so the trampoline added upward
		// speed.
		assertTrue(highest > 24.0F);
	}

	@Test
	public void waterFlowsIntoAHoleButNotBesideASponge() {
		world.entities.remove(player);
		// setBlockRaw places blocks without waking neighbours; the later setTile to air next to
		// the water starts its flow.
		world.setBlockRaw(3, 20, 3, Block.stillWater.blockId);
		world.setBlockRaw(4, 20, 3, Block.stone.blockId);
		world.setTile(10, 20, 10, Block.sponge.blockId);
		world.setTile(4, 20, 3, 0);
		TestGame.tick(world, 200);
		assertEquals(1, FlowingLiquidBlock.getLiquidType(world.getBlockId(4, 20, 3)));
		// After 200 ticks water reaches (7,20,7), while (9,20,9), beside the sponge at (10,20,10),
		// stays dry.
		assertEquals(1, FlowingLiquidBlock.getLiquidType(world.getBlockId(7, 20, 7)));
		assertEquals(0, world.getBlockId(9, 20, 9));
		assertEquals(0, world.getBlockId(3, 21, 3));
	}

	@Test
	public void waterMeetingLavaMakesStone() {
		world.entities.remove(player);
		world.setBlockRaw(21, 20, 20, Block.stillLava.blockId);
		// Water set beside raw-placed lava must turn the lava cell into stone within 10 ticks.
		world.setTile(20, 20, 20, Block.water.blockId);
		TestGame.tick(world, 10);
		assertEquals(Block.stone.blockId, world.getBlockId(21, 20, 20));
	}

	@Test
	public void sandOverAirFallsAndLands() {
		world.entities.remove(player);
		world.setTile(5, 28, 5, Block.sand.blockId);
		TestGame.tick(world, 60);
		assertEquals(0, world.getBlockId(5, 28, 5));
		assertEquals(Block.sand.blockId, world.getBlockId(5, 20, 5));
		// Once the sand lands, no entity is left, because the player was removed and the falling
		// block has finished.
		assertTrue(world.entities.isEmpty());
	}

	@Test
	public void grassDiesInTheDarkAndDirtBesideGrassGrowsInTheLight() {
		world.setTile(5, 30, 5, Block.stone.blockId);
		// Grass placed under the stone roof turns straight into dirt.
		world.setTile(5, 20, 5, Block.grass.blockId);
		assertEquals(Block.dirt.blockId, world.getBlockId(5, 20, 5));
		world.setTile(5, 30, 5, 0);
		world.setTile(6, 20, 5, Block.grass.blockId);
		world.setTile(5, 20, 5, 0);
		// With the roof gone and grass next to it, newly placed dirt becomes grass at once.
		world.setTile(5, 20, 5, Block.dirt.blockId);
		assertEquals(Block.grass.blockId, world.getBlockId(5, 20, 5));
	}

	@Test
	public void theDislodgerKnocksABlockSetBesideItLoose() {
		world.setTile(5, 21, 5, Block.dislodger.blockId);
		world.setTile(6, 21, 5, Block.woodPlanks.blockId);
		// The plank set beside the dislodger disappears, and a falling block entity is the newest
		// entity.
		assertEquals(0, world.getBlockId(6, 21, 5));
		assertTrue(world.entities.get(world.entities.size() - 1) instanceof FallingBlock2);
	}

	@Test
	public void plantsHaveNothingToCollideWith() {
		player.setPosition(4.2F, 19.01F, 4.2F);
		int before = world.getCollidingBoxes(player.box).size();
		// A rose placed at the player's feet adds no collision box.
		world.setTile(5, 20, 5, Block.rose.blockId);
		assertEquals(before, world.getCollidingBoxes(player.box).size());
	}

	@Test
	public void aSummonedWandererWalksAbout() {
		Wanderer wanderer = new Wanderer(world);
		wanderer.setPosition(20.0F, 19.01F, 20.0F);
		world.entities.add(wanderer);
		TestGame.tick(world, 60);
		// The wanderer must move more than one block, counting x and z distance, within 60 ticks.
		assertTrue(Math.abs(wanderer.x - 20.0F) + Math.abs(wanderer.z - 20.0F) > 1.0F);
	}

	@Test
	public void loadSpotPutsThePlayerBackFacingTheSavedWay() {
		player.setPosition(7.0F, 25.0F, 8.0F);
		// Before any saveSpot, loadSpot leaves the player where he stands.
		world.loadSpot(player);
		assertEquals(7.0F, player.x, 0.0F);
		world.saveSpot(10.0F, 21.0F, 12.0F, 45.0F);
		player.setPosition(3.0F, 30.0F, 3.0F);
		player.yaw = 0.0F;
		world.loadSpot(player);
		assertEquals(10.0F, player.x, 0.0F);
		assertEquals(21.0F, player.y, 0.0F);
		assertEquals(12.0F, player.z, 0.0F);
		assertEquals(45.0F, player.yaw, 0.0F);
	}

	@Test
	public void respawnDropsThePlayerIntoTheLevel() {
		player.respawn();
		assertTrue(player.x >= 0 && player.x < world.width && player.z >= 0 && player.z < world.depth);
		// Respawn places the player 32 above spawnY; after 200 ticks he must be on the ground
		// inside the level's height.
		assertEquals(world.spawnY + 32, player.y, 0.0F);
		TestGame.tick(world, 200);
		assertTrue(player.onGround);
		assertTrue(player.y >= 0 && player.y <= world.height);
	}
}
