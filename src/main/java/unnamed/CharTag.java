/*
 * Char tag: the payload is one two-byte char from writeChar, written after the common header and
 * read back without it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CharTag extends Tag
{
	@Override
	public final void write(DataOutputStream out)
		throws IOException
	{
		super.write(out);
		out.writeChar(((Character)this.value).charValue());
	}

	@Override
	public final Tag read(DataInputStream in)
		throws IOException
	{
		this.value = Character.valueOf(in.readChar());
		return this;
	}

	@Override
	public final int getSize()
	{
		return 2;
	}
}
