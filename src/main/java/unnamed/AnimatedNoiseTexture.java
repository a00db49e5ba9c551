/*
 * Builds an animated 32 by 16 strip of RGBA bytes from 3D octave noise and copies it into a
 * texture. Each updateTexture call advances the noise time coordinate by 1/64 and uploads the
 * strip at row offset 240 of the given texture.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Random;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public final class AnimatedNoiseTexture
{
	private OctaveNoise octaveNoise = new OctaveNoise(2, new Random());
	private ByteBuffer pixelBuffer = BufferUtils.createByteBuffer(32 * 16 * 4);
	private int width = 32;
	private int height = 16;
	private int[] pixels = new int[width * height];
	private long time = 0;
	
	public AnimatedNoiseTexture()
	{
		Arrays.fill(pixels, 127 << 24 | 255);
		
		for (int x = 0; x < width; x += 2)
		{
			for (int y = 1; y < height; y += 2)
			{
				pixels[x + y * width] = 127 << 24 | (255 << 16);
			}
		}
	}
	
	public final void updateTexture(int textureId)
	{
		time++;
		byte dark;
		
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width / 2; x++)
			{
				// Negative noise clamps to zero, which leaves the base bytes 0x00, 0x54, 0xFF,
				// 0x86.
				dark = (byte)Math.max(0.0f, octaveNoise.noise3((float)x, (float)(time / 64.0f), (float)y) * 48.0f);
				
				pixelBuffer.put((byte)dark);
				pixelBuffer.put((byte)(dark + 0x54));
				pixelBuffer.put((byte)0xFF);
				pixelBuffer.put((byte)(dark + 0x86));
			}
			
			for (int x = width / 2; x < width; x++)
			{
				// The right half samples at half spatial scale and takes the absolute value, so
				// negative noise also brightens it.
				dark = (byte)Math.abs(octaveNoise.noise3((float)x / 2, (float)(time / 64.0f), (float)y / 2) * 32.0f);
				
				pixelBuffer.put((byte)0xFF);
				pixelBuffer.put((byte)(0 + (dark << 2)));
				pixelBuffer.put((byte)dark);
				pixelBuffer.put((byte)0xFF);
			}
		}

		pixelBuffer.flip();
		
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
		// Only the 32 by 16 region at y 240 changes, so the texture must be at least 32 texels
		// wide and 256 tall.
		GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 240, 32, 16, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixelBuffer);
	}
}
