/*
 * Makes a String Option edited through a TextField. A click copies the field's text into the
 * value, and load and save read and write it unchanged under its key, keeping the current value
 * when the key is missing.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import java.util.Properties;

public final class TextOption extends Option {
	/**
	 * Passed to TextField as is; nothing in this class sets another value.
	 */
	private int maxLength = -1;

	public TextOption(String name, String key, String value) {
		super(name, key, value);
	}

	@Override
	public final Widget createWidget(int id, int x, int y, int width, FontRenderer font, VallaBex game) {
		return new TextField(id, x, y, width, (String) this.value, font, game, this.maxLength, null);
	}

	@Override
	public final void onClick(Widget widget) {
		if (widget instanceof TextField) {
			this.value = ((TextField) widget).getText();
		}
	}
	
	@Override
	public final void load(Properties props) {
		this.value = props.getProperty(this.key, (String) this.value);
	}

	@Override
	public final void save(Properties props) {
		props.setProperty(this.key, (String) this.value);
	}
}
