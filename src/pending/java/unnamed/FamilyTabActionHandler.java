/*
 * Routes one Function1 type to six fragment callbacks. The mode fixed at construction picks the
 * static JTFamilyTabListSupportFragment handler, which receives the stored fragment and the cast
 * argument, and its result is returned.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.tab.JTFamilyTabListSupportFragment;

import kotlin.jvm.functions.Function1;

public final class FamilyTabActionHandler implements Function1 {

    public final int mode;

    public final JTFamilyTabListSupportFragment fragment;

    public FamilyTabActionHandler(JTFamilyTabListSupportFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        JTFamilyTabListSupportFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                return JTFamilyTabListSupportFragment.handleResponse(fragment, (ResponseResult) obj);
            case 1:
                return JTFamilyTabListSupportFragment.onSubscriptionClick(fragment, (View) obj);
            case 2:
                return JTFamilyTabListSupportFragment.onChooseFamilyClick(fragment, (View) obj);
            case 3:
                return JTFamilyTabListSupportFragment.onRefresh(fragment, (Integer) obj);
            case 4:
                return JTFamilyTabListSupportFragment.onContactSyncEvent(fragment, (ContactSyncEvent) obj);
            default:
                return JTFamilyTabListSupportFragment.onStateChanged(fragment, (Boolean) obj);
        }
    }
}
