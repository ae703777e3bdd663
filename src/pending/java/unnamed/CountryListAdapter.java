/*
 * Supplies a sectioned, sorted list of countries with flags and dialing codes to a list view. The
 * first instance builds the country list, the section letters and the section start positions into
 * static fields of CountryListCache, and every later instance reuses that same list. getView and
 * bindSectionHeader find header text through getSectionForPosition and getPositionForSection,
 * which read those cached arrays. While filtering is true, rows come from filteredCountries and
 * headers are hidden; onScroll passes the first visible row to a pinned-header list view.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenrimex.cyvabex.model.CountryManager$Country;
import com.zenrimex.cyvabex.ui.account.CountryListNavFragment;
import com.zenrimex.cyvabex.view.PinnedHeaderListView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public final class CountryListAdapter extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener {
    /**
     * Holds the cached list itself, not a copy, so every adapter instance shares the same country
     * objects.
     */
    public final ArrayList<CountryManager$Country> countries;
    public final ArrayList<CountryManager$Country> filteredCountries;
    public final LayoutInflater inflater;
    public final int backgroundColor;
    public final int textColor;
    public CountryListNavFragment navFragment;
    /**
     * Selects which list getCount, getView and getSectionForPosition read.
     */
    public boolean filtering;

    public CountryListAdapter(Context context) {
        this.filteredCountries = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        ArrayList cached = CountryListCache.countries;
        // The cache is built only while CountryListCache.countries is still null; the raw string
        // array is itself loaded only once.
        if (cached == null) {
            if (CountryListCache.countryPairs == null) {
                CountryListCache.countryPairs = context.getResources().getStringArray(2130903052);
            }
            Locale locale = LocaleHelper.getLocale();
            String language = locale.getLanguage();
            int length = CountryListCache.countryPairs.length;
            CountryListCache.countries = new ArrayList<>(length / 2 + 1);
            // The name of China in the user's locale, used below to qualify the three regions
            // checked by iso code.
            String chinaName = new Locale(language, "CN").getDisplayCountry(locale);
            // The array holds pairs of ISO country code and dialing code
            for (int i = 0; i < length; i += 2) {
                String[] pairs = CountryListCache.countryPairs;
                String isoCode = pairs[i];
                String dialCode = pairs[i + 1];
                Locale countryLocale = new Locale(language, isoCode);
                String displayName = countryLocale.getDisplayCountry(locale);
                CountryManager$Country country = new CountryManager$Country();
                // For HK, MO and TW the name combines both parts: with language zh the China name
                // comes first with no separator, otherwise the form is "<region name>, <China
                // name>".
                if (!"HK".equalsIgnoreCase(isoCode) && !"MO".equalsIgnoreCase(isoCode) && !"TW".equalsIgnoreCase(isoCode)) {
                    country.name = displayName;
                } else {
                    country.name = String.format(countryLocale, "zh".equalsIgnoreCase(language) ? "%1$s%2$s" : "%2$s, %1$s",
                            chinaName, displayName);
                }
                country.isoCode = isoCode;
                country.dialCode = StringHelper.concat("+", dialCode);
                // Flag ids are cached by drawable name; getIdentifier returns 0 when no such
                // drawable exists, and that 0 is cached and stored like any other id.
                String drawableName = "ic_" + isoCode.toLowerCase(Locale.ROOT);
                HashMap flagIds = CountryListCache.flagResIds;
                int flagResId;
                if (flagIds.containsKey(drawableName)) {
                    flagResId = (Integer) flagIds.get(drawableName);
                } else {
                    flagResId = context.getResources().getIdentifier(drawableName, "drawable", AppInfo.getPackageName(context));
                    flagIds.put(drawableName, flagResId);
                }
                country.flagResId = flagResId;
                CountryListCache.countries.add(country);
            }
            ArrayList sorted = CountryListCache.countries;
            CountryNameComparator comparator = new CountryNameComparator();
            // Sorting uses a Chinese collator whatever the user's locale is.
            comparator.collator = Collator.getInstance(Locale.CHINESE);
            Collections.sort(sorted, comparator);
            // Each pass has its own tracker, and both start at " " so the first non-empty name
            // always opens section 0.
            String previousLetter = " ";
            String previousCounted = " ";
            int sectionCount = 0;
            // Names starting with \u00c5 stay in the preceding section
            for (int index = 0; index < CountryListCache.countries.size(); index++) {
                String name = ((CountryManager$Country) CountryListCache.countries.get(index)).name;
                if (!TextUtils.isEmpty(name)) {
                    String letter = name.substring(0, 1);
                    if (!letter.equals(previousCounted) && !letter.equals("\u00c5")) {
                        sectionCount++;
                        previousCounted = letter;
                    }
                }
            }
            // Both passes apply the same test, so the arrays fit exactly. Example: sorted names
            // Albania, Åland, Belgium give sections [A, B] and positions [0, 2], with Åland kept
            // under A.
            CountryListCache.sections = new String[sectionCount];
            CountryListCache.sectionPositions = new int[sectionCount];
            int sectionIndex = 0;
            for (int index = 0; index < CountryListCache.countries.size(); index++) {
                String name = ((CountryManager$Country) CountryListCache.countries.get(index)).name;
                if (!TextUtils.isEmpty(name)) {
                    String letter = name.substring(0, 1);
                    if (!letter.equals(previousLetter) && !letter.equals("\u00c5")) {
                        CountryListCache.sectionPositions[sectionIndex] = index;
                        CountryListCache.sections[sectionIndex] = letter;
                        sectionIndex++;
                        previousLetter = letter;
                    }
                }
            }
            cached = CountryListCache.countries;
        }
        this.countries = cached;

        int header = 2131099703;
        // Header background and text colors are read once here and reused for every header.
        backgroundColor = context.getColor(header);

        int row = 2131099711;
        textColor = context.getColor(row);
    }

    /**
     * Writes the letter of the section that contains position into the header view, using the
     * cached colors.
     */
    public final void bindSectionHeader(View view, int position) {
        int view_header = 2131362731;
        TextView textView = (TextView) view.findViewById(view_header);
        int section = getSectionForPosition(position);
        textView.setText(CountryListCache.sections[section]);
        textView.setBackgroundColor(backgroundColor);
        textView.setTextColor(textColor);
    }

    @Override
    public final int getCount() {
        return filtering ? filteredCountries.size() : countries.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position rather than the country; getView reads the country from the
        // active list itself.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RowViews rowViews;
        // A new row is inflated and its child views are looked up once, then kept in the view's
        // tag so recycled rows skip the lookups.
        if (view == null) {
            int layout = 2131558993;
            view = inflater.inflate(layout, null);
            rowViews = new RowViews();
            int view_header = 2131362731;
            rowViews.iconView = view.findViewById(view_header);
            int view_name = 2131364228;
            rowViews.titleView = (TextView) view.findViewById(view_name);
            int view_code = 2131364227;
            rowViews.subtitleView = (TextView) view.findViewById(view_code);
            int view_select = 2131363062;
            rowViews.badgeView = view.findViewById(view_select);
            // The click listener is attached only when the row is first inflated; the country on
            // badgeView's tag is replaced on each bind because recycled rows show different
            // countries.
            rowViews.badgeView.setOnClickListener(new ClickDispatcher(this, 12));
            view.setTag(rowViews);
        } else {
            rowViews = (RowViews) view.getTag();
        }

        CountryManager$Country country = filtering ? filteredCountries.get(position) : countries.get(position);
        rowViews.titleView.setText(country.name);
        rowViews.subtitleView.setText(country.dialCode);
        rowViews.badgeView.setTag(country);

        // Section positions describe the full sorted list, so headers are hidden while a filtered
        // list is shown.
        if (filtering) {
            rowViews.iconView.setVisibility(View.GONE);
            return view;
        }

        int section = getSectionForPosition(position);
        int sectionPosition = getPositionForSection(section);
        View iconView = rowViews.iconView;

        // A header appears only on the first row of its section.
        if (sectionPosition == position) {
            int view_header = 2131362731;
            TextView tv = (TextView) iconView.findViewById(view_header);
            tv.setText(CountryListCache.sections[section]);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public final int getPositionForSection(int section) {
        int[] indexes = CountryListCache.sectionPositions;
        // A section outside the cached array gives -1 instead of throwing.
        if (section < 0 || section >= indexes.length) {
            return -1;
        }
        return indexes[section];
    }

    @Override
    public final int getSectionForPosition(int position) {
        int[] indexes = CountryListCache.sectionPositions;
        // The range check uses the size of whichever list is active.
        int listSize = filtering ? filteredCountries.size() : countries.size();

        if (position < 0 || position >= listSize) {
            return -1;
        }

        // A position that opens a section is found exactly; otherwise binarySearch returns
        // -(insertion point)-1. Example: positions [0, 3, 7] and position 5 give -3, and -(-3)-2 =
        // 1, the section starting at 3.
        int result = Arrays.binarySearch(indexes, position);
        return result >= 0 ? result : -result - 2;
    }

    @Override
    public final Object[] getSections() {
        return CountryListCache.sections;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a pinned-header list view gets the first visible row so it can update its header.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // no-op
    }

}
