/*
 * Forms the base for hotbar tools: each holds an owning player, which may be null, and a ToolType.
 * Subclasses override the action, rendering and persistence hooks, which default to doing nothing,
 * and copy(player) produces an instance bound to the given player.
 */
package unnamed;

import com.vallabex.game.VallaBex;

public abstract class Tool {
	protected final Player player;
	public final ToolType type;
	
	public Tool(ToolType type) {
		this.type = type;
		this.player = null;
	}
	
	public Tool(Player player, ToolType type) {
		this.player = player;
		this.type = type;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Equal when this is an instance of obj's class and both have the same type.
		if (obj.getClass().isInstance(this)) {
			Tool other = (Tool) obj;
			if (other.type == this.type) {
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

	public abstract void renderItem(VallaBex game, boolean menu);

	public abstract String getName();

	public void pickBlock() {
	}
	
	public boolean isReusable() {
		// Default is true; RocketTool returns false.
		return true;
	}
}
