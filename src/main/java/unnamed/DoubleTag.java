package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DoubleTag extends Tag
{
	@Override
	public final void write(DataOutputStream paramDataOutputStream)
		throws IOException
	{
		super.write(paramDataOutputStream);
		paramDataOutputStream.writeDouble(((Double)this.value).doubleValue());
	}

	@Override
	public final Tag read(DataInputStream paramDataInputStream)
		throws IOException
	{
		this.value = Double.valueOf(paramDataInputStream.readDouble());
		return this;
	}

	@Override
	public final int getSize()
	{
		return 8;
	}
}
