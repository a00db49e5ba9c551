/*
 * Static helpers that locate the application and saves directories, cast the camera's view ray at
 * nearby boxes to produce an immutable hit, and draw rectangles, bars and solid box faces through
 * the Tessellator or GL11 immediate mode. A hit holds integer coordinates taken from the struck
 * box's maximum corner and a face code chosen by a slab test against the ray. The GL11 calls need
 * a current OpenGL context.
 */
package unnamed;

import java.io.File;

import org.lwjgl.opengl.GL11;

public final class VoxelHit
{
	public final int x;
	public final int y;
	public final int z;
	public final int face;

	public static File getAppDirectory()
	{
		OperatingSystem os;
		String path;
		// Windows uses the AppData environment variable; other systems use user.home, with
		// Library/Application Support appended on MAC.
		if ((os = OsDetector.getOperatingSystem()) == OperatingSystem.WINDOWS)
		{
			path = System.getenv("AppData");
		}
		else
		{
			path = System.getProperty("user.home");
			if (os == OperatingSystem.MAC) 
				path = path + "/Library/Application Support";
		}
		File directory;
		// The directory is created with mkdirs when it is missing, and the File is returned either
		// way.
		if (!(directory = new File(path + "/.vallabex")).isDirectory()) 
			directory.mkdirs();
		return directory;
	}

	public static File getSavesDirectory()
	{
		File directory;
		// Created inside the application directory when it is missing.
		if (!(directory = new File(getAppDirectory(), "/saves")).isDirectory()) 
			directory.mkdirs();
		return directory;
	}

	private VoxelHit(BoundingBox box, int face)
	{
		// Coordinates are the ceiling of the box's maximum corner, so a maxX of 5.0 gives 5 and a
		// maxX of 4.3 also gives 5.
		this.x = ((int)Math.ceil(box.maxX));
		this.y = ((int)Math.ceil(box.maxY));
		this.z = ((int)Math.ceil(box.maxZ));
		this.face = face;
	}

	public static VoxelHit raycast(Player player)
	{
		Ray ray;
		BoundingBox box;
		// A null box means the ray hit nothing, and the method returns null.
		if ((box = (ray = Camera.getViewRay()).rayTrace(player.world.getCollidingBoxes(player.box))) != null)
		{
			// slab test to find which axis the ray enters the box through
			float tNear = (box.minX - ray.origin.x) / ray.direction.x;
			float tFar = (box.maxX - ray.origin.x) / ray.direction.x;
			// Each axis yields entry and exit distances along the ray, swapped so that the smaller
			// one comes first.
			if (tNear > tFar)
			{
				float tmp = tNear;
				tNear = tFar;
				tFar = tmp;
			}
			float tyMin = (box.minY - ray.origin.y) / ray.direction.y;
			float tyMax = (box.maxY - ray.origin.y) / ray.direction.y;
			if (tyMin > tyMax)
			{
				float tmp = tyMin;
				tyMin = tyMax;
				tyMax = tmp;
			}
			int axis;
			// Disjoint x and y intervals mean the ray misses the box, leaving axis 0.
			if (!(tNear > tyMax) && !(tyMin > tFar))
			{
				if (tyMin > tNear)
					tNear = tyMin;
				if (tyMax < tFar)
					tFar = tyMax;
				float tzMin = (box.minZ - ray.origin.z) / ray.direction.z;
				float tzMax = (box.maxZ - ray.origin.z) / ray.direction.z;
				if (tzMin > tzMax)
				{
					float tmp = tzMin;
					tzMin = tzMax;
					tzMax = tmp;
				}
				if (!(tNear > tzMax) && !(tzMin > tFar))
				{
					if (tzMin > tNear)
						tNear = tzMin;
					if (tzMax < tFar)
						tFar = tzMax;
					// With both distances non-negative, the axis whose entry equals the final
					// tNear wins, with z checked before y and x as the remaining case; 3, 12 and
					// 48 are the face pairs 1|2, 4|8 and 16|32. For a box with x 2..3 and y and z
					// 0..1, origin (0,0.5,0.5) and direction (1,0.1,0.1), x gives [2,3], y and z
					// give [-5,5], tNear stays 2, and the axis is 12.
					axis = !(tFar < 0.0F) && !(tNear < 0.0F) ? tNear == tzMin ? 48 : tNear == tyMin ? 3 : 12 : 0;
				}
				else
				{
					axis = 0;
				}
			}
			else
			{
				axis = 0;
			}
			int face = axis;
			// Each axis picks one bit of its pair by comparing the player against the box's
			// maximum on that axis; with the example box, a player x below 2.7 gives face 8. Axis
			// 0 leaves face 0.
			switch (axis)
			{
			case 3:
				if (player.y + player.height < box.maxY) face = 2;
				else
					face = 1; break;
			case 12:
				if (player.x + 0.3F < box.maxX) face = 8;
				else
					face = 4; break;
			case 48:
				if (player.z + 0.3F < box.maxZ) face = 32;
				else
					face = 16; break;
			default:
				break;
			}
			return new VoxelHit(box, face);
		}
		return null;
	}

	/**
	 * Fills a width by height quad from the origin, with topColor on the y = 0 edge and
	 * bottomColor on the y = height edge.
	 */
	public static void drawRect(int width, int height, int topColor, int bottomColor)
	{
		Tessellator t;
		(t = Tessellator.instance).begin(GL11.GL_TRIANGLE_FAN, 1);
		t.setColorRGB(topColor);
		t.addVertex(0.0F, 0.0F, 0.0F);
		t.addVertex(width, 0.0F, 0.0F);
		t.setColorRGB(bottomColor);
		t.addVertex(width, height, 0.0F);
		t.addVertex(0.0F, height, 0.0F);
		t.draw();
	}

	public static void drawGradientRect(int left, int top, int right, int bottom, int startColor, int endColor)
	{
		// Colors are ARGB, and >>> keeps alpha unsigned, so 0x80FF0000 gives an alpha of 128/255,
		// about 0.5, and a red of 1.0.
		float startAlpha = (startColor >>> 24) / 255.0F;
		float startRed = (startColor >> 16 & 0xFF) / 255.0F;
		float startGreen = (startColor >> 8 & 0xFF) / 255.0F;
		float startBlue = (startColor & 0xFF) / 255.0F;

		float endAlpha = (endColor >>> 24) / 255.0F;
		float endRed = (endColor >> 16 & 0xFF) / 255.0F;
		float endGreen = (endColor >> 8 & 0xFF) / 255.0F;
		float endBlue = (endColor & 0xFF) / 255.0F;
		// Source-alpha blending lets the quad's alpha take effect, and it is disabled again after
		// the quad.
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glBegin(GL11.GL_TRIANGLE_FAN);
		// endColor colours the bottom edge and startColor the top edge.
		GL11.glColor4f(endRed, endGreen, endBlue, endAlpha);
		GL11.glVertex2i(left, bottom);
		GL11.glVertex2i(right, bottom);
		GL11.glColor4f(startRed, startGreen, startBlue, startAlpha);
		GL11.glVertex2i(right, top);
		GL11.glVertex2i(left, top);
		GL11.glEnd();
		GL11.glDisable(GL11.GL_BLEND);
	}

	public static void drawHorizontalBar(int x, int y, int width, int color)
	{
		Tessellator t;
		(t = Tessellator.instance).begin(GL11.GL_TRIANGLE_FAN, 1);
		t.setColorRGB(color);
		// The bar is a fixed 2 units tall, starting at y.
		t.addVertex(x, y, 0.0F);
		t.addVertex(x + width, y, 0.0F);
		t.addVertex(x + width, y + 2, 0.0F);
		t.addVertex(x, y + 2, 0.0F);
		t.draw();
	}

	public static void drawBoundingBox(BoundingBox box)
	{
		Tessellator instance;
		(instance = Tessellator.instance).begin(GL11.GL_TRIANGLES, 3);
		instance.addVertex(box.minX, box.maxY, box.minZ);
		instance.addVertex(box.minX, box.maxY, box.maxZ);
		instance.addVertex(box.maxX, box.maxY, box.maxZ);
		instance.addVertex(box.maxX, box.maxY, box.maxZ);
		instance.addVertex(box.maxX, box.maxY, box.minZ);
		instance.addVertex(box.minX, box.maxY, box.minZ);
		instance.addVertex(box.minX, box.minY, box.minZ);
		instance.addVertex(box.maxX, box.minY, box.minZ);
		instance.addVertex(box.maxX, box.minY, box.maxZ);
		instance.addVertex(box.maxX, box.minY, box.maxZ);
		instance.addVertex(box.minX, box.minY, box.maxZ);
		instance.addVertex(box.minX, box.minY, box.minZ);
		instance.addVertex(box.maxX, box.minY, box.minZ);
		instance.addVertex(box.maxX, box.maxY, box.minZ);
		instance.addVertex(box.maxX, box.maxY, box.maxZ);
		instance.addVertex(box.maxX, box.maxY, box.maxZ);
		instance.addVertex(box.maxX, box.minY, box.maxZ);
		instance.addVertex(box.maxX, box.minY, box.minZ);
		instance.addVertex(box.minX, box.minY, box.minZ);
		instance.addVertex(box.minX, box.minY, box.maxZ);
		instance.addVertex(box.minX, box.maxY, box.maxZ);
		instance.addVertex(box.minX, box.maxY, box.maxZ);
		instance.addVertex(box.minX, box.maxY, box.minZ);
		instance.addVertex(box.minX, box.minY, box.minZ);
		instance.addVertex(box.minX, box.minY, box.maxZ);
		instance.addVertex(box.maxX, box.minY, box.maxZ);
		instance.addVertex(box.maxX, box.maxY, box.maxZ);
		instance.addVertex(box.maxX, box.maxY, box.maxZ);
		instance.addVertex(box.minX, box.maxY, box.maxZ);
		instance.addVertex(box.minX, box.minY, box.maxZ);
		instance.addVertex(box.minX, box.minY, box.minZ);
		instance.addVertex(box.minX, box.maxY, box.minZ);
		instance.addVertex(box.maxX, box.maxY, box.minZ);
		instance.addVertex(box.maxX, box.maxY, box.minZ);
		instance.addVertex(box.maxX, box.minY, box.minZ);
		instance.addVertex(box.minX, box.minY, box.minZ);
		instance.draw();
	}
}
