/*
 * Loads a ChatSupportFragment, built from the Person in the launching intent's "arg_person" extra,
 * into the one fragment container of its layout. The other overrides give an empty toolbar title,
 * a class tag and the tracking source "im".
 */
package com.zenrimex.cyvabex.im;

import android.os.Bundle;

import me.yokeyword.fragmentation.SupportHelper;

import com.cyvabex.R;
import com.zenrimex.cyvabex.model.Person;

import unnamed.BaseSwipeFragment;
import unnamed.ChatSupportFragment;

public final class ChatHistoryPickSupportActivity extends BaseSwipeFragment {

    public static final int STABLE = 0;

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // When state is restored, the fragment manager already holds the earlier
        // ChatSupportFragment, so a new one is loaded only on first creation and a second copy is
        // never added.
        if (SupportHelper.findFragment(getSupportFragmentManager(), ChatSupportFragment.class) == null) {
            Person person = getIntent().getParcelableExtra("arg_person");
            loadRootFragment(R.id.fragment_content, ChatSupportFragment.newInstance(person));
        }
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    @Override
    public final String getClassTag() {
        return "ChatHistoryPickSupportActivity";
    }

    @Override
    public final String getTrackFrom() {
        return "im";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_single_fragment;
    }

}
