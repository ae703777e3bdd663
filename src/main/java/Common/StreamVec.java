/*
 * Converts an ordered list of byte arrays to and from the stream types: binary as a count followed
 * by byte streams, text as a named array indexed from zero.
 */
package Common;

public final class StreamVec extends Object
{
	public static java.util.List<byte[]> read(IputStream in) throws java.lang.Exception
	{
		java.util.List<byte[]> val = new java.util.ArrayList<byte[]>();
		// The count read first sets how many streams follow; zero or a negative value gives an
		// empty list.
		int _len = in.readInt();
		for(int i = 0; i < _len; ++i)
		{
			byte[] _item = in.readStream();
			val.add(_item);
		}
		return val;
	}
	public static java.util.List<byte[]> textRead(IputStream in, String name, int _index)
	{
		java.util.List<byte[]> val = new java.util.ArrayList<byte[]>();
		int _len = in.textCount(name);
		for(int i = 0; i < _len; ++i)
		{
			// Entries that come back as the null default are skipped, so the list can be shorter
			// than textCount.
			byte[] _item = in.textReadStream(name, i, null);
			if(_item != null)
				val.add(_item);
		}
		return val;
	}
	public static void textWrite(OputStream out, String name, java.util.List<byte[]> val)
	{
		if(val == null)
			return;
		out.textArray(name);
		for(byte[] _item : val)
		{
			out.textWrite(name, _item);
		}
	}
	public static void write(OputStream out, java.util.List<byte[]> val)
	{
		if(val == null)
		{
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
		public java.util.List<byte[]> value;
		public Holder(java.util.List<byte[]> value)
		{
			this.value = value;
		}
		public Holder()
		{
		}
	}
};
