/*
 * A clickable rectangle with a centred label; GuiScreen checks isMouseOver and disabled on it when
 * handling clicks.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import org.lwjgl.opengl.GL11;

public class TextButton extends Widget {
   FontRenderer font;
   String text;
   VallaBex game;

   public TextButton(int id, int x, int y, int w, int h, String text, FontRenderer font, VallaBex game) {
      super(id, x, y, w, h);
      this.game = game;
      this.font = font;
      this.text = text;
   }

   public final void setText(String text) {
      this.text = text;
   }

   @Override
   public void render() {
      // Disabled buttons never show the hover look.
      boolean hovered = !this.disabled && this.isMouseOver();
      // Both quads go in one begin/end pair: first the border colour, then the inner rectangle,
      // inset by one pixel and drawn over it.
      GL11.glBegin(GL11.GL_QUADS);
      if (hovered) {
         GL11.glColor3f(0.63F, 0.63F, 0.63F);
      } else {
         GL11.glColor3f(0.0F, 0.0F, 0.0F);
      }

      GL11.glVertex2i(this.left, this.top);
      GL11.glVertex2i(this.left, this.top + this.height);
      GL11.glVertex2i(this.left + this.width, this.top + this.height);
      GL11.glVertex2i(this.left + this.width, this.top);
      // The fill is darkest when disabled, blue-tinted when hovered, and mid-grey otherwise.
      if (this.disabled) {
         GL11.glColor3f(0.25F, 0.25F, 0.25F);
      } else if (hovered) {
         GL11.glColor3f(0.5F, 0.5F, 0.625F);
      } else {
         GL11.glColor3f(0.45F, 0.45F, 0.45F);
      }

      GL11.glVertex2i(this.left + 1, this.top + 1);
      GL11.glVertex2i(this.left + 1, this.top + this.height - 1);
      GL11.glVertex2i(this.left + this.width - 1, this.top + this.height - 1);
      GL11.glVertex2i(this.left + this.width - 1, this.top + 1);
      GL11.glEnd();
      // Centres the label horizontally using its measured width and puts its top 4 pixels above
      // the vertical middle.
      int halfWidth = this.font.getStringWidth(this.text) / 2;
      this.font.drawStringWithShadow(this.text, this.left + this.width / 2 - halfWidth, this.top + this.height / 2 - 4, 16777215);
   }

   public boolean isMouseOver() {
      int mouseX = this.game.getMouseX();
      int mouseY = this.game.getMouseY();
      // Edges are inclusive: with left 10 and width 200, x from 10 to 210 counts.
      return mouseX >= this.left && mouseX <= this.left + this.width && mouseY >= this.top && mouseY <= this.top + this.height;
   }
}
