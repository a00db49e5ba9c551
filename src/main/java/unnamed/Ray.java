/*
 * Builds a view ray from a pitch and yaw and picks, from a collection, the box it hits, using the
 * slab method on each axis. The constructor keeps the given origin vector itself. A ray from
 * Camera.getViewRay therefore shares the camera's position vector and sees later changes to it.
 */
package unnamed;

import java.util.Collection;

import org.lwjgl.util.vector.Vector3f;

public final class Ray {
    public Vector3f origin;
    public Vector3f direction;

    /**
     * sin(pitch + 90) scales the horizontal x and z parts, sin(pitch) gives the vertical part,
     * which is negated, and the result is normalised into a new vector.
     */
    public static Ray fromAngles(Vector3f origin, Vector3f rotation) {
        float x = TrigTables.sin(rotation.x + 90.0F) * TrigTables.cos(rotation.y - 90.0F);
        float z = TrigTables.sin(rotation.x + 90.0F) * TrigTables.sin(rotation.y - 90.0F);
        float y = TrigTables.sin(rotation.x);
        return new Ray(origin, (new Vector3f(x, -y, z)).normalise((Vector3f) null));
    }

    private Ray(Vector3f origin, Vector3f direction) {
        this.origin = origin;
        this.direction = direction;
    }

    /**
     * Returns the collidable box with the smallest exit distance along the ray, or null when the
     * collection is empty or nothing qualifies. Each axis yields entry and exit distances, swapped
     * into order when the direction is negative. The interval keeps the latest entry and the
     * earliest exit, and any gap between axes means a miss.
     */
    public final BoundingBox rayTrace(Collection boundingBoxes) {
        BoundingBox closestBox = null;
        float closestLength = Float.MAX_VALUE;

        for (BoundingBox box : (Collection<BoundingBox>) boundingBoxes) {
            if (box.collidable) {
                // Slab test: intersect the ray with each axis-aligned pair of planes
                float minX = (box.minX - this.origin.x) / this.direction.x;
                float maxX = (box.maxX - this.origin.x) / this.direction.x;
                if (minX > maxX) {
                    float swap = minX;
                    minX = maxX;
                    maxX = swap;
                }

                float minY = (box.minY - this.origin.y) / this.direction.y;
                float maxY = (box.maxY - this.origin.y) / this.direction.y;
                if (minY > maxY) {
                    float swap = minY;
                    minY = maxY;
                    maxY = swap;
                }

                float tMax;
                if (!(minX > maxY) && !(minY > maxX)) {
                    if (minY > minX) {
                        minX = minY;
                    }

                    if (maxY < maxX) {
                        maxX = maxY;
                    }

                    float minZ = (box.minZ - this.origin.z) / this.direction.z;
                    float maxZ = (box.maxZ - this.origin.z) / this.direction.z;
                    if (minZ > maxZ) {
                        float swap = minZ;
                        minZ = maxZ;
                        maxZ = swap;
                    }

                    if (!(minX > maxZ) && !(minZ > maxX)) {
                        if (minZ > minX) {
                            minX = minZ;
                        }

                        if (maxZ < maxX) {
                            maxX = maxZ;
                        }

                        // A box whose entry or exit lies behind the origin scores infinity and is
                        // never chosen. With both ahead, the exit distance is the score; for
                        // example, entry 2 and exit 3 give 3.
                        tMax = !(maxX < 0.0F) && !(minX < 0.0F) ? maxX : Float.POSITIVE_INFINITY;
                    } else {
                        tMax = Float.POSITIVE_INFINITY;
                    }
                } else {
                    tMax = Float.POSITIVE_INFINITY;
                }

                if (tMax < closestLength) {
                    closestBox = box;
                    closestLength = tMax;
                }
            }
        }

        return closestBox;
    }
}
