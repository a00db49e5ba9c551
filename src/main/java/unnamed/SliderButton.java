/*
 * Shows a horizontal slider whose value runs from 0 to maxValue and can be snapped to a step. Each
 * value change rebuilds the caption from an optional label map, or else from the display mode.
 * render draws a border, a black field and a knob placed by the value. updateFromMouse turns the
 * cursor's x position into a value.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.HashMap;

import org.lwjgl.opengl.GL11;

public final class SliderButton extends Widget {

    /** The format to display the value in. */
    private Format format;
    /** How the value is shown: 0 as percent, 1 as plain number, 2 through the format. */
    private int mode;
    /** The font used to render the text for this widget. */
    private FontRenderer font;
    /** The name of the option. */
    private String label;
    /** Text to show on the slider button. */
    private String displayText;
    private VallaBex game;
    /** The current value of the slider. */
    private float value;
    /** The maximum value. */
    private float maxValue;
    /** Step between allowed values. */
    private float step;
    /** Mapping of values to labels. */
    private HashMap labels;

    public SliderButton(int id, int x, int y, int width, String label, FontRenderer font, VallaBex game, byte mode) {
        super(id, x, y, width, 22);
        // Every field that setValue reads is assigned before the setValue call at the end, so the
        // first caption is built from complete state.
        this.format = new DecimalFormat("0.00");
        this.value = 0.0F;
        this.maxValue = 100F;
        this.step = 0F;
        this.labels = new HashMap();
        this.game = game;
        this.font = font;
        this.label = label;
        this.displayText = label;
        this.mode = mode;
        setValue(0.0F);
    }

    /**
     * Replacing the map does not refresh the caption; that waits for the next setValue or
     * refreshLabel.
     */
    public final void setLabels(HashMap labels) {
        this.labels = labels;
    }

    public final void setValue(float newValue) {
        value = Math.min(maxValue, Math.max(0.0F, newValue));
        // Rounding uses the raw newValue and then clamps again. For example, with step 0.5, an
        // input of 2.3 gives round(4.6) = 5, so the value is 2.5.
        if (step > 0.0F) value = Math.min(maxValue, Math.max(0.0F, step * Math.round(newValue / step)));
        // The float is boxed as the key, so a label shows only for an exact value match.
        String label = (String) labels.get(value);
        if (label != null) {
            displayText = this.label + ": " + label;
            return;
        }
        if (mode == 0) {
            // The percentage is truncated: a value of 33 out of 200 shows 16%.
            float percent = value / maxValue * 100F;
            displayText = this.label + ": " + (int) percent + "%";
        } else if (mode == 1) displayText = this.label + ": " + value;
        else if (mode == 2) displayText = this.label + ": " + format.format(Float.valueOf(value));
    }

    /**
     * The current value is re-applied so it is clamped to the new maximum and the caption is
     * rebuilt.
     */
    public final void setMaxValue(float max) {
        maxValue = max;
        setValue(value);
    }

    public final void refreshLabel() {
        setValue(value);
    }

    public final void setStep(float step) {
        this.step = step;
        setValue(value);
    }

    public final float getValue() {
        return value;
    }

    @Override
    public final void render() {
        boolean hovered = !disabled && isHovered();
        GL11.glBegin(GL11.GL_QUADS);
        if (hovered) GL11.glColor3f(0.63F, 0.63F, 0.63F);
        else GL11.glColor3f(0.0F, 0.0F, 0.0F);
        GL11.glVertex2i(left, top);
        GL11.glVertex2i(left, top + height);
        GL11.glVertex2i(left + width, top + height);
        GL11.glVertex2i(left + width, top);
        GL11.glColor3b((byte) 0, (byte) 0, (byte) 0);
        GL11.glVertex2i(left + 1, top + 1);
        GL11.glVertex2i(left + 1, top + height - 1);
        GL11.glVertex2i(left + width - 1, top + height - 1);
        GL11.glVertex2i(left + width - 1, top + 1);
        if (disabled) GL11.glColor3f(0.25F, 0.25F, 0.25F);
        else if (hovered) GL11.glColor3f(0.5F, 0.5F, 0.625F);
        else GL11.glColor3f(0.45F, 0.45F, 0.45F);
        // The knob's left edge covers width - 8 pixels across the range, and the knob is 6 pixels
        // wide. For width 150, value 50 and max 100, left2 is left + 71.
        int left2 = (int) ((float) left + (value * (float) (width - 8)) / maxValue);
        GL11.glVertex2i(left2 + 1, top + 1);
        GL11.glVertex2i(left2 + 1, top + height - 1);
        GL11.glVertex2i(left2 + 7, top + height - 1);
        GL11.glVertex2i(left2 + 7, top + 1);
        GL11.glEnd();
        int stringWidth = font.getStringWidth(displayText) / 2;
        font.drawStringWithShadow(displayText, left + width / 2 - stringWidth, top + height / 2 - 4, 0xffffff);
    }

    public final boolean isHovered() {
        int mouseX = game.getMouseX();
        int mouseY = game.getMouseY();
        return mouseX >= left && mouseX <= left + width && mouseY >= top && mouseY <= top + height;
    }

    public final void updateFromMouse() {
        // The first and last 5 pixels are dead zones. For width 150, a cursor 75 pixels past left
        // gives 70/140 = 0.5, so the value is half of maxValue.
        float minimum = Math.min((float) Math.max(game.getMouseX() - left - 5, 0) / (float) (width - 10), 1.0F);
        setValue(0.0F + maxValue * minimum);
    }

    /** Sets the new format to display the value in. */
    public final void setFormat(Format newFormat) {
        format = newFormat;
    }

}
