/*
 * Singleton encoder that writes a log batch as a single logRequest field, which holds the batch's
 * list of requests.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class LogRequestEncoder implements ConfigurableListener {
    public static final EncoderField LOG_REQUEST_DESCRIPTOR = EncoderField.of("logRequest");
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        LogBatch batch = (LogBatch) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        // The cast to LogBatchImpl means the batch must be that implementation, or a
        // ClassCastException is thrown before anything is written.
        ArrayList arrayList = ((LogBatchImpl) batch).logRequests;
        encoderContext.add(LOG_REQUEST_DESCRIPTOR, arrayList);
    }
}
