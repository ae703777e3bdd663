/*
 * Prebuilds one ViewPager page per input group in the constructor and then hands those same View
 * objects to the pager. The constructor fixes pageWidth before calling buildPages, because
 * buildPages reads it for every row. instantiateItem adds the cached view and returns it as the
 * page key, destroyItem only detaches it, and isViewFromObject compares identities, so a page can
 * be shown, removed and shown again without being rebuilt.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public final class PagePagerAdapter extends PagerAdapterBase {
    /**
     * Cached page roots, one RelativeLayout per group, indexed by pager position.
     */
    public final ArrayList pages;

    /**
     * Width of each row of items in pixels; -1 is LayoutParams.MATCH_PARENT.
     */
    public final int pageWidth;

    public PagePagerAdapter(final Context context, ArrayList list, boolean partial) {
        this.pages = new ArrayList();
        if (partial) {
            // -1 makes each row as wide as its page.
            this.pageWidth = -1;
        }
        else {
            int minWidth = context.getResources().getDimensionPixelSize(2131165295);
            int maxWidth = context.getResources().getDimensionPixelSize(2131165296);
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(2130968622, typedValue, true);
            float multiplier = typedValue.getFloat();
            // The screen width is scaled by a theme float and then bounded by the two dimensions:
            // 1080 × 0.5 gives 540, and with dimensions 600 and 300 the result is min(600,
            // max(300, 540)) = 540.
            int calculatedWidth = (int)(screenWidth * multiplier);
            this.pageWidth = (int) Math.min(minWidth, Math.max(maxWidth, calculatedWidth));
        }
        this.buildPages(context, list);
    }

    /**
     * Depth-first search that returns true when view is root itself or any descendant of it; a
     * view that is not a ViewGroup matches only by identity.
     */
    public static boolean containsView(View recyclerView, View view) {
        if (recyclerView == view) {
            return true;
        }
        if (recyclerView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) recyclerView;
            if (viewGroup.getChildCount() == 0) {
                return false;
            }
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View viewGroupChild = viewGroup.getChildAt(i);
                if (containsView(viewGroupChild, view)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final void destroyItem(ViewPager viewPager, int i, Object obj) {
        View e = (View) obj;
        viewPager.removeView(e);
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final int getItemPosition() {
        // -2 is the same value as PagerAdapter.POSITION_NONE.
        return -2;
    }

    @Override
    public final Object instantiateItem(ViewPager viewPager, int i) {
        View pageView = (View) this.pages.get(i);
        viewPager.addView(pageView);
        return pageView;
    }

    @Override
    public final boolean isViewFromObject(Object obj, View view) {
        return view == obj;
    }

    public final void buildPages(Context context, ArrayList arrayList) {
        ArrayList arrayList2 = this.pages;
        // Clearing first lets buildPages run again without leaving old pages behind.
        arrayList2.clear();
        int pageCount = arrayList.size();
        for (int i = 0; i < pageCount; i ++) {
            IndexedList2 pair2 = (IndexedList2) arrayList.get(i);

            RelativeLayout relativeLayout = new RelativeLayout(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            relativeLayout.setLayoutParams(layoutParams);
            relativeLayout.setClipChildren(false);
            relativeLayout.setClipToPadding(false);
            // centred horizontally at the bottom of the page
            RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(this.pageWidth, -2);
            rowParams.addRule(14);
            rowParams.addRule(12);
            LinearLayout linearLayout = new LinearLayout(context);
            // weightSum comes from the group's index and each item gets weight 1, so each item
            // takes 1/index of the row; index 4 with three items leaves a quarter of the row
            // empty.
            linearLayout.setWeightSum(pair2.index);
            linearLayout.setLayoutParams(rowParams);
            linearLayout.setClipChildren(false);
            linearLayout.setClipToPadding(false);
            relativeLayout.addView(linearLayout);
            arrayList2.add(relativeLayout);
            ArrayList item2 = pair2.items;
            int pairCount = item2.size();
            for (int j = 0; j < pairCount; j ++) {
                View itemView = (View) item2.get(j);
                // Width 0 with a weight makes the LinearLayout split the row by weight rather than
                // by measured width.
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, -1);
                layoutParams3.weight = 1.0f;
                itemView.setLayoutParams(layoutParams3);
                RecyclerViewUtils.prepare(itemView);
                linearLayout.addView(itemView);
            }
        }
    }
}
