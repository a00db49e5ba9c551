/*
 * An axis-aligned box defined by its min and max corners, used for block cells, overlap tests and
 * ray picking. The collidable flag lets Ray.rayTrace skip the box.
 */
package unnamed;

public final class BoundingBox {
    public float minX;
    public float minY;
    public float minZ;
    public float maxX;
    public float maxY;
    public float maxZ;
    boolean collidable;

    /**
     * Defaults to collidable. intersects and moveTo rely on min being no greater than max on each
     * axis, and this constructor does not check it.
     */
    public BoundingBox(float x0, float y0, float z0, float x1, float y1, float z1) {
        this.collidable = true;
        this.minX = x0;
        this.minY = y0;
        this.minZ = z0;
        this.maxX = x1;
        this.maxY = y1;
        this.maxZ = z1;
    }

    public BoundingBox(float x0, float y0, float z0, float x1, float y1, float z1, boolean collidable) {
        this(x0, y0, z0, x1, y1, z1);
        this.collidable = collidable;
    }

    /**
     * Inclusive on every axis, so boxes that only touch on a face count as intersecting.
     */
    public final boolean intersects(BoundingBox other) {
        return this.maxX >= other.minX && other.maxX >= this.minX && this.maxY >= other.minY && other.maxY >= this.minY && this.maxZ >= other.minZ && other.maxZ >= this.minZ;
    }

    /**
     * Sizes are taken from the old corners before min is overwritten, so the box keeps its
     * extents.
     */
    public final void moveTo(float x, float y, float z) {
        this.maxX = x + (this.maxX - this.minX);
        this.maxY = y + (this.maxY - this.minY);
        this.maxZ = z + (this.maxZ - this.minZ);
        this.minX = x;
        this.minY = y;
        this.minZ = z;
    }

    public final BoundingBox expand(float amount) {
        return new BoundingBox(this.minX - amount, this.minY - amount, this.minZ - amount, this.maxX + amount, this.maxY + amount, this.maxZ + amount);
    }

    public final BoundingBox expandHorizontal(float x, float z) {
        // Grows the box on x and z but shrinks it by 0.1 at each y end: y 0..2 becomes 0.1..1.9.
        return new BoundingBox(this.minX - x, this.minY - -0.1F, this.minZ - z, this.maxX + x, this.maxY + -0.1F, this.maxZ + z);
    }
}
