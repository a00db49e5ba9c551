package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CharTag extends Tag
{
	@Override
	public final void write(DataOutputStream paramDataOutputStream)
		throws IOException
	{
		super.write(paramDataOutputStream);
		paramDataOutputStream.writeChar(((Character)this.value).charValue());
	}

	@Override
	public final Tag read(DataInputStream paramDataInputStream)
		throws IOException
	{
		this.value = Character.valueOf(paramDataInputStream.readChar());
		return this;
	}

	@Override
	public final int getSize()
	{
		return 2;
	}
}
