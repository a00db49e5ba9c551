/*
 * Stores a byte array as a payload made of an int length followed by the raw bytes. write puts the
 * common header first, and read assumes the header is already consumed and rebuilds the array
 * chunk by chunk.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

public class ByteArrayTag extends Tag
{
	@Override
	public final void write(DataOutputStream out)
		throws IOException
	{
		super.write(out);
		out.writeInt(((byte[])this.value).length);
		out.write((byte[])this.value);
	}

	@Override
	public final Tag read(DataInputStream in)
		throws IOException
	{
		int length = in.readInt();
		if (length < 0)
			throw new IOException("Invalid byte array length: " + length);
		// The output grows as data arrives instead of allocating length bytes up front; for a
		// length of 20000, full reads copy 8192, then 8192, then 3616 bytes.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
		byte[] buffer = new byte[8192];
		int remaining = length;
		while (remaining > 0)
		{
			int n = in.read(buffer, 0, Math.min(remaining, buffer.length));
			// A stream that ends before length bytes arrive raises EOFException instead of
			// yielding a short array.
			if (n < 0)
				throw new EOFException();
			out.write(buffer, 0, n);
			remaining -= n;
		}
		this.value = out.toByteArray();
		return this;
	}

	@Override
	public final int getSize()
	{
		return 4 + ((byte[])this.value).length;
	}
}
