/*
 * The inventory screen: a centred 300 by 160 panel that lists every registry tool as an ItemSlot
 * in rows of twelve. Pressing a slot puts that tool into the player's selected hotbar slot and
 * then closes the screen. If another hotbar slot already holds an equal tool, the two slots swap;
 * otherwise a fresh copy is placed.
 */
package unnamed;

import com.vallabex.game.VallaBex;
import com.vallabex.game.ElementRegistry;

import org.lwjgl.opengl.GL11;

public final class ToolBinScreen extends GuiScreen {
   private int panelWidth = 300;
   private int panelHeight = 160;
   private int panelX;
   private int panelY;
   private String title;
   private int titleX;
   private Player player;

   public ToolBinScreen(VallaBex game, int w, int h, Player owner) {
      super(game, w, h);
      // The panel position is computed once, from the size at construction.
      this.panelX = this.width / 2 - this.panelWidth / 2;
      this.panelY = this.height / 2 - this.panelHeight / 2;
      this.title = "Tool Bin";
      this.player = owner;
      // Builds the slots now, because GuiScreen's constructor doesn't call init.
      this.init();
   }

   @Override
   public final void init() {
      this.widgets.clear();
      this.titleX = this.width / 2 - this.game.font.getStringWidth(this.title) / 2;

      for(int i = 0; i < ElementRegistry.entries.size(); ++i) {
         // Slot ids equal registry indices, which onWidgetPressed relies on; index 13 sits at
         // column 1, row 1, which is panelX+30, panelY+44.
         this.widgets.add(new ItemSlot(i, this.panelX + 6 + 24 * (i % 12), this.panelY + 20 + 24 * (i / 12), this.game.font, this.game, (Tool)ElementRegistry.entries.get(i)));
      }

   }

   @Override
   public final void render() {
      try {
         Thread.sleep(10L);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      // Keeps game.messageTime 1500 ms behind the clock on every frame while this screen is open.
      this.game.messageTime = System.currentTimeMillis() - 1500L;
      GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
      // Draws only the panel gradient, not GuiScreen's full-screen backdrop, because this render
      // replaces the base one instead of extending it.
      VoxelHit.drawGradientRect(this.panelX, this.panelY, this.panelX + this.panelWidth, this.panelY + this.panelHeight, -1878719232, -1070583712);
      GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
      this.game.font.drawStringWithShadow(this.title, this.titleX, this.panelY + 10, 16777215);

      for(int i = 0; i < this.widgets.size(); ++i) {
         ((Widget)this.widgets.get(i)).render();
      }

   }

   /**
    * Acts on mouse press, not release.
    */
   @Override
   protected final void onWidgetPressed(int id) {
      // Ignores id -1, which no slot on this screen uses.
      if (id == -1) {
         return;
      }
      // if the tool is already in the hotbar, swap it into the selected slot
      int slot = 0;
      while(slot < this.player.hotbar.length) {
         if (this.player.hotbar[slot] == null || !this.player.hotbar[slot].equals(ElementRegistry.entries.get(id))) {
            ++slot;
            continue;
         }

         Tool swapped = this.player.hotbar[slot];
         // The selected slot's old tool moves to where the found tool was, so no tool is lost.
         this.player.hotbar[slot] = this.player.hotbar[this.player.selectedSlot];
         this.player.hotbar[this.player.selectedSlot] = swapped;
         this.close();
         return;
      }

      // With no match, the selected slot's current tool is overwritten with a new copy owned by
      // the player.
      this.player.hotbar[this.player.selectedSlot] = ((Tool)ElementRegistry.entries.get(id)).copy(this.player);
      this.close();
   }
}
