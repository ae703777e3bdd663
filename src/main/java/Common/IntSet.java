/*
 * Converts a set of ints to and from the binary stream as a count followed by the values, and to
 * and from the text form as a named array whose entries are read by position.
 */
package Common;

public final class IntSet {
	//--------------------------------------------------------------------
	public static java.util.Set<Integer> read(IputStream stream) throws Exception {
		java.util.Set<Integer> data = new java.util.HashSet<Integer>();
		int count = stream.readInt();
		for (int i = 0; i < count; i ++) {
			// Duplicate values in the stream collapse, so the set can hold fewer than count
			// entries.
			data.add(stream.readInt());
		}
		return data;
	}

	//--------------------------------------------------------------------
	public static java.util.Set<Integer> textRead(IputStream stream, String name, int idx) {
		java.util.Set<Integer> data = new java.util.HashSet<Integer>();
		for (int i = 0, cnt = stream.textCount(name); i < cnt; i ++) {
			// Each entry is read directly under name at index i, without "k" or "v" fields; an
			// entry that cannot be read yields the null default and is skipped.
			java.lang.Integer v = stream.textReadInt(name, i, null);
			if (v != null) data.add(v);
		}
		return data;
	}

	//--------------------------------------------------------------------
	public static void textWrite(OputStream stream, String name, java.util.Set<Integer> data) {
		if (data == null) return;
		stream.textArray(name);
		for (java.lang.Integer i : data) stream.textWrite(name, i);
	}

	//--------------------------------------------------------------------
	public static void write(OputStream stream, java.util.Set<Integer> data) {
		// A null set writes a count of 0 and reads back as an empty set.
		if (data == null) {
			stream.write(0);
			return ;
		}
		stream.write(data.size());
		for (java.lang.Integer i : data) stream.write(i);
	}

	//--------------------------------------------------------------------
	final public static class Holder {
		public java.util.Set<Integer> value;
		public Holder() {}
		public Holder(java.util.Set<Integer> ref) { value = ref; }
	}
};
