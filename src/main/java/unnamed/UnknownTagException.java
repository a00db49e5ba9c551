/*
 * Checked exception that Tag.readTag throws for an unregistered type id.
 */
package unnamed;

public final class UnknownTagException extends Exception
{
	public UnknownTagException(String message)
	{
		super(message);
	}
}
