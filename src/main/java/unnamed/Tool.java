package unnamed;

import com.vallabex.game.VallaBex;

public abstract class Tool {
	protected final Player session;
	public final ToolType type;
	
	public Tool(ToolType type) {
		this.type = type;
		this.session = null;
	}
	
	public Tool(Player session, ToolType type) {
		this.session = session;
		this.type = type;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj.getClass().isInstance(this)) {
			Tool type = (Tool) obj;
			if (type.type == this.type) {
				return true;
			}
		}
		return false;
	}
	
	public abstract Tool copy(Player player);

	public void place() {
	}
	
	public void toggle() {
	}	

	public void writeNbt(CompoundTag tag) {
	}

	public void readNbt(CompoundTag tag) {
	}

	public void renderHighlight(float delta) {
	}

	public abstract void renderItem(VallaBex blaster, boolean menu);

	public abstract String getName();

	public void onEquip() {
	}
	
	public boolean isReusable() {
		return true;
	}
}
