/*
 * Turns transfer progress events into percent updates by adding each event's transferred bytes to
 * a shared counter's position.
 */
package unnamed;

import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;

public final class TransferProgressListener implements ProgressListener {
    public final BufferCursor counter;
    public final long totalBytes;
    public final ResultEmitter listener;


    public TransferProgressListener(BufferCursor total, long totalBytes, ResultEmitter listener) {
        this.counter = total;
        this.totalBytes = totalBytes;
        this.listener = listener;
    }


    @Override
    public final void progressChanged(ProgressEvent progressEvent) {
        long bytesTransferred = counter.position;
        bytesTransferred += progressEvent.getBytesTransferred();
        // Writing the total back keeps the running count across events.
        counter.position = bytesTransferred;
        long totalBytes = this.totalBytes;
        if (totalBytes > 0) {
            // 2,500 of 10,000 bytes gives 25; multiplying before dividing keeps the integer
            // percent exact down to the floor, and a total of zero or less sends nothing.
            int i = (int) ((bytesTransferred * 100) / totalBytes);
            listener.onNext(new OssResponse(i));
        }
    }
}
