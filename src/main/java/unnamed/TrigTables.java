/*
 * Lookup tables of 4096 sine and cosine samples over a full turn, indexed by an angle in degrees.
 */
package unnamed;

public final class TrigTables
{
	private static final float[] SIN_TABLE = new float[4096];
	private static final float[] COS_TABLE = new float[4096];

	public static final float sin(float degrees)
	{
		// 11.377778 is 4096 / 360, and the mask wraps the index into 0..4095: 90 gives 1024, while
		// -90 truncates to -1024 and masks to 3072, the 270 degree slot.
		return SIN_TABLE[((int)(degrees * 11.377778F) & 0xFFF)];
	}

	public static final float cos(float degrees)
	{
		return COS_TABLE[((int)(degrees * 11.377778F) & 0xFFF)];
	}

	static
	{
		for (int i = 0; i < 4096; ++i)
		{
			// Each slot is sampled at its middle, (i + 0.5) / 4096 of a full turn in radians.
			SIN_TABLE[i] = ((float)Math.sin(((float)i + 0.5F) / 4096.0F * 6.2831855F));
			COS_TABLE[i] = ((float)Math.cos(((float)i + 0.5F) / 4096.0F * 6.2831855F));
		}
		// exact values at the right angles
		for (int i = 0; i < 360; i += 90)
		{
			SIN_TABLE[((int)(i * 11.377778F) & 0xFFF)] = (float)Math.sin(i * Math.PI / 180.0D);
			COS_TABLE[((int)(i * 11.377778F) & 0xFFF)] = (float)Math.cos(i * Math.PI / 180.0D);
		}
	}
}
