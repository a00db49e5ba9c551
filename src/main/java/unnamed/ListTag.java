/*
 * Holds an ordered ArrayList of child tags; the payload is an int count followed by each child's
 * full tag with its header, and read rebuilds the list through Tag.readTag.
 */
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
	public final void write(DataOutputStream out)
		throws IOException
	{
		super.write(out);
		out.writeInt(((ArrayList)this.value).size());
		for (Tag tag : (ArrayList<Tag>)this.value)
			tag.write(out);
	}

	@Override
	public final Tag read(DataInputStream in) throws IOException
	{
		// Children are appended to whatever the list already holds; an unknown child is printed
		// and skipped, so fewer than count may be added.
		int count = in.readInt();
		for (int i = 0; i < count; ++i)
		{
			try
			{
				((ArrayList)this.value).add(readTag(in));
			}
			catch (UnknownTagException e)
			{
				e.printStackTrace();
			}
		}
		return this;
	}

	@Override
	public final int getSize()
	{
		// Four bytes for the count plus, for each child, eight header bytes and its payload; two
		// IntTags give 4 + 12 + 12 = 28.
		int size = 4;
		for (Tag tag : (ArrayList<Tag>)this.value)
			size += 8 + tag.getSize();
		return size;
	}

	public final void add(Tag tag)
	{
		((ArrayList<Tag>)this.value).add(tag);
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

	public final Tag get(int index)
	{
		return (Tag)((ArrayList)this.value).get(index);
	}
}
