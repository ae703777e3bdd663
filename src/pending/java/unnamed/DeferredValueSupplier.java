/*
 * Wraps a target object and a kind so that one no-argument function type can stand in for many
 * lazy values and deferred actions. invoke switches on kind, casts target to the type that branch
 * expects, and then either builds a value from it (views, fragment arguments, stored groups, view
 * model factories) or runs a side effect and returns Unit. The pairing of kind and target is set
 * at construction and never changes, so the branch that runs is fixed per instance. Nothing is
 * cached: each call recomputes or repeats its work.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView;
import com.zenrimex.cyvabex.imageviewer.JTMediaStagingOverlayView;
import com.zenrimex.cyvabex.imageviewer.avatar.JTAvatarOverlayView;
import com.zenrimex.cyvabex.location.JTLiveLocationService;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.signup.JTSignUpAgeRangeNavFragment;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import io.realm.Case;
import io.realm.Realm;
import kotlin.Pair;
import kotlin.Unit;

/**
 * One shared supplier for many call sites; kind picks which branch of invoke runs and fixes what
 * target must be cast to.
 */
public final class DeferredValueSupplier implements NoArgFunction {
    /**
     * Selects the invoke branch; 0 through 28 each have their own case and any other value takes
     * the scan fragment branch.
     */
    public final int kind;
    /**
     * The object the selected branch reads or acts on; kinds 8 and 20 return it unchanged.
     */
    public final Object target;

    /**
     * Arguments come as target then kind, and nothing ties the two together, so a mismatch only
     * shows when invoke casts.
     */
    public DeferredValueSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * This constructor always selects kind 9, the HTTP attempt logging branch; the context
     * argument is not kept.
     */
    public DeferredValueSupplier(AttemptContext context, GatewayAttemptStart attempt) {
        this.kind = 9;
        this.target = attempt;
    }

    /**
     * Kinds 9, 16, 19 and the default branch perform actions and return Unit, and the rest return
     * a value. Kinds 0, 6, 13, 14, 15, 25 and 26 to 28 build a new object on every call.
     */
    @Override
    public final Object invoke() {
        // Every branch casts target to its own type, so a kind paired with the wrong target throws
        // ClassCastException here.
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 0:
                AddFriendGuideDialogFragment guideDialog = (AddFriendGuideDialogFragment) target;
                OnSubscribeConsumer guideCompanion = AddFriendGuideDialogFragment.Companion;
                // A new delegate is built around the dialog on each call.
                return new AddFriendGuideDelegate(guideDialog);
            case 1:
                JTAvatarOverlayView avatarView = (JTAvatarOverlayView) target;
                int avatarVersion = JTAvatarOverlayView.STABLE_VERSION;
                // Looks the id up in the overlay's own view tree; findViewById gives null when no
                // view carries that id.
                return avatarView.findViewById(2131363467);
            case 2:
                JTCameraActivity cameraActivity = (JTCameraActivity) target;
                ArrayList mediaList = JTCameraActivity.MEDIA_LIST;
                // Reads the flag from the intent that started the activity; an absent extra yields
                // false.
                return Boolean.valueOf(cameraActivity.getIntent().getBooleanExtra("extra_show_done_button", false));
            case 3:
                ChatBackgroundSupportFragment backgroundFragment = (ChatBackgroundSupportFragment) target;
                PropertyRef[] backgroundProperties = ChatBackgroundSupportFragment.PROPERTIES;
                // A missing "arg_person" argument fails fast with NullPointerException instead of
                // handing null to the caller.
                Object person = BundleUtils.getParcelable(backgroundFragment.requireArguments(), "arg_person", Person.class);
                Objects.requireNonNull(person);
                return (Person) person;
            case 4:
                PopupWindow popupWindow = ((StickerPreviewPopup) target).popupWindow;
                // If popupWindow is null the call goes straight to findViewById on null, so this
                // kind is only valid once the popup exists.
                return (LottieAnimationView) (popupWindow != null ? popupWindow.getContentView() : null).findViewById(2131362930);
            case 5:
                FamilyAddOthersSupportFragment addOthersFragment = (FamilyAddOthersSupportFragment) target;
                PropertyRef[] addOthersProperties = FamilyAddOthersSupportFragment.PROPERTIES;
                Realm realm = RealmManager.getRealm();
                Bundle addOthersArguments = addOthersFragment.requireArguments();
                // A missing "arg_group_id" argument makes getString return null, and the next line
                // then throws NullPointerException.
                String groupId = addOthersArguments.getString("arg_group_id");
                Objects.requireNonNull(groupId);
                // The group id match is case sensitive; an id with no stored group throws on the
                // next line.
                ServerGroup serverGroup = (ServerGroup) Helpers.queryValue(realm.where(ServerGroup.class), "id", groupId, Case.SENSITIVE);
                Objects.requireNonNull(serverGroup);
                return serverGroup;
            case 6:
                FamilyJoinFragment joinFragment = (FamilyJoinFragment) target;
                PropertyRef[] joinProperties = FamilyJoinFragment.propertyDelegates;
                // getBinding is read once per element, and the order first, second, third is the
                // order in which callers receive the inputs.
                return new EditText[]{joinFragment.getBinding().firstInput, joinFragment.getBinding().secondInput, joinFragment.getBinding().thirdInput};
            case 7:
                FamilyNameFragment nameFragment = (FamilyNameFragment) target;
                PropertyRef[] nameProperties = FamilyNameFragment.PROPERTIES;
                // Same fail-fast rule as the other argument branches: with no "arg_family_name"
                // the call throws NullPointerException and never returns null.
                String familyName = nameFragment.requireArguments().getString("arg_family_name");
                Objects.requireNonNull(familyName);
                return familyName;
            case 8:
                // The cast only checks the type; the same instance is handed back.
                return (PendingNotification) target;
            case 9:
                // Every field of the attempt is read up front, and the map lookup below uses
                // originalRequestId before it may be cleared.
                GatewayAttemptStart attempt = (GatewayAttemptStart) target;
                AtomicLong sequence = ApiMetrics.sequence;
                int retry = attempt.retry;
                String path = attempt.path;
                String httpClient = attempt.httpClient;
                String requestId = attempt.requestId;
                ConcurrentHashMap requestNumbers = ApiMetrics.requestNumbers;
                // The original id is looked up in the shared request number map to print the
                // number stored for the request being retried.
                String originalRequestId = attempt.originalRequestId;
                // An unknown original request id logs its number as -1 rather than failing.
                Long requestNumber = (Long) requestNumbers.get(originalRequestId);
                // The log line has the form client#path(number) followed by the attempt fields;
                // for example, client "a", path "/x" and no stored number give "a#/x(-1) attempt:
                // ...".
                AppLog.printLog(3, "JTHttp", httpClient + "#" + path + "(" + (requestNumber == null ? -1L : requestNumber.longValue()) + ") attempt: body=" + attempt.body + ", headers=" + attempt.headersAndValues + ", requestId=" + requestId + ", retry=" + retry);
                Pair hostPair = new Pair("host", attempt.host);
                Pair pathPair = new Pair("path", path);
                Pair methodPair = new Pair("method", attempt.method);
                Pair requestIdPair = new Pair("requestId", requestId);
                Pair retryPair = new Pair("retry", Integer.valueOf(retry));
                Pair retryReasonPair = new Pair("retryReason", attempt.retryReason);
                Pair httpClientPair = new Pair("httpClient", httpClient);
                Pair durationPair = new Pair("duration", attempt.durationMS);
                // The event starts with eight entries, and the map is mutable because
                // originalRequestId may still be added below.
                Map eventParams = MapUtils.mutableMapOf(hostPair, pathPair, methodPair, requestIdPair, retryPair, retryReasonPair, httpClientPair, durationPair);
                // a retry keeps a reference to the request it repeats
                if (!(originalRequestId.length() > 0) || originalRequestId.equals(requestId)) {
                    originalRequestId = null;
                }
                // For example, requestId "r2" with original "r1" adds originalRequestId=r1, while
                // an empty original or one equal to "r2" leaves the key out.
                if (originalRequestId != null) {
                    eventParams.put("originalRequestId", originalRequestId);
                }
                // Both the local log and the upload happen on every invoke, so calling this
                // supplier twice reports the attempt twice.
                LogUploader.sendLog(12, "httpAttemptStart", eventParams);
                return unit;
            case 10:
                CallLogDetailFragment callLogFragment = (CallLogDetailFragment) target;
                LogTags logTags = CallLogDetailFragment.Companion;
                // Same pattern as the person branch: the "arg_call_log" parcelable must be
                // present, or NullPointerException is thrown.
                Object callLog = BundleUtils.getParcelable(callLogFragment.requireArguments(), "arg_call_log", CallLog.class);
                Objects.requireNonNull(callLog);
                return (CallLog) callLog;
            case 11:
                GroupManagerSupportFragment groupFragment = (GroupManagerSupportFragment) target;
                CallLogSyncHelper callLogSyncHelper = GroupManagerSupportFragment.sharedHelper;
                Realm groupRealm = RealmManager.getRealm();
                Bundle groupArguments = groupFragment.requireArguments();
                // This branch reads "key_group_id" rather than the "arg_group_id" key of kind 5,
                // but then runs the same case sensitive lookup and non-null check.
                String managedGroupId = groupArguments.getString("key_group_id");
                Objects.requireNonNull(managedGroupId);
                ServerGroup managedGroup = (ServerGroup) Helpers.queryValue(groupRealm.where(ServerGroup.class), "id", managedGroupId, Case.SENSITIVE);
                Objects.requireNonNull(managedGroup);
                return managedGroup;
            case 12:
                JTIMVoiceRecordView voiceRecordView = (JTIMVoiceRecordView) target;
                // Integer division if both fields are ints, e.g. radius 30 and size 100 give 0.
                return voiceRecordView.radius / voiceRecordView.size;
            case 13:
                MediaCardViewHolder viewHolder = (MediaCardViewHolder) target;
                GradientDrawable gradientDrawable = new GradientDrawable();
                Context context = viewHolder.itemView.getContext();
                // The color is resolved through the item view's context, and each call returns a
                // fresh drawable filled with it.
                gradientDrawable.setColor(context.getColor(2131100958));
                return gradientDrawable;
            case 14:
                JTLiveLocationService locationService = (JTLiveLocationService) target;
                int serviceFlags = JTLiveLocationService.serviceFlags;
                // Kinds 14 and 15 build the same registry type with the flag true; 14 only narrows
                // the target to the location service first.
                return new AppLifecycleRegistry(locationService, true);
            case 15:
                return new AppLifecycleRegistry((LifecycleHost) target, true);
            case 16:
                ((StateController) target).update();
                return unit;
            case 17:
                JTMediaStagingOverlayView stagingView = (JTMediaStagingOverlayView) target;
                int stagingVersion = JTMediaStagingOverlayView.STABLE_VERSION;
                // A view at this id that is not a Toolbar throws ClassCastException, while a
                // missing view returns null.
                return (Toolbar) stagingView.findViewById(2131363823);
            case 18:
                JTNameTextView nameTextView = (JTNameTextView) target;
                int noStatus = JTNameTextView.NO_STATUS;
                // Metrics come from the view's current paint, so the result follows its text size
                // at the moment of the call; the float difference is truncated, so for example
                // 24.7 becomes 24.
                Paint.FontMetrics fontMetrics = nameTextView.getPaint().getFontMetrics();
                // Height from the top of the font to the descent, e.g. top -20 and descent 5 give
                // 25 pixels.
                return Integer.valueOf((int) (fontMetrics.descent - fontMetrics.top));
            case 19:
                JTNewChatFriendsSupportFragment friendsFragment = (JTNewChatFriendsSupportFragment) target;
                MultiRoleHelper multiRoleHelper = JTNewChatFriendsSupportFragment.factory;
                NewChatFragment newChatFragment = new NewChatFragment();
                // Opens the new chat screen through the friends fragment's delegate; each call
                // starts it again.
                friendsFragment.supportDelegate.start(newChatFragment, 1);
                return unit;
            case 20:
                return (Person) target;
            case 21:
                NewChatGroupsSupportFragment groupsFragment = (NewChatGroupsSupportFragment) target;
                AppFactories appFactories = NewChatGroupsSupportFragment.companion;
                Bundle groupsArguments = groupsFragment.requireArguments();
                // Bundle.getInt returns 0 when "keyTypeMasks" is absent, so a missing mask reads
                // as no bits set.
                return Integer.valueOf(groupsArguments.getInt("keyTypeMasks"));
            case 22:
                JTSignUpAgeRangeNavFragment ageRangeFragment = (JTSignUpAgeRangeNavFragment) target;
                PropertyRef[] bindingProperties = JTSignUpAgeRangeNavFragment.bindingProperties;
                androidx.fragment.app.r activity = ageRangeFragment.requireActivity();
                ModelStore viewModelStore = activity.getViewModelStore();
                ModelFactory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
                ModelCreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                // The provider is built on the activity's store, so fragments of the same activity
                // that ask with the same key share one SignUpViewModel.
                ModelProvider modelProvider = new ModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
                ClassRef modelClass = ClassRefs.of(SignUpViewModel.class);
                String qualifiedName = modelClass.getQualifiedName();
                SignUpViewModel viewModel;
                // Anonymous or local classes have no qualified name, so the key cannot be built
                // and an error is raised instead.
                if (qualifiedName != null) {
                    // The key is the fixed prefix plus the class's qualified name, the same form
                    // the default provider get uses, so both lookups reach the same stored
                    // instance.
                    viewModel = (SignUpViewModel) modelProvider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
                } else {
                    Errors.illegalArgument("Local and anonymous classes can not be ViewModels");
                    viewModel = null;
                }
                return viewModel;
            case 23:
                JTSignUpSupportActivity signUpActivity = (JTSignUpSupportActivity) target;
                int zero = JTSignUpSupportActivity.ZERO;
                // The sign-up screen allows going back unless the intent says otherwise.
                return Boolean.valueOf(signUpActivity.getIntent().getBooleanExtra("arg_can_go_back", true));
            case 24:
                // The link info is converted on every call, and nothing is kept between calls.
                return (JTVipDiscountPlanInfo) JsonHelper.fromJsonClass(((ROLink) target).getLinkInfo(), JTVipDiscountPlanInfo.class);
            case 25:
                DraggableOverlay overlay = (TalkieFloatWindow) target;
                View view = new View(overlay.context);
                view.setBackgroundResource(2131230893);
                // The tint is black with alpha 0x66, about 40 percent opacity, laid over the
                // background resource.
                view.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#66000000")));
                // The view starts fully transparent and gone; callers fade it in when needed.
                view.setAlpha(0.0f);
                view.setVisibility(8);
                return view;
            case 26:
                ChangeTimeDialogFragment changeTimeDialog = (ChangeTimeDialogFragment) target;
                ChangeTimeDialogFragment.Companion companion = ChangeTimeDialogFragment.Companion;
                // Hands over the fragment's shared BluetoothTask, so both view models work on the same task
                // instance.
                return new androidx.lifecycle.ViewModelProvider.Factory() {
                    @Override
                    public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
                        modelClass.getClass();
                        return (T) new LiveDataHolderViewModel((BluetoothTask) changeTimeDialog.viewModel.getValue());
                    }
                };
            case 27:
                TalkiePodsSetupFragment setupFragment = (TalkiePodsSetupFragment) target;
                PropertyRef[] setupProperties = TalkiePodsSetupFragment.PROPERTIES;
                // The same factory pattern as kind 26, here backed by the setup fragment's shared
                // view model.
                return new androidx.lifecycle.ViewModelProvider.Factory() {
                    @Override
                    public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
                        modelClass.getClass();
                        return (T) new TalkiePodsRewardReporter((BluetoothTask) setupFragment.sharedViewModel.getValue());
                    }
                };
            case 28:
                PermissionFragment permissionFragment = (PermissionFragment) target;
                PropertyRef[] permissionProperties = PermissionFragment.propertyDelegates;
                // Same again for the permission screen, wrapping the value of the fragment's
                // primary view model delegate, which is read only when create runs.
                return new androidx.lifecycle.ViewModelProvider.Factory() {
                    @Override
                    public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
                        modelClass.getClass();
                        return (T) new ViewModelHolder((BluetoothTask) permissionFragment.primaryViewModelDelegate.getValue());
                    }
                };
            // Any kind not listed above, including out of range values, falls through to the scan
            // fragment branch.
            default:
                TalkiePodsScanFragment scanFragment = (TalkiePodsScanFragment) target;
                PropertyRef[] scanProperties = TalkiePodsScanFragment.PROPERTIES;
                // Refreshes the scan fragment's texts and returns Unit; like the other action
                // branches, it repeats on every call.
                scanFragment.updateTexts();
                return unit;
        }
    }
}
