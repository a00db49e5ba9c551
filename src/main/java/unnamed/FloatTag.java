package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FloatTag extends Tag
{
	public FloatTag()
	{
	}

	public FloatTag(Float paramFloat)
	{
		super(paramFloat);
	}

	@Override
	public final void write(DataOutputStream paramDataOutputStream)
		throws IOException
	{
		super.write(paramDataOutputStream);
		paramDataOutputStream.writeFloat(((Float)this.value).floatValue());
	}

	@Override
	public final Tag read(DataInputStream paramDataInputStream)
		throws IOException
	{
		this.value = Float.valueOf(paramDataInputStream.readFloat());
		return this;
	}

	@Override
	public final int getSize()
	{
		return 4;
	}
}
