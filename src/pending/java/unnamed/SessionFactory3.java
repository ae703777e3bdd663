/*
 * Contract for creating sessions from clock and sample rates, attaching one listener, and
 * releasing.
 */
package unnamed;

public interface SessionFactory3 {

    Config instance = new Config(19);

    SessionHandle createSession(int clockRate, int sampleRate);

    void setListener(EntryCursor listener);

    void release();
}
