/*
 * A block with id and texture index 16, whose static check scans the 5x5x5 cube centred on a cell
 * for a sponge.
 */
package unnamed;

public final class SpongeBlock extends Block
{
    public SpongeBlock() {
        super(16, 16);
    }
    
    /** True if a sponge lies within 2 cells of the given one. */
    public static boolean isAbsorbing(final World world, final int x, final int y, final int z) {
        for(int yPos = y - 2; yPos <= y + 2; ++yPos) {
            for(int zPos = z - 2; zPos <= z + 2; ++zPos) {
                for(int xPos = x - 2; xPos <= x + 2; ++xPos) {
                    // The centre cell is included in the scan.
                    if(world.getBlockId(xPos, yPos, zPos) == Block.sponge.blockId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
