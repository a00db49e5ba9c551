/*
 * Builds a shuffled 256-entry permutation from the Random, doubled to 512 entries so corner
 * lookups never need wrapping, then noise3 blends gradient dot products from the eight corners of
 * the unit cell around the point.
 */
package unnamed;

import java.util.Random;

/** Gradient noise of about -1..1 whose permutation comes from the given Random. */
public final class PerlinNoise extends NoiseBase {
    private int[] permutation = new int[512];

    public PerlinNoise(final Random random) {
        for (int i = 0; i < 256; ++i) {
            this.permutation[i] = i;
        }
        for (int i = 0; i < 256; ++i) {
            // Fisher-Yates step with j in i..255; slot i is final after this swap, so its copy at
            // i+256 can be taken now.
            final int j = random.nextInt(256 - i) + i;
            final int swap = this.permutation[i];
            this.permutation[i] = this.permutation[j];
            this.permutation[j] = swap;
            this.permutation[i + 256] = this.permutation[i];
        }
    }

    /**
     * Quintic curve 6t^5-15t^4+10t^3, giving 0 at t=0 and 1 at t=1 with flat slope at both ends.
     */
    private static float fade(final float t) {
        return t * t * t * (t * (t * 6.0f - 15.0f) + 10.0f);
    }

    private static float lerp(final float t, final float a, final float b) {
        return a + t * (b - a);
    }

    /**
     * The low 4 bits pick one of 12 edge gradients, four of them repeated; for example h=5 gives
     * -x+z.
     */
    private static float grad(final int hash, final float x, final float y, final float z) {
        final int h = hash & 15;
        final float u = h < 8 ? x : y;
        final float v = h < 4 ? y : (h == 12 || h == 14 ? x : z);
        return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
    }

    @Override
    public final float noise3(float x, float y, float z) {
        // Cell coordinates wrap every 256 units; the fractional parts below then lie in 0..1.
        final int cx = (int) Math.floor(x) & 255;
        final int cy = (int) Math.floor(y) & 255;
        final int cz = (int) Math.floor(z) & 255;
        x -= (float) Math.floor(x);
        y -= (float) Math.floor(y);
        z -= (float) Math.floor(z);
        final float u = fade(x), v = fade(y), w = fade(z);
        final int[] p = this.permutation;
        // Largest index is 255+255+1 = 511, inside the 512-entry table.
        final int a = p[cx] + cy, aa = p[a] + cz, ab = p[a + 1] + cz;
        final int b = p[cx + 1] + cy, ba = p[b] + cz, bb = p[b + 1] + cz;
        return lerp(w, lerp(v, lerp(u, grad(p[aa], x, y, z), grad(p[ba], x - 1, y, z)),
                lerp(u, grad(p[ab], x, y - 1, z), grad(p[bb], x - 1, y - 1, z))),
                lerp(v, lerp(u, grad(p[aa + 1], x, y, z - 1), grad(p[ba + 1], x - 1, y, z - 1)),
                        lerp(u, grad(p[ab + 1], x, y - 1, z - 1), grad(p[bb + 1], x - 1, y - 1, z - 1))));
    }
}
