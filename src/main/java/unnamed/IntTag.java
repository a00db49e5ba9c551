package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class IntTag extends Tag
{
	public IntTag()
	{
	}

	public IntTag(Integer paramInteger)
	{
		super(paramInteger);
	}

	@Override
	public final void write(DataOutputStream paramDataOutputStream)
		throws IOException
	{
		super.write(paramDataOutputStream);
		paramDataOutputStream.writeInt(((Integer)this.value).intValue());
	}

	@Override
	public final Tag read(DataInputStream paramDataInputStream)
		throws IOException
	{
		this.value = Integer.valueOf(paramDataInputStream.readInt());
		return this;
	}

	@Override
	public final int getSize()
	{
		return 4;
	}
}
