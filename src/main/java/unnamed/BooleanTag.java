package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class BooleanTag extends Tag
{
	public BooleanTag()
	{
	}

	public BooleanTag(Boolean paramBoolean)
	{
		super(paramBoolean);
	}

	@Override
	public final void write(DataOutputStream paramDataOutputStream)
		throws IOException
	{
		super.write(paramDataOutputStream);
		paramDataOutputStream.writeBoolean(((Boolean)this.value).booleanValue());
	}

	@Override
	public final Tag read(DataInputStream paramDataInputStream)
		throws IOException
	{
		this.value = Boolean.valueOf(paramDataInputStream.readBoolean());
		return this;
	}

	@Override
	public final int getSize()
	{
		return 1;
	}
}
