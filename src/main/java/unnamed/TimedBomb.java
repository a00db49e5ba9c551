/*
 * A falling tile that counts down and then explodes with radius 5, blinking a white outline faster
 * as the fuse runs low. Each blink toggle also checks for an absorbing sponge at its cell and
 * defuses the bomb if one is found. All the countdown state is saved alongside the block id.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class TimedBomb extends FallingTile {
   private int lifetime;
   private float blastRadius;
   private int flashTimer = 0;
   private boolean flashOn = false;

   public TimedBomb(World world, Block block, float x, float y, float z, int time) {
      super(world, block, x, y, z);
      // An upward pop of 0.3, which gravity then reverses.
      this.velocityY = 0.3F;
      this.lifetime = time;
      this.blastRadius = 5.0F;
   }

   /**
    * Loading constructor; blastRadius stays 0 until readNbt reads it.
    */
   public TimedBomb(World world) {
      super(world);
   }

   @Override
   public final void tick() {
      super.tick();
      this.lifetime--;
      --this.flashTimer;
      if (this.flashTimer <= 0) {
         // The next blink waits a tenth of the remaining fuse: 200 ticks left gives a 20-tick
         // wait, and under 10 ticks it toggles every tick.
         this.flashTimer = this.lifetime / 10;
         this.flashOn = !this.flashOn;
         // The sponge check runs only at these toggles, so it happens less often early in the
         // fuse.
         if (SpongeBlock.isAbsorbing(this.world, (int)this.x + 1, (int)this.y + 1, (int)this.z + 1)) {
            this.despawn();
            return;
         }
      }

      if (this.lifetime <= 0) {
         // Despawns before the blast, and the explosion is skipped when bit 1 of the liquid flags
         // is set.
         this.despawn();
         byte tile = this.getLiquidFlags();
         if ((tile & 1) == 0) {
            this.world.createExplosion(this.x + 1.0F, this.y + 1.0F, this.z + 1.0F, this.blastRadius);
         }
      }

   }

   @Override
   public final void writeNbt(CompoundTag nbt) {
      // Writes the block id first, so loading restores the tile before the countdown fields.
      super.writeNbt(nbt);
      nbt.putInt("tm", this.lifetime);
      nbt.putInt("tk", this.flashTimer);
      nbt.putFloat("fr", this.blastRadius);
      nbt.putBoolean("fl", this.flashOn);
   }

   @Override
   public final void readNbt(CompoundTag nbt) {
      super.readNbt(nbt);
      this.lifetime = nbt.getInt("tm", 0);
      this.flashTimer = nbt.getInt("tk", 0);
      this.blastRadius = nbt.getFloat("fr", 0.0F);
      this.flashOn = nbt.getBoolean("fl", false);
   }

   @Override
   public final void smoothRender(float f) {
      super.smoothRender(f);
      if (this.flashOn) {
         GL11.glDisable(GL11.GL_TEXTURE_2D);
         GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
         // Uses the full block bounds, moved back 0.25 to undo the FallingTile shrink and grown by
         // 0.01 so the outline sits just outside the faces.
         BoundingBox b = this.blockType.getBoundingBox((int)this.x, (int)this.y, (int)this.z);
         b.moveTo(this.renderX - 0.25F, this.renderY, this.renderZ - 0.25F);
         VoxelHit.drawBoundingBox(b.expand(0.01F));
         GL11.glEnable(GL11.GL_TEXTURE_2D);
      }
   }
}
