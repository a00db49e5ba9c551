/*
 * Makes a Boolean Option shown as a text button whose label adds onText or offText to the name.
 * Each click flips the value, which starts false, and relabels the button.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import java.util.Properties;

public final class ToggleOption extends Option {
	private String onText = "true";
	private String offText = "false";
	
	private ToggleOption(String name, String key) {
		super(name, key, false);
	}

	public ToggleOption(String name, String key, String onText, String offText) {
		this(name, key);
		this.onText = onText;
		this.offText = offText;
	}

	@Override
	public final Widget createWidget(int id, int x, int y, int width, FontRenderer font, VallaBex game) {
		return new TextButton(id, x, y, width, 22, this.buildLabel(), font, game);
	}

	private String buildLabel() {
		if ((Boolean) this.value)
			return this.name + ": " + onText;
		return this.name + ": " + offText;
	}

	@Override
	public final void onClick(Widget widget) {
		if (widget instanceof TextButton) {
			this.value = !(Boolean) this.value;
			((TextButton) widget).setText(this.buildLabel());
		}
	}
	
	@Override
	public final void load(Properties props) {
		// Boolean.valueOf never throws: only "true" in any letter case gives true, so any other
		// text becomes false.
		this.value = Boolean.valueOf(props.getProperty(this.key, "" + this.value));
	}

	@Override
	public final void save(Properties props) {
		// Writes true or false, not the onText or offText labels.
		props.setProperty(this.key, "" + this.value);
	}
}
