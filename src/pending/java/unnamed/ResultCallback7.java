/*
 * Callback that receives a session holder together with a session error type.
 */
package unnamed;

public interface ResultCallback7 {
   void onResult(SessionHolder holder, SessionErrorType errorType);
}
