/*
 * Screen for opting in and out of random calls. A check box shows and sets participation through
 * the RandomCallManager singleton, and a call button that is enabled only while participating
 * swaps this fragment for MatchFragment. The cached participation value is shown first and
 * replaced when the manager reports a successful fetch through its listener. That listener is
 * registered in onActivityCreated and removed in onDestroyView. On each start, the toggle and
 * button are restyled to match whether EventManager reports an event.
 */
package com.zenrimex.cyvabex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenrimex.cyvabex.model.UMMobclickAgent;
import com.zenrimex.cyvabex.randomcall.RandomCallManager;
import com.cyvabex.R;

public class EventEnjoyFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, RandomCallManager.RandomCallListener {

    private View mVLoading;
    private CheckBox mCbToggle;
    private View mVAlert;
    private Button mBtnCall;
    /**
     * Holds the event state last applied to the styling. It starts false, so the default styling
     * is set only after an event has been seen and then ended; before that, the inflated layout's
     * own styling stands.
     */
    private boolean mHasEvent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_enjoy, null, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initViews(View view) {
        mVLoading = view.findViewById(R.id.loading);
        mCbToggle = (CheckBox) view.findViewById(R.id.toggle);
        mVAlert = view.findViewById(R.id.alert);
        mBtnCall = (Button) view.findViewById(R.id.event_call);
        mCbToggle.setOnCheckedChangeListener(this);
        mBtnCall.setOnClickListener(this);
    }

    private void initData() {
        boolean participant = RandomCallManager.getInstance().getCachedParticipant();
        // The change listener is already attached, so if this changes the box's state,
        // onCheckedChanged also runs and sends the same value to setParticipant.
        mCbToggle.setChecked(participant);
        setParticipantState(participant);
        RandomCallManager.getInstance().addListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        setEventTheme();
    }

    @Override
    public void onDestroyView() {
        RandomCallManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs for user taps and for any setChecked call that changes the state. Each run records
        // the event and forwards the value to the manager.
        UMMobclickAgent.onEvent(getActivity(), "random_call_trigger_switch", String.valueOf(isChecked));
        RandomCallManager.getInstance().setParticipant(isChecked);
        setParticipantState(isChecked);
    }

    private void setParticipantState(boolean isChecked) {
        mBtnCall.setEnabled(isChecked);
        // The alert is shown only while not participating; INVISIBLE keeps its space in the
        // layout.
        mVAlert.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.event_call) {
            // Replaces whatever fills the content container with a new MatchFragment, without
            // adding to the back stack.
            getFragmentManager().beginTransaction().replace(R.id.content, new MatchFragment()).commit();
        }
    }

    @Override
    public void onGetRandomUser(String user) {

    }

    @Override
    public void onGetParticipant(boolean succeed, boolean participant) {
        // A failed fetch leaves the current toggle and button state untouched.
        if (succeed) {
            mCbToggle.setChecked(participant);
            setParticipantState(participant);
        }
    }

    @Override
    public void onSetParticipant(boolean succeed) {

    }

    private void setEventTheme() {
        EventManager eventManager = EventManager.getInstance();
        boolean newHasEvent = eventManager.hasEvent();
        if (mHasEvent != newHasEvent) {
            mHasEvent = newHasEvent;
            if (newHasEvent) {
                mCbToggle.setButtonDrawable(R.drawable.event_toggle_selector);
                mBtnCall.setBackgroundResource(R.drawable.event_call_btn_selector);
                mBtnCall.setTextColor(getResources().getColorStateList(R.color.event_call_text_selector));
            } else {
                mCbToggle.setButtonDrawable(R.drawable.event_toggle_default_selector);
                mBtnCall.setBackgroundResource(R.drawable.event_call_btn_selector_default);
                mBtnCall.setTextColor(getResources().getColorStateList(R.color.event_call_text_selector_default));
            }
        }
    }
}
