/*
 * Runnable acting on a DownloadSession, chosen by kind. Kind 0 calls update. Other kinds call
 * load(false) and store any exception, wrapped in an IOException, in loadError instead of letting
 * it escape run().
 */
package unnamed;

import java.io.IOException;

public final class TaskRunner3 implements Runnable {
    public final DownloadSession owner;
    public final int kind;

    public TaskRunner3(DownloadSession downloadSession, int kind) {
        this.kind = kind;
        this.owner = downloadSession;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                this.owner.update();
                return;
            }
        }
        try {
            this.owner.load(false);
        } catch (Exception e) {
            this.owner.loadError = new IOException(e);
        }
    }
}
