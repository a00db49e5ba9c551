package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ShortTag extends Tag
{
	@Override
	public final void write(DataOutputStream paramDataOutputStream)
		throws IOException
	{
		super.write(paramDataOutputStream);
		paramDataOutputStream.writeShort(((Short)this.value).shortValue());
	}

	@Override
	public final Tag read(DataInputStream paramDataInputStream)
		throws IOException
	{
		this.value = Short.valueOf(paramDataInputStream.readShort());
		return this;
	}

	@Override
	public final int getSize()
	{
		return 2;
	}
}
