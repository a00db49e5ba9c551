/*
 * A block that shows topTexture on sides 0 and 1 and its base texture on every other side.
 */
package unnamed;

public class LogBlock extends Block
{
    private int topTexture;
    
    public LogBlock(final int blockId, final int textureIndex, final int topTexture) {
        super(blockId, textureIndex);
        this.topTexture = topTexture;
    }
    
    @Override
    public final int getTexture(final int side) {
        if(side == 0 || side == 1) {
            return this.topTexture;
        }
        return this.textureIndex;
    }
}
