/*
 * A 24-pixel square button that shows one tool's item model instead of text, and enlarges it and
 * shows its name under the slot while hovered.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import org.lwjgl.opengl.GL11;

public final class ItemSlot extends TextButton {
   private Tool item;

   public ItemSlot(int index, int x, int y, FontRenderer font, VallaBex game, Tool item) {
      // The text is null; render is overridden, so TextButton's text drawing never runs for slots.
      super(index, x, y, 24, 24, (String)null, font, game);
      this.game = game;
      this.font = font;
      this.text = null;
      this.item = item;
   }

   @Override
   public final void render() {
      boolean hovered = !this.disabled && this.isMouseOver();
      float scale = 1.0F;
      if (hovered) {
         scale = 1.2F;
         // Both corners use height, so the highlight is square; the depth clear then lets the item
         // render over it.
         VoxelHit.drawGradientRect(this.left, this.top, this.left + this.height, this.top + this.height, -1862270977, -1056964609);
         GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
      }

      GL11.glPushMatrix();
      GL11.glTranslatef((float)(this.left + 12), (float)(this.top + 10), 0.0F);
      // The item is drawn at 0.7 scale, or 0.84 while hovered.
      GL11.glScalef(0.7F * scale, 0.7F * scale, 0.7F * scale);
      this.item.renderItem(this.game, true);
      GL11.glPopMatrix();
      if (hovered) {
         this.font.drawStringWithShadow(this.item.getName(), this.left + this.width / 2 - this.font.getStringWidth(this.item.getName()) / 2, this.top + this.height + 1, 16777215);
      }

   }

   @Override
   public final boolean isMouseOver() {
      int mouseX = this.game.getMouseX();
      int mouseY = this.game.getMouseY();
      // Uses a one-pixel inset: with left 100 and width 24, only x from 101 to 123 counts.
      return mouseX >= this.left + 1 && mouseX <= this.left + this.width - 1 && mouseY >= this.top + 1 && mouseY <= this.top + this.height - 1;
   }
}
