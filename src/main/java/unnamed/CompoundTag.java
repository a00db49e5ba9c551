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

	public final Boolean getBoolean(String paramString, Boolean paramBoolean)
	{
		Tag localTag;
		if (((localTag = (Tag)((TreeMap) this.value).get(paramString)) != null) && ((localTag instanceof BooleanTag)))
			return (Boolean)localTag.value;
		return paramBoolean;
	}

	public final Integer getInt(String paramString, Integer paramInteger)
	{
		Tag tag;
		if (((tag = (Tag)((TreeMap) this.value).get(paramString)) != null) && ((tag instanceof IntTag)))
			return (Integer)tag.value;
		return paramInteger;
	}

	public final Long getLong(String paramString, Long paramLong)
	{
		Tag localTag;
		if (((localTag = (Tag)((TreeMap)this.value).get(paramString)) != null) && ((localTag instanceof LongTag)))
			return (Long)localTag.value;
		return paramLong;
	}

	public final Float getFloat(String paramString, Float paramFloat)
	{
		Tag localTag;
		if (((localTag = (Tag)((TreeMap)this.value).get(paramString)) != null) && ((localTag instanceof FloatTag)))
			return (Float)localTag.value;
		return paramFloat;
	}

	public final Tag getTag(String paramString)
	{
		return (Tag)((TreeMap)this.value).get(paramString);
	}

	@Override
	public final void write(DataOutputStream paramDataOutputStream)
		throws IOException
	{
		super.write(paramDataOutputStream);
		paramDataOutputStream.writeInt(((TreeMap)this.value).size());
		for (Object localObject = ((TreeMap)this.value).keySet().iterator(); ((Iterator)localObject).hasNext(); )
		{
			String str = (String)((Iterator)localObject).next();
			Tag localTag = (Tag)((TreeMap)this.value).get(str);
			paramDataOutputStream.writeUTF(str);
			localTag.write(paramDataOutputStream);
		}
	}

	@Override
	public final Tag read(DataInputStream paramDataInputStream) throws IOException
	{
		int i = paramDataInputStream.readInt();
		for (int j = 0; j < i; ++j)
		{
			String str = paramDataInputStream.readUTF();
			try
			{
				Tag localTag = readTag(paramDataInputStream);
				((TreeMap) this.value).put(str, localTag);
			}
			catch (UnknownTagException localUnknownTagException)
			{
				localUnknownTagException.printStackTrace();
			}
		}
		return this;
	}

	public final void put(String paramString, Tag paramTag)
	{
		((TreeMap) this.value).put(paramString, paramTag);
	}

	@Override
	public final int getSize()
	{
		int i = 4;
		for (Object localObject = ((TreeMap) this.value).keySet().iterator(); ((Iterator)localObject).hasNext(); )
		{
			String localStr = (String)((Iterator)localObject).next();
			try
			{
				i += localStr.getBytes("UTF-8").length;
			}
			catch (UnsupportedEncodingException localUnsupportedEncodingException)
			{
				i += localStr.getBytes().length;
			}
			i += 8 + ((Tag)((TreeMap) this.value).get(localStr)).getSize();
		}
		return i;
	}

	public final void putBoolean(String paramString, boolean paramBoolean)
	{
		put(paramString, new BooleanTag(Boolean.valueOf(paramBoolean)));
	}

	public final void putInt(String paramString, int paramInt)
	{
		put(paramString, new IntTag(Integer.valueOf(paramInt)));
	}

	public final void putFloat(String paramString, float paramFloat)
	{
		put(paramString, new FloatTag(Float.valueOf(paramFloat)));
	}

	public final boolean hasTagOfType(String paramString, Class<?> paramClass)
	{
		if ((((TreeMap) this.value).containsKey(paramString)) && (paramClass.isInstance(((TreeMap) this.value).get(paramString))))
			return true;
		return false;
	}
}
