/*
 * Holds one network address record (protocol, host, port, a size value and string parameters) and
 * converts it to and from a binary stream and a named text form. The binary read and write pair
 * must keep the same field order: protocol, host, port, zipSize, then the parameter map through
 * StrStrMap. The text pair wraps the fields in a named element opened by textStart and closed by
 * textEnd.
 */
package Common;

//----------------------------------------------------------------------------
// 地址信息结构。
//----------------------------------------------------------------------------
public final class Endpoint {

	//--------------------------------------------------------------------
	public String _protocol = "";
	public String _host = "";
	public int _port = 0;
	/**
	 * Starts at -1, and textRead falls back to the same -1 when "_zipSize" is absent, so a text
	 * record without it matches a freshly constructed one.
	 */
	public int _zipSize = -1;
	public java.util.Map<String, String> _params = null;

	//--------------------------------------------------------------------
	final public static class Holder {
		public Endpoint value;
		public Holder() {}
		public Holder(Endpoint ref) { value = ref; }
	}

	//--------------------------------------------------------------------
	public static Endpoint read(IputStream stream) throws Exception {
		// Fields are read in exactly the order write emits them; reordering either side misaligns
		// every later value in the stream.
		Endpoint rec = new Endpoint();
		rec._protocol = stream.readString();
		rec._host = stream.readString();
		rec._port = stream.readInt();
		rec._zipSize = stream.readInt();
		rec._params = StrStrMap.read(stream);
		return rec;
	}

	//--------------------------------------------------------------------
	public static Endpoint textRead(IputStream stream, String name, int idx) {
		// Returns null when no element named name exists at position idx, and textEnd is then not
		// called because nothing was opened. A missing field falls back to its initializer's
		// value; for example, an element with only "_host" gives port 0 and zipSize -1.
		if (!stream.textStart(name, idx)) return null;
		Endpoint rec = new Endpoint();
		rec._protocol = stream.textReadString("_protocol", 0, "");
		rec._host = stream.textReadString("_host", 0, "");
		rec._port = stream.textReadInt("_port", 0, 0);
		rec._zipSize = stream.textReadInt("_zipSize", 0, -1);
		rec._params = StrStrMap.textRead(stream, "_params", 0);
		stream.textEnd();
		return rec;
	}

	//--------------------------------------------------------------------
	public static void textWrite(OputStream stream, String name, Endpoint rec) {
		if (rec == null) return;
		stream.textStart(name);
		stream.textWrite("_protocol", rec._protocol);
		stream.textWrite("_host", rec._host);
		stream.textWrite("_port", rec._port);
		stream.textWrite("_zipSize", rec._zipSize);
		StrStrMap.textWrite(stream, "_params", rec._params);
		stream.textEnd();
	}

	//--------------------------------------------------------------------
	public static void write(OputStream stream, Endpoint rec) {
		// A null record is written as a default record rather than skipped, so a binary reader
		// stays aligned; it reads back with empty protocol and host, port 0 and zipSize -1. In
		// text form, textWrite emits nothing for null.
		if (rec == null) rec = new Endpoint();
		stream.write(rec._protocol);
		stream.write(rec._host);
		stream.write(rec._port);
		stream.write(rec._zipSize);
		StrStrMap.write(stream, rec._params);
	}

	//--------------------------------------------------------------------
	public Endpoint() {}

	//--------------------------------------------------------------------
	public Endpoint(String protocol, String host, int port, int zipSize, java.util.Map<String, String> params) {
		_protocol	= protocol;
		_host	= host;
		_port	= port;
		_zipSize	= zipSize;
		_params	= params;
	}
};
//----------------------------------------------------------------------------
