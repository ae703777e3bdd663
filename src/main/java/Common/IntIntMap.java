/*
 * Converts a map from int keys to int values to and from the binary stream as a count followed by
 * key-value pairs. The text form is a named array of elements, each with a "k" and a "v" field.
 */
package Common;

public final class IntIntMap {

	//--------------------------------------------------------------------
	public static java.util.Map<Integer, Integer> read(IputStream stream) throws Exception {
		java.util.Map<Integer, Integer> data = new java.util.HashMap<Integer, Integer>();
		int count = stream.readInt();
		for (int i = 0; i < count; i ++) {
			// Left-to-right argument evaluation makes the first int the key and the second the
			// value; duplicate keys keep the last value.
			data.put(stream.readInt(), stream.readInt());
		}
		return data;
	}

	//--------------------------------------------------------------------
	public static java.util.Map<Integer, Integer> textRead(IputStream stream, String name, int idx) {
		java.util.Map<Integer, Integer> data = new java.util.HashMap<Integer, Integer>();
		// The loop ends at the first index textStart cannot open. Using null as the default lets a
		// missing "k" or "v" be told apart from a real 0, and that entry is skipped, while textEnd
		// still runs.
		for (int i = 0, cnt = stream.textCount(name); i < cnt && stream.textStart(name, i); i ++) {
			java.lang.Integer k = stream.textReadInt("k", 0, null);
			if (k != null) {
				java.lang.Integer v = stream.textReadInt("v", 0, null);
				if (v != null) data.put(k, v);
			}
			stream.textEnd();
		}
		return data;
	}

	//--------------------------------------------------------------------
	public static void textWrite(OputStream stream, String name, java.util.Map<Integer, Integer> data) {
		if (data == null) return;
		stream.textArray(name);
		for (java.util.Map.Entry<Integer, Integer> e : data.entrySet()) {
			stream.textStart(name);
			stream.textWrite("k", e.getKey());
			stream.textWrite("v", e.getValue());
			stream.textEnd();
		}
	}

	//--------------------------------------------------------------------
	public static void write(OputStream stream, java.util.Map<Integer, Integer> data) {
		// A null map is written as count 0, so it reads back as an empty map rather than null.
		if (data == null) {
			stream.write(0);
			return ;
		}
		stream.write(data.size());
		for (java.util.Map.Entry<Integer, Integer> e : data.entrySet()) {
			stream.write(e.getKey());
			stream.write(e.getValue());
		}
	}

	//--------------------------------------------------------------------
	final public static class Holder {
		public java.util.Map<Integer, Integer> value;
		public Holder() {}
		public Holder(java.util.Map<Integer, Integer> ref) { value = ref; }
	}
};
