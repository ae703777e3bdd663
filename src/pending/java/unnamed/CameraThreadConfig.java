/*
 * Immutable value that pairs the executor camera work runs on with the handler used for
 * scheduling. Both values are required at construction. Equality, hashing and the text form all
 * come from exactly these two fields.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class CameraThreadConfig {

    public final Executor cameraExecutor;

    public final Handler schedulerHandler;

    /**
     * Each null check ends in throw null, so construction can never finish with a null field,
     * which equals and hashCode rely on.
     */
    public CameraThreadConfig(Executor executor, Handler handler) {
        if (executor == null) {
            TopicRemovalTask.throwNullPointer("Null cameraExecutor");
            throw null;
        }
        this.cameraExecutor = executor;
        if (handler == null) {
            TopicRemovalTask.throwNullPointer("Null schedulerHandler");
            throw null;
        }
        this.schedulerHandler = handler;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CameraThreadConfig) {
            CameraThreadConfig cameraThreadConfig = (CameraThreadConfig) obj;
            if (this.cameraExecutor.equals(cameraThreadConfig.cameraExecutor) && this.schedulerHandler.equals(cameraThreadConfig.schedulerHandler)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The executor hash is XORed with 1000003 and multiplied by it, then XORed with the
        // handler hash, so equal pairs always hash alike.
        return this.schedulerHandler.hashCode() ^ ((this.cameraExecutor.hashCode() ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        return "CameraThreadConfig{cameraExecutor=" + this.cameraExecutor + ", schedulerHandler=" + this.schedulerHandler + "}";
    }
}
