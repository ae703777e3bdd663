/*
 * Converts a map of string to string-map by nesting the StrStrMap routines, so each outer key is
 * followed by an inner map in the same binary or text form. In text, each inner object is opened
 * and closed inside the outer one.
 */
package Common;

public final class StrStrStrMap extends Object
{
	public static java.util.Map<String, java.util.Map<String, String>> read(IputStream in) throws java.lang.Exception
	{
		java.util.Map<String, java.util.Map<String, String>> val = new java.util.HashMap<String, java.util.Map<String, String>>();
		int _len = in.readInt();
		for(int i = 0; i < _len; ++i)
		{
			String _key = in.readString();
			java.util.Map<String, String> _value = StrStrMap.read(in);
			val.put(_key, _value);
		}
		return val;
	}
	public static java.util.Map<String, java.util.Map<String, String>> textRead(IputStream in, String name, int _index)
	{
		java.util.Map<String, java.util.Map<String, String>> val = new java.util.HashMap<String, java.util.Map<String, String>>();
		if(in.textStart(name, _index))
		{
			for(String _key : in.textList())
			{
				// The inner object is looked up by key at index 0 inside the opened outer object.
				// If it can't be opened, StrStrMap.textRead gives an empty map, and that empty map
				// is still stored under the key.
				java.util.Map<String, String> _value = StrStrMap.textRead(in, _key, 0);
				if(_value != null)
					val.put(_key, _value);
			}
			in.textEnd();
		}
		return val;
	}
	public static void textWrite(OputStream out, String name, java.util.Map<String, java.util.Map<String, String>> val)
	{
		if(val == null)
			return;
		out.textStart(name);
		for(java.util.Map.Entry<String, java.util.Map<String, String>> _entry : val.entrySet())
		{
			StrStrMap.textWrite(out, _entry.getKey(), _entry.getValue());
		}
		out.textEnd();
	}
	public static void write(OputStream out, java.util.Map<String, java.util.Map<String, String>> val)
	{
		if(val == null)
		{
			out.write(0);
			return;
		}
		out.write(val.size());
		for(java.util.Map.Entry<String, java.util.Map<String, String>> _entry : val.entrySet())
		{
			out.write(_entry.getKey());
			// A null inner map is written as count zero, so reading it back gives an empty map
			// under that key.
			StrStrMap.write(out, _entry.getValue());
		}
	}
	public final static class Holder
	{
		public java.util.Map<String, java.util.Map<String, String>> value;
		public Holder(java.util.Map<String, java.util.Map<String, String>> value)
		{
			this.value = value;
		}
		public Holder()
		{
		}
	}
};
