package unnamed;

public final class SlabBlock extends Block
{
    protected SlabBlock() {
        super(15, 15);
    }
    
    @Override
    public final boolean isOpaque() {
        return false;
    }
    
    @Override
    public final boolean canRenderAsNormal() {
        return false;
    }
}
