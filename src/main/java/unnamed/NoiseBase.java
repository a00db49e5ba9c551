/*
 * Abstract source of a float noise value at a 3D point.
 */
package unnamed;

public abstract class NoiseBase {
    public abstract float noise3(final float x, final float y, final float z);
}
