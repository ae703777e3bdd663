/*
 * Static wrapper that builds a camera2 SessionConfiguration from a session type, the output
 * configurations, a callback executor and a state callback.
 */
package unnamed;

import android.hardware.camera2.params.SessionConfiguration;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public abstract class SessionConfigurationHelper {
    public static SessionConfiguration createSessionConfiguration(int sessionType, ArrayList outputConfigurations, Executor executor, SessionStateCallback callback) {
        return new SessionConfiguration(sessionType, outputConfigurations, executor, callback);
    }
}
