/*
 * Keeps one shared set of six view-frustum planes and tests boxes against them. updateFrustum
 * reads the current GL projection and modelview matrices, multiplies them into one clip matrix,
 * extracts the six planes from its rows and normalizes each, then returns the single instance.
 * isCubeInFrustum only reads those planes. The required order is: load the camera matrices, call
 * updateFrustum, then test boxes. Every holder of the instance sees the latest update.
 */
package unnamed;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public final class Frustum 
{
	/**
	 * The single instance is reused by every update, and updateFrustum returns this same object.
	 */
	private static Frustum instance = new Frustum();
	/**
	 * Direct buffers that glGetFloat fills with the 16 column-major matrix values.
	 */
	private FloatBuffer projectionBuffer = BufferUtils.createFloatBuffer(16);
	private FloatBuffer modelviewBuffer = BufferUtils.createFloatBuffer(16);
	private float[] projectionMatrix = new float[16];
	private float[] modelviewMatrix = new float[16];
	private float[] clippingMatrix = new float[16];
	/**
	 * Each row holds a, b, c, d of one plane, with a*x + b*y + c*z + d positive on the inside.
	 */
	private float[][] frustumPlanes = new float[6][4];
	
	private static void normalizePlane(float[][] planes, int plane)
	{
		// Dividing all four terms by the length of (a, b, c) makes the plane value a signed
		// distance. For example, (0, 0, 2, 4) becomes (0, 0, 1, 2), and a point at z = -1 then
		// gives 1. A zero-length normal yields Infinity or NaN rather than an exception.
		float magnitude = (float)Math.sqrt(planes[plane][0] * planes[plane][0] + 
				planes[plane][1] * planes[plane][1] + 
				planes[plane][2] * planes[plane][2]);
		
		planes[plane][0] /= magnitude;
		planes[plane][1] /= magnitude;
		planes[plane][2] /= magnitude;
		planes[plane][3] /= magnitude;
	}
	
	/**
	 * x, y, z is the box centre.
	 */
	public final boolean isCubeInFrustum(float x, float y, float z, float size)
	{
		// The box has a fixed half-width of 9.142858 on x and z; size is only its vertical half-extent
		for (int i = 0; i < 6; i++)
		{
			// A plane rejects the box only when all eight corners are on its outside (value 0 or
			// less). One corner strictly inside keeps the test going. Take the plane x <= 0, i.e.
			// (-1, 0, 0, 0): a centre at x = 10 puts corners at 0.857 and 19.14, all values
			// negative, so the result is false. A centre at x = 9 gives a corner at -0.143 with
			// value 0.143, so this plane passes.
			if (frustumPlanes[i][0] * (x - 9.142858F) + frustumPlanes[i][1] * (y - size) + frustumPlanes[i][2] * (z - 9.142858F) + frustumPlanes[i][3] 	> 0 || 
					frustumPlanes[i][0] * (x + 9.142858F) + frustumPlanes[i][1] * (y - size) + frustumPlanes[i][2] * (z - 9.142858F) + frustumPlanes[i][3] > 0 || 
					frustumPlanes[i][0] * (x - 9.142858F) + frustumPlanes[i][1] * (y + size) + frustumPlanes[i][2] * (z - 9.142858F) + frustumPlanes[i][3] > 0 || 
					frustumPlanes[i][0] * (x + 9.142858F) + frustumPlanes[i][1] * (y + size) + frustumPlanes[i][2] * (z - 9.142858F) + frustumPlanes[i][3] > 0 || 
					frustumPlanes[i][0] * (x - 9.142858F) + frustumPlanes[i][1] * (y - size) + frustumPlanes[i][2] * (z + 9.142858F) + frustumPlanes[i][3] > 0 ||
					frustumPlanes[i][0] * (x + 9.142858F) + frustumPlanes[i][1] * (y - size) + frustumPlanes[i][2] * (z + 9.142858F) + frustumPlanes[i][3] > 0 || 
					frustumPlanes[i][0] * (x - 9.142858F) + frustumPlanes[i][1] * (y + size) + frustumPlanes[i][2] * (z + 9.142858F) + frustumPlanes[i][3] > 0 ||
					frustumPlanes[i][0] * (x + 9.142858F) + frustumPlanes[i][1] * (y + size) + frustumPlanes[i][2] * (z + 9.142858F) + frustumPlanes[i][3] > 0) 
			{
				continue;
			}
			
			return false;
		}
		
		// Each plane is checked on its own, so a large box lying outside near a frustum corner can
		// still return true.
		return true;
	}
	
	/**
	 * Needs a current GL context and must run after the frame's camera transforms are loaded,
	 * since it reads whatever matrices GL holds at that moment.
	 */
	public static Frustum updateFrustum()
	{
		Frustum frustum = Frustum.instance;

		//Resets the buffers ready for use in the next frustum update
		frustum.projectionBuffer.clear();
		frustum.modelviewBuffer.clear();
		
		//Stores the matrices in the corresponding Buffer
		GL11.glGetFloat(GL11.GL_PROJECTION_MATRIX, frustum.projectionBuffer);
		GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, frustum.modelviewBuffer);
		
		//Flip and set to 16 ready for ordered retrieval of data
		frustum.projectionBuffer.flip().limit(16);
		//Copies the elements of the frustum.projectionBuffer into the array
		frustum.projectionBuffer.get(frustum.projectionMatrix);
		
		// LWJGL's glGetFloat leaves the position at 0, so flip alone would set the limit to 0, and
		// limit(16) reopens all 16 values for get.
		frustum.modelviewBuffer.flip().limit(16);
		frustum.modelviewBuffer.get(frustum.modelviewMatrix);
		
		//Clipping matrix = modelview * projection
		frustum.clippingMatrix[0] = (frustum.modelviewMatrix[0] * frustum.projectionMatrix[0]) + (frustum.modelviewMatrix[1] * frustum.projectionMatrix[4]) + (frustum.modelviewMatrix[2] * frustum.projectionMatrix[8]) + (frustum.modelviewMatrix[3] * frustum.projectionMatrix[12]);
		frustum.clippingMatrix[1] = (frustum.modelviewMatrix[0] * frustum.projectionMatrix[1]) + (frustum.modelviewMatrix[1] * frustum.projectionMatrix[5]) + (frustum.modelviewMatrix[2] * frustum.projectionMatrix[9]) + (frustum.modelviewMatrix[3] * frustum.projectionMatrix[13]);
		frustum.clippingMatrix[2] = (frustum.modelviewMatrix[0] * frustum.projectionMatrix[2]) + (frustum.modelviewMatrix[1] * frustum.projectionMatrix[6]) + (frustum.modelviewMatrix[2] * frustum.projectionMatrix[10]) + (frustum.modelviewMatrix[3] * frustum.projectionMatrix[14]);
		frustum.clippingMatrix[3] = (frustum.modelviewMatrix[0] * frustum.projectionMatrix[3]) + (frustum.modelviewMatrix[1] * frustum.projectionMatrix[7]) + (frustum.modelviewMatrix[2] * frustum.projectionMatrix[11]) + (frustum.modelviewMatrix[3] * frustum.projectionMatrix[15]);
		
		frustum.clippingMatrix[4] = (frustum.modelviewMatrix[4] * frustum.projectionMatrix[0]) + (frustum.modelviewMatrix[5] * frustum.projectionMatrix[4]) + (frustum.modelviewMatrix[6] * frustum.projectionMatrix[8]) + (frustum.modelviewMatrix[7] * frustum.projectionMatrix[12]);
		frustum.clippingMatrix[5] = (frustum.modelviewMatrix[4] * frustum.projectionMatrix[1]) + (frustum.modelviewMatrix[5] * frustum.projectionMatrix[5]) + (frustum.modelviewMatrix[6] * frustum.projectionMatrix[9]) + (frustum.modelviewMatrix[7] * frustum.projectionMatrix[13]);
		frustum.clippingMatrix[6] = (frustum.modelviewMatrix[4] * frustum.projectionMatrix[2]) + (frustum.modelviewMatrix[5] * frustum.projectionMatrix[6]) + (frustum.modelviewMatrix[6] * frustum.projectionMatrix[10]) + (frustum.modelviewMatrix[7] * frustum.projectionMatrix[14]);
		frustum.clippingMatrix[7] = (frustum.modelviewMatrix[4] * frustum.projectionMatrix[3]) + (frustum.modelviewMatrix[5] * frustum.projectionMatrix[7]) + (frustum.modelviewMatrix[6] * frustum.projectionMatrix[11]) + (frustum.modelviewMatrix[7] * frustum.projectionMatrix[15]);
		
		frustum.clippingMatrix[8] = (frustum.modelviewMatrix[8] * frustum.projectionMatrix[0]) + (frustum.modelviewMatrix[9] * frustum.projectionMatrix[4]) + (frustum.modelviewMatrix[10] * frustum.projectionMatrix[8]) + (frustum.modelviewMatrix[11] * frustum.projectionMatrix[12]);
		frustum.clippingMatrix[9] = (frustum.modelviewMatrix[8] * frustum.projectionMatrix[1]) + (frustum.modelviewMatrix[9] * frustum.projectionMatrix[5]) + (frustum.modelviewMatrix[10] * frustum.projectionMatrix[9]) + (frustum.modelviewMatrix[11] * frustum.projectionMatrix[13]);
		frustum.clippingMatrix[10] = (frustum.modelviewMatrix[8] * frustum.projectionMatrix[2]) + (frustum.modelviewMatrix[9] * frustum.projectionMatrix[6]) + (frustum.modelviewMatrix[10] * frustum.projectionMatrix[10]) + (frustum.modelviewMatrix[11] * frustum.projectionMatrix[14]);
		frustum.clippingMatrix[11] = (frustum.modelviewMatrix[8] * frustum.projectionMatrix[3]) + (frustum.modelviewMatrix[9] * frustum.projectionMatrix[7]) + (frustum.modelviewMatrix[10] * frustum.projectionMatrix[11]) + (frustum.modelviewMatrix[11] * frustum.projectionMatrix[15]);
		
		frustum.clippingMatrix[12] = (frustum.modelviewMatrix[12] * frustum.projectionMatrix[0]) + (frustum.modelviewMatrix[13] * frustum.projectionMatrix[4]) + (frustum.modelviewMatrix[14] * frustum.projectionMatrix[8]) + (frustum.modelviewMatrix[15] * frustum.projectionMatrix[12]);
		frustum.clippingMatrix[13] = (frustum.modelviewMatrix[12] * frustum.projectionMatrix[1]) + (frustum.modelviewMatrix[13] * frustum.projectionMatrix[5]) + (frustum.modelviewMatrix[14] * frustum.projectionMatrix[9]) + (frustum.modelviewMatrix[15] * frustum.projectionMatrix[13]);
		frustum.clippingMatrix[14] = (frustum.modelviewMatrix[12] * frustum.projectionMatrix[2]) + (frustum.modelviewMatrix[13] * frustum.projectionMatrix[6]) + (frustum.modelviewMatrix[14] * frustum.projectionMatrix[10]) + (frustum.modelviewMatrix[15] * frustum.projectionMatrix[14]);
		frustum.clippingMatrix[15] = (frustum.modelviewMatrix[12] * frustum.projectionMatrix[3]) + (frustum.modelviewMatrix[13] * frustum.projectionMatrix[7]) + (frustum.modelviewMatrix[14] * frustum.projectionMatrix[11]) + (frustum.modelviewMatrix[15] * frustum.projectionMatrix[15]);
		
		//Extract the six clipping planes and normalize them
		frustum.frustumPlanes[0][0] = frustum.clippingMatrix[3] - frustum.clippingMatrix[0];
		frustum.frustumPlanes[0][1] = frustum.clippingMatrix[7] - frustum.clippingMatrix[4];
		frustum.frustumPlanes[0][2] = frustum.clippingMatrix[11] - frustum.clippingMatrix[8];
		frustum.frustumPlanes[0][3] = frustum.clippingMatrix[15] - frustum.clippingMatrix[12];
		normalizePlane(frustum.frustumPlanes, 0);
		
		// w + x gives the left plane.
		frustum.frustumPlanes[1][0] = frustum.clippingMatrix[3] + frustum.clippingMatrix[0];
		frustum.frustumPlanes[1][1] = frustum.clippingMatrix[7] + frustum.clippingMatrix[4];
		frustum.frustumPlanes[1][2] = frustum.clippingMatrix[11] + frustum.clippingMatrix[8];
		frustum.frustumPlanes[1][3] = frustum.clippingMatrix[15] + frustum.clippingMatrix[12];
		normalizePlane(frustum.frustumPlanes, 1);
		
		// w + y, from row 2, gives the bottom plane.
		frustum.frustumPlanes[2][0] = frustum.clippingMatrix[3] + frustum.clippingMatrix[1];
		frustum.frustumPlanes[2][1] = frustum.clippingMatrix[7] + frustum.clippingMatrix[5];
		frustum.frustumPlanes[2][2] = frustum.clippingMatrix[11] + frustum.clippingMatrix[9];
		frustum.frustumPlanes[2][3] = frustum.clippingMatrix[15] + frustum.clippingMatrix[13];
		normalizePlane(frustum.frustumPlanes, 2);
		
		// w - y gives the top plane.
		frustum.frustumPlanes[3][0] = frustum.clippingMatrix[3] - frustum.clippingMatrix[1];
		frustum.frustumPlanes[3][1] = frustum.clippingMatrix[7] - frustum.clippingMatrix[5];
		frustum.frustumPlanes[3][2] = frustum.clippingMatrix[11] - frustum.clippingMatrix[9];
		frustum.frustumPlanes[3][3] = frustum.clippingMatrix[15] - frustum.clippingMatrix[13];
		normalizePlane(frustum.frustumPlanes, 3);
		
		// w - z, from row 3, gives the far plane.
		frustum.frustumPlanes[4][0] = frustum.clippingMatrix[3] - frustum.clippingMatrix[2];
		frustum.frustumPlanes[4][1] = frustum.clippingMatrix[7] - frustum.clippingMatrix[6];
		frustum.frustumPlanes[4][2] = frustum.clippingMatrix[11] - frustum.clippingMatrix[10];
		frustum.frustumPlanes[4][3] = frustum.clippingMatrix[15] - frustum.clippingMatrix[14];
		normalizePlane(frustum.frustumPlanes, 4);
		
		// w + z gives the near plane.
		frustum.frustumPlanes[5][0] = frustum.clippingMatrix[3] + frustum.clippingMatrix[2];
		frustum.frustumPlanes[5][1] = frustum.clippingMatrix[7] + frustum.clippingMatrix[6];
		frustum.frustumPlanes[5][2] = frustum.clippingMatrix[11] + frustum.clippingMatrix[10];
		frustum.frustumPlanes[5][3] = frustum.clippingMatrix[15] + frustum.clippingMatrix[14];
		normalizePlane(frustum.frustumPlanes, 5);
		
		// Returns the shared instance, so references kept from earlier calls also see these
		// planes.
		return Frustum.instance;
	}
}
