/*
 * Turns a text button into an editable field: render draws a bordered box with a blinking
 * underscore while the field is selected. onKey appends typed or pasted characters and handles
 * backspace. maxLength -1 means no limit, and a null allowedChars accepts any character.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public final class TextField extends TextButton {

    private int maxLength;
    private String allowedChars = null;

    public TextField(int id, int x, int y, int width, String text, FontRenderer font, VallaBex game, int maxLength, String allowedCharacters) {
        super(id, x, y, width, 22, text, font, game);
        this.allowedChars = allowedCharacters;
        this.maxLength = maxLength;
    }

    @Override
    public final void render() {
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glColor3f(0.63F, 0.63F, 0.63F);
        GL11.glVertex2i(left, top);
        GL11.glVertex2i(left, top + height);
        GL11.glVertex2i(left + width, top + height);
        GL11.glVertex2i(left + width, top);
        if (disabled) GL11.glColor3f(0.25F, 0.25F, 0.25F);
        else GL11.glColor3f(0.0F, 0.0F, 0.0F);
        GL11.glVertex2i(left + 1, top + 1);
        GL11.glVertex2i(left + 1, top + height - 1);
        GL11.glVertex2i(left + width - 1, top + height - 1);
        GL11.glVertex2i(left + width - 1, top + 1);
        GL11.glEnd();
        String label = text;
        // The cursor shows while the tick count mod 20 is 11 to 19, so it is visible 9 ticks out
        // of every 20.
        if (selected && VallaBex.getTickCount() % 20L > 10L) label = label + "_";
        font.drawStringWithShadow(label, left + 6, top + height / 2 - 4, 0xffffff);
    }

    /**
     * Notifies the TextField of a pressed character on the keyboard. Ctrl+V pastes from the clipboard
     * and backspace removes the last character.
     * 
     * @param keyCode The keycode for the pressed key.
     */
    @Override
    public final void onKey(int keyCode) {
        char character = Keyboard.getEventCharacter();
        if ((Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL)) && keyCode == Keyboard.KEY_V) {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            try {
                String pasted = (String) clipboard.getData(DataFlavor.stringFlavor);
                // Pasted text is cut to the room left. For example, with maxLength 10 and 7
                // characters already typed, pasting "hello" adds "hel". Clipboard contents that
                // are not text are silently ignored.
                if (maxLength == -1) text += pasted;
                else if (text.length() < maxLength) text += pasted.substring(0, Math.min(pasted.length(), maxLength - text.length()));
            } catch (UnsupportedFlavorException ignored) {
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (keyCode != Keyboard.KEY_BACK || text.length() <= 0) {
            // Backspace on an empty field falls into this branch and does nothing. Other keys
            // append their character only if one was produced, there is room, and it appears in
            // allowedChars when that is set.
            if (keyCode != Keyboard.KEY_BACK && character != Keyboard.CHAR_NONE && (maxLength == -1 || text.length() < maxLength) && (allowedChars == null || allowedChars.contains(String.valueOf(character)))) text += character;
        } else text = text.substring(0, text.length() - 1);
    }

    /**
     * @return The current text that this TextField has.
     */
    public final String getText() {
        return this.text;
    }
}
