/*
 * Two-method callback: one for an event carrying format, session and flags, one for a result.
 */
package unnamed;

public interface ResultCallback5 {
    void onEvent(MediaFormatInfo mediaFormat, SessionFactory3 session, EventFlags flags);
    void onResult(qj8 byteArray);
}
