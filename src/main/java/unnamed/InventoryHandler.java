/*
 * Strategy that Player delegates to for building its first hotbar and opening its inventory
 * screen; it keeps the owning player.
 */
package unnamed;

import com.vallabex.game.VallaBex;

public abstract class InventoryHandler {
   Player player;

   public InventoryHandler(Player player) {
      this.player = player;
   }

   public abstract Tool[] createHotbar();

   public abstract void openScreen(VallaBex game, Player player);
}
