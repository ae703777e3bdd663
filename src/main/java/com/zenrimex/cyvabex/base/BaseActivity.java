package com.zenrimex.cyvabex.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.common.BaseActionBarActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.realm.Realm;

/**
 * The base of the app's plain screens: lays out getLayoutId, binds its views, titles the action
 * bar, opens a Realm for the screen's life when realmRequest says so, then calls onDidCreate.
 */
public class BaseActivity<B> extends BaseActionBarActivity<B> {

    /** Open from onCreate to onDestroy when realmRequest() is true, else null. */
    public Realm realm;

    private Unbinder unbinder;

    public static void launch(Context context, Class<? extends Activity> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }

    public static void launch(Activity activity, Class<? extends Activity> activityClass, int requestCode) {
        activity.startActivityForResult(new Intent(activity, activityClass), requestCode);
    }

    public static void launch(Fragment fragment, Class<? extends Activity> activityClass, int requestCode) {
        // requireContext throws when the fragment is not attached.
        fragment.startActivityForResult(new Intent(fragment.requireContext(), activityClass), requestCode);
    }

    public static void launch(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    public boolean realmRequest() {
        return false;
    }

    protected String getTitleText() {
        return null;
    }

    /** Whether the action bar shows the Up button, which closes the screen. */
    protected boolean isBackEnabled() {
        return isHomeAsUpEnabled();
    }

    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    public String getClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getClassTag() {
        return getClassName();
    }

    /** A debug line under the activity's tag. */
    protected void log(String msg) {
        Log.d(getClassTag(), msg);
    }

    @Override
    public String getToolbarTitle() {
        return getTitleText();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (realmRequest()) {
            // The Realm is opened before super.onCreate, so it is already open for anything that
            // runs from there.
            realm = RealmHelper.getInstance();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateContent(@Nullable Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // A screen with layout id 0 has no views to bind, so unbinder stays null.
        if (getLayoutId() != 0) {
            unbinder = ButterKnife.bind(this);
        }
        if (getSupportActionBar() != null) {
            String title = getTitleText();
            if (title != null) {
                getSupportActionBar().setTitle(title);
            }
            // Up is shown by isBackEnabled, the same check onOptionsItemSelected uses, so the
            // button and its handling agree.
            getSupportActionBar().setDisplayHomeAsUpEnabled(isBackEnabled());
        }
        onDidCreate(savedInstanceState);
    }

    /** Fills the screen once it is laid out and bound. */
    public void onDidCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up acts as Back only when enabled. Otherwise the item goes to the superclass.
        if (item.getItemId() == android.R.id.home && isBackEnabled()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before super.onDestroy. The Realm is closed after it, so it stays open
        // while the superclass tears down.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
        if (realm != null) {
            realm.close();
            // Nulled so that a later check sees no Realm rather than a closed one.
            realm = null;
        }
    }
}
