/*
 * Settles a falling tile into the world. The target cell is one past the integer parts of x+width,
 * y and z+depth. While that cell holds a block with a collision box, the entity's y rises by one,
 * so the tile lands in the first free cell above. The tile is then written there and the entity
 * despawns.
 */
package unnamed;

public class FallingBlock2 extends FallingTile {
	public FallingBlock2(World world, Block tile, float x, float y, float z) {
		super(world, tile, x, y, z);
	}

	public FallingBlock2(World world) {
		super(world);
	}

	@Override
	public final void onFall() {
		int below;
		while ((below = this.world.getBlockId((int) (this.x + this.width) + 1, (int) this.y + 1, (int) (this.z + this.depth) + 1)) != 0 &&
				Block.blocksById[below] != null && Block.blocksById[below].getCollisionBox((int) (this.x + this.width) + 1, (int) this.y + 1, (int) (this.z + this.depth) + 1) != null) {
			++this.y;
		}

		this.world.setTile((int) (this.x + this.width) + 1, (int) this.y + 1, (int) (this.z + this.depth) + 1, this.blockType.blockId);
		this.despawn();
	}
}
