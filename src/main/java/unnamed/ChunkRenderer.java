/*
 * Splits the world's x-z plane into 16-by-16 columns, each compiled into three display lists, one
 * per render pass. The constructor registers with the world's listeners and queues every column.
 * rebuildDirty compiles at most four queued columns per call, nearest first, and renderChunks
 * draws the lists of columns inside the frustum. Block edits re-queue columns through
 * RenderChunk.markDirty, which pushes onto the shared dirtyChunks stack. renderOverlay draws the
 * pulsing highlight or placement preview on its own.
 */
package unnamed;

import java.util.Collections;
import java.util.Stack;

import org.lwjgl.opengl.GL11;

public final class ChunkRenderer extends ChunkListener {
    /**
     * Shift that turns a block coordinate into a column coordinate; rebuildDirty hardcodes a
     * 16-block span, so both must describe the same size.
     */
    private static int chunkShift = (int)(Math.log(16.0) / Math.log(2.0));
    private World world;
    /**
     * Columns awaiting recompilation; RenderChunk.markDirty pushes here without duplicates, and
     * rebuildDirty pops from the end after sorting.
     */
    public Stack dirtyChunks;
    private RenderChunk[] chunks;
    private float overlayTime;
    private int maxRebuildsPerFrame;

    public ChunkRenderer(final World world) {
        this.dirtyChunks = new Stack();
        this.chunks = new RenderChunk[0];
        this.overlayTime = 0.0f;
        this.maxRebuildsPerFrame = 4;
        this.world = world;
        world.listeners.add(this);
        buildChunks();
    }

    private void buildChunks() {
        // One column per full 16 blocks, so a width or depth not divisible by 16 leaves the
        // remainder uncovered; a 256 by 256 world gets 16 * 16 = 256 columns.
        this.chunks = new RenderChunk[(this.world.width >> ChunkRenderer.chunkShift)
                * (this.world.depth >> ChunkRenderer.chunkShift)];
        for(int xPos, yPos = 0; yPos < (this.world.depth >> ChunkRenderer.chunkShift); ++yPos) {
            for(xPos = 0; xPos < (this.world.width >> ChunkRenderer.chunkShift); ++xPos) {
                final RenderChunk renderChunk = new RenderChunk(xPos << ChunkRenderer.chunkShift,
                        yPos << ChunkRenderer.chunkShift, this, this.world);
                // Row-major index: column (2, 3) in a 16-wide grid has origin (32, 48) and lands
                // at 2 + 3 * 16 = 50, matching the lookup in onBlockChanged.
                this.chunks[
                        xPos + yPos * (this.world.width >> ChunkRenderer.chunkShift)] = renderChunk;
                this.dirtyChunks.add(renderChunk);
            }
        }

    }

    public final void renderOverlay(final VoxelHit voxelHit, final int blockId, final int mode, final float delta) {
        GL11.glEnable(GL11.GL_BLEND);
        // overlayTime ramps from -0.5 to 0.5 and wraps, so its absolute value gives a
        // triangle-wave alpha between 0 and 0.5.
        this.overlayTime += delta / 60.0f;
        if(this.overlayTime > 0.5f) {
            this.overlayTime = -0.5f;
        }
        GL11.glColor4f(1.0f, 1.0f, 1.0f, Math.abs(this.overlayTime));
        // Mode 0 draws an additive outline of block 1's collision box at the hit cell itself.
        if(mode == 0) {
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            VoxelHit.drawBoundingBox(
                    Block.blocksById[1].getCollisionBox(voxelHit.x, voxelHit.y, voxelHit.z));
        }else{
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            final Block block;
            if((block = Block.blocksById[blockId]) == null) {
                GL11.glDisable(GL11.GL_BLEND);
                return;
            }
            // The preview block uses the inverse of the pulse, so it fades in while the outline
            // fades out.
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f - Math.abs(this.overlayTime));
            int x = voxelHit.x;
            int y = voxelHit.y;
            int z = voxelHit.z;
            // Face is a single-bit flag; the preview goes in the neighbouring cell on that side,
            // and any other value keeps the hit cell.
            switch(voxelHit.face) {
                case 1: {
                    ++y;
                    break;
                }
                case 2: {
                    --y;
                    break;
                }
                case 4: {
                    ++x;
                    break;
                }
                case 8: {
                    --x;
                    break;
                }
                case 16: {
                    ++z;
                    break;
                }
                case 32: {
                    --z;
                    break;
                }
                default:
                    break;
            }
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            final Tessellator tessellator = Tessellator.instance;
            tessellator.begin(GL11.GL_TRIANGLES, 3);
            tessellator.disableColor();
            block.render(this.world, x, y, z, 0);
            block.render(this.world, x, y, z, 1);
            tessellator.draw();
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glColor4f(1.0f, 1.0f, 1.0f, Math.abs(this.overlayTime));
            VoxelHit.drawBoundingBox(block.getCollisionBox(x, y, z));
        }
        // Restores the standard alpha blend so later drawing is not left additive.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_BLEND);
    }

    @Override
    public final void onChunksChanged() {
        for(final RenderChunk renderChunk : this.chunks) {
            GL11.glDeleteLists(renderChunk.displayList, 3);
        }
        // Leaves no columns and no pending rebuilds, so renderChunks then draws nothing.
        this.chunks = new RenderChunk[0];
        this.dirtyChunks.clear();
    }

    public final void rebuildDirty() {
        if(this.dirtyChunks.size() > 0) {
            // The comparator sorts farthest-first and pop takes the last element, so the nearest
            // dirty columns are compiled first.
            Collections.sort(this.dirtyChunks, new ChunkDistanceComparator());
            this.maxRebuildsPerFrame = 4;
            // Post-decrement allows exactly four pops per call; remaining columns wait for later
            // calls.
            while(!this.dirtyChunks.empty() && this.maxRebuildsPerFrame-- > 0) {
                final RenderChunk chunkToLoad = (RenderChunk)this.dirtyChunks.pop();
                // Each of the three render passes goes into its own display list.
                for(int pass = 0; pass < 3; ++pass) {
                    int changes = 0;
                    GL11.glNewList(chunkToLoad.displayList + pass, GL11.GL_COMPILE);
                    Tessellator.instance.begin(GL11.GL_TRIANGLES, 4);
                    // Each column spans the full world height; the flat block index is x + width *
                    // (z + depth * y).
                    for(int y = 0; y < chunkToLoad.world.height; ++y) {
                        for(int z = chunkToLoad.y; z < chunkToLoad.y + 16; ++z) {
                            for(int x = chunkToLoad.x; x < chunkToLoad.x + 16; ++x) {
                                final Block block;
                                if((block = Block.blocksById[chunkToLoad.world.blocks[
                                        x + chunkToLoad.world.width
                                                * (z + chunkToLoad.world.depth * y)]]) != null) {
                                    block.render(chunkToLoad.world, x, y, z, pass);
                                    // Counts non-empty cells, not emitted faces, so updateCount
                                    // rises once per pass that contains any block.
                                    ++changes;
                                }
                            }
                        }
                    }
                    Tessellator.instance.draw();
                    GL11.glEndList();
                    if(changes > 0) {
                        RenderChunk.updateCount++;
                    }
                }
            }
        }
    }

    public final void renderChunks(final Frustum frustum, final int type) {
        for(int i = 0; i < this.chunks.length; ++i) {
            final AABB bounds = this.chunks[i].bounds;
            if(frustum.isCubeInFrustum(bounds.x, bounds.y, bounds.z, bounds.size)) {
                // type selects which of the three pass lists to draw.
                GL11.glCallList(this.chunks[i].displayList + type);
            }
        }

    }

    @Override
    public final void onBlockChanged(final int x, final int y) {
        // The parameter y is the world's z (depth) axis. Each guard keeps the neighbour inside the
        // world, and the column of each horizontal neighbour is queued: an edit at x = 16 dirties
        // column 0 through x - 1 = 15 and column 1 through x + 1 = 17, covering faces shared
        // across the border.
        if(x < this.world.width - 1) {
            this.chunks[(x + 1 >> ChunkRenderer.chunkShift)
                    + (this.world.width >> ChunkRenderer.chunkShift) * (y >> ChunkRenderer.chunkShift)].markDirty();
        }
        if(x > 0) {
            this.chunks[(x - 1 >> ChunkRenderer.chunkShift)
                    + (this.world.width >> ChunkRenderer.chunkShift) * (y >> ChunkRenderer.chunkShift)].markDirty();
        }
        if(y < this.world.depth - 1) {
            this.chunks[(x >> ChunkRenderer.chunkShift)
                    + (this.world.width >> ChunkRenderer.chunkShift) * (y + 1 >> ChunkRenderer.chunkShift)].markDirty();
        }
        if(y > 0) {
            this.chunks[(x >> ChunkRenderer.chunkShift)
                    + (this.world.width >> ChunkRenderer.chunkShift) * (y - 1 >> ChunkRenderer.chunkShift)].markDirty();
        }
    }

}
