package unnamed;

import com.vallabex.game.VallaBex;
import com.vallabex.game.ElementRegistry;

public final class DefaultInventoryHandler extends InventoryHandler {
   public DefaultInventoryHandler(Player player) {
      super(player);
      int[] tools = new int[]{Block.lava.blockId, Block.stone.blockId, Block.dirt.blockId, Block.grass.blockId, Block.stoneBricks.blockId, Block.woodPlanks.blockId, Block.trampoline.blockId, Block.elevator.blockId, Block.plant.blockId, Block.glass.blockId, Block.log.blockId, Block.leaves.blockId, Block.sponge.blockId, Block.rose.blockId, Block.dandelion.blockId, Block.sand.blockId, Block.gravel.blockId};
   }

  @Override
  public final Tool[] createHotbar() {
      Tool[] hotbar = new Tool[9];
      for(int i = 0; i < 9; ++i) {
         hotbar[i] = ((Tool)ElementRegistry.entries.get(i)).copy(this.player);
      }

      return hotbar;
   }

  @Override
  public final void openScreen(VallaBex game, Player player) {
      game.setScreen(new ToolBinScreen(game, game.getScaledWidth(), game.getScaledHeight(), player));
   }
}
