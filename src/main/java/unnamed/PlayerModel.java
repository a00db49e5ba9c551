/*
 * A six-part humanoid model; its render call sets up a GL transform at the given point and sets
 * each part's offset. The transform translates to the point, rotates by rotationX about X and by
 * rotationY plus 90 about Y, then scales by 1/16 so offsets are in sixteenths of a world unit. The
 * matrix is popped before returning.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class PlayerModel extends ModelBase {
   private Cuboid head = new CuboidRenderer(6, 6, 6, 0, 0);
   private Cuboid body = new CuboidRenderer(4, 12, 8, 32, 12);
   private Cuboid rightArm = new CuboidRenderer(4, 12, 4, 0, 12);
   private Cuboid leftArm = new CuboidRenderer(4, 12, 4, 0, 12);
   private Cuboid rightLeg = new CuboidRenderer(4, 12, 4, 16, 12);
   private Cuboid leftLeg = new CuboidRenderer(4, 12, 4, 16, 12);

   public final void render(float x, float y, float z, float rotationX, float rotationY) {
      GL11.glColor3f(1.0F, 1.0F, 1.0F);
      GL11.glPushMatrix();
      GL11.glTranslatef(x, y, z);
      GL11.glRotatef(rotationX, 1.0F, 0.0F, 0.0F);
      GL11.glRotatef(rotationY + 90.0F, 0.0F, 1.0F, 0.0F);
      GL11.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
      GL11.glScalef(0.0625F, 0.0625F, 0.0625F);
      // After scaling, this shift of -2, -2, -4 model units equals -0.125, -0.125, -0.25 world
      // units.
      GL11.glTranslatef(-2.0F, -2.0F, -4.0F);
      // Offsets are in model units: the head sits 12 above the body origin, the arms at 8 and -4
      // along Z, and the legs 12 below.
      this.head.setOffset(-1.0F, 12.0F, 1.0F);
      this.body.setOffset(0.0F, 0.0F, 0.0F);
      this.rightArm.setOffset(0.0F, 0.0F, 8.0F);
      this.leftArm.setOffset(0.0F, 0.0F, -4.0F);
      this.rightLeg.setOffset(0.0F, -12.0F, 4.0F);
      this.leftLeg.setOffset(0.0F, -12.0F, 0.0F);
      GL11.glPopMatrix();
   }
}
