/*
 * Hosts the family screens and swaps between them as the user's family data changes. It queries
 * the server family list from Realm, listens for count changes and calls replaceFragment. That
 * shows FamilyMainFragment when at least one family exists and FamilyGuideFragment otherwise. The
 * guide fragment reads getToolbarBottom to place itself below the toolbar.
 */
package com.zenrimex.cyvabex.ui.family;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.db.ServerFamily;
import com.zenrimex.cyvabex.family.ServerFamilyManager;
import com.zenrimex.cyvabex.realm.RealmAdapterListener;
import com.zenrimex.cyvabex.utils.SystemBarUtilsKt;
import com.cyvabex.R;
import com.cyvabex.ui.MtcUtils;

import io.realm.RealmResults;

public class FamilyHomeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    public RealmResults<ServerFamily> serverFamilyList;


    @Override
    public int getLayoutId() {
        return R.layout.activity_family_home;
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        SystemBarUtilsKt.setSystemUI(this, 85, 2);
        MtcUtils.setToolbarNavigationIconColor(this, Color.WHITE);
        // The results stay live. The listener reruns replaceFragment with each new count, and the
        // direct call below picks the first fragment from the current size.
        serverFamilyList = ServerFamilyManager.getServerFamilyList(realm);
        serverFamilyList.addChangeListener(new RealmAdapterListener<ServerFamily>() {
            @Override
            public void onDataCountChanged(int totalCount, boolean success) {
                replaceFragment(totalCount);
            }
        });
        replaceFragment(serverFamilyList.size());
    }

    @Override
    public void onDestroy() {
        // Removes the listener added in onDidCreate so later data changes no longer reach
        // replaceFragment.
        serverFamilyList.removeAllChangeListeners();
        super.onDestroy();
    }

    @Override
    public boolean realmRequest() {
        return true;
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "familyHome";
    }

    @Override
    public String getClassName() {
        return "FamilyHomeActivity";
    }

    @Override
    public String getTitleText() {
        return "";
    }

    /**
     * Does nothing when the container already holds the right kind of fragment, so a count change
     * from 2 to 3 keeps the existing main screen. Only crossing zero swaps fragments and resets
     * the toolbar title.
     */
    public final void replaceFragment(int size) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        BaseFragment fragment;
        if (size > 0) {
            if (currentFragment instanceof FamilyMainFragment) {
                return;
            }
            MtcUtils.setupToolbar(this, getString(R.string.CyvaBex_Premium_Family));
            fragment = new FamilyMainFragment();
        } else {
            if (currentFragment instanceof FamilyGuideFragment) {
                return;
            }
            MtcUtils.setupToolbar(this, "");
            fragment = new FamilyGuideFragment();
        }

        // commitAllowingStateLoss lets the swap go through even if a change arrives after the
        // activity's state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    public int getToolbarBottom() {
        return toolbar.getBottom();
    }
}
