/*
 * Double tag: the payload is an eight-byte IEEE double, written after the common header and read
 * back without it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DoubleTag extends Tag
{
	@Override
	public final void write(DataOutputStream out)
		throws IOException
	{
		super.write(out);
		out.writeDouble(((Double)this.value).doubleValue());
	}

	@Override
	public final Tag read(DataInputStream in)
		throws IOException
	{
		this.value = Double.valueOf(in.readDouble());
		return this;
	}

	@Override
	public final int getSize()
	{
		return 8;
	}
}
