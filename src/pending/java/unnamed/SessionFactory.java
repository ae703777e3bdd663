/*
 * Builds a Session with the default options on a coroutine scope made from the default dispatcher
 * combined with a CoroutineRunner context.
 */
package unnamed;

public abstract class SessionFactory {
    public static final Object LOCK = new Object();

    public static int refCount;
    public static boolean initialized;

    public static Session createSession(String sessionName, SessionRunner sessionRunner) {
        SessionOptions options = SessionOptions.DEFAULT_OPTIONS;
        return new Session(sessionName, sessionRunner, options,
                ScopeFactory.create(DefaultDispatchers.DEFAULT.plus(CoroutineRunner.createContext())));
    }

}
