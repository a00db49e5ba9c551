/*
 * Marks an end with no payload: its size is zero, isEnd is true, and read consumes nothing.
 */
package unnamed;

public class EndTag extends Tag
{
	@Override
	public final int getSize()
	{
		return 0;
	}

	@Override
	public final boolean isEnd()
	{
		return true;
	}
}
