package unnamed;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;
import org.lwjgl.util.vector.Vector3f;

public final class Camera {
    private static float moveSpeed = 0.5F;
    private static Vector3f position;
    private static Vector3f rotation;
    private static float fov = 70.0F;
    /**
     * When null, the camera flies freely under keyboard control; otherwise update copies the
     * camera from this entity.
     */
    private static Entity trackedEntity = null;
    /**
     * Rewritten on every applyTransform call to record whether the overview projection was used.
     */
    public static boolean overviewMode = false;

    public static void reset() {
        position = new Vector3f(0.0F, 0.0F, 0.0F);
        rotation = new Vector3f(0.0F, 0.0F, 0.0F);
    }

    public static Ray getViewRay() {
        return Ray.fromAngles(position, rotation);
    }

    public static void applyTransform(float aspect) {
        if (Keyboard.isKeyDown(Keyboard.KEY_I) && trackedEntity != null) {
            overviewMode = true;
            GL11.glMatrixMode(GL11.GL_PROJECTION);
            GL11.glLoadIdentity();
            float xMultNZ = 1.0F;
            float yMult = 1.0F;
            // Largest world dimension relative to 256. A 512-wide world gives 2, so the final
            // scale is 0.7 / 2 = 0.35.
            float scalar = Math.max(Math.max(trackedEntity.world.width, trackedEntity.world.height), trackedEntity.world.depth) / 256.0F;
            // The ortho window spans 256 units on its shorter side and is stretched by aspect on
            // the longer side. Aspect 1.5 gives x -192..192 and y -128..128; aspect 0.5 gives x
            // -128..128 and y -256..256.
            if (aspect < 1.0F) {
                yMult = aspect;
            } else if (aspect > 1.0F) {
                xMultNZ = aspect;
            }

            GL11.glOrtho((double) (-128.0F * xMultNZ), (double) (128.0F * xMultNZ), (double) (-128.0F / yMult), (double) (128.0F / yMult), 1.0D, 1000.0D);
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
            GL11.glLoadIdentity();
            // Tilts 35.264 degrees about X and then turns -45 degrees about Y for an
            // isometric-style view, before the fixed translate and the world-size scale.
            GL11.glRotatef(35.264F, 1.0F, 0.0F, 0.0F);
            GL11.glRotatef(-45.0F, 0.0F, 1.0F, 0.0F);
            GL11.glTranslatef(-512.0F, -490.0F, -512.0F);
            GL11.glScalef(0.7F / scalar, 0.7F / scalar, 0.7F / scalar);
        } else {
            overviewMode = false;
            // Unwinds yaw by at most one turn per call, and only once it passes ±360: 370 becomes
            // 10, while 359 is left alone.
            if (rotation.y / 360.0F > 1.0F) {
                rotation.y -= 360.0F;
            } else if (rotation.y / 360.0F < -1.0F) {
                rotation.y += 360.0F;
            }

            GL11.glMatrixMode(GL11.GL_PROJECTION);
            GL11.glLoadIdentity();
            GLU.gluPerspective(fov, aspect, 0.05F, 1000.0F);
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
            GL11.glLoadIdentity();
            // Applies pitch, yaw and roll, then the negated position, so the scene moves opposite
            // to the camera.
            GL11.glRotatef(rotation.x, 1.0F, 0.0F, 0.0F);
            GL11.glRotatef(rotation.y, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(rotation.z, 0.0F, 0.0F, 1.0F);
            GL11.glTranslatef(-position.x, -position.y, -position.z);
        }
    }

    public static void update(float deltaTime) {
        if (trackedEntity == null) {
            boolean forward = Keyboard.isKeyDown(Keyboard.KEY_W);
            boolean back = Keyboard.isKeyDown(Keyboard.KEY_S);
            boolean right = Keyboard.isKeyDown(Keyboard.KEY_D);
            boolean left = Keyboard.isKeyDown(Keyboard.KEY_A);
            boolean up = Keyboard.isKeyDown(Keyboard.KEY_Q);
            boolean down = Keyboard.isKeyDown(Keyboard.KEY_E);
            boolean ascend = Keyboard.isKeyDown(Keyboard.KEY_SPACE);
            boolean descend = Keyboard.isKeyDown(Keyboard.KEY_LSHIFT);
            float adjustedMoveSpeed;
            // Q takes precedence over E. With the base speed of 0.5 and deltaTime 1, Q moves 2.5
            // units and E moves 0.25.
            if (up) {
                adjustedMoveSpeed = moveSpeed * 5.0F;
            } else if (down) {
                adjustedMoveSpeed = moveSpeed / 2.0F;
            } else {
                adjustedMoveSpeed = moveSpeed;
            }

            float speed = adjustedMoveSpeed * deltaTime;
            if (ascend) {
                position.y += speed;
            }

            if (descend) {
                position.y -= speed;
            }

            if (back) {
                position.x -= TrigTables.sin(rotation.y) * speed;
                position.z += TrigTables.cos(rotation.y) * speed;
            }

            // Forward moves along (sin yaw, -cos yaw) in the x-z plane, and back is the exact
            // negation.
            if (forward) {
                position.x += TrigTables.sin(rotation.y) * speed;
                position.z -= TrigTables.cos(rotation.y) * speed;
            }

            // Strafing reuses the forward formula with yaw shifted by -90 for left and +90 for
            // right.
            if (left) {
                position.x += TrigTables.sin(rotation.y - 90.0F) * speed;
                position.z -= TrigTables.cos(rotation.y - 90.0F) * speed;
            }

            if (right) {
                position.x += TrigTables.sin(rotation.y + 90.0F) * speed;
                position.z -= TrigTables.cos(rotation.y + 90.0F) * speed;
            }
        } else {
            // Places the eye at the horizontal centre and the top of the entity, using its render
            // coordinates, and forces roll to 0.
            position.x = trackedEntity.renderX + trackedEntity.width / 2.0F;
            position.y = trackedEntity.renderY + trackedEntity.height;
            position.z = trackedEntity.renderZ + trackedEntity.depth / 2.0F;
            rotation.x = trackedEntity.pitch;
            rotation.y = trackedEntity.yaw;
            rotation.z = 0.0F;
        }

    }

    public static void setTarget(Entity target) {
        trackedEntity = target;
    }

    public static float getX() {
        return position.x;
    }

    public static float getZ() {
        return position.z;
    }

    /**
     * Clears depth so that later 2D drawing is not hidden by the 3D scene. It then maps one unit
     * to one pixel, with the origin at top-left, y growing downward and depth 0..100.
     */
    public static void setupOrtho(int width, int height) {
        GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0.0D, (double) width, (double) height, 0.0D, 0.0D, 100.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
    }
}
