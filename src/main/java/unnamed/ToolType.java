/*
 * Numbers the tool kinds for lookup by id and creates a player-bound tool for a kind. fromId scans
 * the constants and returns null for an unknown id, so 1 gives ROCKET and 5 gives null.
 */
package unnamed;

public enum ToolType {
	BUILD(0),
	ROCKET(1);
	
	public final int id;

	private ToolType(int id) {
		this.id = id;
	}
	
	public static ToolType fromId(int id) {
		for (ToolType type : ToolType.values()) {
			if (type.id == id) {
				return type;
			}
		}
		return null;
	}
	
	public static Tool createTool(ToolType type, Player player) {
		switch (type) {
			case BUILD:
				return new BuildTool(player);
			case ROCKET:
				return new RocketTool(player);
		}
		return null;
	}
}
