/*
 * Converts a map from int keys to boolean values to and from the binary stream as a count followed
 * by key-value pairs. The text form is a named array of elements, each holding a "k" and a "v"
 * field.
 */
package Common;

public final class IntBoolMap {

	//--------------------------------------------------------------------
	public static java.util.Map<Integer, Boolean> read(IputStream stream) throws Exception {
		java.util.Map<Integer, Boolean> data = new java.util.HashMap<Integer, Boolean>();
		int count = stream.readInt();
		for (int i = 0; i < count; i ++) {
			// Java evaluates arguments left to right, so the key is read before its value; a key
			// repeated in the stream keeps the last value read.
			data.put(stream.readInt(), stream.readBool());
		}
		return data;
	}

	//--------------------------------------------------------------------
	public static java.util.Map<Integer, Boolean> textRead(IputStream stream, String name, int idx) {
		java.util.Map<Integer, Boolean> data = new java.util.HashMap<Integer, Boolean>();
		// The loop stops at the first position textStart cannot open. An element missing "k" or
		// "v" is skipped but still closed with textEnd, so the reader stays in step.
		for (int i = 0, cnt = stream.textCount(name); i < cnt && stream.textStart(name, i); i ++) {
			java.lang.Integer k = stream.textReadInt("k", 0, null);
			if (k != null) {
				java.lang.Boolean v = stream.textReadBool("v", 0, null);
				if (v != null) data.put(k, v);
			}
			stream.textEnd();
		}
		return data;
	}

	//--------------------------------------------------------------------
	public static void textWrite(OputStream stream, String name, java.util.Map<Integer, Boolean> data) {
		if (data == null) return;
		stream.textArray(name);
		for (java.util.Map.Entry<Integer, Boolean> e : data.entrySet()) {
			stream.textStart(name);
			stream.textWrite("k", e.getKey());
			stream.textWrite("v", e.getValue());
			stream.textEnd();
		}
	}

	//--------------------------------------------------------------------
	public static void write(OputStream stream, java.util.Map<Integer, Boolean> data) {
		// A null map writes a count of 0 and reads back as an empty map.
		if (data == null) {
			stream.write(0);
			return ;
		}
		stream.write(data.size());
		for (java.util.Map.Entry<Integer, Boolean> e : data.entrySet()) {
			stream.write(e.getKey());
			stream.write(e.getValue());
		}
	}

	//--------------------------------------------------------------------
	final public static class Holder {
		public java.util.Map<Integer, Boolean> value;
		public Holder() {}
		public Holder(java.util.Map<Integer, Boolean> ref) { value = ref; }
	}
};
