/*
 * Wires a ConfFragment to its layout: the constructor looks up each required view in the source
 * hierarchy, casts it to the field's type, stores it on the fragment and attaches click handlers
 * that call the fragment's methods. unbind reverses all of that. Views that carry a click handler
 * are also kept in this object's own fields, so unbind can still detach their listeners after the
 * fragment's references are cleared. The constructor must run on the UI thread after the layout is
 * inflated, and unbind may be called once per binding; a second call throws.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;
import com.zenrimex.cyvabex.view.NoScrollViewPager;
import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

public class ConfFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    public ConfFragment target;

    /**
     * Views that have click handlers, kept so unbind can remove their listeners; ivStatisticView
     * is the only one of these not also stored on the fragment.
     */
    public View btnEndView;
    public View btnMinimizeView;
    public View btnAddView;
    public View btnMemberView;
    public View tvConfNameView;
    public View btnConfDetailView;
    public View btnMoreView;
    public View ivStatisticView;

    @UiThread
    public ConfFragment_ViewBinding(final ConfFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id
        // is absent from the layout or the view has another type, so a layout change that drops or
        // retypes a view fails here at bind time rather than as a later null.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'mRootView'", ViewGroup.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'mPagerIndicator'", FixedCirclePageIndicator.class);

        target.mTopButtonContainer = Utils.findRequiredViewAsType(source, R.id.cl_top_button_container, "field 'mTopButtonContainer'", ViewGroup.class);
        // A view with both a field and a click handler is looked up once with findRequiredView,
        // kept in this object's field for the listener, then cast for the fragment's field; the
        // description names both, so a missing view reports which method it would have served.
        target.mBtnEnd = Utils.castView(
                btnEndView = Utils.findRequiredView(source, R.id.conf_button_end, "field 'mBtnEnd' and method 'onExitConfBtnClick'"),
                R.id.conf_button_end, "field 'mBtnEnd'", CircleButton.class);
        target.mBtnMinimize = Utils.castView(
                btnMinimizeView = Utils.findRequiredView(source, R.id.conf_button_minimize, "field 'mBtnMinimize' and method 'onMinimizedBtnClick'"),
                R.id.conf_button_minimize, "field 'mBtnMinimize'", ImageView.class);
        target.mBtnAdd = Utils.castView(
                btnAddView = Utils.findRequiredView(source, R.id.conf_button_add, "field 'mBtnAdd' and method 'onAddMemberBtnClick'"),
                R.id.conf_button_add, "field 'mBtnAdd'", ImageView.class);
        target.mBtnMember = Utils.castView(
                btnMemberView = Utils.findRequiredView(source, R.id.conf_button_member, "field 'mBtnMember' and method 'onMemberBtnClick'"),
                R.id.conf_button_member, "field 'mBtnMember'", ImageView.class);
        // The conference name text is clickable and, like the detail button below, routes to
        // onConfDetailBtnClick, so both open the same detail action.
        target.mTvConfName = Utils.castView(
                tvConfNameView = Utils.findRequiredView(source, R.id.tv_conf_name, "field 'mTvConfName' and method 'onConfDetailBtnClick'"),
                R.id.tv_conf_name, "field 'mTvConfName'", TextView.class);
        target.mConfChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer_conf, "field 'mConfChronometer'", Chronometer.class);
        target.mIvLock = Utils.findRequiredViewAsType(source, R.id.conf_icon_lock, "field 'mIvLock'", ImageView.class);
        target.mBtnConfDetail = Utils.castView(
                btnConfDetailView = Utils.findRequiredView(source, R.id.conf_button_detail, "field 'mBtnConfDetail' and method 'onConfDetailBtnClick'"),
                R.id.conf_button_detail, "field 'mBtnConfDetail'", ImageView.class);

        target.mBottomButtonContainer = Utils.findRequiredViewAsType(source, R.id.cl_bottom_button_container, "field 'mBottomButtonContainer'", ViewGroup.class);
        target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.conf_button_screen_share, "field 'mBtnShare'", CircleButton.class);
        target.mBtnMute = Utils.findRequiredViewAsType(source, R.id.conf_button_mute, "field 'mBtnMute'", CircleButton.class);
        target.mBtnSpeaker = Utils.findRequiredViewAsType(source, R.id.conf_button_speaker, "field 'mBtnSpeaker'", CircleButton.class);
        target.mBtnCamera = Utils.findRequiredViewAsType(source, R.id.conf_button_camera, "field 'mBtnCamera'", CircleButton.class);
        target.mBtnMore = Utils.castView(
                btnMoreView = Utils.findRequiredView(source, R.id.conf_button_more, "field 'mBtnMore' and method 'onMoreOperationBtnClick'"),
                R.id.conf_button_more, "field 'mBtnMore'", CircleButton.class);
        target.mOperationBackground = Utils.findRequiredViewAsType(source, R.id.fl_operation_background, "field 'mOperationBackground'", ViewGroup.class);

        target.mConfWaitView = Utils.findRequiredViewAsType(source, R.id.fl_conf_wait, "field 'mConfWaitView'", FrameLayout.class);

        // The statistics icon is only needed for its click, so it is bound to no fragment field.
        ivStatisticView = Utils.findRequiredView(source, R.id.iv_statistic, "method 'onStatisticsBtnClick'");
        // Butter Knife's debouncing listener shares one enabled flag across all such listeners and
        // re-enables it on the next main-thread post, so a second tap on any bound view before
        // then is ignored.
        ivStatisticView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStatisticsBtnClick();
            }
        });

        btnEndView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExitConfBtnClick();
            }
        });

        btnMinimizeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMinimizedBtnClick();
            }
        });

        btnAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddMemberBtnClick();
            }
        });

        btnMemberView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMemberBtnClick();
            }
        });

        tvConfNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfDetailBtnClick();
            }
        });

        // Second route into onConfDetailBtnClick; tapping either the name or this button gives the
        // same result.
        btnConfDetailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfDetailBtnClick();
            }
        });

        btnMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreOperationBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes any later unbind call hit the null check and throw, instead
        // of nulling fields a second time.
        ConfFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Fragment fields are nulled so it holds no views after its view hierarchy is gone;
        // fragment code that touches them after unbind will see null.
        target.mRootView = null;
        target.mViewPager = null;
        target.mPagerIndicator = null;
        target.mTopButtonContainer = null;
        target.mBtnEnd = null;
        target.mBtnMinimize = null;
        target.mBtnAdd = null;
        target.mBtnMember = null;
        target.mTvConfName = null;
        target.mConfChronometer = null;
        target.mIvLock = null;
        target.mBtnConfDetail = null;
        target.mBottomButtonContainer = null;
        target.mBtnShare = null;
        target.mBtnMute = null;
        target.mBtnSpeaker = null;
        target.mBtnCamera = null;
        target.mBtnMore = null;
        target.mOperationBackground = null;
        target.mConfWaitView = null;

        // Each anonymous listener holds the fragment, so removing it keeps the view from keeping
        // the fragment reachable; the listener is removed before the field is nulled because the
        // field is the only handle on that view left here.
        ivStatisticView.setOnClickListener(null);
        ivStatisticView = null;

        btnEndView.setOnClickListener(null);
        btnEndView = null;
        btnMinimizeView.setOnClickListener(null);
        btnMinimizeView = null;
        btnAddView.setOnClickListener(null);
        btnAddView = null;
        btnMemberView.setOnClickListener(null);
        btnMemberView = null;
        tvConfNameView.setOnClickListener(null);
        tvConfNameView = null;
        btnConfDetailView.setOnClickListener(null);
        btnConfDetailView = null;
        btnMoreView.setOnClickListener(null);
        btnMoreView = null;
    }
}
