/*
 * Converts a map of string to byte array to and from the stream types. The binary form is a count
 * followed by key and byte-stream pairs, and the text form is a named object keyed by field name.
 * It follows StrStrMap, with readStream and textReadStream in place of the string calls.
 */
package Common;

public final class StrStreamMap extends Object
{
	public static java.util.Map<String, byte[]> read(IputStream in) throws java.lang.Exception
	{
		java.util.Map<String, byte[]> val = new java.util.HashMap<String, byte[]>();
		int _len = in.readInt();
		for(int i = 0; i < _len; ++i)
		{
			String _key = in.readString();
			byte[] _value = in.readStream();
			val.put(_key, _value);
		}
		return val;
	}
	public static java.util.Map<String, byte[]> textRead(IputStream in, String name, int _index)
	{
		java.util.Map<String, byte[]> val = new java.util.HashMap<String, byte[]>();
		if(in.textStart(name, _index))
		{
			for(String _key : in.textList())
			{
				// Fields that come back as the null default are left out of the map.
				byte[] _value = in.textReadStream(_key, 0, null);
				if(_value != null)
					val.put(_key, _value);
			}
			in.textEnd();
		}
		return val;
	}
	public static void textWrite(OputStream out, String name, java.util.Map<String, byte[]> val)
	{
		if(val == null)
			return;
		out.textStart(name);
		for(java.util.Map.Entry<String, byte[]> _entry : val.entrySet())
		{
			out.textWrite(_entry.getKey(), _entry.getValue());
		}
		out.textEnd();
	}
	public static void write(OputStream out, java.util.Map<String, byte[]> val)
	{
		if(val == null)
		{
			// Null writes count zero, which reads back as an empty map, not null.
			out.write(0);
			return;
		}
		out.write(val.size());
		for(java.util.Map.Entry<String, byte[]> _entry : val.entrySet())
		{
			out.write(_entry.getKey());
			out.write(_entry.getValue());
		}
	}
	public final static class Holder
	{
		public java.util.Map<String, byte[]> value;
		public Holder(java.util.Map<String, byte[]> value)
		{
			this.value = value;
		}
		public Holder()
		{
		}
	}
};
