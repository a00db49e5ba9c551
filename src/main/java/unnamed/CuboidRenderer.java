/*
 * Compiles an axis-aligned box spanning (0,0,0) to (width,height,depth) into the Cuboid's display
 * list, as two triangles per face. Texture coordinates come from a 64 by 32 pixel layout anchored
 * at (texU, texV). The top and bottom strips sit in the first row, and the four sides share the
 * row below it, each height pixels tall. The display list id must already be valid, because the
 * Tessellator draw is recorded between glNewList and glEndList.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class CuboidRenderer extends Cuboid {
	public CuboidRenderer(int width, int height, int depth, int texU, int texV) {
		super(width, height, depth, texU, texV);
	}

	@Override
	public final void buildDisplayList() {
		int u = this.texU;
		int v = this.texV;
		GL11.glNewList(this.displayList, GL11.GL_COMPILE);
		Tessellator t = Tessellator.instance;
		// The tessellator draw happens inside the list, so its vertices are compiled rather than
		// shown immediately.
		t.begin(GL11.GL_TRIANGLES, 3);

		float uMin;
		float uMax;
		float vMin;
		float vMax;
		
		// +Y
		uMin  = ((float) (u) / 64.0F);
		// Pixel offsets are divided by 64 horizontally and 32 vertically; for u=0, v=0, width 8
		// and depth 4, the top face spans U 0 to 0.0625 and V 0 to 0.25.
		vMin  = ((float) (v) / 32.0F);
		uMax  = ((float) (u + this.depth) / 64.0F);
		vMax  = ((float) (v + this.width) / 32.0F);
		// Each face is two triangles, and the second one starts with the first one's last vertex
		// and ends on its first.
		t.addVertexWithUV(0, 0 + this.height, 0, uMin, vMin);
		t.addVertexWithUV(0, 0 + this.height, 0 + this.depth, uMax, vMin);
		t.addVertexWithUV(0 + this.width, 0 + this.height, 0 + this.depth, uMax, vMax);

		t.addVertexWithUV(0 + this.width, 0 + this.height, 0 + this.depth, uMax, vMax);
		t.addVertexWithUV(0 + this.width, 0 + this.height, 0, uMin, vMax);
		t.addVertexWithUV(0, 0 + this.height, 0, uMin, vMin);

		
		// -Y
		uMin  = ((float) (u + this.width) / 64.0F);
		// The bottom strip starts width pixels to the right of the top strip and covers width by
		// depth pixels.
		vMin  = ((float) (v) / 32.0F);
		uMax  = ((float) (u + this.width + this.width) / 64.0F);
		vMax  = ((float) (v + this.depth) / 32.0F);
		t.addVertexWithUV(0, 0, 0, uMin, vMin);
		t.addVertexWithUV(0 + this.width, 0, 0, uMax, vMin);
		t.addVertexWithUV(0 + this.width, 0, 0 + this.depth, uMax, vMax);

		t.addVertexWithUV(0 + this.width, 0, 0 + this.depth, uMax, vMax);
		t.addVertexWithUV(0, 0, 0 + this.depth, uMin, vMax);
		t.addVertexWithUV(0, 0, 0, uMin, vMin);

		
		// +X
		uMin  = ((float) (u) / 64.0F);
		// Every side face starts width pixels below v and is height pixels tall; +X takes the
		// first depth pixels of that row.
		vMin  = ((float) (v + this.width) / 32.0F);
		uMax  = ((float) (u + this.depth) / 64.0F);
		vMax  = ((float) (v + this.width + this.height) / 32.0F);
		t.addVertexWithUV(0 + this.width, 0, 0, uMax, vMax);
		t.addVertexWithUV(0 + this.width, 0 + this.height, 0, uMax, vMin);
		t.addVertexWithUV(0 + this.width, 0 + this.height, 0 + this.depth, uMin, vMin);

		t.addVertexWithUV(0 + this.width, 0 + this.height, 0 + this.depth, uMin, vMin);
		t.addVertexWithUV(0 + this.width, 0, 0 + this.depth, uMin, vMax);
		t.addVertexWithUV(0 + this.width, 0, 0, uMax, vMax);

		
		// -X
		uMin  = ((float) (u + this.depth) / 64.0F);
		// -X follows +X in the row, running from u+depth to u+2*depth.
		vMin  = ((float) (v + this.width) / 32.0F);
		uMax  = ((float) (u + this.depth + this.depth) / 64.0F);
		vMax  = ((float) (v + this.width + this.height) / 32.0F);
		t.addVertexWithUV(0, 0, 0, uMin, vMax);
		t.addVertexWithUV(0, 0, 0 + this.depth, uMax, vMax);
		t.addVertexWithUV(0, 0 + this.height, 0 + this.depth, uMax, vMin);

		t.addVertexWithUV(0, 0 + this.height, 0 + this.depth, uMax, vMin);
		t.addVertexWithUV(0, 0 + this.height, 0, uMin, vMin);
		t.addVertexWithUV(0, 0, 0, uMin, vMax);

		
		// +Z
		uMin  = ((float) (u + this.depth + this.width) / 64.0F);
		// +Z takes the next width pixels after both X sides.
		vMin  = ((float) (v + this.width) / 32.0F);
		uMax  = ((float) (u + this.depth + this.width + this.width) / 64.0F);
		vMax  = ((float) (v + this.width + this.height) / 32.0F);
		t.addVertexWithUV(0, 0, 0 + this.depth, uMin, vMax);
		t.addVertexWithUV(0 + this.width, 0, 0 + this.depth, uMax, vMax);
		t.addVertexWithUV(0 + this.width, 0 + this.height, 0 + this.depth, uMax, vMin);

		t.addVertexWithUV(0 + this.width, 0 + this.height, 0 + this.depth, uMax, vMin);
		t.addVertexWithUV(0, 0 + this.height, 0 + this.depth, uMin, vMin);
		t.addVertexWithUV(0, 0, 0 + this.depth, uMin, vMax);

		
		// -Z
		uMin  = ((float) (u + this.depth + this.width + this.width) / 64.0F);
		// -Z comes last and ends at u+depth+3*width; with u 0, width 8 and depth 4, that is pixel
		// 28, or U 0.4375.
		vMin  = ((float) (v + this.width) / 32.0F);
		uMax  = ((float) (u + this.depth + this.width + this.width + this.width) / 64.0F);
		vMax  = ((float) (v + this.width + this.height) / 32.0F);
		t.addVertexWithUV(0, 0, 0, uMax, vMax);
		t.addVertexWithUV(0, 0 + this.height, 0, uMax, vMin);
		t.addVertexWithUV(0 + this.width, 0 + this.height, 0, uMin, vMin);

		t.addVertexWithUV(0 + this.width, 0 + this.height, 0, uMin, vMin);
		t.addVertexWithUV(0 + this.width, 0, 0, uMin, vMax);
		t.addVertexWithUV(0, 0, 0, uMax, vMax);
		
		t.draw();

		GL11.glEndList();
	}
}
