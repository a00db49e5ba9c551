/*
 * Int tag: a four-byte big-endian int payload that follows the common header. CompoundTag.putInt
 * uses the value constructor, and Tag.readTag creates the no-argument one before calling read.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class IntTag extends Tag
{
	public IntTag()
	{
	}

	public IntTag(Integer value)
	{
		super(value);
	}

	@Override
	public final void write(DataOutputStream out)
		throws IOException
	{
		super.write(out);
		out.writeInt(((Integer)this.value).intValue());
	}

	@Override
	public final Tag read(DataInputStream in)
		throws IOException
	{
		this.value = Integer.valueOf(in.readInt());
		return this;
	}

	@Override
	public final int getSize()
	{
		return 4;
	}
}
