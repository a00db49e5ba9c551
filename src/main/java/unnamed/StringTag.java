package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class StringTag extends Tag
{
	@Override
	public final void write(DataOutputStream paramDataOutputStream)
		throws IOException
	{
		super.write(paramDataOutputStream);
		paramDataOutputStream.writeUTF((String)this.value);
	}

	@Override
	public final Tag read(DataInputStream paramDataInputStream)
		throws IOException
	{
		this.value = paramDataInputStream.readUTF();
		return this;
	}

	@Override
	public final int getSize()
	{
		try
		{
			return ((String)this.value).getBytes("UTF-8").length;
		}
		catch (UnsupportedEncodingException localUnsupportedEncodingException)
		{
		}
		return ((String)this.value).getBytes().length;
	}
}
