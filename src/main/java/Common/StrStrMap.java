/*
 * Converts a string-to-string map to and from the stream types. In binary it is an int count
 * followed by key and value strings in turn, and in text it is a named object whose field names
 * are the keys. Text reading pairs textStart with textEnd around the walk over textList.
 */
package Common;

public final class StrStrMap extends Object
{
	public static java.util.Map<String, String> read(IputStream in) throws java.lang.Exception
	{
		java.util.Map<String, String> val = new java.util.HashMap<String, String>();
		int _len = in.readInt();
		for(int i = 0; i < _len; ++i)
		{
			String _key = in.readString();
			String _value = in.readString();
			// When a key repeats in the input, the later value replaces the earlier one.
			val.put(_key, _value);
		}
		return val;
	}
	public static java.util.Map<String, String> textRead(IputStream in, String name, int _index)
	{
		java.util.Map<String, String> val = new java.util.HashMap<String, String>();
		if(in.textStart(name, _index))
		{
			for(String _key : in.textList())
			{
				String _value = in.textReadString(_key, 0, null);
				if(_value != null)
					val.put(_key, _value);
			}
			// textEnd runs only when textStart succeeded, so a missing object yields an empty map
			// without closing a level that was never opened.
			in.textEnd();
		}
		return val;
	}
	public static void textWrite(OputStream out, String name, java.util.Map<String, String> val)
	{
		if(val == null)
			return;
		out.textStart(name);
		for(java.util.Map.Entry<String, String> _entry : val.entrySet())
		{
			out.textWrite(_entry.getKey(), _entry.getValue());
		}
		out.textEnd();
	}
	public static void write(OputStream out, java.util.Map<String, String> val)
	{
		if(val == null)
		{
			out.write(0);
			return;
		}
		out.write(val.size());
		for(java.util.Map.Entry<String, String> _entry : val.entrySet())
		{
			out.write(_entry.getKey());
			out.write(_entry.getValue());
		}
	}
	public final static class Holder
	{
		public java.util.Map<String, String> value;
		public Holder(java.util.Map<String, String> value)
		{
			this.value = value;
		}
		public Holder()
		{
		}
	}
};
