/*
 * String tag written and read with writeUTF and readUTF after the common header.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class StringTag extends Tag
{
	@Override
	public final void write(DataOutputStream out)
		throws IOException
	{
		super.write(out);
		out.writeUTF((String)this.value);
	}

	@Override
	public final Tag read(DataInputStream in)
		throws IOException
	{
		this.value = in.readUTF();
		return this;
	}

	@Override
	public final int getSize()
	{
		try
		{
			// Counts the UTF-8 encoding, so "é" reports 2; the platform default charset is used
			// only if UTF-8 is reported unsupported.
			return ((String)this.value).getBytes("UTF-8").length;
		}
		catch (UnsupportedEncodingException e)
		{
		}
		return ((String)this.value).getBytes().length;
	}
}
