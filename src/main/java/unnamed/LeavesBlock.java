/*
 * Leaf block that reports itself as neither opaque nor renderable as a normal cube.
 */
package unnamed;

public final class LeavesBlock extends Block
{
    protected LeavesBlock() {
        super(15, 15);
    }
    
    @Override
    public final boolean isOpaque() {
        return false;
    }
    
    @Override
    public final boolean canRenderAsNormal() {
        return false;
    }
}
