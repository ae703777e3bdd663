/*
 * Manages one group, which is looked up in Realm by the id in the fragment's arguments. When the
 * view is created, the invitation-approval switch is set from the group's permission, and the
 * switch and the throttled status text are wired to the two actions. onInvitationApprovalClicked
 * sends the new permission to the server, mirrors it locally, sends an info message and rolls the
 * switch back on failure. onTransferOwnershipClicked lets the user pick a member, swaps the owner
 * and member relations on the server and in Realm, messages the group and closes the page. Each Rx
 * chain is disposed at DESTROY_VIEW.
 */
package unnamed;

import io.reactivex.internal.functions.Functions;

import io.reactivex.Observable;
import kotlin.reflect.KProperty;
import com.cyvabex.databinding.FragmentSupportGroupManagerBinding;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.realm.Case;
import io.realm.Realm;
import java.util.Objects;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.zenrimex.cyvabex.rx.RxMtcGroup;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.group.UiGroupHelper;
import com.zenrimex.cyvabex.utils.InfoGroupCallLogUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.R;
import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import org.json.JSONObject;
import java.util.Arrays;
import java.util.Collections;

import java.util.concurrent.TimeUnit;

public final class GroupManagerSupportFragment extends BaseSupportFragmentKt {
    /**
     * Property references for the delegates; slot 0 is the binding property, which getBinding
     * passes on every read.
     */
    public static final KProperty[] PROPERTIES;
    public static final CallLogSyncHelper sharedHelper;
    
    /**
     * Read only through getBinding, which calls its getValue with PROPERTIES[0].
     */
    public final ViewBindingDelegate bindingProperty = new ViewBindingDelegate(7);

    /**
     * Looked up on the first getValue and reused after that; onViewCreatedSupport and both actions
     * read it.
     */
    public final kotlin.Lazy serverGroup;

    static {
        // Built once for the class, so getBinding does not create a property reference on each
        // call.
        kotlin.jvm.internal.PropertyReference1Impl bindingReference = new kotlin.jvm.internal.PropertyReference1Impl(
                GroupManagerSupportFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentSupportGroupManagerBinding;", 0);
        PROPERTIES = new KProperty[]{bindingReference};
        sharedHelper = new CallLogSyncHelper();
    }

    public final FragmentSupportGroupManagerBinding getBinding() {
        KProperty property = PROPERTIES[0];
        return (FragmentSupportGroupManagerBinding) this.bindingProperty.getValue(this, property);
    }

    public GroupManagerSupportFragment() {
        super(R.layout.fragment_support_group_manager);
        
        // The lookup is deferred because requireArguments throws an IllegalStateException if it
        // runs before arguments are set, as during construction. A missing key_group_id, or no
        // ServerGroup whose id matches exactly (case-sensitive), throws a NullPointerException on
        // the first read.
        this.serverGroup = kotlin.LazyKt.lazy(() -> {
            Realm groupRealm = RealmHelper.getInstance();
            Bundle groupArguments = requireArguments();
            String managedGroupId = groupArguments.getString("key_group_id");
            Objects.requireNonNull(managedGroupId);
            ServerGroup managedGroup = groupRealm.where(ServerGroup.class).equalTo("id", managedGroupId, Case.SENSITIVE).findFirst();
            Objects.requireNonNull(managedGroup);
            return managedGroup;
        });
    }

    @Override
    public final String getClassName() {
        // Used as the log tag when either action logs an error.
        return "JTGroupManagerSupportFragment";
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar toolbar = this.getBinding().toolbar;
        // Null check: getClass throws a NullPointerException if the binding has no toolbar.
        toolbar.getClass();
        return toolbar;
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        view.getClass();
        
        // Usually the first read of serverGroup, so a missing group fails here, when the view is
        // created.
        ServerGroup group = (ServerGroup) this.serverGroup.getValue();
        // Invitation approval is permission 0 (ServerGroup.isPermissionTypeAdmin), as the group's
        // other manage page, ManageGroupActivity, sets its switch.
        boolean checked = group.getPermission() == 0;
        
        // The state is set before the listener is attached, so setting it does not fire
        // onInvitationApprovalClicked.
        this.getBinding().switchCompat.setChecked(checked);
        // (GroupSwitchListener #1, body lost, written from its site as ManageGroupActivity's switch.)
        android.widget.CompoundButton.OnCheckedChangeListener listener = (button, isChecked) -> onInvitationApprovalClicked(isChecked);
        getBinding().switchCompat.setOnCheckedChangeListener(listener);

        // Clicks on the status text start the ownership transfer; the subscription ends at
        // DESTROY_VIEW.
        AppCompatTextView statusText = this.getBinding().statusText;
        statusText.getClass();
        
        // The text's clicks as the view, the first in each 500 ms (JTRxView.throttleClicks).
        Observable s = JTRxView.Companion.throttleClicks(statusText);
        
        // (NameChangeHandler #1, body lost, written from its site: the transfer of ownership, as
        // ManageGroupActivity's throttled text starts it.)
        io.reactivex.functions.Consumer eventHandler = value -> onTransferOwnershipClicked();
        // Each click runs the handler on its way through, as the twin page's doOnNext.
        s.doOnNext(eventHandler)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();

        ConstraintLayout rootLayout = this.getBinding().rootLayout;
        rootLayout.getClass();
        
        ProHelper.getInstance().setBackgroundWithListItemStyle(rootLayout, false);
        
        AppCompatTextView statusView = this.getBinding().statusText;
        statusView.getClass();
        
        CardBackgrounds.applyListBackground(statusView);
    }

    /**
     * Checked is permission 0, unchecked 2; the server first, then the local group, then the info
     * message to the group (none when the permission was 1). A failure is logged, the switch is
     * set back and a toast tells the user. Written from
     * ManageGroupActivity.onInvitationApprovalClicked, the same job.
     */
    public final void onInvitationApprovalClicked(boolean isChecked) {
        ServerGroup group = (ServerGroup) this.serverGroup.getValue();
        String groupId = group.getId();
        String groupName = group.getName();
        // Captured before the request, so the filter compares against the permission as it was,
        // even after updatePermission has changed the local group.
        int origin = group.getPermission();
        // Only 0 and 2 are ever sent; a group at 1 moves to 0 or 2 on its first toggle, since
        // neither value equals 1.
        int target = isChecked ? 0 : 2;
        // A toggle that matches the stored permission never reaches the server; for example,
        // origin 0 with checked true gives target 0, so there is no request.
        if (target == origin) {
            return;
        }
        Context context = requireContext();
        // For an unchecked switch the body is {"Permission":2}.
        String param = new JSONObject(Collections.singletonMap("Permission", target)).toString();
        // Each step runs only after the previous one emits, so the local group changes only after
        // the server accepts, and the message goes out only after both. onErrorResumeNext turns a
        // failure into a plain completion, so subscribe, which has no error consumer, never
        // receives it.
        RxMtcGroup.Mtc_GroupSetProperties(groupId, param)
                .flatMap(value -> ServerGroupHelpers.updatePermission(groupId, target))
                .filter(value -> origin != 1)
                .doOnNext(value -> MtcUserManager.sendGroupInfoMessage(context,
                        InfoGroupCallLogUtils.generateInvitationApprovalChangedCallLog(context, groupId, groupName, target)))
                .doOnError(e -> {
                    LogUtils.e(getClassName(), "change group permission failed:", e);
                    // The listener is detached while the switch is reverted, so setChecked does
                    // not call this method again and send a second request; the same handler is
                    // then put back.
                    getBinding().switchCompat.setOnCheckedChangeListener(null);
                    getBinding().switchCompat.setChecked(!isChecked);
                    getBinding().switchCompat.setOnCheckedChangeListener((button, checked) -> onInvitationApprovalClicked(checked));
                    ToastUtils.fail(context, R.string.request_failed_please_try_again);
                })
                .onErrorResumeNext(Observable.<Boolean>empty())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * The picked member becomes the owner (257) and self a member (259): the relations go to the
     * server, then to the local group, the info message to the group, and the page closes with
     * RESULT_OK. Written from ManageGroupActivity.onTransferOwnershipClicked, the same job.
     */
    public final void onTransferOwnershipClicked() {
        // Taken once and captured by the chain for the dialog, the info message and the toast.
        FragmentActivity activity = requireActivity();
        ServerGroup group = (ServerGroup) this.serverGroup.getValue();
        String groupId = group.getId();
        String groupName = group.getName();
        // A failure in the picker, the server call or the connect transformer is logged, shown as
        // a toast and turned into completion; doFinally then hides the progress dialog on success,
        // failure or disposal alike.
        UiGroupHelper.INSTANCE.pickUserForTransfer(group, activity)
                .flatMap(list -> {
                    Realm realm = RealmHelper.getInstance();
                    // Only the first picked user becomes the owner.
                    ServerMember newAdmin = group.getMember(list.get(0).uid);
                    // copyFromRealm gives detached copies, so relationType can be changed to build
                    // the request without a write transaction and without touching stored rows.
                    ServerMember oldRel = realm.copyFromRealm(group.getSelf());
                    oldRel.relationType = 259;
                    ServerMember newRel = realm.copyFromRealm(newAdmin);
                    newRel.relationType = 257;
                    // Both relations go into one ListToUpdate array: self as 259 and the picked
                    // member as 257.
                    String jsonParam = new JSONObject(Collections.singletonMap("ListToUpdate",
                            MtcGroupManager.serverMember2Json(Arrays.asList(oldRel, newRel)))).toString();
                    // The progress dialog appears as the value passes, before the server request
                    // starts.
                    return Observable.just(jsonParam)
                            .doOnNext(value -> ProgressDialogFragment.Companion.show(activity, getString(R.string.Checking), false))
                            .compose(RxUtilsKt.connectTransformer(30000L))
                            .flatMap(value -> RxMtcGroup.Mtc_GroupSetRelations(groupId, jsonParam)
                                    .compose(MtcGroupManager.serverMemberTimeTransformer(groupId, time ->
                                            Observable.just(new RxSource<String, ServerMember, Object>(jsonParam, newRel))
                                                    .doOnNext(source -> {
                                                        // Opens a separate Realm instance for the write and
                                                        // closes it in the finally block, whatever the
                                                        // outcome.
                                                        Realm local = RealmHelper.getInstance();
                                                        try {
                                                            ServerGroup g = ServerGroupHelpers.getGroupById(local, groupId);
                                                            // Both relation changes commit together.
                                                            local.beginTransaction();
                                                            try {
                                                                g.getSelf().relationType = 259;
                                                                g.getMember(newRel.getUid()).relationType = 257;
                                                                local.commitTransaction();
                                                            } catch (Throwable e) {
                                                                // On failure the transaction is cancelled, so close
                                                                // below does not meet an open transaction.
                                                                if (local.isInTransaction()) {
                                                                    local.cancelTransaction();
                                                                }
                                                            }
                                                        } finally {
                                                            local.close();
                                                        }
                                                    })
                                                    .compose(RxUtilsKt.realmTransformer())
                                                    .doOnNext(source -> MtcUserManager.sendGroupInfoMessage(activity,
                                                            InfoGroupCallLogUtils.generateTransferOwnershipCallLog(activity, groupId,
                                                                    groupName, newRel.getUid(), newRel.getDisplayName())))
                                                    .doOnNext(source -> {
                                                        // Set before pop, so the result is in place when the
                                                        // page is removed.
                                                        setFragmentResult(-1, new Bundle());
                                                        pop();
                                                    })
                                                    .map(source -> Boolean.TRUE))));
                })
                .doOnError(e -> LogUtils.e(getClassName(), "TransferOwnership fail:" + e.getMessage()))
                .doOnError(e -> ToastUtils.fail(activity, R.string.request_failed_please_try_again))
                .onErrorResumeNext(Observable.empty())
                .doFinally(() -> ProgressDialogFragment.Companion.hide(activity))
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }
}
