/*
 * Hosts the family-join screen in a swipe fragment with vertical transitions. A new
 * FamilyJoinFragment, given the intent's extras as its arguments, becomes the root only when none
 * exists yet. Going back to the root pops the stack above one entry and finishes otherwise.
 */
package com.zenrimex.cyvabex.ui;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import unnamed.BaseSwipeFragment;
import unnamed.FamilyJoinFragment;
import unnamed.FragmentUtils;

public final class JTFamilyJoinFamilySupportActivity extends BaseSwipeFragment {

    @Override
    public final int getLayoutId() {
        return 2131558808;
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        // Skipping creation when the fragment already exists keeps a restored instance from
        // getting a duplicate root.
        if (FragmentUtils.findFragment(getSupportFragmentManager(), FamilyJoinFragment.class) == null) {
            FamilyJoinFragment fragment = new FamilyJoinFragment();
            // Passes the intent's extras unchanged as the fragment's arguments.
            fragment.setArguments(getIntent().getExtras());
            showRootFragment(2131362649, fragment);
        }
    }

    @Override
    public final FragmentAnimator createFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    @Override
    public final void popToRoot() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.popToRoot();
        } else {
            finish();
        }
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final String getActivityName() {
        return "JTFamilyJoinFamilySupportActivity";
    }

}
