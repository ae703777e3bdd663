/*
 * Supplies empty defaults for every PageListener callback, with isActive and isReady both
 * returning false. It also has a static helper that walks up a view hierarchy looking for a
 * controller stored as a view tag. Because the class is abstract and every override here is empty,
 * a subclass need override only the callbacks it uses.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public abstract class PageChangeListenerAdapter implements PageListener {

    /**
     * Checks the view itself, then each ancestor returned by ViewGeometryUtils.findParent. It
     * returns the first tag under tag_lifecycle_controller_current that is an as6 and ignores tags
     * of other types. The walk ends with null once a parent is missing or is not a View.
     */
    public static final as6 findTaggedController(View view) {
        while (view != null) {
            Object tag = view.getTag(com.cyvabex.R.id.tag_lifecycle_controller_current);
            as6 owner = tag instanceof as6 ? (as6) tag : null;
            if (owner != null) {
                return owner;
            }
            ViewParent parent = ViewGeometryUtils.findParent(view);
            if (!(parent instanceof View)) {
                parent = null;
            }
            view = (View) parent;
        }
        return null;
    }

    @Override // unnamed.PageListener
    public void onCallbackAttached(ItemInfo direction) {
    }

    /**
     * Both status queries report false unless a subclass overrides them.
     */
    @Override // unnamed.PageListener
    public boolean isActive() {
        return false;
    }

    @Override // unnamed.PageListener
    public boolean isReady() {
        return false;
    }

    @Override // unnamed.PageListener
    public void onEnabledChanged(boolean enabled) {
    }

    @Override // unnamed.PageListener
    public void onItemChanged(int i) {
    }

    @Override // unnamed.PageListener
    public void onListenerAttached(DoodleData doodleData) {
    }

    @Override // unnamed.PageListener
    public void onPageScrollStateChanged(int i) {
    }

    @Override // unnamed.PageListener
    public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
    }

    @Override // unnamed.PageListener
    public void onPageSelected(int i) {
    }

    @Override // unnamed.PageListener
    public void onPause() {
    }

    @Override // unnamed.PageListener
    public void onRefresh() {
    }

    @Override // unnamed.PageListener
    public void onReset() {
    }

    @Override // unnamed.PageListener
    public void onResume() {
    }

    @Override // unnamed.PageListener
    public void onSizeChanged(float width, float height) {
    }

    @Override // unnamed.PageListener
    public void onStart() {
    }

    @Override // unnamed.PageListener
    public void onStop() {
    }

    @Override // unnamed.PageListener
    public void onValuesChanged(String value, String username) {
    }

    @Override // unnamed.PageListener
    public void onVisibilityChanged(boolean visible) {
    }
}
