/*
 * Connects a UserCenterActivity to its inflated layout: the constructor looks up each view by
 * resource id inside source, casts it into the activity's package-visible fields, and attaches
 * click handlers. Every clickable view except the VIP icon calls the activity's single
 * onItemClicked(View), so that method has to tell the views apart by the View it receives, while
 * the VIP icon calls showVipDialog. Every lookup is a required one, so the layout must already be
 * inflated into source and must contain each id with a matching view type.
 */
package com.zenrimex.cyvabex;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.TabLayout;
import com.cyvabex.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding fills in; the click listeners call it through the
     * constructor's final parameter.
     */
    private UserCenterActivity target;

    /**
     * One reference per view that was given a click listener, assigned right after that view is
     * looked up.
     */
    private View viewNavAvatar;
    private View viewNavVip;
    private View viewTabPlus;
    private View viewTabTheme;
    private View viewTabSounds;
    private View viewTabShare;
    private View viewTabRateUsFive;
    private View viewTabFollowUs;
    private View viewTabLikeUs;
    private View viewMemory;
    private View viewHeaderLayout;
    private View viewNewVersion;

    /**
     * Binding runs top to bottom, so if any required lookup throws, the views earlier in this
     * constructor are already assigned and wired and the later ones are not.
     */
    public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when source holds no view with this id; the quoted text is used
        // only in that error message, to say which field and method the missing view was meant
        // for.
        view = Utils.findRequiredView(source, R.id.nav_avatar, "field 'mHeaderView' and method 'onItemClicked'");
        // castView also checks the type, so the nav_avatar view in the layout must be an
        // AvatarView, or binding fails here.
        target.mHeaderView = Utils.castView(view, R.id.nav_avatar, "field 'mHeaderView'", AvatarView.class);
        viewNavAvatar = view;
        // The debouncing listener drops a repeat tap that arrives before it re-enables clicks, so
        // a quick double tap on the avatar reaches onItemClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClicked(view);
            }
        });
        // Unlike the other clickable views, the VIP icon's handler takes no View argument and goes
        // straight to showVipDialog.
        view = Utils.findRequiredView(source, R.id.nav_vip, "field 'mVip' and method 'showVipDialog'");
        target.mVip = Utils.castView(view, R.id.nav_vip, "field 'mVip'", ImageView.class);
        viewNavVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showVipDialog();
            }
        });
        // Name and mobile-number labels are looked up and type-checked in one call and get no
        // listener; the activity only reads or updates them.
        target.mName = Utils.findRequiredViewAsType(source, R.id.nav_name, "field 'mName'", TextView.class);
        target.mMobileNumber = Utils.findRequiredViewAsType(source, R.id.nav_mobile_number, "field 'mMobileNumber'", TextView.class);
        // Each tab row is cast to the TabLayout class imported from this app's own view package,
        // and all of them share the onItemClicked handler with the avatar.
        view = Utils.findRequiredView(source, R.id.tab_cyvabex_plus, "field 'mTabPlus' and method 'onItemClicked'");
        target.mTabPlus = Utils.castView(view, R.id.tab_cyvabex_plus, "field 'mTabPlus'", TabLayout.class);
        viewTabPlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_theme, "field 'mTabTheme' and method 'onItemClicked'");
        target.mTabTheme = Utils.castView(view, R.id.tab_theme, "field 'mTabTheme'", TabLayout.class);
        viewTabTheme = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_sounds, "field 'mTabSounds' and method 'onItemClicked'");
        target.mTabSounds = Utils.castView(view, R.id.tab_sounds, "field 'mTabSounds'", TabLayout.class);
        viewTabSounds = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_share, "field 'mTabShare' and method 'onItemClicked'");
        target.mTabShare = Utils.castView(view, R.id.tab_share, "field 'mTabShare'", TabLayout.class);
        viewTabShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_rate_us_five, "field 'mTabRateUsFive' and method 'onItemClicked'");
        target.mTabRateUsFive = Utils.castView(view, R.id.tab_rate_us_five, "field 'mTabRateUsFive'", TabLayout.class);
        viewTabRateUsFive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_follow_us, "field 'mTabFollowUs' and method 'onItemClicked'");
        target.mTabFollowUs = Utils.castView(view, R.id.tab_follow_us, "field 'mTabFollowUs'", TabLayout.class);
        viewTabFollowUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_like_us, "field 'mTabLikeUs' and method 'onItemClicked'");
        target.mTabLikeUs = Utils.castView(view, R.id.tab_like_us, "field 'mTabLikeUs'", TabLayout.class);
        viewTabLikeUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClicked(view);
            }
        });
        // These views are display-only: they are assigned to fields for the activity to show, hide
        // or fill in, and none of them gets a click listener here.
        target.mUserNewVersionRed = Utils.findRequiredViewAsType(source, R.id.iv_user_center_new_red, "field 'mUserNewVersionRed'", ImageView.class);
        target.mMenu = Utils.findRequiredViewAsType(source, R.id.cv_menu, "field 'mMenu'", CardView.class);
        target.mMemory = Utils.findRequiredViewAsType(source, R.id.cv_memory, "field 'mMemory'", CardView.class);
        target.mNewVersion = Utils.findRequiredViewAsType(source, R.id.cv_new_version, "field 'mNewVersion'", CardView.class);
        target.mNewVersionText = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'mNewVersionText'", TextView.class);
        // The memory row, header layout and new-version row are bound for clicks only, with no
        // field, so the activity can reach them only through the View passed to onItemClicked.
        view = Utils.findRequiredView(source, R.id.ll_user_center_memory, "method 'onItemClicked'");
        viewMemory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClicked(view);
            }
        });
        // The header layout and the avatar both call onItemClicked, but with different View
        // objects, so a handler that switches on the clicked view's id sees nav_header_layout and
        // nav_avatar as separate cases.
        view = Utils.findRequiredView(source, R.id.nav_header_layout, "method 'onItemClicked'");
        viewHeaderLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_center_new_version, "method 'onItemClicked'");
        viewNewVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
