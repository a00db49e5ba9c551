/*
 * Holds an entity's position, velocity, facing and bounding box in a world, and moves it with
 * stepwise collision against the world's block boxes. Movement goes through updatePosition, which
 * leaves the render coordinates behind; smoothRender then eases them toward the real position each
 * frame. setPosition and respawn snap both sets at once. Blocks the entity bumps into are told
 * through onEntityCollision, with a code for the side that was hit.
 */
package unnamed;

import java.util.ArrayList;

public abstract class Entity {

    public BoundingBox box;

    public float x, y, z;

    public float velocityX, velocityY, velocityZ;

    /** "render" coordinates */
    public float renderX, renderY, renderZ;

    public float pitch, yaw;

    public World world;

    /** True if the entity is touching the ground. */
    public boolean onGround;

    public Entity(World world) {
        onGround = false;
        this.world = world;
        height = 1.0F;
        width = 0.6F;
        depth = 0.6F;
        // Width, height and depth are set first so the box gets its full size. Position is still
        // the default zero here, so the box starts at the origin until the first move or
        // setPosition.
        box = new BoundingBox(x, y, z, x + width, y + height, z + depth);
    }

    /** Checks the block at the center of the entity. */
    public final boolean isLit() {
        // x and z are rounded up from the entity's centre, while y is truncated toward zero.
        return world.isLit((int) Math.ceil(x + width / 2.0F), (int) (y + height / 2.0F), (int) Math.ceil(z + depth / 2.0F));
    }

    /** Returns the data of the block at the entity, or of the block below it if the lowest bit is clear. */
    public final byte getLiquidFlags() {
        byte flags;
        // Only the lowest bit of the flags at the entity's own block decides the result. When that
        // bit is clear, the value from getFlagsBelow is returned instead.
        if (((flags = world.getFlags((int) Math.ceil(x + 0.6F), (int) Math.floor(y + 1.0F), (int) Math.ceil(z + 0.6F))) & 1) == 0) {
            flags = getFlagsBelow();
        }
        return flags;
    }
    
    /**
     * Unlike setPosition, this leaves renderX, renderY and renderZ untouched, so smoothRender can
     * close the gap gradually.
     */
    private void updatePosition(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        box.moveTo(x, y, z);
    }

    public final void setPosition(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        renderX = x;
        renderY = y;
        renderZ = z;
        box.moveTo(x, y, z);
    }
    
    /**
     * extraX sets the fraction of the remaining gap that is covered. For example, 2 moves the
     * render point half way on x and z and two thirds of the way on y. Values of 4 and up snap
     * straight to the real position.
     */
    public void smoothRender(float extraX) {
        if (extraX < 4.0F) {
            renderX += (x - renderX) * extraX / 4.0F;
            renderY += (y - renderY) * extraX / 3.0F;
            renderZ += (z - renderZ) * extraX / 4.0F;
        } else {
            renderX = x;
            renderY = y;
            renderZ = z;
        }
    }

    public final void move(float extraX, float extraY, float extraZ) {
        onGround = false;
        // The move is split into twice the rounded-up largest component. For example, move(0.3,
        // -1.5, 0) gives ceil(1.5) * 2 = 4 steps of (0.075, -0.375, 0). A zero move gives zero
        // steps, so the loop never runs.
        float steps = (float) Math.ceil(Math.max(Math.abs(extraX), Math.max(Math.abs(extraY), Math.abs(extraZ)))) * 2.0F;
        float stepX = extraX / steps;
        float stepY = extraY / steps;
        float stepZ = extraZ / steps;
        // Velocities are cleared and then build up from the steps actually taken, so after the
        // call they equal the displacement applied by this move.
        velocityZ = 0.0F;
        velocityY = 0.0F;
        velocityX = 0.0F;
        for (int step = 0; step < steps; step++) {
            // Colliding boxes are fetched once per step, for the box where the entity stands
            // before that step.
            ArrayList collidingBoxes = world.getCollidingBoxes(box);
            // Only the dominant horizontal axis is snapped against a wall and reported as a side.
            // A hit on the other horizontal axis still zeroes its step.
            boolean xIsHigher = Math.max(Math.abs(stepX), Math.abs(stepZ)) == Math.abs(stepX);
            for (BoundingBox boundingBox : (ArrayList<BoundingBox>) collidingBoxes) {
                if (boundingBox != null) {
                    // side of the collision passed to the block: 1/2 on y, 4/8 on x, 16/32 on z
                    int direction = 0;
                    // Each axis is tested on its own by shifting the box along that axis alone, in
                    // the order x, z, y. A hit zeroes that axis's step for the rest of the move.
                    box.moveTo(this.x + stepX, this.y, this.z);
                    if (boundingBox.intersects(box)) {
                        if (xIsHigher && extraX <= 0.0F) {
                            direction = 4;
                            if (world.isSolidAt(boundingBox.maxX + 1.0F, boundingBox.maxY, boundingBox.maxZ)) this.x = boundingBox.maxX + 0.01F;
                        } else if (xIsHigher) {
                            direction = 8;
                            if (world.isSolidAt(boundingBox.maxX - 1.0F, boundingBox.maxY, boundingBox.maxZ)) this.x = boundingBox.minX - width - 0.01F;
                        }
                        stepX = 0.0F;
                        velocityX = 0.0F;
                    }
                    box.moveTo(this.x, this.y, this.z + stepZ);
                    if (boundingBox.intersects(box)) {
                        if (!xIsHigher && extraZ <= 0.0F) {
                            direction = 16;
                            if (world.isSolidAt(boundingBox.maxX, boundingBox.maxY, boundingBox.maxZ + 1.0F)) this.z = boundingBox.maxZ + 0.01F;
                        } else if (!xIsHigher) {
                            direction = 32;
                            if (world.isSolidAt(boundingBox.maxX, boundingBox.maxY, boundingBox.maxZ - 1.0F)) this.z = boundingBox.minZ - depth - 0.01F;
                        }
                        stepZ = 0.0F;
                        velocityZ = 0.0F;
                    }
                    box.moveTo(this.x, this.y + stepY, this.z);
                    if (boundingBox.intersects(box)) {
                        // A non-positive extraY counts as landing and sets onGround. The snap to
                        // the box top happens only if the entity is within half a block of it.
                        // extraY is zeroed after a vertical hit, so any later vertical hit in the
                        // same call takes this branch.
                        if (extraY <= 0.0F) {
                            onGround = true;
                            if (world.isSolidAt(boundingBox.maxX, boundingBox.maxY + 1.0F, boundingBox.maxZ) && this.y > boundingBox.maxY - 0.5F) this.y = boundingBox.maxY + 0.01F;
                            direction = 1;
                        } else {
                            if (world.isSolidAt(boundingBox.maxX, boundingBox.maxY - height, boundingBox.maxZ) && this.y + height < boundingBox.minY + 0.5F) this.y = boundingBox.minY - height - 0.1F;
                            direction = 2;
                        }
                        extraY = 0.0F;
                        stepY = 0.0F;
                    }
                    int blockId;
                    // The block is looked up at the box's max corner. If several axes hit, the
                    // direction reported is the last one set, so y wins over z, and z wins over x.
                    if (direction != 0 && (blockId = world.getBlockId((int) boundingBox.maxX, (int) boundingBox.maxY, (int) boundingBox.maxZ)) != 0) {
                        Block.blocksById[blockId].onEntityCollision(world, (int) boundingBox.maxX, (int) boundingBox.maxY, (int) boundingBox.maxZ, this, direction);
                    }
                }
            }
            
            velocityX += stepX;
            velocityY += stepY;
            velocityZ += stepZ;
            updatePosition(this.x + stepX, this.y + stepY, this.z + stepZ);
        }

    }

    public float width;

    public float height;

    public void respawn() {
        // x and z are drawn from 0 to width - 2 and depth - 2, and y is 32 above the world's spawn
        // height. The render coordinates are then snapped so the entity does not glide to its new
        // spot.
        updatePosition(world.random.nextInt(world.width - 1), world.spawnY + 32, world.random.nextInt(world.depth - 1));
        renderX = x;
        renderY = y;
        renderZ = z;
    }
    
    public void border() {}

    /** The per-tick update. */
    public void tick() {}

    public final void despawn() {
        world.entities.remove(this);
    }
    
    public void writeNbt(CompoundTag tag) {}

    public void readNbt(CompoundTag tag) {}

    public float depth;
    
    /** Returns the data of the block below the entity. */
    public final byte getFlagsBelow() {
        // The lookup is offset by height + 1.1 on y and by 0.6 on x and z, matching the x and z
        // offsets used in getLiquidFlags.
        return world.getFlags((int) Math.ceil(x + 0.6F), (int) Math.floor(y + height + 1.0F + 0.1F), (int) Math.ceil(z + 0.6F));
    }
    
}
