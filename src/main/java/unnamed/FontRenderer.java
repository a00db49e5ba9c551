/*
 * Draws text from a 16 by 16 grid of 8-pixel glyphs. The grid is loaded as a texture through
 * TextureLoader, and each glyph's advance width is measured from the same image. renderString
 * batches two triangles per glyph through the shared Tessellator and reads '&' plus a hex digit as
 * a colour change. drawStringWithShadow first draws a darkened copy one pixel down and right, so
 * the main text lands on top. getStringWidth sums the same widths and skips colour codes.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.lwjgl.opengl.GL11;

public final class FontRenderer
{
	private int textureId;
	private int[] charWidths = new int[256];
	// Maps the symbol characters starting at U+263A onto the glyphs 1 to 15 of the font texture
	private static HashMap<Character, Character> specialCharMap = new HashMap<Character, Character>();
	
	static
	{
		char ch = 0x263A;

		for (int i = 1; i < 0x10; i++)
		{
			specialCharMap.put(ch++, (char)i);
		}
	}
	
	public FontRenderer(TextureLoader textureLoader, String fontTexture)
	{
		this.textureId = textureLoader.loadTexture(fontTexture);
		this.loadCharWidths(fontTexture);
	}
	
	private void loadCharWidths(String fontTexture)
	{
		BufferedImage textureImage;

		try 
		{
			textureImage = ImageIO.read(this.getClass().getResourceAsStream(fontTexture));
			BufferedImage subimage;
			int charWidth;
			int pixelWidth;
			
			for (int row = 0; row < 16; row++) 
			{
				for (int column = 0; column < 16; column++) 
				{
					// Cells are 8 by 8 pixels, so the image needs at least 128 by 128, and the UVs
					// below divide by 128.
					subimage = textureImage.getSubimage(column << 3, row << 3, 8, 8);
					charWidth = 1;

					for (int y = 0; y < 8; y++) 
					{
						// A row's width is 2 plus its rightmost opaque x. An opaque pixel at x=4
						// gives 9-3=6, and an empty row stops at x=0 and gives 2.
						pixelWidth = 9;

						for (int x = 7; x > 0 && (subimage.getRGB(x, y) & 0xFF000000) == 0; x--) 
						{
							pixelWidth--;
						}

						if (charWidth < pixelWidth)
						{
							charWidth = pixelWidth;
						}
					}

					this.charWidths[column + (row << 4)] = charWidth;
				}
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	private void renderString(String glyphs, int x, int y, int colour, boolean shadow)
	{
		if (shadow)
		{
			// Masking the low two bits of each channel before the shift stops bits leaking into
			// the next channel, so 0xFFFFFF becomes 0x3F3F3F.
			colour = (colour & 0xFCFCFC) >> 2;
		}
		
		char[] charArray;
		if ((charArray = glyphs.toCharArray()).length <= 0)
		{
			return;
		}
		
		Character character;
		int charWidth, colorIndex, brightness, offset;
		float ru, gu, bu, u1, v1, u2, v2;
		
		Tessellator tessellator;

		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.textureId);
		
		(tessellator = Tessellator.instance).begin(GL11.GL_TRIANGLES, 3);
		tessellator.setColor(((colour >> 16) & 0xFF) / 255.0F, ((colour >> 8) & 0xFF) / 255.0F, (colour & 0xFF) / 255.0F);

		offset = 0;

		for (int i = 0; i < charArray.length; i++)
		{
			// Chars of 256 or above are looked up in specialCharMap, and unmapped ones render as
			// '?'.
			if ((0 > (character = charArray[i]) || character >= this.charWidths.length) && (character = specialCharMap.get(character)) == null)
			{
				character = '?';
			}
			
			charWidth = this.charWidths[character];
			
			if (character == '&' && charArray.length > i + 1)
			{
				colorIndex = "0123456789abcdef".indexOf(charArray[i + 1]);
				// Bit 3 of the digit adds 64 to every channel, and bits 0 to 2 add 191 each. The
				// values are passed as (bu, gu, ru), so bit 2 drives red: '&c' (12) gives red 255,
				// green 64, blue 64. A non-hex character gives index -1, which sets every bit and
				// yields white.
				brightness = (colorIndex & 8) << 3;
				
				if (shadow)
				{
					ru = (((colorIndex & 1) * 191 + brightness) >> 2) / 255.0F;
					gu = ((((colorIndex & 2) >> 1) * 191 + brightness) >> 2) / 255.0F;
					bu = ((((colorIndex & 4) >> 2) * 191 + brightness) >> 2) / 255.0F;
					
					tessellator.setColor(bu, gu, ru);
					i++;
				}
				else
				{
					ru = ((colorIndex & 1) * 191 + brightness) / 255.0F;
					gu = (((colorIndex & 2) >> 1) * 191 + brightness) / 255.0F;
					bu = (((colorIndex & 4) >> 2) * 191 + brightness) / 255.0F;
					
					tessellator.setColor(bu, gu, ru);
					i++;
				}
			}
			else
			{
				// Glyph 'A' (65) sits at column 1, row 4, giving u 0.0625 to 0.125 and v 0.25 to
				// 0.3125.
				u1 = (float)((character & 15) << 3) / 128.0F;
				v1 = (float)((character >> 4) << 3) / 128.0F;
				u2 = (float)(((character & 15) << 3) + 8.0F) / 128.0F;
				v2 = (float)(((character >> 4) << 3) + 8.0F) / 128.0F;
			
				// Two triangles cover an 8 by 8 quad, but the pen advances by the measured width
				// rather than by 8.
				tessellator.addVertexWithUV(x + offset + 		0.0F, y + 8, 0, u1, v2);
				tessellator.addVertexWithUV(x + offset + 8.0F, y + 8, 0, u2, v2);
				tessellator.addVertexWithUV(x + offset + 8.0F, y + 		0.0F, 0, u2, v1);
				tessellator.addVertexWithUV(x + offset + 8.0F, y + 		0.0F, 0, u2, v1);
				tessellator.addVertexWithUV(x + offset + 		0.0F, y + 		0.0F, 0, u1, v1);
				tessellator.addVertexWithUV(x + offset + 		0.0F,y + 		8, 0, u1, v2);
				offset += charWidth;
			}
		}

		tessellator.draw();
		GL11.glDisable(GL11.GL_TEXTURE_2D);
	}
	
	public final void drawStringWithShadow(String glyphs, int x, int y, int colour)
	{
		this.renderString(glyphs, x + 1, y + 1, colour, true);
		this.renderString(glyphs, x, y, colour, false);
	}
	
	public final void drawString(String glyphs, int x, int y, int colour)
	{
		this.renderString(glyphs, x, y, colour, false);
	}
	
	public final int getStringWidth(String string)
	{
		int width = 0;
		char[] characters = string.toCharArray();
		
		for (int i = 0; i < characters.length; i++) 
		{
			if (characters[i] >= this.charWidths.length)
			{
				characters[i] = specialCharMap.containsKey(characters[i]) ? specialCharMap.get(characters[i]) : '?';
			}
			if (characters[i] < this.charWidths.length) 
			{
				// '&' skips the following char whether or not it is a hex digit.
				if (characters[i] == '&') 
				{
					i++;
				} 
				else 
				{
					width += this.charWidths[characters[i]];
				}
			}
		}
		
		return width;
	}
}
