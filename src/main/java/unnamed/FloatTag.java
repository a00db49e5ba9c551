/*
 * Float tag: a four-byte IEEE float payload that follows the common header. CompoundTag.putFloat
 * uses the value constructor, and Tag.readTag creates the no-argument one before calling read.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FloatTag extends Tag
{
	public FloatTag()
	{
	}

	public FloatTag(Float value)
	{
		super(value);
	}

	@Override
	public final void write(DataOutputStream out)
		throws IOException
	{
		super.write(out);
		out.writeFloat(((Float)this.value).floatValue());
	}

	@Override
	public final Tag read(DataInputStream in)
		throws IOException
	{
		this.value = Float.valueOf(in.readFloat());
		return this;
	}

	@Override
	public final int getSize()
	{
		return 4;
	}
}
