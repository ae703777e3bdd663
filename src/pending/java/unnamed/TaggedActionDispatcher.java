/*
 * Bundles many small callbacks into one class whose classId, fixed at construction, picks the
 * behaviour inside each interface method. accept either tags a View with a string or logs an
 * analytics event, apply combines two arguments into a result, and test turns one argument into a
 * boolean. An instance works only with the argument types its classId expects, and other types
 * fail on the casts. throwMediaPipeException is a separate static helper for raising MediaPipe
 * errors.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.mediapipe.framework.MediaPipeException;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.db.ServerGroup;

import java.lang.ref.WeakReference;
import io.reactivex.functions.Consumer;
import kotlin.Pair;

public final class TaggedActionDispatcher implements Handler2, BinaryFunction, Consumer, ValueMatcher {

    /**
     * Set once in the constructor and read by each switch below on every call. Ids with no
     * explicit case fall to that method's default branch.
     */
    public final int classId;

    public TaggedActionDispatcher(int classId) {
        this.classId = classId;
    }

    /**
     * Appends detail to prefix through StringBuilder, so a null detail becomes the text null; for
     * example, prefix "bad: " with detail 7 gives "bad: 7". The method never returns normally.
     */
    public static void throwMediaPipeException(String prefix, int code, Object detail) {
        StringBuilder message = new StringBuilder(prefix);
        message.append(detail);
        throw new MediaPipeException(code, message.toString());
    }

    @Override // unnamed.Consumer3
    public void accept(Object obj) {
        // Reading the field makes sure TabSupportFragment is initialized.
        int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
        // Ids 12, 16-19 and 22-25 set fixed tag strings, and every other id except 20 sets
        // tag_launch_tier5, so obj must be a View in all of those cases.
        switch (this.classId) {
            case 12:
                ((View) obj).setTag("tag_launch_tier1");
                return;
            case 16:
                ((View) obj).setTag("tag_launch_tier4");
                return;
            case 17:
                ((View) obj).setTag("tag_tab_tier4");
                return;
            case 18:
                ((View) obj).setTag("tag_launch_tier6");
                return;
            case 19:
                ((View) obj).setTag("tag_launch_tier2");
                return;
            // Case 20 expects a WeakReference, which is only cast and never dereferenced, and then
            // logs the skip/calls event.
            case 20:
                WeakReference weakReference = (WeakReference) obj;
                Analytics.logEvent("skip", "calls");
                return;
            case 22:
                ((View) obj).setTag("tag_tab_tier3");
                return;
            case 23:
                ((View) obj).setTag("tag_tab_tier2");
                return;
            case 24:
                ((View) obj).setTag("tag_tab_tier1");
                return;
            case 25:
                ((View) obj).setTag("tag_launch_tier3");
                return;
            default:
                ((View) obj).setTag("tag_launch_tier5");
                return;
        }
    }

    @Override // unnamed.BinaryFunction
    public Object apply(Object obj, Object obj2) {
        switch (this.classId) {
            // Case 1 stores the ServerGroup in the holder's c field and returns that same holder
            // object.
            case 1:
                cu9 holder = (cu9) obj;
                holder.c = (ServerGroup) obj2;
                return holder;
            // Cases 8, 11 and 15 use their arguments only for the casts and return the boxed
            // constants 4, 1 and 2.
            case 8: {
                Long id = (Long) obj;
                ProfileSettings profileSettings = (ProfileSettings) obj2;
                int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
                return 4;
            }
            case 11: {
                Long id = (Long) obj;
                LoginResult loginResult = (LoginResult) obj2;
                int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
                return 1;
            }
            case 15: {
                Long id = (Long) obj;
                LoginResult loginResult = (LoginResult) obj2;
                int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
                return 2;
            }
            // Case 21 returns its second argument unchanged.
            case 21: {
                Boolean bool = (Boolean) obj;
                IntValue it = (IntValue) obj2;
                int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
                return it;
            }
            // Every other id pairs a FrameLayout with an ImageView, in argument order.
            default:
                return new Pair((FrameLayout) obj, (ImageView) obj2);
        }
    }

    @Override // unnamed.ValueMatcher
    public boolean test(Object obj) {
        switch (this.classId) {
            // Cases 0, 2, 3, 9 and 13 return the Boolean argument itself, and a null argument
            // throws NullPointerException when unboxed.
            case 0: {
                Boolean bool = (Boolean) obj;
                int counter = SharedState.counter;
                return bool;
            }
            case 2: {
                Boolean it = (Boolean) obj;
                int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
                return it.booleanValue();
            }
            case 3: {
                Boolean it = (Boolean) obj;
                int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
                return it.booleanValue();
            }
            // Case 4 passes exactly when the permission's granted flag is set.
            case 4: {
                JtPermission permission = (JtPermission) obj;
                int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
                return permission.granted;
            }
            // The LoginResult cases pass only when tempId differs from currentId and tempId is in
            // the case's set: 5 needs 1, 6 needs 2, 7 needs 3, 10 needs 2 or 3, and the default
            // needs 1 or 3. Example: tempId 3 with currentId 1 passes cases 7, 10 and the default
            // but fails 5 and 6, while tempId 3 with currentId 3 fails all of them.
            case 5: {
                LoginResult loginResult = (LoginResult) obj;
                int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
                int tempId = loginResult.tempId;
                if (tempId != loginResult.currentId && tempId == 1) {
                    return true;
                }
                return false;
            }
            case 6: {
                LoginResult loginResult = (LoginResult) obj;
                int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
                int tempId = loginResult.tempId;
                if (tempId != loginResult.currentId && tempId == 2) {
                    return true;
                }
                return false;
            }
            case 7: {
                LoginResult loginResult = (LoginResult) obj;
                int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
                int tempId = loginResult.tempId;
                if (tempId != loginResult.currentId && tempId == 3) {
                    return true;
                }
                return false;
            }
            case 9: {
                Boolean it = (Boolean) obj;
                int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
                return it.booleanValue();
            }
            case 10: {
                LoginResult loginResult = (LoginResult) obj;
                int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
                int tempId = loginResult.tempId;
                if (tempId != loginResult.currentId && (tempId == 3 || tempId == 2)) {
                    return true;
                }
                return false;
            }
            case 13: {
                Boolean it = (Boolean) obj;
                int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
                return it.booleanValue();
            }
            default: {
                LoginResult loginResult = (LoginResult) obj;
                int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
                int tempId = loginResult.tempId;
                if (tempId != loginResult.currentId && (tempId == 3 || tempId == 1)) {
                    return true;
                }
                return false;
            }
        }
    }
}
