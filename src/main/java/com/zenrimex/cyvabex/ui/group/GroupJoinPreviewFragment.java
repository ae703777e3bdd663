/*
 * Shows a preview of a group or organization invitation carried by a CallLog and lets the user
 * accept it. onCreate reads the CallLog from the fragment arguments, and onViewCreated parses its
 * invite JSON to fill in the title, the inviter line, the avatar, the group name and the member
 * count. Tapping join runs an Rx chain that calls MtcGroupManager, turns failures into a dialog or
 * a toast, and on success opens the chat for the joined group. While the request runs the close
 * button is disabled, and the subscription is bound to end at DESTROY_VIEW.
 */
package com.zenrimex.cyvabex.ui.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.ExtendNavigationKt;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;
import com.cyvabex.ui.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

import org.json.JSONObject;

import unnamed.ServerFriendUtils;

/**
 * 群组邀请加入预览页面
 */
public class GroupJoinPreviewFragment extends BaseFragment {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.top_menu)
    ImageView mTopMenu;
    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.av_photo)
    AvatarView avPhoto;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_invite_title)
    TextView tvInviteTitle;
    @BindView(R.id.tv_member_count)
    TextView tvMemberCount;
    @BindView(R.id.tv_join)
    ProgressLoadingButton tvJoin;

    /**
     * Filled in onCreate from the arguments set by newInstance; every later method uses it without
     * a null check.
     */
    private CallLog callLog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_join_preview;
    }

    protected boolean isStatusBarTransparent() {
        return true;
    }

    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one newInstance writes, and requireArguments throws if no
        // arguments bundle was ever set.
        callLog = requireArguments().getParcelable("key_group_join_call_log");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTopMenu.setVisibility(View.GONE);
        // Only "OrgInvite" gets the organization title; any other type, such as "GroupShare", gets
        // the group title.
        mTitle.setText("OrgInvite".equals(callLog.getType()) ? R.string.join_org_title : R.string.join_group_title);

        mClose.setColorFilter(ContextCompat.getColor(requireContext(), R.color.close_tint));

        // The join button takes no taps while it is loading (ProgressLoadingButton), so a double
        // tap joins once.
        // The inviter's remark name, when set, replaces the display name from the call log.
        String name = callLog.getDisplayName();
        // The friend is looked up by the inviter's uid from the call log; a null friend or an
        // empty remark keeps the call-log display name.
        ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(RealmHelper.getInstance(), Person.create(null, callLog.getUid(), callLog.getDisplayName()), false);
        if (friend != null && !TextUtils.isEmpty(friend.getRemark())) {
            name = friend.getRemark();
        }
        // Only the organization message is formatted with the inviter name; the group message
        // takes no argument.
        tvInviteTitle.setText(callLog.getType().equals("OrgInvite") ? getString(R.string.org_invite_message, name) : getString(R.string.group_invite_message));
        ServerGroupInviteInfo inviteInfo;
        if ("GroupShare".equals(callLog.getType())) {
            // requireNonNull turns a null parse result into a NullPointerException here, instead
            // of leaving the fields blank.
            inviteInfo = Objects.requireNonNull(JSONHelper.fromJson(callLog.getUserData(), ServerGroupInviteInfo.class));
        } else {
            inviteInfo = Objects.requireNonNull(JSONHelper.fromJson(callLog.getContent(), ServerGroupInviteInfo.class));
        }
        avPhoto.load(inviteInfo.getServerGroupCopy());
        tvGroupName.setText(inviteInfo.getGroupName());
        // For example, a count of 3 picks the plural string and 1 picks the singular; 0 also falls
        // to the singular.
        tvMemberCount.setText(getString(inviteInfo.getCount() > 1 ? R.string.member_count_plural : R.string.member_count_singular, inviteInfo.getCount()));
    }

    @OnClick(R.id.close)
    void cancel() {
        // Closing goes through the activity's own back handling rather than removing the fragment
        // directly.
        requireActivity().onBackPressed();
    }

    @OnClick(R.id.tv_join)
    void joinGroup() {
        // The first onErrorResumeNext sends accept failures to handleJoinError, which always ends
        // in an error, so map and openMessage run only after a successful join. The second
        // onErrorResumeNext swallows that error, because subscribe() has no error consumer and
        // RxJava would otherwise report it as unhandled. doFinally restores the controls on
        // success, on the swallowed error and on disposal.
        Observable.just(callLog.getType())
                .flatMap(this::createJoinObservable)
                .onErrorResumeNext(this::handleJoinError)
                .map(this::buildJoinPerson)
                .doOnNext(this::openMessage)
                .doOnError(this::onJoinError)
                .onErrorResumeNext(Observable.empty())
                .doOnSubscribe(this::onJoinStart)
                .doFinally(this::hideLoading)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    private ObservableSource<ServerGroupInviteInfo> createJoinObservable(String inviteType) throws Exception {
        // A shared group is joined from its user data; an invitation (GroupInvite, OrgInvite) is
        // accepted from its content, as the views above read them.
        if ("GroupShare".equals(inviteType)) {
            return MtcGroupManager.acceptGroupShare(requireContext(), callLog);
        }
        return MtcGroupManager.acceptGroupInvitation(requireContext(), callLog);
    }

    /**
     * The network check comes first, so an offline failure always shows the network dialog
     * whatever the server reason was.
     */
    private ObservableSource<ServerGroupInviteInfo> handleJoinError(Throwable throwable) throws Exception {
        String errorMsg = null;
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            // The dialog's request emits once the user confirms; zipWith pairs that result with
            // the original throwable, and flatMap re-raises it, so the chain still fails after the
            // dialog closes.
            return new RxBasicConfirmDialog.Builder(this)
                    .setTitle(getString(R.string.join_error_title))
                    .setMessage(getString(R.string.network_error_message))
                    .setPositiveButtonText(getString(R.string.ok))
                    .build()
                    .request()
                    .zipWith(Observable.just(throwable), (result, error) -> error)
                    .flatMap(Observable::error);
        }

        MtcException mtcException = (MtcException) throwable;
        // -103 时错误详情以 JSON 形式放在 ReasonDetail 中
        if (mtcException.reason == -103) {
            // If the message is null or is not JSON, reason stays null, no case below matches, and
            // the toast fallback is used.
            String reason = null;
            try {
                JSONObject jsonObject = new JSONObject(Objects.requireNonNull(throwable.getMessage()));
                reason = jsonObject.optString("ReasonDetail");
            } catch (Exception ignore) {
            }
            // optString returns an empty string when ReasonDetail is absent. For example,
            // "db-error:group_id_deleted" leads to the group-not-exist dialog.
            if ("params-error:target_type_granted".equalsIgnoreCase(reason)) {
                errorMsg = requireContext().getString(R.string.already_joined);
            } else if ("db-error:group_id_deleted".equalsIgnoreCase(reason)) {
                errorMsg = requireContext().getString(R.string.group_not_exist);
            }
        } else if (!TextUtils.isEmpty(throwable.getMessage())) {
            // For any other reason code, the whole message text is compared, ignoring case,
            // against the known server codes.
            if ("params-error:add_already_exist".equalsIgnoreCase(throwable.getMessage())) {
                errorMsg = requireContext().getString(R.string.already_joined);
            } else if ("permission-denied:invoker_not_belong_to_org".equalsIgnoreCase(throwable.getMessage())) {
                errorMsg = requireContext().getString(R.string.not_org_member);
            } else if ("db-error:org_id_invalid".equalsIgnoreCase(throwable.getMessage())) {
                errorMsg = requireContext().getString(R.string.group_not_exist);
            }
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            return new RxBasicConfirmDialog.Builder(this)
                    .setTitle(getString(R.string.join_error_title))
                    .setMessage(errorMsg)
                    .setPositiveButtonText(getString(R.string.ok))
                    .build()
                    .request()
                    .zipWith(Observable.just(throwable), (result, error) -> error)
                    .flatMap(Observable::error);
        }
        // Unrecognized errors get a short toast instead of a dialog and are re-raised at once.
        ToastUtils.fail(getContext(), R.string.join_failed);
        return Observable.error(throwable);
    }

    private Person buildJoinPerson(ServerGroupInviteInfo inviteInfo) throws Exception {
        // The Person is built from the group's id and name as returned by the accept call, not
        // from the call log. The path is "acceptGroup" for organization invites and "joinGroup"
        // otherwise.
        return Person.create(null, inviteInfo.getGroupId(), inviteInfo.getGroupName())
                .putUserInfoFromPath("OrgInvite".equals(callLog.getType()) ? "acceptGroup" : "joinGroup");
    }

    private void openMessage(Person person) throws Exception {
        // Reached only on success; it navigates to the chat for the joined group's Person.
        ExtendNavigationKt.secondaryNavToChat(requireContext(), person);
    }

    private void onJoinStart(Disposable disposable) throws Exception {
        showLoading();
    }

    private void onJoinError(Throwable throwable) throws Exception {
        // Hides the loading state as soon as the error passes; doFinally calls hideLoading again
        // when the chain ends.
        hideLoading();
    }

    public static GroupJoinPreviewFragment newInstance(CallLog callLog) {
        GroupJoinPreviewFragment fragment = new GroupJoinPreviewFragment();
        Bundle args = new Bundle();
        // Stores the CallLog under the same key that onCreate reads back.
        args.putParcelable("key_group_join_call_log", callLog);
        fragment.setArguments(args);
        return fragment;
    }

    private void showLoading() {
        // Disabling close keeps the user from leaving the page while a join request is in flight.
        mClose.setEnabled(false);
        tvJoin.startLoading();
    }

    private void hideLoading() {
        mClose.setEnabled(true);
        tvJoin.stopLoading();
    }

    public boolean isLoading() {
        // Reports the join button's own loading state, which is set only between showLoading and
        // hideLoading.
        return tvJoin.isLoading();
    }

    @Override
    public String getPageName() {
        // Fixed page identifier returned to BaseFragment.
        return "groupJoinPreview";
    }
}
