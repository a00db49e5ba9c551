/*
 * Implements a hotbar tool that either clears the block under the player's crosshair or places its
 * configured block id against the face that was hit. A mode flag shared by every BuildTool chooses
 * which of the two happens. Each action starts from a fresh VoxelHit.raycast from the owning
 * player: place and pickBlock change the world and hotbar, while renderHighlight and renderItem
 * draw with GL11. copy(player) binds an instance to a player, keeping the block id and both
 * counters.
 */
package unnamed;

import com.vallabex.game.VallaBex;
import com.vallabex.game.ElementRegistry;

import java.util.ArrayList;
import java.util.Iterator;

import org.lwjgl.opengl.GL11;

public final class BuildTool extends Tool {
	/**
	 * Index into Block.blocksById; it alone decides equality, and it also picks the display name
	 * and the drawn icon.
	 */
	private int blockId;
	/**
	 * maxCount and capacity are only written, read and copied within this class.
	 */
	private int maxCount = 64;
	private int capacity = -1;
	/**
	 * Static, so toggling on any BuildTool switches every instance; 0 clears the hit block and 1
	 * places next to it.
	 */
	private static int removeMode = 0;

	private BuildTool() {
		super(ToolType.BUILD);
	}
	
	public BuildTool(Player player) {
		super(player, ToolType.BUILD);
	}

	/**
	 * Leaves player null, as Tool(type) does; copy(player) gives an instance tied to a player.
	 */
	public BuildTool(int blockId) {
		this();
		this.blockId = blockId;
	}
	
	private BuildTool(Player player, int blockId) {
		this(player);
		this.blockId = blockId;
	}

	@Override
	public final void writeNbt(CompoundTag tag) {
		tag.putInt("max", maxCount);
		tag.putInt("cap", capacity);
		tag.putInt("blkId", blockId);
	}

	@Override
	public final void readNbt(CompoundTag tag) {
		// Missing tags keep the current field values as defaults.
		this.maxCount = tag.getInt("max", this.maxCount);
		this.capacity = tag.getInt("cap", this.capacity);
		this.blockId = tag.getInt("blkId", this.blockId);
	}

	@Override
	public final void place() {
		VoxelHit target = VoxelHit.raycast(this.player);
		if (target == null) return;
		World world = this.player.world;
		if (world == null || target == null) return;
		
		// Mode 0 runs the block's onDestroyed hook before overwriting the cell with id 0.
		if (BuildTool.removeMode == 0) {
			Block tile;
			if ((tile = Block.blocksById[world.getBlockId(target.x, target.y, target.z)]) != null) {
				tile.onDestroyed(world, this.player, target.x, target.y, target.z);
			}
			world.setTile(target.x, target.y, target.z, 0);
		} else {
			int x = target.x;
			int y = target.y;
			int z = target.z;
			
			// Face values 1, 2, 4, 8, 16 and 32 move the target one cell along +y, -y, +x, -x, +z
			// and -z; for example, face 4 on (3,5,7) places at (4,5,7). Any other value keeps the
			// hit cell itself.
			switch (target.face) {
				case 1:
					++y;
					break;
				case 2:
					--y;
					break;
				case 4:
					++x;
					break;
				case 8:
					--x;
					break;
				case 16:
					++z;
					break;
				case 32:
					--z;
			}

			BoundingBox box = Block.blocksById[this.blockId].getCollisionBox(x, y, z);
			Iterator entities = world.entities.iterator();
			
			// Place the block only if no entity overlaps it
			Entity entity;
			// The loop exits without placing as soon as an entity's box intersects the block's
			// box. A null collision box never matches, so such blocks are placed once the iterator
			// runs out.
			do {
				if (!entities.hasNext()) {
					world.setTile(x, y, z, this.blockId);
					return;
				}

				entity = (Entity) entities.next();
			} while (box == null || !entity.box.expandHorizontal(0, 0).intersects(box));
		}
	}

	@Override
	public final void toggle() {
		// Cycles 0, 1, 0, and so on.
		BuildTool.removeMode = ((BuildTool.removeMode + 1) % 2);
	}

	@Override
	public final void renderHighlight(float delta) {
		VoxelHit target = VoxelHit.raycast(this.player);
		if (target == null)
			return;
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_ALPHA_TEST);
		VallaBex.instance.getWorldRenderer().renderOverlay(target, this.blockId, BuildTool.removeMode, delta);
		GL11.glEnable(GL11.GL_ALPHA_TEST);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
	}

	@Override
	public final boolean equals(Object obj) {
		// Passes when this is an instance of obj's class, then compares block id alone, so tools
		// with different counters still compare equal.
		if (obj.getClass().isInstance(this)) {
			BuildTool other = (BuildTool) obj;
			if (other.blockId == this.blockId) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void renderItem(VallaBex game, boolean menu) {
		World world = game.getWorld();
		int textureId = VallaBex.textures.loadTexture("/tiles.png");
		Block block = Block.blocksById[this.blockId];
		GL11.glPushMatrix();
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
		// The transforms scale the unit block by 16, tilt it 30 degrees about X and 45 degrees
		// about Y, then flip X and Y before tessellating.
		GL11.glScalef(16, 16, 16);
		GL11.glRotatef(30.0F, 1.0F, 0.0F, 0.0F);
		GL11.glRotatef(45.0F, 0.0F, 1.0F, 0.0F);
		GL11.glTranslatef(-0.5F, -2.0F, -1.5F);
		GL11.glScalef(-1.0F, -1.0F, 1.0F);
		Tessellator.instance.begin(GL11.GL_TRIANGLES, 3);
		
		// Outside the menu, tessellator colour is switched off before the block is drawn.
		if (!menu)
			Tessellator.instance.disableColor();
		block.render(world, -2, 0, 0, 0);
		block.render(world, -2, 0, 0, 2);
		Tessellator.instance.draw();
		
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glPopMatrix();
	}

	@Override
	public final String getName() {
		return Block.blocksById[this.blockId].getName();
	}
	
	@Override
	public final Tool copy(Player player) {
		BuildTool result = new BuildTool(player, this.blockId);
		result.maxCount = this.maxCount;
		result.capacity = this.capacity;
		return result;
	}

	@Override
	public final void pickBlock() {
		VoxelHit target = VoxelHit.raycast(this.player);
		if (target == null) return;
		
		int blockId = this.player.world.getBlockId(target.x, target.y, target.z);
		BuildTool candidate = new BuildTool(this.player, blockId);
		// Id 0 is the empty value also written when clearing, so nothing is picked from an empty
		// cell.
		if (blockId == 0) return;
		
		// A hotbar slot that already holds an equal tool is simply selected.
		for (int i = 0; i < this.player.hotbar.length; i++) {
			Tool slot = this.player.hotbar[i];
			if (slot.equals(candidate)) {
				this.player.selectedSlot = i;
				return;
			}
		}
		
		// Otherwise the candidate replaces the selected slot, but only if the registry lists an
		// equal tool.
		for (Tool tool : (ArrayList<Tool>) ElementRegistry.entries) {
			if (candidate.equals(tool)) {
				this.player.hotbar[this.player.selectedSlot] = candidate;
			}
		}
	}
}
