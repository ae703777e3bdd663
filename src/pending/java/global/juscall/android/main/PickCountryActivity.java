/*
 * A country picker screen. It shows a pinned-header list filled by CountryListAdapter, with a
 * search view in the action bar that filters the list as the text changes. onCreate builds the
 * toolbar and search view first, then the adapter. The chosen country arrives as a
 * CountryList.SelectEvent, delivered on the main thread. If that country has a dial code, the
 * screen returns it to the caller as an RESULT_OK result and closes. Pressing back closes the
 * screen without setting a result.
 */
package global.juscall.android.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.discover.out.OutCountry;
import com.zenrimex.cyvabex.util.DeviceUtils;
import com.zenrimex.cyvabex.util.DrawableTinter;
import com.zenrimex.cyvabex.view.PinnedHeaderListView;
import com.cyvabex.R;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickCountryActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    @BindView(R.id.lst_countrycode) PinnedHeaderListView mListView;

    /**
     * Stays null until onCreate runs; b checks for that before filtering.
     */
    private CountryListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.countrycode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // toolbar
        initToolbar();

        // list view
        adapter = new CountryListAdapter(this);
        mListView.setAdapter(adapter);
        // The adapter also acts as the scroll listener, so it can follow the list's scroll
        // position.
        mListView.setOnScrollListener(adapter);
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);

        EventBus.a().a(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.a().b(this);
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean b(String newText) {
        if (adapter != null) {
            adapter.filter(newText);
            mListView.setFastScrollEnabled(newText.isEmpty());
            mListView.setFastScrollAlwaysVisible(newText.isEmpty());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean a(String newText) {
        return false;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountryListSelectEvent(CountryList.SelectEvent event) {
        OutCountry outCountry = event.getCountry();
        String dialCode = outCountry.dialCode;
        // TextUtils.isEmpty treats both null and "" as empty. Such a selection is ignored and the
        // picker stays open.
        if (!TextUtils.isEmpty(dialCode)) {
            Intent intent = new Intent();
            // The caller reads the dial code and the full OutCountry back under these two keys.
            intent.putExtra("extra_country_code", dialCode);
            intent.putExtra("extra_country", outCountry);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Uses reflection to set TextView's mCursorDrawableRes to 0 on the object held in SearchView's
     * field "a". Any exception is printed and swallowed, so if reflection fails the screen simply
     * keeps the default cursor.
     */
    private void hideSearchCursor(final SearchView searchView,
                                  final int color) {
        try {
            // cursor
            Field mCursorField = TextView.class
                .getDeclaredField("mCursorDrawableRes");
            // query text view of the search view
            Field mSearchPlateField = SearchView.class
                .getDeclaredField("a");
            // setAccessible is needed before reading or writing fields that are not public.
            mSearchPlateField.setAccessible(true);
            mCursorField.setAccessible(true);
            Object mSearchPlateView = mSearchPlateField.get(searchView);
            // clear the cursor drawable
            mCursorField.set(mSearchPlateView, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Removes the inset between the navigation icon and the custom view, so the search view
        // starts right after the icon.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();

        final SearchView searchView = new SearchView(this);

        // When there is no action bar, the search view is still configured below but is never
        // placed in a bar.
        if (ab != null) {
            ab.b(true);
            ab.c(false);
            ab.a(true);
            ab.d(true);
            ab.a(getString(R.string.Country_Region));
            ab.setCustomView(searchView);

        }

        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);
        searchView.setQueryHint(getString(R.string.Find_country_region));

        View mSearchPlate = searchView.findViewById(R.id.search_plate);
        ViewCompat.setBackground(mSearchPlate, null);

        // Walks the search view's children by fixed positions down to the query text field. If the
        // child layout differs, one of these casts throws ClassCastException.
        LinearLayout mSearchEdit = (LinearLayout) searchView.getChildAt(0);
        LinearLayout mQueryBox = (LinearLayout) mSearchEdit
            .getChildAt(2);
        LinearLayout mEdittextBox = (LinearLayout) mQueryBox
            .getChildAt(1);
        AutoCompleteTextView mSearchText = (AutoCompleteTextView) mEdittextBox
            .getChildAt(0);
        mSearchText.setHintTextColor(ContextCompat.c(this,
            R.color.search_hint_text_color));
        mSearchText.setTextColor(ContextCompat.c(this,
            R.color.search_text_color));
        if (DeviceUtils.isRtl()) {
            mSearchText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
        // Looked up from the whole activity rather than from searchView. This depends on
        // setCustomView having already attached the search view.
        ImageView searchIcon = (ImageView) findViewById(android.support.v7.appcompat.R.id.search_mag_icon);
        Drawable icon = searchIcon.getDrawable();
        searchIcon.setImageDrawable(DrawableTinter.tint(icon,
            ContextCompat.c(this,
                R.color.search_hint_text_color)));
        hideSearchCursor(searchView, 0);

        // Show it in beginning.
        searchView.setIconified(false);
        searchView.a();
        searchView.clearFocus();
    }

    @Override
    public String getScreenName() {
        return "PickCountryActivity";
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean useBaseToolbar() {
        return false;
    }
}
