/*
 * Short tag: the payload is a two-byte big-endian short, written after the common header and read
 * back without it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ShortTag extends Tag
{
	@Override
	public final void write(DataOutputStream out)
		throws IOException
	{
		super.write(out);
		out.writeShort(((Short)this.value).shortValue());
	}

	@Override
	public final Tag read(DataInputStream in)
		throws IOException
	{
		this.value = Short.valueOf(in.readShort());
		return this;
	}

	@Override
	public final int getSize()
	{
		return 2;
	}
}
