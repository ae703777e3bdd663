/*
 * FragmentPager subclass that only forwards its host and name upward.
 */
package unnamed;

public final class TabFragmentPage extends FragmentPager {
    public TabFragmentPage(androidx.fragment.app.m host, String name) {
        super(host, name);
    }
}
