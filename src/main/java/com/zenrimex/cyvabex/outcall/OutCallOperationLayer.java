/*
 * Drives the button and status layer of an outgoing-call screen. initView inflates a layout, binds
 * its views, styles the buttons and makes this object their click listener. Taps and show() become
 * named string events passed to an optional EventReceiver. Mute, layout state and state text are
 * written into the shared OutCallInfo before the views change. initView must run first, because
 * show, setStateText, setUserInfo and toggleMute use the bound views without null checks.
 */
package com.zenrimex.cyvabex.outcall;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.conf.utils.ConfViewUtils;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.R;
import com.cyvabex.ui.MtcUtils;
import com.cyvabex.view.CircleButton;

public class OutCallOperationLayer implements View.OnClickListener {

    // Interface
    public interface EventReceiver {
        /**
         * Events sent here are shown, end, redial, statistic, launch_info, mute, audio and
         * contacts; args is always empty, since no sendEvent call in this class passes any.
         */
        void onEvent(String eventName, String... args);
    }

    // Data
    public final OutCallInfo mOutCallInfo;
    public EventReceiver mEventReceiver;

    // View
    public View mRootView;
    /**
     * findViewById returns null when the layout has no tv_min_call, which is why updatePhone
     * checks before writing.
     */
    @Nullable public TextView mTvPhone;
    public TextView mTextViewName;
    public Chronometer mChronometerState;
    public CircleButton mBtnMinimize;
    public CircleButton mBtnMute;
    public ImageView mBtnStatistic;
    public CircleButton mBtnClose;
    public CircleButton mBtnSpeaker;

    // View 未接来电呼叫
    public View mAbnormalView;
    public View mBottomButtons;
    public CircleButton mBtnCancel;
    public CircleButton mBtnRedial;

    public OutCallOperationLayer(OutCallInfo info) {
        mOutCallInfo = info;
    }

    public void setEventReceiver(EventReceiver receiver) {
        mEventReceiver = receiver;
    }

    /**
     * 显示自己
     */
    public void show() {
        mRootView.setVisibility(View.VISIBLE);
        sendEvent("shown");
    }

    public void updatePhone(String phone) {
        if (mTvPhone != null) {
            mTvPhone.setText(phone);
        }
    }

    /**
     * 设置当前的布局状态
     */
    public void setLayoutState(int state) {
        // The state is stored first because updateLayoutState reads it back from OutCallInfo, not
        // from the argument.
        mOutCallInfo.setLayoutState(state);
        updateLayoutState(mOutCallInfo);
    }

    /**
     * 开启timer
     */
    public void startTimer(long time) {
        // The base is in SystemClock.elapsedRealtime() time, and the Chronometer shows the time
        // elapsed since it.
        mChronometerState.setBase(time);
        mChronometerState.start();
    }

    public void setStateText(String text, boolean animated) {
        mOutCallInfo.setStateText(text);
        mOutCallInfo.setAnimated(animated);
        // Empty text resumes counting only if startTimer set a non-zero base; base 0 is the marker
        // that resetStateText leaves. With non-empty text, e.g. ("Calling", true), the timer stops
        // and "Calling..." is shown.
        if (TextUtils.isEmpty(text)) {
            if (mChronometerState.getBase() != 0) {
                mChronometerState.start();
            } else {
                mChronometerState.setText("");
            }
        } else {
            mChronometerState.stop();
            if (animated) {
                text += "...";
            }
            mChronometerState.setText(text);
        }
    }

    public void resetStateText() {
        // The null check lets this run safely before initView has bound the views.
        if (mChronometerState != null) {
            mChronometerState.stop();
            mChronometerState.setBase(0);
            mChronometerState.setText("");
        }
    }

    public void setUserInfo(String info) {
        mTextViewName.setText(info);
    }

    @Override
    public void onClick(View v) {
        // Close and cancel both send end. The minimize button sends contacts.
        int i = v.getId();
        if (i == R.id.cib_call_button_close) {
            sendEvent("end");

        } else if (i == R.id.btn_cancel) {
            sendEvent("end");

        } else if (i == R.id.btn_redial) {
            sendEvent("redial");

        } else if (i == R.id.iv_statistic) {
            sendEvent("statistic");

        } else if (i == R.id.call_name) {
            sendEvent("launch_info");

        } else if (i == R.id.cib_call_button_mute) {
            // Mute is toggled before the event goes out, so the receiver already sees the new
            // isMute value in OutCallInfo.
            toggleMute();
            sendEvent("mute");

        } else if (i == R.id.cib_call_button_speaker) {
            sendEvent("audio");

        } else if (i == R.id.cib_call_button_minimize) {
            sendEvent("contacts");
        }
    }

    public final void toggleMute() {
        // The new flag is stored and mirrored in the button's selected state, keeping the model
        // and the view in step.
        boolean mute = !mOutCallInfo.isMute();
        mOutCallInfo.setMute(mute);
        mBtnMute.setSelected(mute);
    }

    /**
     * An override swaps the layout; it must still contain every id that initView binds other than
     * tv_min_call, because later calls do not check for null.
     */
    public int getViewLayoutId() {
        return R.layout.min_operation_layer;
    }

    public void initView(ViewGroup viewGroup) {
        // inflate with a root attaches the layout and returns that root, so mRootView is viewGroup
        // itself. show() therefore changes the parent's visibility, and the lookups below search
        // the whole group.
        mRootView = LayoutInflater.from(viewGroup.getContext())
                .inflate(getViewLayoutId(), viewGroup);
        mTextViewName = mRootView.findViewById(R.id.call_name);
        mChronometerState = mRootView.findViewById(R.id.call_state);
        mTvPhone = mRootView.findViewById(R.id.tv_min_call);
        mBtnMinimize = mRootView.findViewById(R.id.cib_call_button_minimize);
        mBtnMute = mRootView.findViewById(R.id.cib_call_button_mute);
        mBtnClose = mRootView.findViewById(R.id.cib_call_button_close);
        mBtnSpeaker = mRootView.findViewById(R.id.cib_call_button_speaker);
        mBtnStatistic = mRootView.findViewById(R.id.iv_statistic);
        mAbnormalView = mRootView.findViewById(R.id.abnormal_view);
        mBottomButtons = mRootView.findViewById(R.id.ctl_bottom);
        mBtnCancel = mRootView.findViewById(R.id.btn_cancel);
        mBtnRedial = mRootView.findViewById(R.id.btn_redial);

        // ProHelper colours a voice button; the icon is set here, as ConfViewUtils' two-argument
        // forms set theirs.
        ProHelper.getInstance().colorNormalVoiceCircleButtonNew(mBtnMute);
        mBtnMute.setImageResource(ExtendContextKt.getAttrResId(viewGroup.getContext(), R.attr.callMuteState));
        ProHelper.getInstance().colorNormalVoiceCircleButtonNew(mBtnSpeaker);
        mBtnSpeaker.setImageResource(ExtendContextKt.getAttrResId(viewGroup.getContext(), R.attr.callSpeakerState));
        ProHelper.getInstance().colorNormalVoiceCircleButtonNew(mBtnMinimize);
        mBtnMinimize.setImageResource(ExtendContextKt.getAttrResId(viewGroup.getContext(), R.attr.callMinimizedState));
        ConfViewUtils.colorEndCircleButton(mBtnClose,
                ExtendContextKt.getAttrResId(viewGroup.getContext(), R.attr.callDeclineState));
        ConfViewUtils.colorCircleButtonCancelRedial(mBtnCancel,
                ExtendContextKt.getAttrResId(viewGroup.getContext(), R.attr.icCallCancelRedial));
        ConfViewUtils.colorCircleButtonAnswer(mBtnRedial,
                ExtendContextKt.getAttrResId(viewGroup.getContext(), R.attr.icCallVoiceAnswer));

        initClickListener();
    }

    /**
     * The name, mute, statistic, close, cancel, redial, speaker and minimize views all route to
     * onClick.
     */
    public final void initClickListener() {
        mTextViewName.setOnClickListener(this);
        mBtnMute.setOnClickListener(this);
        mBtnStatistic.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);

        mBtnCancel.setOnClickListener(this);
        mBtnRedial.setOnClickListener(this);

        mBtnMute.setOnClickListener(this);
        mBtnSpeaker.setOnClickListener(this);
        mBtnMinimize.setOnClickListener(this);
    }

    public final void sendEvent(String eventName, String... args) {
        // With no receiver set, the event is dropped without notice.
        if (mEventReceiver != null) {
            mEventReceiver.onEvent(eventName, args);
        }
    }

    public void onSetAllBtnEnable(boolean enable) {
        MtcUtils.setMultipleViewsEnabled(enable, mBottomButtons);
    }

    public void updateLayoutState(OutCallInfo info) {
        // States 2 to 7 hide ctl_bottom and show abnormal_view. State 1 shows the buttons and
        // re-enables them after state 8, which shows them disabled. Any other value leaves the
        // views as they are. Example: setLayoutState(5) stores 5, hides ctl_bottom and shows
        // abnormal_view.
        switch (info.getLayoutState()) {
            case 2:// Fall through
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                updateButtonStates(false);
                break;
            case 1:
                updateButtonStates(true);
                onSetAllBtnEnable(true);
                break;
            case 8:
                // buttons shown but disabled
                updateButtonStates(true);
                onSetAllBtnEnable(false);
                break;
            default:
                break;
        }

    }

    public void updateButtonStates(boolean isConnected) {
        // The two views are kept mutually exclusive, so exactly one of them is visible after each
        // call.
        mBottomButtons.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        mAbnormalView.setVisibility(isConnected ? View.GONE : View.VISIBLE);
    }
}
