/*
 * Screen shown while a random call partner is being matched. onCreateView asks RandomCallManager
 * for a random user, and the answer arrives in onGetRandomUser. If the fragment is stopped by
 * then, the user is stored in mUser and the call is started in the next onStart; otherwise the
 * call starts at once and the fragment is replaced with EventEnjoyFragment. Each outcome is
 * recorded as an analytics event.
 */
package com.zenrimex.cyvabex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenrimex.cyvabex.model.UMMobclickAgent;
import com.zenrimex.cyvabex.randomcall.RandomCallManager;
import com.cyvabex.R;
import com.cyvabex.ui.MtcCallDelegate;

public class MatchFragment extends Fragment implements RandomCallManager.RandomCallListener {

    /**
     * True between onStop and the next onStart; it decides whether a matched call starts now or is
     * deferred.
     */
    private boolean mIsBackground;
    private String mUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMMobclickAgent.onEvent(getActivity(), "random_call_start_match", null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RandomCallManager.getInstance().getRandomUser();
        return inflater.inflate(R.layout.fragment_match, container, false);
    }

    @Override
    public void onStart() {
        // A user stored while the fragment was stopped triggers the deferred screen swap and call
        // here.
        if (!TextUtils.isEmpty(mUser)) {
            getFragmentManager().beginTransaction().replace(R.id.content, new EventEnjoyFragment()).commit();
            MtcCallDelegate.call(-1, mUser, "", true, true);
        }
        // The listener is added on every start but removed only in onDestroy.
        RandomCallManager.getInstance().addListener(this);
        mIsBackground = false;
        super.onStart();
    }

    @Override
    public void onStop() {
        mIsBackground = true;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        RandomCallManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onGetRandomUser(String user) {
        if (!TextUtils.isEmpty(user)) {
            if (mIsBackground) {
                mUser = user;
            } else {
                MtcCallDelegate.call(-1, user, "", true, true);
            }
            UMMobclickAgent.onEvent(getActivity(), "random_call_match_ok", null);
        } else {
            // An empty user means the match failed: the user is asked to retry and no call is
            // placed.
            Toast.makeText(getActivity(), R.string.Please_retry, Toast.LENGTH_SHORT).show();
            UMMobclickAgent.onEvent(getActivity(), "random_call_match_failed", null);
        }
        // The swap to EventEnjoyFragment happens only while the fragment is in the foreground;
        // when it is stopped, onStart does the swap instead.
        if (!mIsBackground) {
            getFragmentManager().beginTransaction().replace(R.id.content, new EventEnjoyFragment()).commit();
        }
    }

    @Override
    public void onGetParticipant(boolean succeed, boolean participant) {

    }

    @Override
    public void onSetParticipant(boolean succeed) {

    }
}
