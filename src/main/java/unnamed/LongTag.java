/*
 * Long tag: an eight-byte big-endian long payload that follows the common header. The value
 * constructor wraps a Long directly, and the no-argument one is what Tag.readTag creates before
 * calling read.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LongTag extends Tag
{
	public LongTag()
	{
	}

	public LongTag(Long value)
	{
		super(value);
	}

	@Override
	public final void write(DataOutputStream out)
		throws IOException
	{
		super.write(out);
		out.writeLong(((Long)this.value).longValue());
	}

	@Override
	public final Tag read(DataInputStream in)
		throws IOException
	{
		this.value = Long.valueOf(in.readLong());
		return this;
	}

	@Override
	public final int getSize()
	{
		return 8;
	}
}
