/*
 * Converts a map from int keys to byte values to and from the binary stream as a count followed by
 * key-value pairs. The text form is a named array whose elements each carry a "k" and a "v" field.
 */
package Common;

public final class IntByteMap {

	//--------------------------------------------------------------------
	public static java.util.Map<Integer, Byte> read(IputStream stream) throws Exception {
		java.util.Map<Integer, Byte> data = new java.util.HashMap<Integer, Byte>();
		int count = stream.readInt();
		for (int i = 0; i < count; i ++) {
			// Arguments are evaluated left to right, so the int key is consumed before the byte
			// value; a repeated key is overwritten by the later pair.
			data.put(stream.readInt(), stream.readByte());
		}
		return data;
	}

	//--------------------------------------------------------------------
	public static java.util.Map<Integer, Byte> textRead(IputStream stream, String name, int idx) {
		java.util.Map<Integer, Byte> data = new java.util.HashMap<Integer, Byte>();
		// Reading ends early when textStart fails at some position. When "k" or "v" cannot be
		// read, the null default skips that pair, and textEnd still closes the element.
		for (int i = 0, cnt = stream.textCount(name); i < cnt && stream.textStart(name, i); i ++) {
			java.lang.Integer k = stream.textReadInt("k", 0, null);
			if (k != null) {
				java.lang.Byte v = stream.textReadByte("v", 0, null);
				if (v != null) data.put(k, v);
			}
			stream.textEnd();
		}
		return data;
	}

	//--------------------------------------------------------------------
	public static void textWrite(OputStream stream, String name, java.util.Map<Integer, Byte> data) {
		if (data == null) return;
		stream.textArray(name);
		for (java.util.Map.Entry<Integer, Byte> e : data.entrySet()) {
			stream.textStart(name);
			stream.textWrite("k", e.getKey());
			stream.textWrite("v", e.getValue());
			stream.textEnd();
		}
	}

	//--------------------------------------------------------------------
	public static void write(OputStream stream, java.util.Map<Integer, Byte> data) {
		// Writing 0 for a null map keeps the stream readable; the reader returns an empty map.
		if (data == null) {
			stream.write(0);
			return ;
		}
		stream.write(data.size());
		for (java.util.Map.Entry<Integer, Byte> e : data.entrySet()) {
			stream.write(e.getKey());
			stream.write(e.getValue());
		}
	}

	//--------------------------------------------------------------------
	final public static class Holder {
		public java.util.Map<Integer, Byte> value;
		public Holder() {}
		public Holder(java.util.Map<Integer, Byte> ref) { value = ref; }
	}
};
