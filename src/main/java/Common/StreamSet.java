/*
 * Converts a set of byte arrays to and from the stream types, in binary as a count followed by
 * byte streams and in text as a named array.
 */
package Common;

public final class StreamSet extends Object
{
	public static java.util.Set<byte[]> read(IputStream in) throws java.lang.Exception
	{
		// HashSet compares byte arrays by identity, not by content, so distinct arrays holding the
		// same bytes stay as separate entries.
		java.util.Set<byte[]> val = new java.util.HashSet<byte[]>();
		int _len = in.readInt();
		for(int i = 0; i < _len; ++i)
		{
			byte[] _item = in.readStream();
			val.add(_item);
		}
		return val;
	}
	public static java.util.Set<byte[]> textRead(IputStream in, String name, int _index)
	{
		java.util.Set<byte[]> val = new java.util.HashSet<byte[]>();
		int _len = in.textCount(name);
		for(int i = 0; i < _len; ++i)
		{
			byte[] _item = in.textReadStream(name, i, null);
			if(_item != null)
				val.add(_item);
		}
		return val;
	}
	public static void textWrite(OputStream out, String name, java.util.Set<byte[]> val)
	{
		if(val == null)
			return;
		out.textArray(name);
		for(byte[] _item : val)
		{
			out.textWrite(name, _item);
		}
	}
	public static void write(OputStream out, java.util.Set<byte[]> val)
	{
		if(val == null)
		{
			// Null is written as count zero, which read turns into an empty set; otherwise items
			// go out in the set's unordered iteration order.
			out.write(0);
			return;
		}
		out.write(val.size());
		for(byte[] _item : val)
		{
			out.write(_item);
		}
	}
	public final static class Holder
	{
		public java.util.Set<byte[]> value;
		public Holder(java.util.Set<byte[]> value)
		{
			this.value = value;
		}
		public Holder()
		{
		}
	}
};
