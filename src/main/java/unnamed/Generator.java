/*
 * Base for world generators, holding the world to fill and a progress screen, both fixed at
 * construction.
 */
package unnamed;

import com.vallabex.game.ProgressScreen;

public abstract class Generator {
    protected final World world;
    protected final ProgressScreen progress;

    public Generator(final World world, final ProgressScreen progress) {
        this.world = world;
        this.progress = progress;
    }
}
