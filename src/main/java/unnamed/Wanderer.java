/*
 * A wandering figure drawn with the player model and texture. Each tick it applies the same ground
 * reset, air drag and gravity cap as Player, turns by a drifting rate and walks forward. Each tick
 * on the ground it has a one-in-ten chance of jumping, and it despawns below y -512.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import java.util.Random;

import org.lwjgl.opengl.GL11;

public class Wanderer extends Entity {
   private Random random = new Random();
   private static PlayerModel model = new PlayerModel();
   private int texture;
   private float turnRate;

   public Wanderer(World world) {
      super(world);
      this.height = 1.8F;
      this.box = new BoundingBox(this.x, this.y, this.z, this.x + this.width, this.y + this.height, this.z + this.depth);
      this.texture = VallaBex.textures.loadTexture("/player.png");
      // The starting heading is a random whole number from 0 to 359.
      this.yaw = (float)this.random.nextInt(360);
   }

   @Override
   public final void tick() {
      if (this.y < -512.0F) {
         // Despawning doesn't stop the rest of this tick.
         super.despawn();
      }

      if (this.onGround) {
         this.velocityY = 0.0F;
         this.velocityZ = 0.0F;
         this.velocityX = 0.0F;
      } else {
         this.velocityX = (float)((double)this.velocityX / 1.2D);
         this.velocityZ = (float)((double)this.velocityZ / 1.2D);
      }

      this.velocityY -= 0.08F;
      if (this.velocityY < -1.5F) {
         this.velocityY = -1.5F;
      }

      // The speed is 0.35 on the ground; the airborne 0.04375 below is 0.35 / 8, matching Player's
      // air control.
      float f = 0.35F;
      if (this.random.nextInt(10) == 0 && this.onGround) {
         this.velocityY += 0.5F;
      }

      // random walk of the turning speed, clamped to +/-10 degrees per tick
      this.turnRate += (float)(this.random.nextInt(101) - 50) / 50.0F;
      // The step added above ranges from -1 to 1: nextInt(101) gives 0 to 100, which is shifted by
      // -50 and divided by 50.
      this.turnRate = Math.min(10.0F, Math.max(-10.0F, this.turnRate));
      this.yaw += this.turnRate;
      if (!this.onGround) {
         f = 0.04375F;
      }

      // Walks along (sin yaw, -cos yaw), the same forward direction Player uses.
      this.velocityX += TrigTables.sin(this.yaw) * f;
      this.velocityZ += -TrigTables.cos(this.yaw) * f;
      this.move(this.velocityX, this.velocityY, this.velocityZ);
   }

   @Override
   public final void smoothRender(float f) {
      super.smoothRender(f);
      GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.texture);
      model.render(this.renderX + this.width / 2.0F, this.renderY + this.height / 2.0F, this.renderZ + this.depth / 2.0F, this.pitch, -this.yaw);
   }
}
