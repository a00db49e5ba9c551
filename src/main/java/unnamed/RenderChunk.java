/*
 * Per-column render state: the base of three consecutive display lists, a box for frustum culling,
 * and a way to queue itself on its owner's dirty stack.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class RenderChunk {

    public int x;
    public int y;
    public int displayList;
    private ChunkRenderer owner;
    AABB bounds;
    World world;
    /**
     * Counts compiled passes that contained at least one block, across all columns.
     */
    public static long updateCount;

    static {
        RenderChunk.updateCount = 0L;
    }

    RenderChunk(final int x, final int y, final ChunkRenderer owner, final World world) {
        this.displayList = GL11.glGenLists(3);
        this.x = x;
        this.y = y;
        this.owner = owner;
        this.world = world;
        this.bounds = new AABB(x + 8, world.height / 2, y + 8.0f, world.height / 2 + 2);
    }

    public final void markDirty() {
        // Keeps each column queued at most once.
        if (!this.owner.dirtyChunks.contains(this)) {
            this.owner.dirtyChunks.push(this);
        }
    }

    public final float distanceSquared(final float desX, final float desY) {
        // Measured from the column's origin corner, not its centre.
        final float deltaX = desX - this.x;
        final float deltaY = desY - this.y;
        return deltaX * deltaX + deltaY * deltaY;
    }



}
