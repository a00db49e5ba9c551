/*
 * Lifts an entity that touches it to stand one cell higher, unless a block in the column above
 * would stop it.
 */
package unnamed;

public final class ElevatorBlock extends LogBlock
{
    public ElevatorBlock() {
        super(7, 7, 12);
    }
    
    @Override
    public final boolean canRenderAsNormal() {
        return false;
    }
    
    @Override
    public final void onEntityCollision(final World world, final int x, final int y, final int z, final Entity entity, final int faces) {
        // The scan ends clear after two cells in a row that are air or carry flag bit 0x1. A block
        // without that bit sets canJump to 1 and cancels the lift, unless it has this block's id,
        // is a trampoline or a conveyor, or sits just below a conveyor. Example: stone at y + 1
        // cancels the lift.
        int canJump = 0;
        int gaps = 0;
        for(int yPos = y + 1; yPos <= world.height; ++yPos) {
            final int testId = world.getBlockId(x, yPos, z);
            if(testId != 0 && (world.getFlags(x, yPos, z) & 0x1) == 0x0) {
                gaps = 0;
                if(testId == this.blockId || testId == Block.trampoline.blockId || testId == Block.conveyor.blockId || world.getBlockId(x, yPos + 1, z) == Block.conveyor.blockId) {
                    continue;
                }
                canJump = 1;
                break;
            }
            else {
                ++gaps;
            }
            if(gaps >= 2) {
                break;
            }
        }
        // The lift also needs bit 0x2 of faces.
        if(canJump == 0 && (faces & 0x2) != 0x0) {
            entity.onGround = false;
            entity.y = y + 1;
        }
    }
}
