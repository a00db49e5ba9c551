/*
 * Base of a binary tag format in which every tag is written as an int type id, an int payload size
 * and then its payload. A static registry, filled in id order by the static block, maps ids to tag
 * classes. readTag reads the header, creates the class by reflection and lets its read fill in the
 * payload. Subclasses therefore call super.write before writing their payload, and read only the
 * payload.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import com.vallabex.game.GLException;

public abstract class Tag
{
	Object value;
	private static ArrayList ids = new ArrayList();
	private static ArrayList tagClasses = new ArrayList();
	private static ArrayList valueClasses = new ArrayList();

	public boolean isEnd()
	{
		return false;
	}

	public abstract int getSize();

	@Override
	public String toString()
	{
		return this.value.toString();
	}

	public void write(DataOutputStream out)
		throws IOException
	{
		out.writeInt(((Integer)ids.get(tagClasses.indexOf(getClass()))).intValue());
		// getSize excludes these eight header bytes. The class must be registered, because an
		// unregistered class makes indexOf return -1 and the list lookup throw.
		out.writeInt(getSize());
	}

	private static void register(int id, Class<?> tagClass, Class<?> valueClass)
	{
		ids.add(Integer.valueOf(id));
		tagClasses.add(tagClass);
		valueClasses.add(valueClass);
	}

	public Tag read(DataInputStream in)
		throws IOException
	{
		return this;
	}

	public static Tag readTag(DataInputStream in)
		throws IOException, UnknownTagException
	{
		int id = in.readInt();
		int size = in.readInt();
		// The size lets an unknown payload be skipped before the exception, leaving the stream at
		// the next tag for the container's loop.
		if (!ids.contains(Integer.valueOf(id)))
		{
			in.skipBytes(size);
			throw new UnknownTagException("Unknown identifier: " + id);
		}
		// Uses id as a list position, which matches only because the registrations add ids 0 to 12
		// in order.
		Class<?> tagClass = (Class<?>)tagClasses.get(((Integer)ids.get(id)).intValue());
		try
		{
			// Each tag class needs a no-argument constructor; reflection failures are rethrown as
			// GLException.
			return ((Tag)tagClass.newInstance()).read(in);
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
			throw new GLException(e);
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
			throw new GLException(e);
		}
	}

	public Tag() {} public Tag(Object value) { this.value = value;
	}

	static
	{
		register(0, BooleanTag.class, Boolean.class);
		register(1, ByteTag.class, Byte.class);
		register(2, ShortTag.class, Short.class);
		register(3, IntTag.class, Integer.class);
		register(4, CharTag.class, Character.class);
		register(5, LongTag.class, Long.class);
		register(6, FloatTag.class, Float.class);
		register(7, DoubleTag.class, Double.class);
		register(8, StringTag.class, String.class);
		register(9, ListTag.class, ArrayList.class);
		register(10, CompoundTag.class, HashMap.class);
		register(11, ByteArrayTag.class, byte[].class);
		register(12, EndTag.class, null);
	}
}
