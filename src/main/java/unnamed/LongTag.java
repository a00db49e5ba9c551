package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LongTag extends Tag
{
	public LongTag()
	{
	}

	public LongTag(Long paramLong)
	{
		super(paramLong);
	}

	@Override
	public final void write(DataOutputStream paramDataOutputStream)
		throws IOException
	{
		super.write(paramDataOutputStream);
		paramDataOutputStream.writeLong(((Long)this.value).longValue());
	}

	@Override
	public final Tag read(DataInputStream paramDataInputStream)
		throws IOException
	{
		this.value = Long.valueOf(paramDataInputStream.readLong());
		return this;
	}

	@Override
	public final int getSize()
	{
		return 8;
	}
}
