/*
 * Defines the shared shape of a persisted setting: a display name, a Properties key and a value
 * whose runtime type each subclass fixes and casts to. Subclasses build the widget, read and write
 * their key and react to clicks, while press and key-typed events default to doing nothing.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import java.util.Properties;

//The player options! Yay!
public abstract class Option {
	protected final String name;
	protected Object value;
	protected final String key;

	protected Option(String name, String key, Object value) {
		this.key = key;
		this.name = name;
		this.value = value;
	}

	/**
	 * No type check here; a value of the wrong type fails later at the subclass's cast.
	 */
	public final void setValue(Object value) {
		this.value = value;
	}

	public final Object getValue() {
		return this.value;
	}
	
	public abstract void load(Properties props);

	public abstract void save(Properties props);

	public abstract Widget createWidget(int id, int x, int y, int width, FontRenderer font, VallaBex game);

	public abstract void onClick(Widget widget);

	public void onPress(Widget widget) {
	}

	public void onKeyTyped(Widget widget, int keycode) {
	}
}
