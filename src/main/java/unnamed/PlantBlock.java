/*
 * A block that is not opaque, is not rendered as a normal block, and has a null bounding box at
 * every position.
 */
package unnamed;

public final class PlantBlock extends Block
{
    public PlantBlock(final int blockId, final int textureIndex) {
        super(blockId, textureIndex);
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
    public final BoundingBox getBoundingBox(final int x, final int y, final int z) {
        return null;
    }
}
