/*
 * Holds a TabLayout together with an int position.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

public abstract class TabLayoutHolder {
    public TabLayout tabLayout;
    public int position;
}
