/*
 * Dirt that turns into grass when placed in a lit cell next to grass.
 */
package unnamed;

public final class DirtBlock extends Block
{
    protected DirtBlock() {
        super(3, 2);
        this.setTicksRandomly(true);
    }
    
    @Override
    public final void onBlockAdded(final World world, final int x, final int y, final int z) {
        // Searches the 3x3x3 cube around the cell, its own cell included, and converts on the
        // first grass found; an unlit cell never converts.
        if(world.isLit(x, y, z)) {
            for(int yPos = y - 1; yPos <= y + 1; ++yPos) {
                for(int zPos = z - 1; zPos <= z + 1; ++zPos) {
                    for(int xPos = x - 1; xPos <= x + 1; ++xPos) {
                        if(world.getBlockId(xPos, yPos, zPos) == Block.grass.blockId) {
                            world.setTile(x, y, z, Block.grass.blockId);
                            return;
                        }
                    }
                }
            }
        }
    }
}
