/*
 * Batches vertices into one float array and draws them with glInterleavedArrays. begin resets the
 * state and sets the primitive mode and the vertices per primitive. The first setColor and the
 * first addVertexWithUV switch on colour and texture coordinates, widening each vertex, and draw
 * picks the interleaved layout from those flags. Colour and texture must be switched on before the
 * first vertex so that every vertex shares one layout.
 */
package unnamed;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public final class Tessellator 
{
	public final static Tessellator instance = new Tessellator();
	private FloatBuffer buffer = BufferUtils.createFloatBuffer(1024 * 512);
	/**
	 * Vertices are written as [u, v][r, g, b] x, y, z, which is the order of GL_T2F_C3F_V3F.
	 */
	private float[] vertexData = new float[1024 * 512];
	private int bufferIndex = 0;
	private int vertexCount = 0;
	private float colorR, colorG, colorB;
	private boolean hasColor = false;
	private boolean colorDisabled = false;
	private boolean hasTexture = false;
	/**
	 * Floats per vertex: 3, plus 3 with colour and 2 with texture coordinates.
	 */
	private int vertexStride = 3;
	private int drawMode = 0;
	private int vertexSize = 0;
	
	private Tessellator() 
	{}

	public final void begin(final int drawMode, final int vertexSize)
	{
		reset();
		this.drawMode = drawMode;
		this.vertexSize = vertexSize;
	}

	public final void draw() 
	{
		buffer.put(vertexData, 0, bufferIndex);
		buffer.flip();
		
		if (hasColor && hasTexture) 
		{
			GL11.glInterleavedArrays(GL11.GL_T2F_C3F_V3F, 0, buffer);
			GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
			GL11.glEnableClientState(GL11.GL_COLOR_ARRAY);
		} 
		else if (hasTexture)
		{
			GL11.glInterleavedArrays(GL11.GL_T2F_V3F, 0, buffer);
			GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		} 
		else if (hasColor)
		{
			GL11.glInterleavedArrays(GL11.GL_C3F_V3F, 0, buffer);
			GL11.glEnableClientState(GL11.GL_COLOR_ARRAY);
		} 
		else 
		{
			GL11.glInterleavedArrays(GL11.GL_V3F, 0, buffer);
		}
		
		GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		GL11.glDrawArrays(drawMode, 0, vertexCount);
		GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		
		if (hasColor) 
		{
			GL11.glDisableClientState(GL11.GL_COLOR_ARRAY);
		}
		
		if (hasTexture) 
		{
			GL11.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		}
		
		// Attribute flags stay set after a draw, and only the counts and buffer are cleared.
		buffer.clear();
		vertexCount = 0;
		bufferIndex = 0;
	}

	private void reset() 
	{
		buffer.clear();
		hasColor = false;
		hasTexture = false;
		colorDisabled = false;
		bufferIndex = 0;
		vertexCount = 0;
		vertexStride = 3;
	}

	public final void disableColor() 
	{
		// Later setColor calls are ignored until the next begin.
		colorDisabled = true;
	}

	public final void setColor(final float r, final float g, final float b) 
	{
		if (colorDisabled)
		{
			return;
		}
		
		if (!hasColor) 
		{
			hasColor = true;
			vertexStride += 3;
		}
		
		colorR = r;
		colorG = g;
		colorB = b;
	}

	public final void addVertex(final float x, final float y, final float z)
	{
		if (hasColor) 
		{
			vertexData[bufferIndex++] = colorR;
			vertexData[bufferIndex++] = colorG;
			vertexData[bufferIndex++] = colorB;
		}
		
		vertexData[bufferIndex++] = x;
		vertexData[bufferIndex++] = y;
		vertexData[bufferIndex++] = z;
		
		vertexCount++;
		
		// Flushes only at a whole-primitive boundary when another primitive would not fit. Text
		// uses 8 floats per vertex and 3 vertices, so each check is on 24-float steps.
		if (bufferIndex % (vertexSize * vertexStride) == 0 && bufferIndex + vertexSize * vertexStride >= 1024 * 512) 
		{
			draw();
			reset();
		}
	}
	
	public final void addVertexWithUV(final float x, final float y, final float z, final float u, final float v)
	{
		if (!hasTexture) 
		{
			hasTexture = true;
			vertexStride += 2;
		}
		
		vertexData[bufferIndex++] = u;
		vertexData[bufferIndex++] = v;
		
		addVertex(x, y, z);
	}
	
	public final void setColorRGB(final int rgb)
	{
		// 0xFF8000 gives 1.0, about 0.502, and 0.
		this.setColor(((rgb >> 16) & 255) / 255.0f, ((rgb >> 8) & 255) / 255.0f, (rgb & 255) / 255.0f);
	}
}
