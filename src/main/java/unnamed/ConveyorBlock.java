/*
 * Block that pushes touching entities along a horizontal axis and draws its face 0 with a texture
 * oriented to match. The block directly below picks the behaviour in both onEntityCollision and
 * renderFace: stone, dirt and wood planks each select one direction and texture variant, and
 * anything else, including air, selects the fourth. Faces other than 0 use the ordinary Block
 * rendering.
 */
package unnamed;

public final class ConveyorBlock extends Block
{
    /**
     * Speed written straight into the entity's velocity on each collision.
     */
    private float offset;
    
    public ConveyorBlock() {
        super(23, 25);
        this.offset = 0.5f;
    }
    
    @Override
    public final int getTexture(final int side) {
        // Face 0 uses the base tile, face 1 always tile 0, and every other face the tile two past
        // the base.
        if(side == 0) {
            return this.textureIndex;
        }
        if(side == 1) {
            return 0;
        }
        return this.textureIndex + 2;
    }

    @Override
    public final void onEntityCollision(final World world, final int x, final int y, final int z, final Entity entity, final int faces) {
        // Clearing onGround and overwriting one velocity component on each collision carries the
        // entity without accumulating speed; the other horizontal component is left unchanged.
        entity.onGround = false;
        // Stone below moves +Z, dirt -Z, planks +X, and anything else -X.
        if(world.getBlockId(x, y - 1, z) == Block.stone.blockId) {
            entity.velocityZ = this.offset;
        }
        else if(world.getBlockId(x, y - 1, z) == Block.dirt.blockId) {
            entity.velocityZ = -this.offset;
        }
        else if(world.getBlockId(x, y - 1, z) == Block.woodPlanks.blockId) {
            entity.velocityX = this.offset;
        }
        else{
            entity.velocityX = -this.offset;
        }
    }
    
   @Override
    protected final void renderFace(final World world, final int faces, final float x, final float y, final float z) {
        // Only face 0 gets the direction-dependent texture; all others go to the base renderer.
        if(faces != 0) {
            super.renderFace(world, faces, x, y, z);
            return;
        }
        final Tessellator tessellator = Tessellator.instance;
        // Atlas tiles form a 16-wide grid: column is index & 0xF and row is index >> 4. Dividing
        // the start by 15.99 and the end by 16.01 pulls both edges slightly inside the tile; for
        // tile 37 (column 5, row 2) u runs 5 / 15.99 ≈ 0.3127 to 6 / 16.01 ≈ 0.3748 and v runs 2 /
        // 15.99 ≈ 0.1251 to 3 / 16.01 ≈ 0.1874.
        float textureX = (this.getTexture(faces) & 0xF) / 15.99f;
        float textureY = (this.getTexture(faces) >> 4) / 15.99f;
        float textureEX = ((this.getTexture(faces) & 0xF) + 1) / 16.01f;
        float textureEY = ((this.getTexture(faces) >> 4) + 1) / 16.01f;
        // Stone below uses the next tile with start and end swapped on both axes, mirroring it.
        // The + binds before & and >>, so this is tile index + 1; index 15 + 1 = 16 moves to
        // column 0 of the next row.
        if(world.getBlockId((int)x, (int)y - 1, (int)z) == Block.stone.blockId) {
            textureEX = ((this.getTexture(faces) + 1 & 0xF) / 15.99f);
            textureEY = ((this.getTexture(faces) + 1 >> 4) / 15.99f);
            textureX = ((this.getTexture(faces) + 1 & 0xF) + 1) / 16.01f;
            textureY = ((this.getTexture(faces) + 1 >> 4) + 1) / 16.01f;
        }
        else if(world.getBlockId((int)x, (int)y - 1, (int)z) == Block.dirt.blockId) {
            textureX = ((this.getTexture(faces) + 1 & 0xF) / 15.99f);
            textureY = ((this.getTexture(faces) + 1 >> 4) / 15.99f);
            textureEX = ((this.getTexture(faces) + 1 & 0xF) + 1) / 16.01f;
            textureEY = ((this.getTexture(faces) + 1 >> 4) + 1) / 16.01f;
        }
        else if(world.getBlockId((int)x, (int)y - 1, (int)z) == Block.woodPlanks.blockId) {
            textureEX = (this.getTexture(faces) & 0xF) / 15.99f;
            textureEY = (this.getTexture(faces) >> 4) / 15.99f;
            textureX = ((this.getTexture(faces) & 0xF) + 1) / 16.01f;
            textureY = ((this.getTexture(faces) >> 4) + 1) / 16.01f;
        }
        // Each case emits one quad as two triangles: six vertices with the shared diagonal corner
        // repeated.
        switch(faces) {
            case 0: {
                // Face 0 lies at y + topInset; u follows z and v follows x, so the swaps above
                // flip the texture along both axes.
                tessellator.addVertexWithUV(x - westInset, y + topInset, z - northInset, textureX, textureY);
                tessellator.addVertexWithUV(x - westInset, y + topInset, z + 0.0f, textureEX, textureY);
                tessellator.addVertexWithUV(x + 0.0f, y + topInset, z + 0.0f, textureEX, textureEY);
                tessellator.addVertexWithUV(x + 0.0f, y + topInset, z + 0.0f, textureEX, textureEY);
                tessellator.addVertexWithUV(x + 0.0f, y + topInset, z - northInset, textureX, textureEY);
                tessellator.addVertexWithUV(x - westInset, y + topInset, z - northInset, textureX, textureY);
                return;
            }
            case 1: {
                tessellator.addVertexWithUV(x - westInset, y - bottomInset, z - northInset, textureX, textureY);
                tessellator.addVertexWithUV(x + 0.0f, y - bottomInset, z - northInset, textureEX, textureY);
                tessellator.addVertexWithUV(x + 0.0f, y - bottomInset, z + 0.0f, textureEX, textureEY);
                tessellator.addVertexWithUV(x + 0.0f, y - bottomInset, z + 0.0f, textureEX, textureEY);
                tessellator.addVertexWithUV(x - westInset, y - bottomInset, z + 0.0f, textureX, textureEY);
                tessellator.addVertexWithUV(x - westInset, y - bottomInset, z - northInset, textureX, textureY);
                return;
            }
            case 2: {
                tessellator.addVertexWithUV(x + 0.0f, y - bottomInset, z - northInset, textureEX, textureEY);
                tessellator.addVertexWithUV(x + 0.0f, y + topInset, z - northInset, textureEX, textureY);
                tessellator.addVertexWithUV(x + 0.0f, y + topInset, z + 0.0f, textureX, textureY);
                tessellator.addVertexWithUV(x + 0.0f, y + topInset, z + 0.0f, textureX, textureY);
                tessellator.addVertexWithUV(x + 0.0f, y - bottomInset, z + 0.0f, textureX, textureEY);
                tessellator.addVertexWithUV(x + 0.0f, y - bottomInset, z - northInset, textureEX, textureEY);
                return;
            }
            case 3: {
                tessellator.addVertexWithUV(x - westInset, y - bottomInset, z - northInset, textureX, textureEY);
                tessellator.addVertexWithUV(x - westInset, y - bottomInset, z + 0.0f, textureEX, textureEY);
                tessellator.addVertexWithUV(x - westInset, y + topInset, z + 0.0f, textureEX, textureY);
                tessellator.addVertexWithUV(x - westInset, y + topInset, z + 0.0f, textureEX, textureY);
                tessellator.addVertexWithUV(x - westInset, y + topInset, z - northInset, textureX, textureY);
                tessellator.addVertexWithUV(x - westInset, y - bottomInset, z - northInset, textureX, textureEY);
                return;
            }
            case 4: {
                tessellator.addVertexWithUV(x - westInset, y - bottomInset, z + 0.0f, textureX, textureEY);
                tessellator.addVertexWithUV(x + 0.0f, y - bottomInset, z + 0.0f, textureEX, textureEY);
                tessellator.addVertexWithUV(x + 0.0f, y + topInset, z + 0.0f, textureEX, textureY);
                tessellator.addVertexWithUV(x + 0.0f, y + topInset, z + 0.0f, textureEX, textureY);
                tessellator.addVertexWithUV(x - westInset, y + topInset, z + 0.0f, textureX, textureY);
                tessellator.addVertexWithUV(x - westInset, y - bottomInset, z + 0.0f, textureX, textureEY);
                return;
            }
            case 5: {
                tessellator.addVertexWithUV(x - westInset, y - bottomInset, z - northInset, textureEX, textureEY);
                tessellator.addVertexWithUV(x - westInset, y + topInset, z - northInset, textureEX, textureY);
                tessellator.addVertexWithUV(x + 0.0f, y + topInset, z - northInset, textureX, textureY);
                tessellator.addVertexWithUV(x + 0.0f, y + topInset, z - northInset, textureX, textureY);
                tessellator.addVertexWithUV(x + 0.0f, y - bottomInset, z - northInset, textureX, textureEY);
                tessellator.addVertexWithUV(x - westInset, y - bottomInset, z - northInset, textureEX, textureEY);
                break;
            }
            default:
                break;
        }
    }
}
