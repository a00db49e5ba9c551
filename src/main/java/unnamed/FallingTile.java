/*
 * A block-shaped entity that falls under gravity, saves its block id, and draws the block's
 * inventory model from the tile texture. The constructor shifts the given position so the shrunken
 * box sits centred in the tile, and smoothRender adds the same amounts back. onFall is an empty
 * hook that runs while the tile is landed or below y -5.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import org.lwjgl.opengl.GL11;

public class FallingTile extends Entity {
   Block blockType;
   private int texture;

   public FallingTile(World world, Block block, float x, float y, float z) {
      super(world);
      this.width = 0.5F;
      this.depth = 0.5F;
      this.height = 0.8F;
      // The box is the block's bounds shrunk by 0.25 on each horizontal side, which leaves a
      // half-wide column matching width and depth.
      this.box = block.getBoundingBox((int)x, (int)y, (int)z).expandHorizontal(-0.25F, -0.25F);
      // Example: x=10 becomes 9.25 and y=10 becomes 9.1; smoothRender adds 0.75 and 1.0, so it
      // draws at 10.0 and 10.1.
      this.setPosition(x + 0.25F - 1.0F, y - 1.0F + 0.1F, z + 0.25F - 1.0F);
      this.blockType = block;
      this.texture = VallaBex.textures.loadTexture("/tiles.png");
   }

   /**
    * Leaves blockType null until readNbt sets it, and both writeNbt and smoothRender read it.
    */
   public FallingTile(World world) {
      super(world);
      this.texture = VallaBex.textures.loadTexture("/tiles.png");
   }

   @Override
   public void tick() {
      // onFall can run twice in one tick when the tile is also on the ground.
      if (this.y < -5.0F) {
         this.onFall();
      }

      if (this.y < -512.0F) {
         this.despawn();
      }

      if (this.onGround) {
         this.onFall();
         this.velocityX = 0.0F;
         this.velocityZ = 0.0F;
      }

      // Gravity is 0.08 per tick, and fall speed is capped at 1.5.
      this.velocityY -= 0.08F;
      if (this.velocityY < -1.5F) {
         this.velocityY = -1.5F;
      }

      this.move(this.velocityX, this.velocityY, this.velocityZ);
   }

   public void onFall() {
   }

   @Override
   public void writeNbt(CompoundTag nbt) {
      nbt.putInt("id", this.blockType.blockId);
   }

   @Override
   public void readNbt(CompoundTag nbt) {
      // An id with no block leaves a null slot, so the tile despawns instead of staying as an
      // entity with no block.
      this.blockType = Block.blocksById[nbt.getInt("id", 0).intValue()];
      if (this.blockType == null) {
         this.despawn();
      } else {
         this.box = this.blockType.getBoundingBox((int)this.x, (int)this.y, (int)this.z).expandHorizontal(-0.25F, -0.25F);
         this.setPosition(this.x, this.y, this.z);
      }

   }

   @Override
   public void smoothRender(float f) {
      super.smoothRender(f);
      GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.texture);
      Tessellator.instance.begin(GL11.GL_TRIANGLES, 3);
      this.blockType.renderInventory(this.world, this.renderX + 0.75F, this.renderY + 1.0F, this.renderZ + 0.75F);
      Tessellator.instance.draw();
   }
}
