/*
 * Makes an integer Option shown as a slider from 0 to 480 in steps of 5, starting at 60, where
 * chosen values can be labelled with text instead. Stored values are clamped into range on load,
 * and the slider's float position is truncated back to an int on click.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Properties;

public final class SliderOption extends Option {
	private HashMap labels = new HashMap();
	private int maxValue;
	private int tickSpacing;
	private byte mode;

	private SliderOption(String name, String key) {
		super(name, key, 60);
		this.maxValue = 480;
		this.tickSpacing = 5;
		this.mode = 2;
	}

	public SliderOption(String name, String key, float[] values, String[] texts) {
		this(name, key);
		// texts needs at least as many entries as values, or the loop throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < values.length; ++i) {
			this.labels.put(Float.valueOf(values[i]), texts[i]);
		}
	}

	@Override
	public final Widget createWidget(int id, int x, int y, int width, FontRenderer font, VallaBex game) {
		SliderButton button = new SliderButton(id, x, y, width, this.name, font, game, this.mode);
		button.setFormat(new DecimalFormat("#"));
		button.setMaxValue(this.maxValue);
		button.refreshLabel();
		button.setStep(this.tickSpacing);
		button.setLabels(this.labels);
		button.setValue((float) ((Integer) this.value).intValue());
		return button;
	}

	@Override
	public final void onClick(Widget widget) {
		if (widget instanceof SliderButton) {
			// The cast truncates, so 59.9 becomes 59.
			this.value = (int) ((SliderButton) widget).getValue();
		}
	}
	
	@Override
	public final void load(Properties props) {
		this.value = Integer.valueOf(props.getProperty(this.key, "" + this.value));
		// Clamps to 0..maxValue, so 600 becomes 480 and -5 becomes 0; unparsable text throws on
		// the line above first.
		this.value = (int) Math.min(this.maxValue, Math.max(0, (Integer) this.value));
	}

	@Override
	public final void save(Properties props) {
		props.setProperty(this.key, "" + this.value);
	}
}
