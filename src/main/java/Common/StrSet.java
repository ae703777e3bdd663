/*
 * Converts a string set to and from the stream types, in binary as an int count followed by that
 * many strings, and in text as a named array read back by index. Holder boxes a set so a method
 * can hand one back through a parameter.
 */
package Common;

public final class StrSet extends Object
{
	public static java.util.Set<String> read(IputStream in) throws java.lang.Exception
	{
		java.util.Set<String> val = new java.util.HashSet<String>();
		// A count of zero or below gives an empty set, and repeated strings collapse, so the set
		// can end up smaller than the count.
		int _len = in.readInt();
		for(int i = 0; i < _len; ++i)
		{
			String _item = in.readString();
			val.add(_item);
		}
		return val;
	}
	public static java.util.Set<String> textRead(IputStream in, String name, int _index)
	{
		java.util.Set<String> val = new java.util.HashSet<String>();
		int _len = in.textCount(name);
		for(int i = 0; i < _len; ++i)
		{
			String _item = in.textReadString(name, i, null);
			if(_item != null)
				val.add(_item);
		}
		return val;
	}
	public static void textWrite(OputStream out, String name, java.util.Set<String> val)
	{
		if(val == null)
			return;
		out.textArray(name);
		for(String _item : val)
		{
			out.textWrite(name, _item);
		}
	}
	public static void write(OputStream out, java.util.Set<String> val)
	{
		if(val == null)
		{
			// Null is written as count zero, so read returns an empty set rather than null.
			out.write(0);
			return;
		}
		out.write(val.size());
		for(String _item : val)
		{
			out.write(_item);
		}
	}
	public final static class Holder
	{
		public java.util.Set<String> value;
		public Holder(java.util.Set<String> value)
		{
			this.value = value;
		}
		public Holder()
		{
		}
	}
};
