package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class ListTag extends Tag
	implements Iterable
{
	public ListTag()
	{
		this.value = new ArrayList();
	}

	@Override
	public final void write(DataOutputStream paramDataOutputStream)
		throws IOException
	{
		super.write(paramDataOutputStream);
		paramDataOutputStream.writeInt(((ArrayList)this.value).size());
		for (Tag localTag : (ArrayList<Tag>)this.value)
			localTag.write(paramDataOutputStream);
	}

	@Override
	public final Tag read(DataInputStream paramDataInputStream) throws IOException
	{
		int i = paramDataInputStream.readInt();
		for (int j = 0; j < i; ++j)
		{
			try
			{
				Tag localTag = readTag(paramDataInputStream);
				((ArrayList)this.value).add(localTag);
			}
			catch (UnknownTagException localUnknownTagException)
			{
				localUnknownTagException.printStackTrace();
			}
		}
		return this;
	}

	@Override
	public final int getSize()
	{
		int i = 4;
		for (Tag localTag : (ArrayList<Tag>)this.value)
			i += 8 + localTag.getSize();
		return i;
	}

	public final void add(Tag paramTag)
	{
		((ArrayList<Tag>)this.value).add(paramTag);
	}

	@Override
	public Iterator<Tag> iterator()
	{
		return ((ArrayList)this.value).iterator();
	}

	public final int count()
	{
		return ((ArrayList)this.value).size();
	}

	public final Tag get(int paramInt)
	{
		return (Tag)((ArrayList)this.value).get(paramInt);
	}
}
