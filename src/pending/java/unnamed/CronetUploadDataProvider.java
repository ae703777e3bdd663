/*
 * Upload data provider tied to an HttpURLConnection and an UploadCallback. The executors and the
 * wrapper go up to BaseUploadDataProvider. The only behavior this class adds is onReadError, which
 * reports read failures to the callback instead of throwing them.
 */
package unnamed;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.channels.WritableByteChannel;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CronetUploadDataProvider extends BaseUploadDataProvider {
    public final UploadCallback callback;
    public WritableByteChannel channel;
    public final HttpURLConnection connection;
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public OutputStream outputStream;

    public CronetUploadDataProvider(UploadCallback paramUploadCallback, Executor paramExecutor, SerialExecutor2 paramSerialExecutor, HttpURLConnection paramHttpURLConnection, UploadDataProviderWrapper paramUploadDataProviderWrapper) {
        super(paramExecutor, paramSerialExecutor, paramUploadDataProviderWrapper);
        this.callback = paramUploadCallback;
        this.connection = paramHttpURLConnection;
    }

    @Override
    public final void onReadError(Exception paramException) {
        // The original exception becomes the cause, so its stack trace stays attached to the
        // UploadException that the callback receives.
        UploadException exception = new UploadException("Exception received from UploadDataProvider", paramException);
        this.callback.onUploadError(exception);
    }
}
