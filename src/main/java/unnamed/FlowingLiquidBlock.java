/*
 * Defines a liquid block that, on each scheduled tick, copies itself into empty cells beside and
 * below it and turns a neighbouring cell of another liquid type into stone. Its liquid type is its
 * flags value, which getLiquidType reads for any cell id. Each setTile it makes queues the new
 * cell's own tick, so the spread keeps going at the block's tick rate.
 */
package unnamed;

public class FlowingLiquidBlock extends Block
{
    private int tickRate;
    
    public FlowingLiquidBlock(final int blockId, final int textureIndex, final int tickRate, final byte flags) {
        super(blockId, textureIndex);
        this.tickRate = tickRate;
        this.flags = flags;
    }
    
    /** Returns 0 for anything but a liquid, else one value for water and another for lava. */
    public static int getLiquidType(final int blockId) {
        // The mask keeps the index in 0..255 for any int passed in; StillLiquidBlock also passes
        // the instanceof test.
        final Block block = Block.blocksById[blockId & 0xFF];
        return (block instanceof FlowingLiquidBlock) ? block.flags : 0;
    }
    
    @Override
    public final BoundingBox getBoundingBox(final int x, final int y, final int z) {
        return null;
    }
    
    @Override
    public final boolean isOpaque() {
        return false;
    }
    
    @Override
    public final boolean canRenderAsNormal() {
        return false;
    }
    
    @Override
    public final long getTickRate() {
        return this.tickRate;
    }
    
    @Override
    protected final boolean shouldRenderSide(final World world, final int x, final int y, final int z, final int pass) {
        // A side is drawn only in pass 2, and only toward a cell that is not solid and does not
        // hold this same liquid.
        return pass == 2 && !world.isSolidAt(x, y, z) && getLiquidType(world.getBlockId(x, y, z)) != this.flags;
    }
    
    /** Spreads into the empty cells beside and below; a different liquid beside turns to stone. */
    @Override
    public void onBlockTick(final World world, final int x, final int y, final int z) {
        final int[][] offsets = { {1, 0, 0}, {-1, 0, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}, {0, 1, 0} };
        for(final int[] offset : offsets) {
            final int xPos = x + offset[0], yPos = y + offset[1], zPos = z + offset[2];
            final int neighbor = world.getBlockId(xPos, yPos, zPos);
            // The upward offset never spreads, but another liquid above still turns to stone; a
            // sponge's absorbing area blocks spreading.
            if(neighbor == 0 && offset[1] <= 0 && !SpongeBlock.isAbsorbing(world, xPos, yPos, zPos)) {
                world.setTile(xPos, yPos, zPos, this.blockId);
            }
            else if(getLiquidType(neighbor) != 0 && getLiquidType(neighbor) != this.flags) {
                world.setTile(xPos, yPos, zPos, Block.stone.blockId);
            }
        }
    }
}
