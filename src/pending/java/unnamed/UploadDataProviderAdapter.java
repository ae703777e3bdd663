/*
 * Adapts an org.chromium.net UploadDataProvider to the android.net.http UploadDataProvider API.
 * close and getLength pass straight to the delegate, and its IOExceptions reach the caller. read
 * and rewind wrap the platform sink in an UploadDataSinkAdapter, so the delegate reports progress
 * through the interface it expects.
 */
package unnamed;

import android.net.http.UploadDataProvider;
import android.net.http.UploadDataSink;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class UploadDataProviderAdapter extends UploadDataProvider {
    public final org.chromium.net.UploadDataProvider delegate;

    public UploadDataProviderAdapter(org.chromium.net.UploadDataProvider provider) {
        // A null provider fails at construction with a NullPointerException carrying this message.
        delegate = Objects.requireNonNull(provider, "Invalid UploadDataProvider.");
    }

    @Override
    public final void close() throws IOException {
        delegate.close();
    }

    @Override
    public final long getLength() throws IOException {
        return delegate.getLength();
    }

    @Override
    public final void read(UploadDataSink sink, ByteBuffer buffer) throws IOException {
        // A new sink adapter is made on every call, so no sink is kept between calls.
        UploadDataSinkAdapter uploadDataSink = new UploadDataSinkAdapter(sink);
        delegate.read(uploadDataSink, buffer);
    }

    @Override
    public final void rewind(UploadDataSink sink) throws IOException {
        UploadDataSinkAdapter uploadDataSink = new UploadDataSinkAdapter(sink);
        delegate.rewind(uploadDataSink);
    }
}
