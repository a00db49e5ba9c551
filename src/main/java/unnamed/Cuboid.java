package unnamed;

import org.lwjgl.opengl.GL11;

/** A box of a model, textured from a 64x32 skin, drawn through its display list. */
public abstract class Cuboid {
	protected int texU;
	protected int texV;
	protected int width;
	protected int height;
	protected int depth;
	protected int displayList;

	public Cuboid(int width, int height, int depth, int texU, int texV) {
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.texU = texU;
		this.texV = texV;
	}

	public abstract void buildDisplayList();

	/** Draws the part at the given offset, making its display list on first use. */
	public final void setOffset(float x, float y, float z) {
		if (this.displayList == 0) {
			this.displayList = GL11.glGenLists(1);
			this.buildDisplayList();
		}
		GL11.glPushMatrix();
		GL11.glTranslatef(x, y, z);
		GL11.glCallList(this.displayList);
		GL11.glPopMatrix();
	}
}
