/*
 * Fractal noise built from a fixed number of Perlin layers, each seeded in turn from the shared
 * Random.
 */
package unnamed;

import java.util.Random;

public final class OctaveNoise extends NoiseBase {
    private PerlinNoise[] octaves;

    public OctaveNoise(final int count, final Random random) {
        this.octaves = new PerlinNoise[count];

        for (int index = 0; index < count; ++index) {
            this.octaves[index] = new PerlinNoise(random);
        }
    }

    public final float noise2(final float x, final float y) {
        float sum = 0.0f;
        float amplitude = 1.0f;

        for (final PerlinNoise octave : this.octaves) {
            // Layer i is sampled at coordinates divided by 2^i and scaled by 2^i, so coarser
            // layers dominate: with three layers the sum is n0(x) + 2·n1(x/2) + 4·n2(x/4).
            sum += octave.noise3(x / amplitude, y / amplitude, 0.0f) * amplitude;
            amplitude *= 2.0f;
        }

        return sum;
    }


    public final float noise3(final float x, final float y, final float z) {
        float sum = 0.0f;
        float amplitude = 1.0f;

        for (final PerlinNoise octave : this.octaves) {
            sum += octave.noise3(x / amplitude, y / amplitude, z / amplitude) * amplitude;
            amplitude *= 2.0f;
        }
        return sum;
    }
}
