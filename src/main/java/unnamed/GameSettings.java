/*
 * Holds the game's options in groups and persists them through java.util.Properties in
 * settings.prop in the application directory. The constructor creates the file if it is absent,
 * loads it and lets each Option read its own key. save clears the Properties, has every Option
 * write its key, adds last-server and stores the file. Key bindings and the last-file option are
 * static, so all GameSettings instances share them, while display and mouse options belong to each
 * instance.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.lwjgl.input.Keyboard;

public final class GameSettings {
	/**
	 * These key codes are reapplied by the constructor if loading hits a NumberFormatException.
	 */
	public static KeyBinding forwardKey = new KeyBinding("Forward", "key-forward", Keyboard.KEY_W);
	public static KeyBinding leftKey = new KeyBinding("Left", "key-left", Keyboard.KEY_A);
	public static KeyBinding backKey = new KeyBinding("Backward", "key-back", Keyboard.KEY_S);
	public static KeyBinding rightKey = new KeyBinding("Right", "key-right", Keyboard.KEY_D);
	public static KeyBinding jumpKey = new KeyBinding("Jump", "key-jump", Keyboard.KEY_SPACE);
	public static KeyBinding buildKey = new KeyBinding("Build", "key-build", Keyboard.KEY_B);
	public static KeyBinding loadSpotKey = new KeyBinding("Load Spot", "key-return", Keyboard.KEY_R);
	public static KeyBinding saveSpotKey = new KeyBinding("Save spot", "key-remember", Keyboard.KEY_RETURN);
	public static KeyBinding respawnKey = new KeyBinding("Respawn", "key-random", Keyboard.KEY_N);
	public static KeyBinding summonKey = new KeyBinding("Summon", "key-spawn", Keyboard.KEY_G);
	public static KeyBinding menuKey = new KeyBinding("Menu", "key-pause", Keyboard.KEY_ESCAPE);
	private File settingsFile = new File(VoxelHit.getAppDirectory(), "settings.prop");
	private static String lastServer = "";
	public static TextOption lastFile = new TextOption("Last file", "last-file", new File(".").toString());
	/**
	 * lastFile is the only member of this group, and it is loaded and saved alongside the others.
	 */
	private Option[] fileOptions = {lastFile};
	private Properties properties;

	public Option[] keyBindings = {
		forwardKey,
		leftKey,
		backKey,
		rightKey,
		jumpKey,
		buildKey,
		saveSpotKey,
		loadSpotKey,
		respawnKey,
		summonKey,
		menuKey
	};

	/**
	 * Maps slider value 0 to the text Unlimited; other values show as numbers.
	 */
	public SliderOption framerate = new SliderOption("Framerate", "frames", new float[] {0}, new String[]{"Unlimited"});
	public ToggleOption vsync = new ToggleOption("V-Sync Enabled", "vsync", "ON", "OFF");

	public Option[] displayOptions = {
		framerate,
		vsync
	};

	public ToggleOption invertY = new ToggleOption("Invert Y-axis", "invert-y", "ON", "OFF");
	public ToggleOption invertWheel = new ToggleOption("Invert Wheel", "invert-wheel", "ON", "OFF");
	public ToggleOption repeatMouse = new ToggleOption("Repeat Mouse", "mouse-repeat", "ON", "OFF");
	
	public Option[] mouseOptions = {
		invertY,
		invertWheel,
		repeatMouse
	};
	
	public GameSettings() {
		// A failed create is only printed; the load below then fails too, and every option keeps
		// its default.
		if (!settingsFile.exists()) {
			try {
				settingsFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.properties = new Properties();
		try (FileInputStream in = new FileInputStream(this.settingsFile)) {
			this.properties.load(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// One catch covers all four loops, which run in the order display, mouse, keys, file. A
		// bad number in any slider or key binding skips the remaining loads and resets every key
		// binding, including ones already read.
		try {
	    	for (Option option : this.displayOptions) {
	    		option.load(this.properties);
	    	}
	    	for (Option option : this.mouseOptions) {
	    		option.load(this.properties);
	    	}
	    	for (Option option : this.keyBindings) {
	    		option.load(this.properties);
	    	}
	    	for (Option option : this.fileOptions) {
	    		option.load(this.properties);
	    	}
	    	// The default is the current static value, so a missing key keeps it.
	    	lastServer = this.properties.getProperty("last-server", "" + lastServer);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			System.out.println("Reverting controls to default state...");
			forwardKey.setValue(Keyboard.KEY_W);
			leftKey.setValue(Keyboard.KEY_A);
			backKey.setValue(Keyboard.KEY_S);
			rightKey.setValue(Keyboard.KEY_D);
			jumpKey.setValue(Keyboard.KEY_SPACE);
			buildKey.setValue(Keyboard.KEY_B);
			loadSpotKey.setValue(Keyboard.KEY_R);
			saveSpotKey.setValue(Keyboard.KEY_RETURN);
			respawnKey.setValue(Keyboard.KEY_N);
			summonKey.setValue(Keyboard.KEY_G);
			menuKey.setValue(Keyboard.KEY_ESCAPE);
		}
	}

	public final void save() {
		// Clearing first drops any entries in the file that no Option or last-server writes back.
		this.properties.clear();
		for (Option option : this.displayOptions) {
    		option.save(this.properties);
    	}
		for (Option option : this.mouseOptions) {
			option.save(this.properties);
		}
		
		for (Option option : this.keyBindings) {
    		option.save(this.properties);
    	}

		for (Option option : this.fileOptions) {
    		option.save(this.properties);
    	}
		
		this.properties.setProperty("last-server", "" + lastServer);
		try (FileOutputStream out = new FileOutputStream(this.settingsFile)) {
			this.properties.store(out, "Settings");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
