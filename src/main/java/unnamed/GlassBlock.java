/*
 * Transparent block whose faces are hidden where it touches another glass block, so joined panes
 * show no inner walls.
 */
package unnamed;

public final class GlassBlock extends Block
{
    public GlassBlock() {
        super(9, 9);
    }
    
    @Override
    public final boolean canRenderAsNormal() {
        return false;
    }
    
    @Override
    public final boolean isOpaque() {
        return false;
    }
    
    @Override
    protected final boolean shouldRenderSide(final World world, final int x, final int y, final int z, final int pass) {
        // Requires both the base check and a non-glass block at the given coordinates.
        if(super.shouldRenderSide(world, x, y, z, pass) && world.getBlockId(x, y, z) != this.blockId) {
            return true;
        }
        return false;
    }
}
