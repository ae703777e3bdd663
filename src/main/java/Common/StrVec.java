/*
 * Converts an ordered string list to and from the stream types: binary as a count followed by each
 * string, text as a named array read element by element. Unlike StrSet, order and duplicates are
 * kept.
 */
package Common;

public final class StrVec extends Object
{
	public static java.util.List<String> read(IputStream in) throws java.lang.Exception
	{
		java.util.List<String> val = new java.util.ArrayList<String>();
		int _len = in.readInt();
		for(int i = 0; i < _len; ++i)
		{
			String _item = in.readString();
			val.add(_item);
		}
		return val;
	}
	public static java.util.List<String> textRead(IputStream in, String name, int _index)
	{
		java.util.List<String> val = new java.util.ArrayList<String>();
		int _len = in.textCount(name);
		for(int i = 0; i < _len; ++i)
		{
			String _item = in.textReadString(name, i, null);
			// Elements read back as null are dropped and the rest close up, so a three-element
			// array with a null middle gives a two-element list.
			if(_item != null)
				val.add(_item);
		}
		return val;
	}
	public static void textWrite(OputStream out, String name, java.util.List<String> val)
	{
		if(val == null)
			return;
		out.textArray(name);
		for(String _item : val)
		{
			out.textWrite(name, _item);
		}
	}
	public static void write(OputStream out, java.util.List<String> val)
	{
		if(val == null)
		{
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
		public java.util.List<String> value;
		public Holder(java.util.List<String> value)
		{
			this.value = value;
		}
		public Holder()
		{
		}
	}
};
