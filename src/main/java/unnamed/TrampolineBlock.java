/*
 * A block with id and texture 6 that overwrites the velocity of an entity touching it, sending it
 * up, down or sideways according to the contact bits in sides.
 */
package unnamed;

public final class TrampolineBlock extends Block {
    private float bounceSpeed = 2.0F;

    public TrampolineBlock() {
        super(6, 6);
    }

    @Override
    public final void onEntityCollision(World world, int x, int y, int z, Entity entity, int sides) {
        // Only the lowest set bit is acted on. Bits 1 and 2 set vertical speed to ±bounceSpeed.
        // Bits 4 to 32 add a 0.2 hop, lift y by 0.1 and push along x or z at ±bounceSpeed.
        if ((sides & 1) != 0) {
            entity.onGround = false;
            entity.velocityY = this.bounceSpeed;
        } else if ((sides & 2) != 0) {
            entity.onGround = false;
            entity.velocityY = -this.bounceSpeed;
        } else if ((sides & 4) != 0) {
            entity.onGround = false;
            entity.velocityY = 0.2F;
            entity.y += 0.1F;
            entity.velocityX = this.bounceSpeed;
        } else if ((sides & 8) != 0) {
            entity.onGround = false;
            entity.velocityY = 0.2F;
            entity.y += 0.1F;
            entity.velocityX = -this.bounceSpeed;
        } else if ((sides & 16) != 0) {
            entity.onGround = false;
            entity.velocityY = 0.2F;
            entity.y += 0.1F;
            entity.velocityZ = this.bounceSpeed;
        } else if ((sides & 32) != 0) {
            entity.onGround = false;
            entity.velocityY = 0.2F;
            entity.y += 0.1F;
            entity.velocityZ = -this.bounceSpeed;
        }

    }
}
