/*
 * Orders render chunks farthest-first by squared distance from the camera's x and z, so popping a
 * sorted stack yields the nearest chunk.
 */
package unnamed;

import java.util.Comparator;

public final class ChunkDistanceComparator implements Comparator
{
    public final int compare(final Object arg0, final Object arg1) {
        final RenderChunk chunk = (RenderChunk)arg0;
        final RenderChunk chunk2 = (RenderChunk)arg1;
        return (int)(chunk2.distanceSquared(Camera.getX(), Camera.getZ()) - chunk.distanceSquared(Camera.getX(), Camera.getZ()));
    }
}
