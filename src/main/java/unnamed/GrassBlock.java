/*
 * Grass that reverts to dirt when placed in an unlit cell, the counterpart of DirtBlock's
 * spreading rule.
 */
package unnamed;

public final class GrassBlock extends Block
{
    public GrassBlock() {
        super(2, 1);
        this.setTicksRandomly(true);
    }
    
    @Override
    public final int getTexture(final int side) {
        // Face 0 uses the base tile, face 1 the next, and all other faces the one after.
        if(side == 0) {
            return this.textureIndex;
        }
        if(side == 1) {
            return this.textureIndex + 1;
        }
        return this.textureIndex + 2;
    }
    
    @Override
    public final void onBlockAdded(final World world, final int x, final int y, final int z) {
        if(!world.isLit(x, y, z)) {
            world.setTile(x, y, z, Block.dirt.blockId);
        }
    }
}
