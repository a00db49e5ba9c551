/*
 * A liquid that stays put: it ignores its scheduled ticks and changes only when a neighbouring
 * cell is emptied.
 */
package unnamed;

public final class StillLiquidBlock extends FlowingLiquidBlock
{
    public StillLiquidBlock(final int blockId, final int textureIndex, final int tickRate, final byte flags) {
        super(blockId, textureIndex, tickRate, flags);
    }
    
    @Override
    public final void onBlockTick(final World world, final int x, final int y, final int z) {
    }
    
    /** Turns into its flowing kind when a neighbour becomes empty. */
    @Override
    public final void onNeighborSet(final World world, final int x, final int y, final int z, final int xPos, final int yPos, final int zPos, final int blockId) {
        if(blockId == 0) {
            // The replacement id is one below this block's own, and setTile queues that block's
            // tick, so it starts spreading.
            world.setTile(x, y, z, this.blockId - 1);
        }
    }
}
