/*
 * The user-controlled entity. Each tick it reads the liquid flags at its position, applies gravity
 * and drag scaled by those flags, turns the bound movement keys into velocity along its yaw, and
 * moves. Bit 1 of the flags slows movement, gravity and falling, and bit 2 slows them further,
 * through speedMultiplier, fallLimit and the gravity factor. Its InventoryHandler supplies the
 * nine-slot hotbar and opens the inventory screen, and selectedSlot picks the tool that
 * getSelectedItem returns.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public final class Player extends Entity {
   private InventoryHandler controller;
   private static PlayerModel model = new PlayerModel();
   public Tool[] hotbar;
   public int selectedSlot;
   private int texture;
   public boolean inputEnabled;

   public Player(World world) {
      super(world);
      this.controller = new DefaultInventoryHandler(this);
      this.hotbar = new Tool[9];
      this.selectedSlot = 0;
      this.inputEnabled = true;
      // The box is built after the respawn and the height change, so it starts at the respawned
      // position and is 1.8 tall.
      super.respawn();
      this.height = 1.8F;
      this.box = new BoundingBox(this.x, this.y, this.z, this.x + this.width, this.y + this.height, this.z + this.depth);
      // Replaces the empty array made above with the handler's filled hotbar.
      this.hotbar = this.controller.createHotbar();
      world.player = this;
      this.texture = VallaBex.textures.loadTexture("/player.png");
   }

   public final void openInventory(VallaBex game) {
      this.controller.openScreen(game, this);
   }

   @Override
   public final void respawn() {
      super.respawn();
   }

   /**
    * Bit 1 clear gives 1.0, bit 1 with bit 2 gives 0.3, and bit 1 alone gives 0.7.
    */
   private static float speedMultiplier(byte tile) {
      byte surface = (byte)(tile & 1);
      if (surface == 0) {
         return 1.0F;
      } else {
         byte facedown = (byte)(tile & 2);
         return facedown != 0 ? 0.3F : 0.7F;
      }
   }

   /**
    * Uses the same bits as speedMultiplier: -1.5 normally, -0.2 with bit 1, and -0.1 with bits 1
    * and 2.
    */
   private static float fallLimit(byte tile) {
      byte surface = (byte)(tile & 1);
      if (surface == 0) {
         return -1.5F;
      } else {
         byte facedown = (byte)(tile & 2);
         return facedown != 0 ? -0.1F : -0.2F;
      }
   }

   @Override
   public final void tick() {
      byte tile = this.getLiquidFlags();
      if (this.y < -512.0F) {
         // Teleports back above spawn and sets renderY as well, so the interpolated position jumps
         // with it.
         this.y = (float)(this.world.spawnY + 128);
         this.renderY = this.y;
      }

      // On the ground all velocity resets each tick, so walking speed doesn't build up; in the
      // air, horizontal speed is divided by 1.2 each tick.
      if (this.onGround) {
         this.velocityY = 0.0F;
         this.velocityZ = 0.0F;
         this.velocityX = 0.0F;
      } else {
         this.velocityX = (float)((double)this.velocityX / 1.2D);
         this.velocityZ = (float)((double)this.velocityZ / 1.2D);
      }

      // The gravity factor is 1.0, or 0.3 with bit 1, or 0.1 with bits 1 and 2, the same cases as
      // speedMultiplier.
      this.velocityY -= 0.08F * ((tile & 1) == 0 ? 1.0F : (tile & 2) != 0 ? 0.1F : 0.3F);
      if (this.velocityY < fallLimit(tile)) {
         // Instead of clamping, this pulls 30% of the overshoot back toward the limit: with a
         // limit of -0.2, a velocity of -1.0 becomes -0.76.
         this.velocityY -= (this.velocityY - fallLimit(tile)) * 0.3F;
      }

      if (this.inputEnabled) {
         boolean forward = Keyboard.isKeyDown(((Integer)GameSettings.forwardKey.getValue()).intValue());
         boolean back = Keyboard.isKeyDown(((Integer)GameSettings.backKey.getValue()).intValue());
         boolean right = Keyboard.isKeyDown(((Integer)GameSettings.rightKey.getValue()).intValue());
         boolean left = Keyboard.isKeyDown(((Integer)GameSettings.leftKey.getValue()).intValue());
         boolean up = Keyboard.isKeyDown(((Integer)GameSettings.jumpKey.getValue()).intValue());
         float f = 0.35F * speedMultiplier(tile);
         // The speed is multiplied by the negated VallaBex.blockedHosts[0][3] entry, so that value
         // sets both the size and the sign of every movement step.
         f *= -VallaBex.blockedHosts[0][3];
         if (up && this.onGround) {
            this.velocityY += 0.5F;
         } else if (up && (tile & 1) != 0) {
            this.velocityY = 0.3F * speedMultiplier(tile);
         }

         if ((forward || back) && (right || left)) {
            // Two perpendicular keys add two vectors; dividing by 1.5 brings the diagonal to about
            // 0.94 of a single key's speed.
            f = (float)((double)f / 1.5D);
         }

         if (!this.onGround) {
            // Airborne control is one eighth of ground control.
            f /= 8.0F;
         }

         if (back) {
            this.velocityX += -TrigTables.sin(this.yaw) * f;
            this.velocityZ += TrigTables.cos(this.yaw) * f;
         }

         // Forward moves along (sin yaw, -cos yaw); back negates it, and the strafe keys use yaw
         // offset by 90 in either direction.
         if (forward) {
            this.velocityX += TrigTables.sin(this.yaw) * f;
            this.velocityZ += -TrigTables.cos(this.yaw) * f;
         }

         if (left) {
            this.velocityX += TrigTables.sin(this.yaw - 90.0F) * f;
            this.velocityZ += -TrigTables.cos(this.yaw - 90.0F) * f;
         }

         if (right) {
            this.velocityX += TrigTables.sin(this.yaw + 90.0F) * f;
            this.velocityZ += -TrigTables.cos(this.yaw + 90.0F) * f;
         }
      }

      this.move(this.velocityX, this.velocityY, this.velocityZ);
   }

   @Override
   public final void smoothRender(float f) {
      super.smoothRender(f);
      if (Keyboard.isKeyDown(Keyboard.KEY_I)) {
         GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.texture);
         model.render(this.renderX + this.width / 2.0F, this.renderY + this.height / 2.0F, this.renderZ + this.depth / 2.0F, this.pitch, -this.yaw);
      }
   }

   public final Tool getSelectedItem() {
      return this.hotbar[this.selectedSlot];
   }
}
