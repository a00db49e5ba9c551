/*
 * Keeps named child tags in a TreeMap, so write emits entries in ascending key order. The payload
 * is an int count followed, for each entry, by the key from writeUTF and the child's full tag with
 * its header; read reverses this through Tag.readTag. The typed getters fall back to a caller
 * default, and the put helpers wrap primitives in the matching tag class.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.TreeMap;

public class CompoundTag extends Tag
{
	public CompoundTag()
	{
		this.value = new TreeMap();
	}

	/**
	 * Returns defaultValue when the key is missing or holds another tag type; a FloatTag stored
	 * under the key still yields defaultValue here.
	 */
	public final Boolean getBoolean(String key, Boolean defaultValue)
	{
		Tag tag;
		if (((tag = (Tag)((TreeMap) this.value).get(key)) != null) && ((tag instanceof BooleanTag)))
			return (Boolean)tag.value;
		return defaultValue;
	}

	public final Integer getInt(String key, Integer defaultValue)
	{
		Tag tag;
		if (((tag = (Tag)((TreeMap) this.value).get(key)) != null) && ((tag instanceof IntTag)))
			return (Integer)tag.value;
		return defaultValue;
	}

	public final Long getLong(String key, Long defaultValue)
	{
		Tag tag;
		if (((tag = (Tag)((TreeMap)this.value).get(key)) != null) && ((tag instanceof LongTag)))
			return (Long)tag.value;
		return defaultValue;
	}

	public final Float getFloat(String key, Float defaultValue)
	{
		Tag tag;
		if (((tag = (Tag)((TreeMap)this.value).get(key)) != null) && ((tag instanceof FloatTag)))
			return (Float)tag.value;
		return defaultValue;
	}

	/**
	 * Returns null when the key is absent.
	 */
	public final Tag getTag(String key)
	{
		return (Tag)((TreeMap)this.value).get(key);
	}

	@Override
	public final void write(DataOutputStream out)
		throws IOException
	{
		super.write(out);
		out.writeInt(((TreeMap)this.value).size());
		for (Iterator keys = ((TreeMap)this.value).keySet().iterator(); keys.hasNext(); )
		{
			String key = (String)keys.next();
			Tag tag = (Tag)((TreeMap)this.value).get(key);
			out.writeUTF(key);
			tag.write(out);
		}
	}

	@Override
	public final Tag read(DataInputStream in) throws IOException
	{
		// Entries are added to the existing map, so a key read twice keeps the later tag. An
		// unknown child is printed and skipped along with its key, so fewer than count entries may
		// be added.
		int count = in.readInt();
		for (int i = 0; i < count; ++i)
		{
			String key = in.readUTF();
			try
			{
				((TreeMap) this.value).put(key, readTag(in));
			}
			catch (UnknownTagException e)
			{
				e.printStackTrace();
			}
		}
		return this;
	}

	/**
	 * Replaces any tag already stored under the key.
	 */
	public final void put(String key, Tag tag)
	{
		((TreeMap) this.value).put(key, tag);
	}

	@Override
	public final int getSize()
	{
		// Four bytes for the count, then for each entry the key's UTF-8 bytes, eight bytes for the
		// child's id and size ints, and the child's payload; a single key "hp" holding an IntTag
		// gives 4 + 2 + 8 + 4 = 18.
		int size = 4;
		for (Iterator keys = ((TreeMap) this.value).keySet().iterator(); keys.hasNext(); )
		{
			String key = (String)keys.next();
			try
			{
				size += key.getBytes("UTF-8").length;
			}
			catch (UnsupportedEncodingException e)
			{
				size += key.getBytes().length;
			}
			size += 8 + ((Tag)((TreeMap) this.value).get(key)).getSize();
		}
		return size;
	}

	public final void putBoolean(String key, boolean value)
	{
		put(key, new BooleanTag(Boolean.valueOf(value)));
	}

	public final void putInt(String key, int value)
	{
		put(key, new IntTag(Integer.valueOf(value)));
	}

	public final void putFloat(String key, float value)
	{
		put(key, new FloatTag(Float.valueOf(value)));
	}

	/**
	 * True only when the key is present and its tag is an instance of type, subclasses included.
	 */
	public final boolean hasTagOfType(String key, Class<?> type)
	{
		if ((((TreeMap) this.value).containsKey(key)) && (type.isInstance(((TreeMap) this.value).get(key))))
			return true;
		return false;
	}
}
