/*
 * Converts a list of Endpoint records to and from the binary stream as a count followed by each
 * record, and to and from the text form as a named array whose elements each go through Endpoint's
 * text methods.
 */
package Common;

//----------------------------------------------------------------------------
public final class EndpointVec {

	//--------------------------------------------------------------------
	public static java.util.List<Endpoint> read(IputStream stream) throws Exception {
		java.util.ArrayList<Endpoint> data = new java.util.ArrayList<Endpoint>();
		// The count comes first, so exactly count records are consumed from the stream.
		int count = stream.readInt();
		for (int i = 0; i < count; i ++) {
			data.add(Endpoint.read(stream));
		}
		return data;
	}

	//--------------------------------------------------------------------
	public static java.util.List<Endpoint> textRead(IputStream stream, String name, int idx) {
		java.util.ArrayList<Endpoint> data = new java.util.ArrayList<Endpoint>();
		// Positions for which Endpoint.textRead returns null are dropped, so the result can be
		// shorter than the count textCount reports.
		for (int i = 0, cnt = stream.textCount(name); i < cnt; i ++) {
			Endpoint tmp = Endpoint.textRead(stream, name, i);
			if (tmp != null) data.add(tmp);
		}
		return data;
	}

	//--------------------------------------------------------------------
	public static void textWrite(OputStream stream, String name, java.util.List<Endpoint> data) {
		if (data == null) return;
		stream.textArray(name);
		for (Endpoint tmp : data) {
			Endpoint.textWrite(stream, name, tmp);
		}
	}

	//--------------------------------------------------------------------
	public static void write(OputStream stream, java.util.List<Endpoint> data) {
		// A null list writes a count of 0 and reads back as an empty list. Null elements are still
		// counted and are written by Endpoint.write as default records.
		if (data == null) {
			stream.write(0);
			return ;
		}
		stream.write(data.size());
		for (Endpoint tmp : data) {
			Endpoint.write(stream, tmp);
		}
	}

	//--------------------------------------------------------------------
	final public static class Holder {
		public java.util.List<Endpoint> value;
		public Holder() {}
		public Holder(java.util.List<Endpoint> ref) { value = ref; }
	}
};
//----------------------------------------------------------------------------
