/*
 * Callback that receives each AppState update.
 */
package unnamed;

public interface AppStateListener {
    void onUpdateAppState(AppState appState);
}
