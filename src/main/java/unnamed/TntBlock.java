/*
 * Explosive block that becomes a TimedBomb entity and clears its own cell when placed beside a
 * cell with both flag bits set, through onEntityFall, or when destroyed.
 */
package unnamed;

public final class TntBlock extends Block
{
    private int fuseTime;
    private int bottomTexture;
    private int topTexture;
    
    public TntBlock() {
        super(22, 22);
        this.bottomTexture = 24;
        this.topTexture = 23;
        this.fuseTime = 100;
        this.setTicksRandomly(true);
    }
    
    @Override
    public final void onBlockAdded(final World world, final int x, final int y, final int z) {
        for(int yPos = y - 1; yPos <= y + 1; ++yPos) {
            for(int zPos = z - 1; zPos <= z + 1; ++zPos) {
                for(int xPos = x - 1; xPos <= x + 1; ++xPos) {
                    // Scans the 3x3x3 cube including its own cell; bits 0x1 and 0x2 must both be
                    // set on the same cell.
                    if((world.getFlags(xPos, yPos, zPos) & 0x1) != 0x0) {
                        if((world.getFlags(xPos, yPos, zPos) & 0x2) != 0x0) {
                            world.entities.add(new TimedBomb(world, this, x, y, z, this.fuseTime));
                            world.setBlockRaw(x, y, z, 0);
                            return;
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public final int getTexture(final int side) {
        if(side == 0 || side == 1) {
            // Face 0 gets bottomTexture and face 1 topTexture; all other faces use the base tile.
            return (side == 0) ? this.bottomTexture : this.topTexture;
        }
        return this.textureIndex;
    }
    
    @Override
    public final void onEntityFall(final World world, final int x, final int y, final int z, final float fallDistance) {
        // Fuse scales with fall distance and rounds up: a fall of 2.35 gives ceil(23.5) = 24.
        world.entities.add(new TimedBomb(world, this, x, y, z, (int)Math.ceil(10.0f * fallDistance)));
        world.setBlockRaw(x, y, z, 0);
    }
    
    @Override
    public final void onDestroyed(final World world, final Player player, final int x, final int y, final int z) {
        // Base handling runs before the cell is cleared; the fuse here is a fixed 100 rather than
        // fuseTime.
        super.onDestroyed(world, player, x, y, z);
        world.entities.add(new TimedBomb(world, this, x, y, z, 100));
        world.setBlockRaw(x, y, z, 0);
    }
}
