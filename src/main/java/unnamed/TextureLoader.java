/*
 * Turns classpath images into GL textures and remembers their ids. Both overloads return the
 * cached id for a known key. Otherwise they read the image with ImageIO, repack its ARGB pixels
 * into a direct byte buffer, create a texture with nearest filtering and upload it. The
 * two-argument form caches under a caller-chosen identifier, the one-argument form under the path.
 * A read failure prints a message, caches nothing and returns -1, so a later call tries again.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GLContext;

public final class TextureLoader 
{
	/**
	 * Maps each key to a texture id, so the same image loaded under two keys becomes two textures.
	 */
	private HashMap<String, Integer> textureCache = new HashMap<String, Integer>();
	
	public final int loadTexture(String fileLocation, String identifier) 
	{
		if (textureCache.containsKey(identifier)) 
		{
			// A cache hit skips all image reading and GL work.
			return (Integer)textureCache.get(identifier);
		} 
		else 
		{
			try 
			{
				BufferedImage originalImage = ImageIO.read(this.getClass().getResource(fileLocation));
				int textureWidth = originalImage.getWidth();
				int textureHeight = originalImage.getHeight();
				int[] pixels = new int[textureWidth * textureHeight];
				originalImage.getRGB(0, 0, originalImage.getWidth(), originalImage.getHeight(), pixels, 0, originalImage.getWidth());
				
				int color;
				ByteBuffer imageBuffer = BufferUtils.createByteBuffer(textureWidth * textureHeight << 2);
				
				for (int y = 0; y < originalImage.getHeight(); y++)
				{
					for (int x = 0; x < originalImage.getWidth(); x++)
					{
						color = pixels[y * originalImage.getWidth() + x];
						
						// Reorders ARGB into R, G, B, A bytes, so 0x80FF2010 becomes FF 20 10 80.
						imageBuffer.put((byte)(color >> 16));
						imageBuffer.put((byte)(color >> 8));
						imageBuffer.put((byte)(color));
						imageBuffer.put((byte)(color >>> 24));
					}
				}
				
				imageBuffer.flip();
				int textureId = GL11.glGenTextures();
				GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
				GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
				// Nearest minification also replaces the default mipmap filter, which would leave
				// a texture with no mip levels incomplete.
				GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
				GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, originalImage.getWidth(), originalImage.getHeight(), 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, imageBuffer);
				textureCache.put(identifier, (Integer)textureId);
				
				return textureId;
			} 
			catch (FileNotFoundException fnf) 
			{
				// This catch must come before the IOException one because FileNotFoundException is
				// its subclass.
				System.out.println("Error " + fileLocation + " not found");
			} 
			catch (IOException ioe) 
			{
				System.out.println("Error decoding " + fileLocation);
			}
		}
		
		// Reached only after a caught read error.
		return -1;
	}
	
	public final int loadTexture(String fileLocation)
	{
		if (textureCache.containsKey(fileLocation))
		{
			return (Integer)textureCache.get(fileLocation);
		}
		else
		{
			try
			{
				// Needs a current GL context, and this flag picks both the byte order and the
				// upload format below.
				boolean supportsOpenGL12 = GLContext.getCapabilities().OpenGL12;
				BufferedImage originalImage = ImageIO.read(this.getClass().getResource(fileLocation));
				int[] pixels = new int[originalImage.getWidth() * originalImage.getHeight()];
				originalImage.getRGB(0, 0, originalImage.getWidth(), originalImage.getHeight(), pixels, 0, originalImage.getWidth());
				
				ByteBuffer imageBuffer = BufferUtils.createByteBuffer(originalImage.getWidth() * originalImage.getHeight() << 2);
				int color;
				
				if (!supportsOpenGL12)
				{
					for (int y = 0; y < originalImage.getHeight(); y++)
					{
						for (int x = 0; x < originalImage.getWidth(); x++)
						{
							color = pixels[y * originalImage.getWidth() + x];
							
							imageBuffer.put((byte)(color >> 16));
							imageBuffer.put((byte)(color >> 8));
							imageBuffer.put((byte)(color));
							imageBuffer.put((byte)(color >>> 24));
						}
					}
				}
				else
				{
					for (int y = 0; y < originalImage.getHeight(); y++)
					{
						for (int x = 0; x < originalImage.getWidth(); x++)
						{
							color = pixels[y * originalImage.getWidth() + x];
							
							// Writes A, R, G, B bytes for the packed upload below.
							imageBuffer.put((byte)(color >>> 24));
							imageBuffer.put((byte)(color >> 16));
							imageBuffer.put((byte)(color >> 8));
							imageBuffer.put((byte)(color));
						}
					}
				}
				
				imageBuffer.flip();
				int textureId = GL11.glGenTextures();
				
				GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
				GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
				GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
				
				if (!supportsOpenGL12)
				{
					GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, originalImage.getWidth(), originalImage.getHeight(), 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, imageBuffer);
				}
				else
				{
					// UNSIGNED_INT_8_8_8_8 reads each four bytes as one native-order int, with the
					// first component in the top byte. On little-endian hardware the bytes A, R,
					// G, B form 0xBBGGRRAA, which GL_BGRA unpacks to blue, green, red, alpha.
					GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, originalImage.getWidth(), originalImage.getHeight(), 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8, imageBuffer);
				}
				
				textureCache.put(fileLocation, (Integer)textureId);
				return textureId;
			}
			catch (FileNotFoundException fnf) 
			{
				System.out.println("Error " + fileLocation + " not found");
			} 
			catch (IOException ioe) 
			{
				System.out.println("Error decoding " + fileLocation);
			}
		}
		
		return -1;
	}
}
