/*
 * Hosts the family-creation flow in a swipe fragment with horizontal transitions. When content is
 * created, a new FamilySetFamilyNameFragment becomes the root only if neither FamilyCreateFragment
 * nor FamilySetFamilyNameFragment is already in the fragment manager. In that case it is shown in
 * the container with the given id. Going back to the root pops the stack when it has more than one
 * entry and finishes otherwise.
 */
package com.zenrimex.cyvabex.ui;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import unnamed.BaseSupportFragment;
import unnamed.BaseSwipeFragment;
import unnamed.FamilyCreateFragment;
import unnamed.FamilySetFamilyNameFragment;
import unnamed.FragmentUtils;

public final class JTFamilyCreateNewFamilySupportActivity extends BaseSwipeFragment {

    @Override
    public final int getLayoutId() {
        return 2131558808;
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        // Both fragment types are looked up, so a restored instance keeps its existing fragment
        // instead of gaining a second root.
        BaseSupportFragment fragment = (FamilyCreateFragment) FragmentUtils.findFragment(
                getSupportFragmentManager(), FamilyCreateFragment.class);
        if (fragment == null) fragment = (BaseSupportFragment) FragmentUtils.findFragment(
                getSupportFragmentManager(), FamilySetFamilyNameFragment.class);

        if (fragment == null) {
            showRootFragment(2131362649, new FamilySetFamilyNameFragment());
        }
    }

    @Override
    public final FragmentAnimator createFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    @Override
    public final void popToRoot() {
        // With one entry or none, there is nothing above the root to pop, so the host finishes
        // instead.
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
        return "JTFamilyCreateNewFamilySupportActivity";
    }

}
