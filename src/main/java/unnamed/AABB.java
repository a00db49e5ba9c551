package unnamed;

/** A cube around a point: its centre and its half-extent. */
public final class AABB {
    public float x;
    public float y;
    public float z;
    public float size;

    public AABB(float x, float y, float z, float size) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.size = size;
    }
}
