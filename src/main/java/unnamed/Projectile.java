/*
 * A small red box that flies in a straight line along the shooter's view direction and explodes on
 * contact or after 300 ticks. It saves its starting velocity as dir, and each tick compares the
 * two; any difference ends the flight. dir and the timeout are saved to NBT, and readNbt rebuilds
 * velocity from dir.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class Projectile extends Entity {
   private float dirX;
   private float dirY;
   private float dirZ;
   /**
    * Ticks left before the projectile explodes on its own.
    */
   private int timeout = 300;

   /**
    * Loading constructor; sets the quarter-unit size that readNbt's setPosition works with.
    */
   public Projectile(World world) {
      super(world);
      this.depth = 0.25F;
      this.height = 0.25F;
      this.width = 0.25F;
      this.box = new BoundingBox(0.0F, 0.0F, 0.0F, 0.25F, 0.25F, 0.25F);
   }

   public Projectile(World world, Entity shooter) {
      super(world);
      this.box = new BoundingBox(0.0F, 0.0F, 0.0F, 0.25F, 0.25F, 0.25F);
      // The direction comes from pitch and yaw and is halved, so the speed is 0.5 units per tick;
      // tick never changes velocity itself, so the path doesn't curve.
      this.dirX = TrigTables.sin(shooter.pitch + 90.0F) * TrigTables.cos(shooter.yaw - 90.0F) / 2.0F;
      this.dirZ = TrigTables.sin(shooter.pitch + 90.0F) * TrigTables.sin(shooter.yaw - 90.0F) / 2.0F;
      this.dirY = -TrigTables.sin(shooter.pitch) / 2.0F;
      this.velocityX = this.dirX;
      this.velocityY = this.dirY;
      this.velocityZ = this.dirZ;
      // Centres the 0.25 box on the shooter horizontally (half its width minus 0.125) and places
      // it 0.2 below the top of the shooter's box.
      this.setPosition(shooter.x + shooter.width / 2.0F - 0.125F, shooter.y + shooter.height - 0.2F, shooter.z + shooter.depth / 2.0F - 0.125F);
   }

   @Override
   public final void tick() {
      --this.timeout;
      // a changed velocity means the projectile hit something
      if (this.dirX == this.velocityX && this.dirY == this.velocityY && this.dirZ == this.velocityZ) {
         if (this.timeout <= 0) {
            this.explode();
         } else {
            this.move(this.velocityX, this.velocityY, this.velocityZ);
         }

      } else {
         this.explode();
      }
   }

   private void explode() {
      // The radius-3 blast is skipped when bit 1 of the liquid flags is set, but the projectile
      // despawns either way.
      if ((this.getLiquidFlags() & 1) == 0) {
         this.world.createExplosion(this.x + 1.0F, this.y + 1.0F, this.z + 1.0F, 3.0F);
      }

      this.despawn();
   }

   @Override
   public final void writeNbt(CompoundTag nbt) {
      nbt.putInt("to", this.timeout);
      nbt.putFloat("xdr", this.dirX);
      nbt.putFloat("ydr", this.dirY);
      nbt.putFloat("zdr", this.dirZ);
   }

   @Override
   public final void readNbt(CompoundTag nbt) {
      // A missing timeout reads as 0, so a loaded projectile explodes on its first tick.
      this.timeout = nbt.getInt("to", 0);
      this.dirX = nbt.getFloat("xdr", 0.0F);
      this.dirY = nbt.getFloat("ydr", 0.0F);
      this.dirZ = nbt.getFloat("zdr", 0.0F);
      this.velocityX = this.dirX;
      this.velocityY = this.dirY;
      this.velocityZ = this.dirZ;
      this.setPosition(this.x, this.y, this.z);
   }

   @Override
   public final void smoothRender(float f) {
      super.smoothRender(f);
      GL11.glDisable(GL11.GL_TEXTURE_2D);
      GL11.glColor3f(1.0F, 0.0F, 0.0F);
      // Draws an untextured red outline of the box at the interpolated position, then restores
      // white and texturing for later draws.
      BoundingBox b = this.box.expand(0.0F);
      b.moveTo(this.renderX, this.renderY, this.renderZ);
      VoxelHit.drawBoundingBox(b);
      GL11.glColor3f(1.0F, 1.0F, 1.0F);
      GL11.glEnable(GL11.GL_TEXTURE_2D);
   }
}
