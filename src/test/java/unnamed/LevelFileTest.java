/*
 * Exercises level files through a 64, 48, 64 test game. It covers the generate menu's size checks
 * and a save and load round trip of blocks, entities, player and saved spot. It also covers slot
 * saves with their names in the load list, and files that are not levels.
 */
package unnamed;

import static org.junit.Assert.*;

import com.vallabex.game.VallaBex;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

public class LevelFileTest {
	private VallaBex game;
	private World world;

	@Before
	public void setUp() throws Exception {
		game = TestGame.start(64, 48, 64);
		world = game.getWorld();
	}

	/**
	 * Fills the menu's three size fields, presses widget 4, and reads the private errorMessage
	 * field by reflection; it is empty after a level is made.
	 */
	private String generate(String width, String height, String length) throws Exception {
		GenerateMenu menu = new GenerateMenu(game, game.getScaledWidth(), game.getScaledHeight());
		game.setScreen(menu);
		((TextField) menu.findWidget(1)).text = width;
		((TextField) menu.findWidget(2)).text = height;
		((TextField) menu.findWidget(3)).text = length;
		menu.onWidgetPressed(4);
		Field message = GenerateMenu.class.getDeclaredField("errorMessage");
		message.setAccessible(true);
		return (String) message.get(menu);
	}

	@Test
	public void generateMakesALevelOfTheChosenSizeAndRefusesBadSizes() throws Exception {
		assertEquals("World size must be a multiple of 16!", generate("20", "48", "64"));
		assertEquals("World height must be at least 48!", generate("64", "32", "64"));
		assertEquals("Size can't be created!", generate("", "48", "64"));
		// The refused sizes leave the current world in place.
		assertSame(world, game.getWorld());
		// A good size replaces the world and closes the menu; the second field is the height and
		// the third the depth.
		assertEquals("", generate("64", "48", "128"));
		assertNull(game.getScreen());
		assertEquals(64, game.getWorld().width);
		assertEquals(48, game.getWorld().height);
		assertEquals(128, game.getWorld().depth);
	}

	@Test
	public void aSavedLevelLoadsBackWithItsBlocksPlayerAndEntities() throws Exception {
		world.setTile(10, 40, 10, Block.goldBlock.blockId);
		Wanderer wanderer = new Wanderer(world);
		wanderer.setPosition(12.0F, 40.0F, 13.0F);
		world.entities.add(wanderer);
		world.entities.add(new TimedBomb(world, Block.dynamite, 20.0F, 40.0F, 20.0F, 100));
		world.player.setPosition(30.0F, 41.0F, 31.0F);
		world.player.pitch = 12.0F;
		world.player.yaw = 34.0F;
		world.player.selectedSlot = 5;
		world.player.hotbar[5] = new RocketTool(world.player);
		world.saveSpot(1.0F, 2.0F, 3.0F, 4.0F);
		File file = new File("target/level.lvl");
		assertTrue(World.save(world, file));

		// Entities come back in saved order with the player after them, three in all: the
		// wanderer, the bomb and the player.
		World loaded = World.load(file);
		assertArrayEquals(world.blocks, loaded.blocks);
		assertEquals(world.spawnY, loaded.spawnY);
		assertEquals(30.0F, loaded.player.x, 0.0F);
		assertEquals(41.0F, loaded.player.y, 0.0F);
		assertEquals(12.0F, loaded.player.pitch, 0.0F);
		assertEquals(34.0F, loaded.player.yaw, 0.0F);
		assertEquals(5, loaded.player.selectedSlot);
		assertEquals("Rocket", loaded.player.getSelectedItem().getName());
		assertEquals("Stone", loaded.player.hotbar[0].getName());
		assertEquals(3, loaded.entities.size());
		assertTrue(loaded.entities.get(0) instanceof Wanderer);
		assertEquals(13.0F, ((Entity) loaded.entities.get(0)).z, 0.0F);
		assertTrue(loaded.entities.get(1) instanceof TimedBomb);
		// The bomb comes back tied to the same dynamite block instance.
		assertSame(Block.dynamite, ((TimedBomb) loaded.entities.get(1)).blockType);
		// The spot loads back with its yaw of 4, replacing the player's 34.
		loaded.loadSpot(loaded.player);
		assertEquals(4.0F, loaded.player.yaw, 0.0F);

		// The game's own loader accepts the same file.
		assertTrue(game.loadWorldFile(file));
	}

	@Test
	public void aSlotSaveShowsItsNameInTheListAndLoadsAndDeletes() throws Exception {
		SaveLevelMenu save = new SaveLevelMenu(game, game.getScaledWidth(), game.getScaledHeight(), 6, "");
		game.setScreen(save);
		world.setTile(10, 40, 10, Block.goldBlock.blockId);
		((TextField) save.findWidget(1)).text = "ab";
		save.render();
		// A two-letter name leaves the save button disabled once the screen has rendered.
		assertTrue(save.findWidget(2).disabled);
		((TextField) save.findWidget(1)).text = "My Level";
		save.onWidgetPressed(2);

		LevelFileMenu load = new LevelFileMenu(game, game.getScaledWidth(), game.getScaledHeight(), false);
		load.onWidgetPressed(-3);
		assertEquals("My Level", ((TextButton) load.findWidget(6)).text);
		assertTrue(load.findWidget(7).disabled);
		world.setTile(10, 40, 10, 0);
		// Loading slot 6 builds a new world with the gold block again, though it was removed from
		// the old world.
		assertTrue(game.loadWorldSlot(6));
		assertNotSame(world, game.getWorld());
		assertEquals(Block.goldBlock.blockId, game.getWorld().getBlockId(10, 40, 10));
		// An empty name file makes the list fall back to World 7 for slot 6.
		new FileWriter(new File(VoxelHit.getSavesDirectory(), "6.nme")).close();
		load.onWidgetPressed(-2);
		load.onWidgetPressed(-3);
		assertEquals("World 7", ((TextButton) load.findWidget(6)).text);

		// Widget 3 of the save menu deletes the slot, after which the list shows a dash.
		new SaveLevelMenu(game, game.getScaledWidth(), game.getScaledHeight(), 6, "My Level").onWidgetPressed(3);
		load.onWidgetPressed(-2);
		load.onWidgetPressed(-3);
		assertEquals("-", ((TextButton) load.findWidget(6)).text);
	}

	@Test
	public void aFileThatIsNotALevelLoadsAsNothing() throws Exception {
		File file = new File("target/not-a-level.lvl");
		FileWriter writer = new FileWriter(file);
		writer.write("not a level");
		writer.close();
		// Plain text is not gzip, so load prints the failure and returns null, and the game's
		// loader reports false.
		assertNull(World.load(file));
		assertFalse(game.loadWorldFile(file));
	}
}
