/*
 * Callbacks for single-block edits and wholesale chunk changes, implemented by the chunk renderer.
 */
package unnamed;

public abstract class ChunkListener {
    public abstract void onBlockChanged(final int x, final int y);

    public abstract void onChunksChanged();
}
