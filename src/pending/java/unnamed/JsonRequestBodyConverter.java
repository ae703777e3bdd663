/*
 * Turns a value into an OkHttp request body. The value is serialized as UTF-8 JSON into an
 * in-memory Okio buffer and then wrapped with a fixed JSON media type. The adapter supplies the
 * JSON writer and the serializer writes the value into it.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

public final class JsonRequestBodyConverter implements BodyConverter {
    public static final MediaType JSON_MEDIA_TYPE;
    public static final Charset UTF_8;
    public final JsonEngine adapter;
    public final ValueWriter serializer;

    public JsonRequestBodyConverter(JsonEngine adapter, ValueWriter serializer) {
        this.adapter = adapter;
        this.serializer = serializer;
    }

    static {
        MediaType.d.getClass();
        // Parsed once when the class loads and shared by every request body.
        JSON_MEDIA_TYPE = MediaType.Companion.a("application/json; charset=UTF-8");
        UTF_8 = Charset.forName("UTF-8");
    }

    @Override
    public final Object convert(Object value) throws IOException {
        Buffer buffer = new Buffer();
        // Characters are encoded to UTF-8 as they pass into the buffer's output stream.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonOutput jsonWriter = this.adapter.newWriter(writer);
        this.serializer.write(jsonWriter, value);
        // Closing flushes buffered characters into the buffer. Reading it before this could give a
        // truncated body.
        jsonWriter.close();
        // readByteString takes all bytes out of the buffer, so the body holds the whole JSON
        // document.
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
