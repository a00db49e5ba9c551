/*
 * Makes an Option whose Integer value is an LWJGL key code, rebound through a text button.
 * Pressing the button starts listening, and the next typed key becomes the binding. The label
 * shows an underscore while listening and the key's LWJGL name otherwise.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import java.util.Properties;

import org.lwjgl.input.Keyboard;

public final class KeyBinding extends Option {
	private boolean listening = false;
	
	public KeyBinding(String name, String key, int value) {
		super(name, key, value);
	}

	@Override
	public final Widget createWidget(int id, int x, int y, int width, FontRenderer font, VallaBex game) {
		return new TextButton(id, x, y, width, 22, this.buildLabel(), font, game);
	}

	private String buildLabel() {
		if (this.listening)
			return this.name + ": _";
		return this.name + ": " + Keyboard.getKeyName((Integer) this.value);
	}

	@Override
	public final void onClick(Widget widget) {
		this.onPress(widget);
		if (widget instanceof TextButton) {
			((TextButton) widget).setText(this.buildLabel());
		}
	}
	
	@Override
	public final void load(Properties props) {
		// Integer.valueOf throws NumberFormatException on non-numeric text, which GameSettings
		// catches to reset all bindings.
		this.value = Integer.valueOf(props.getProperty(this.key, "" + this.value));
	}

	@Override
	public final void save(Properties props) {
		props.setProperty(this.key, "" + this.value);
	}
	
	@Override
	public final void onPress(Widget widget) {
		this.listening = widget.isSelected();
		if (widget instanceof TextButton) {
			((TextButton) widget).setText(this.buildLabel());
		}
	}

	@Override
	public final void onKeyTyped(Widget widget, int keycode) {
		// Listening ends on any key, even when the key is not taken because the widget is no
		// longer selected.
		if (this.listening && widget.isSelected()) {
			this.value = keycode;
		}
		this.listening = false;
		if (widget instanceof TextButton) {
			((TextButton) widget).setText(this.buildLabel());
		}
	}
}
