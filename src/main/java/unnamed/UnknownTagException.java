package unnamed;

public final class UnknownTagException extends Exception
{
	public UnknownTagException(String paramString)
	{
		super(paramString);
	}
}
