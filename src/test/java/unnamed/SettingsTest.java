/*
 * Checks that the settings, video and controls screens and the credits menu change what the game
 * reads, using one game started through TestGame. Each setting test acts on a widget by index and
 * then checks three things: the live value on game.settings, the button label, and a freshly
 * constructed GameSettings, which shows the change was stored. Setting tests end by releasing the
 * same widget or rebinding the key again, so the stored value is put back for later runs.
 */
package unnamed;

import static org.junit.Assert.*;

import com.vallabex.game.VallaBex;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class SettingsTest {
	private VallaBex game;

	@Before
	public void setUp() throws Exception {
		game = TestGame.start(64, 48, 64);
	}

	@Test
	public void aGameOptionClickedFlipsTheValueTheGameReadsAndIsKept() {
		GameSettingsScreen screen = new GameSettingsScreen(game, game.getScaledWidth(), game.getScaledHeight());
		boolean before = ((Boolean) game.settings.invertY.getValue()).booleanValue();
		// Widget 0 of this screen toggles invertY.
		screen.onWidgetReleased(0);
		assertEquals(!before, game.settings.invertY.getValue());
		// The label shows the new state: if before was false the value is now true, so the text
		// ends in "ON".
		assertTrue(((TextButton) screen.findWidget(0)).text.endsWith(before ? "OFF" : "ON"));
		assertEquals(!before, new GameSettings().invertY.getValue());
		// A second release flips the stored value back to what it was.
		screen.onWidgetReleased(0);
	}

	@Test
	public void theFramerateSliderMovesInStepsAndVSyncFlips() {
		VideoSettingsScreen screen = new VideoSettingsScreen(game, game.getScaledWidth(), game.getScaledHeight(), null);
		SliderButton slider = (SliderButton) screen.findWidget(0);
		// Setting 62 and then dragging stores 60, so the slider value is snapped to a step before
		// it reaches framerate.
		slider.setValue(62.0F);
		screen.onSliderDragged(0);
		assertEquals(60, game.settings.framerate.getValue());
		boolean vsync = ((Boolean) game.settings.vsync.getValue()).booleanValue();
		screen.onWidgetReleased(1);
		assertEquals(!vsync, game.settings.vsync.getValue());
		assertEquals(60, new GameSettings().framerate.getValue());
		screen.onWidgetReleased(1);
	}

	@Test
	public void aReboundKeyIsShownKeptAndReadBack() {
		ControlsMenu menu = new ControlsMenu(game, game.getScaledWidth(), game.getScaledHeight(), null);
		// Releasing button 0 arms the menu for a key, and the next handleKey binds that key to
		// forward.
		menu.onWidgetReleased(0);
		menu.handleKey(Keyboard.KEY_UP);
		assertEquals(Keyboard.KEY_UP, GameSettings.forwardKey.getValue());
		assertEquals("Forward: UP", ((TextButton) menu.findWidget(0)).text);
		// The in-memory binding is set back to W; constructing GameSettings must reload UP from
		// storage.
		GameSettings.forwardKey.setValue(Keyboard.KEY_W);
		new GameSettings();
		assertEquals(Keyboard.KEY_UP, GameSettings.forwardKey.getValue());
		menu.onWidgetReleased(0);
		menu.handleKey(Keyboard.KEY_W);
	}

	@Test
	public void creditsListTheLinesOfTheCreditsFile() {
		CreditsMenu credits = new CreditsMenu(game, game.getScaledWidth(), game.getScaledHeight());
		assertEquals("VallaBex", ((TextButton) credits.widgets.get(0)).text);
		assertEquals("a0.0.13_03", ((TextButton) credits.widgets.get(1)).text);
		game.setScreen(credits);
		// Pressing widget 500 on the credits screen must return the game to a GameMenu.
		credits.onWidgetPressed(500);
		assertTrue(game.getScreen() instanceof GameMenu);
	}
}
