/*
 * Block that knocks loose any solid block set beside it, replacing that cell with air and adding a
 * FallingBlock2 entity for it.
 */
package unnamed;

public final class DislodgerBlock extends Block
{
    public DislodgerBlock() {
        super(30, 34);
    }
    
    @Override
    public final void onNeighborSet(final World world, final int x, final int y, final int z, final int xPos, final int yPos, final int zPos, final int blockId) {
        // Air, unregistered ids, other dislodgers and blocks without a bounding box are left
        // alone.
        if(blockId != 0 && Block.blocksById[blockId] != null && blockId != this.blockId && Block.blocksById[blockId].getBoundingBox(xPos, yPos, zPos) != null) {
            world.setBlockRaw(xPos, yPos, zPos, 0);
            world.entities.add(new FallingBlock2(world, Block.blocksById[blockId], xPos, yPos, zPos));
        }
    }
}
