/*
 * When ticked above air (id 0) or a liquid, the block clears its own cell and adds a FallingBlock2
 * entity there instead.
 */
package unnamed;

public final class FallingBlock extends Block
{
    public FallingBlock(final int blockId, final int textureIndex) {
        super(blockId, textureIndex);
    }
    
    @Override
    public final void onBlockTick(final World world, final int x, final int y, final int z) {
        final int below = world.getBlockId(x, y - 1, z);
        // Blocks on the bottom layer never fall.
        if(y > 0 && (below == 0 || FlowingLiquidBlock.getLiquidType(below) != 0)) {
            world.setTile(x, y, z, 0);
            world.entities.add(new FallingBlock2(world, this, x, y, z));
        }
    }
}
