/*
 * Byte tag: the payload is one signed byte, written after the common header and read back once
 * Tag.readTag has consumed that header.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ByteTag extends Tag
{
	@Override
	public final void write(DataOutputStream out)
		throws IOException
	{
		super.write(out);
		out.writeByte(((Byte)this.value).byteValue());
	}

	@Override
	public final Tag read(DataInputStream in)
		throws IOException
	{
		this.value = Byte.valueOf(in.readByte());
		return this;
	}

	@Override
	public final int getSize()
	{
		return 1;
	}
}
