/*
 * Fills a new player's hotbar from the element registry and opens the tool-bin screen as the
 * inventory view. Player delegates both of these through the InventoryHandler base.
 */
package unnamed;

import com.vallabex.game.VallaBex;
import com.vallabex.game.ElementRegistry;

public final class DefaultInventoryHandler extends InventoryHandler {
   public DefaultInventoryHandler(Player player) {
      super(player);
   }

  @Override
  public final Tool[] createHotbar() {
      Tool[] hotbar = new Tool[9];
      for(int i = 0; i < 9; ++i) {
         // Needs at least nine registry entries; slot i gets a copy of registry entry i bound to
         // this player.
         hotbar[i] = ((Tool)ElementRegistry.entries.get(i)).copy(this.player);
      }

      return hotbar;
   }

  @Override
  public final void openScreen(VallaBex game, Player player) {
      game.setScreen(new ToolBinScreen(game, game.getScaledWidth(), game.getScaledHeight(), player));
   }
}
