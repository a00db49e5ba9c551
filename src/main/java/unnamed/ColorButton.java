/*
 * Draws a text button as its label alone: render skips any button drawing and prints the text with
 * a shadow in white, left-aligned and vertically centred.
 */
package unnamed;

import com.vallabex.game.VallaBex;

public final class ColorButton extends TextButton
{

    private int textColor;

    public ColorButton(int x, int y, int width, int height, String text, FontRenderer font, VallaBex game)
    {
        super(-1, x, y, width, height, text, font, game);
        textColor = 0xffffff;
    }

    @Override
    public final void render()
    {
        font.drawStringWithShadow(text, left, top + height / 2 - 4, textColor);
    }
}
