/*
 * Wraps a Boolean as a one-byte payload: write emits the common header through Tag.write and then
 * the byte, while read fills value from the next byte, expecting Tag.readTag to have consumed the
 * header already.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class BooleanTag extends Tag
{
	public BooleanTag()
	{
	}

	public BooleanTag(Boolean value)
	{
		super(value);
	}

	@Override
	public final void write(DataOutputStream out)
		throws IOException
	{
		super.write(out);
		out.writeBoolean(((Boolean)this.value).booleanValue());
	}

	@Override
	public final Tag read(DataInputStream in)
		throws IOException
	{
		this.value = Boolean.valueOf(in.readBoolean());
		return this;
	}

	@Override
	public final int getSize()
	{
		return 1;
	}
}
