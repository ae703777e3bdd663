/*
 * Lets the user compose a friend request to the person passed in the starting intent. The person's
 * extras choose the prefilled message, which names either the group context or the current user.
 * Submit clicks are debounced to one per 500 ms and handed to a send action on the main thread for
 * as long as the activity lives. The back callback is registered disabled and swallows back
 * presses only after something enables it.
 */
package com.zenrimex.cyvabex.ui.friends;

import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import java.util.concurrent.TimeUnit;

import androidx.activity.OnBackPressedCallback;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import unnamed.InputBinding;
import unnamed.SendFriendRequestAction;
import unnamed.ViewCompatInsets;
import com.cyvabex.R;

public final class SendFriendRequestActivity extends BaseActivity {
    public static final int STABLE;
    /**
     * These are filled from the person's extras in onCreateContent and stay null when a key is
     * missing. A source of "Group" switches the prefilled text to the group wording.
     */
    public String source;
    public String groupName;
    public String groupMemberName;
    /**
     * The value is resolved on its first getValue, after the activity has its intent. Calling
     * getIntent while the constructor runs would be too early.
     */
    public final Lazy<Person> personLazy;
    public final OnBackPressedCallback backPressedCallback;

    static {
        STABLE = 0;
    }

    public SendFriendRequestActivity() {
        // (ActivityDataSupplier #7, body lost, written from its site: the person the screen was
        // started for, the "arg_person" extra AddFriendFragment puts.)
        personLazy = LazyKt.lazy(() -> (Person) getIntent().getParcelableExtra("arg_person"));
        // (BackPressedHandler #1, written from its site: enabled only while the request is in
        // flight, when back does nothing.)
        backPressedCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
            }
        };
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // The extras map must not be null here. Each cast fails with ClassCastException if a key
        // holds something other than a String.
        source = (String) getPerson().extras.get("arg_from");
        groupName = (String) getPerson().extras.get("arg_group_name");
        groupMemberName = (String) getPerson().extras.get("arg_group_member_name");

        InputBinding binding = (InputBinding) getBinding();
        String nickName = getPerson().nickName;
        // With no nickname set, the hint falls back to the display name.
        binding.hint = nickName == null ? getPerson().displayName : nickName;
        // mark the bound value dirty, then notify and rebind
        synchronized (binding) {
            binding.dirtyFlags |= 1L;
        }
        binding.notifyPropertyChanged(4);
        binding.executePendingBindings();

        AppCompatEditText phoneEdit = ((InputBinding) getBinding()).phoneEdit;
        String text;
        // equals is called on the constant, so a null source takes the else branch without
        // throwing.
        if ("Group".equals(source)) {
            // The format arguments go in this order: the member's name first, then the group's
            // name.
            text = getString(R.string.create_activity_send_friend_request_activity_2, groupMemberName, groupName);
        } else {
            text = getString(R.string.create_activity_send_friend_request_activity, ProfileManager.getInstance().getDisplayName());
        }
        phoneEdit.setText(text);
        // The cursor is placed after the prefilled text, so what the user types is appended to it.
        phoneEdit.setSelection(phoneEdit.length());

        View root = ((InputBinding) getBinding()).getRoot();
        // (Kotlin's default-argument form, mask 31: every side at its default, true.)
        ViewCompatInsets.applyInsetsPadding(root, true, true, true, true);
        ProgressLoadingButton submitButton = ((InputBinding) getBinding()).submitButton;
        Observable<View> clicks = RxView.clicks(submitButton)
                .map(click -> (View) submitButton)
                .debounce(500L, TimeUnit.MILLISECONDS)
                // The send reads the fields and shows the button's loading, on the main thread.
                .observeOn(AndroidSchedulers.mainThread());
        SendFriendRequestAction action = new SendFriendRequestAction(this, 0);
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // debounced click reaches a destroyed screen.
        clicks.doOnNext(action::invoke)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_send_friend_request;
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    public final Person getPerson() {
        return personLazy.getValue();
    }

    @Override
    public final String getTrackFrom() {
        return "friendRequest";
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The keyboard is hidden only when the activity is finishing, not on a pause that leaves
        // the screen in place.
        if (isFinishing()) {
            KeyboardUtils.hideKeyboard(this);
        }
    }

    @Override
    public final String getClassTag() {
        return "SendFriendRequestActivity";
    }
}
