/*
 * Supplies a screen's context, config, session, navigator and storage.
 */
package unnamed;

import android.content.Context;

public interface ScreenDependencies {
	Context getContext();

	ScreenConfig getConfig();

	ScreenSession getSession();

	LogTarget getNavigator();

	ConstantsHolder getStorage();
}
