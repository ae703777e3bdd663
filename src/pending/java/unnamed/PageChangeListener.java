/*
 * A page-change callback that ignores selection, scroll and scroll-state events; every override is
 * empty.
 */
package unnamed;

public final class PageChangeListener extends PageChangeCallback {
    @Override
    public final void onPageSelected(int i) {
    }

    @Override
    public final void onPageScrolled(int p1, float p2, int p3) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
