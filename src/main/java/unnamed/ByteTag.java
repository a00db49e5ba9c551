package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ByteTag extends Tag
{
	@Override
	public final void write(DataOutputStream paramDataOutputStream)
		throws IOException
	{
		super.write(paramDataOutputStream);
		paramDataOutputStream.writeByte(((Byte)this.value).byteValue());
	}

	@Override
	public final Tag read(DataInputStream paramDataInputStream)
		throws IOException
	{
		this.value = Byte.valueOf(paramDataInputStream.readByte());
		return this;
	}

	@Override
	public final int getSize()
	{
		return 1;
	}
}
