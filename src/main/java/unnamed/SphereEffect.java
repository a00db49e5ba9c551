/*
 * Red sphere effect that lives 15 updates. update counts life down and removes the effect from its
 * manager at 0. render draws an untextured, filled GLU sphere of the given radius at the position
 * shifted by -0.75 on each axis.
 */
package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;
import org.lwjgl.util.glu.Sphere;

public final class SphereEffect extends Effect
{
	private float x;
	private float y;
	private float z;
	private float size;
	private int life = 15;
	private Sphere sphere = new Sphere();
	
	public SphereEffect(EffectManager manager, float x, float y, float z, float size)
	{
		super(manager);
		this.x = x;
		this.y = y;
		this.z = z;
		this.size = size;
		
		sphere.setTextureFlag(false);
		sphere.setDrawStyle(GLU.GLU_FILL);
	}
	
	@Override
	public final void update() 
	{
		life--;
		
		if (life <= 0)
		{
			super.manager.removeEffect(this);
		}
	}

	@Override
	public final void render()
	{
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		// GL clamps alpha above 1 before writing, so the fade only shows once life is below 10.
		GL11.glColor4f(1.0f, 0.0f, 0.0f, life / 10.0f);
		
		GL11.glPushMatrix();
		GL11.glTranslatef(x - 0.75f, y - 0.75f, z - 0.75f); 
		sphere.draw(size, 20, 20);
		
		GL11.glPopMatrix();
		// Restores white and texturing for whatever draws next.
		GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
	}
}
