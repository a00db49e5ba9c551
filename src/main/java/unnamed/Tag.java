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

	public void write(DataOutputStream paramDataOutputStream)
		throws IOException
	{
		paramDataOutputStream.writeInt(((Integer)ids.get(tagClasses.indexOf(getClass()))).intValue());
		paramDataOutputStream.writeInt(getSize());
	}

	private static void register(int paramInt, Class<?> paramClass1, Class<?> paramClass2)
	{
		ids.add(Integer.valueOf(paramInt));
		tagClasses.add(paramClass1);
		valueClasses.add(paramClass2);
	}

	public Tag read(DataInputStream paramDataInputStream)
		throws IOException
	{
		return this;
	}

	public static Tag readTag(DataInputStream paramDataInputStream)
		throws IOException, UnknownTagException
	{
		int i = paramDataInputStream.readInt();
		int j = paramDataInputStream.readInt();
		if (!ids.contains(Integer.valueOf(i)))
		{
			paramDataInputStream.skipBytes(j);
			throw new UnknownTagException("Unknown identifier: " + i);
		}
		Class<?> localClass = (Class<?>)tagClasses.get(((Integer)ids.get(i)).intValue());
		try
		{
			Tag localTag = ((Tag)localClass.newInstance()).read(paramDataInputStream);
			return localTag;
		}
		catch (InstantiationException localInstantiationException)
		{
			localInstantiationException.printStackTrace();
			throw new GLException(localInstantiationException);
		}
		catch (IllegalAccessException localIllegalAccessException)
		{
			localIllegalAccessException.printStackTrace();
			throw new GLException(localIllegalAccessException);
		}
	}

	public Tag() {} public Tag(Object paramObject) { this.value = paramObject;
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
