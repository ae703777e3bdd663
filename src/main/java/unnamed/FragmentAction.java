/*
 * Turns one fragment into a single Function1 whose behaviour is fixed by kind: it shows a progress
 * dialog, starts an invite share, requests permissions, shows one-button confirm dialogs or asks
 * for parental control. Most cases return an Observable, so an instance fits as a step function in
 * an RxJava chain, while cases 0 and 1 return Unit. The only state is the fragment and kind, both
 * set at construction and never changed. Cases 3, 6, 7 and default take a Throwable and just show
 * a dialog, so they can stand in for an error with the dialog's own stream.
 */
package unnamed;

import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import android.os.Build;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import android.content.Context;

import com.zenrimex.cyvabex.helpers.ProHelper;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.cyvabex.R;
import kotlin.Unit;

// Fragment-bound callbacks for permission requests, alert dialogs and sharing; the kind selects the variant.
public final class FragmentAction implements Function1 {
    /**
     * Chooses the branch in invoke: 0 to 10 each have a case, and any other value runs default,
     * which shows the same no-network dialog as case 3.
     */
    public final int kind;
    /**
     * Supplies the context, the strings and the host for dialogs and permission requests;
     * requireContext throws IllegalStateException when the fragment is not attached, so invoke
     * must run while it is.
     */
    public final androidx.fragment.app.Fragment fragment;

    public FragmentAction(androidx.fragment.app.Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Read only by case 2.
        Observable audioPermission;
        switch (this.kind) {
            case 0: {
                // The Disposable is only cast: getting it is enough to show the progress dialog,
                // and nothing is returned to the chain but Unit.
                Disposable subscription = (Disposable) obj;
                ProgressDialogFragment.Companion.show(this.fragment);
                return Unit.INSTANCE;
            }
            case 1: {
                // The Boolean is not read, so the share runs for true and false alike.
                Boolean boolean_ = (Boolean) obj;
                Context context = fragment.requireContext();
                // The bare getClass calls here and in later cases act as null checks, throwing
                // NullPointerException on a null value before any work starts.
                context.getClass();
                // ShareMessageContent, ConnectivityHolder and ShareLauncher exist nowhere; written from
                // the site as the app's invite share elsewhere (FindContactsSupportFragment): the invite
                // title and link, share type 2, to the share sheet.
                String string = com.zenrimex.cyvabex.snsshare.SnsShareContentConfig.getInviteTitle();
                String string2 = com.zenrimex.cyvabex.snsshare.SnsShareContentConfig.getInviteUrl();
                com.zenrimex.cyvabex.snsshare.SnsShareContentConfig content = new com.zenrimex.cyvabex.snsshare.SnsShareContentConfig.Builder(string, string2).build();
                com.zenrimex.cyvabex.snsshare.SnsShareConfig holder = new com.zenrimex.cyvabex.snsshare.SnsShareConfig.Builder(2, content).build();
                // subscribe() with no handlers discards the result; an error from onShare goes to
                // RxJava's global error handler, not to this chain.
                com.zenrimex.cyvabex.invitation.InvitationUtils.onShare(context, holder).subscribe();
                return Unit.INSTANCE;
            }
            case 2: {
                Boolean boolean_ = (Boolean) obj;
                boolean_.getClass();
                // For example, true asks for the video-call permission set and false asks only for
                // record-audio; either way the permission Observable itself is returned.
                if (boolean_.booleanValue()) {
                    audioPermission = JTPermissions.Companion.requestForVideoCall(fragment);
                    return audioPermission;
                }
                audioPermission = JTPermissions.Companion.requestForRecordAudio(fragment);
                return audioPermission;
            }
            case 3: {
                ((Throwable) obj).getClass();
                RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(fragment);
                builder.message = fragment.getString(R.string.no_network_builder);
                builder.confirmText = fragment.getString(R.string.positive_text_feedback_nav_fragment);
                // request() gives the dialog's Observable, which is returned as is, so downstream
                // gets exactly what the dialog emits.
                Observable convertToStream = builder.build().request();
                return convertToStream;
            }
            case 4: {
                Boolean boolean_ = (Boolean) obj;
                boolean_.getClass();
                Observable proVerify;
                // false shows the purchase-flow text and maps each emission through
                // MappingFunction4 kind 13; true shows the parental text and flatMaps through kind
                // 10. So the two branches hand downstream results built in different ways.
                if (!boolean_.booleanValue()) {
                    RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(fragment);
                    builder.message = fragment.getString(R.string.fragment_action_purchase_flow_action);
                    builder.confirmText = fragment.getString(R.string.positive_text_feedback_nav_fragment);
                    Observable convertToStream = builder.build().request();
                    // BooleanPredicate#7 (body lost, written from its site): MappingFunction4#13 drops its result.
                    kotlin.jvm.functions.Function1 predicate = v -> kotlin.Unit.INSTANCE;
                    Observable mapped = convertToStream.map(new MappingFunction4(13, predicate));
                    proVerify = mapped;
                }
                else {
                    RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(fragment);
                    String parentalName = fragment.getString(R.string.label_text_jt_chats_list_adapter);
                    // The label string is put into the fragment_action format string as its one
                    // argument.
                    builder.message = fragment.getString(R.string.fragment_action, parentalName);
                    builder.confirmText = fragment.getString(R.string.positive_text_feedback_nav_fragment);
                    Observable convertToStream = builder.build().request();
                    // BooleanPredicate#6 (body lost, written from its site, as #7 in the other branch):
                    // MappingFunction4#10 drops its result.
                    kotlin.jvm.functions.Function1 predicate = v -> kotlin.Unit.INSTANCE;
                    Observable flatMap = convertToStream.flatMap(new MappingFunction4(10, predicate));
                    proVerify = flatMap;
                }
                return proVerify;
            }
            case 5: {
                ((Throwable) obj).getClass();
                RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(fragment);
                builder.message = fragment.getString(R.string.fragment_action_purchase_flow_action);
                builder.confirmText = fragment.getString(R.string.positive_text_feedback_nav_fragment);
                // Same dialog and mapping as the false branch of case 4, reached from an error
                // instead of a Boolean.
                Observable convertToStream = builder.build().request();
                // BooleanPredicate#7 (body lost, written from its site): MappingFunction4#13 drops its result.
                kotlin.jvm.functions.Function1 predicate = v -> kotlin.Unit.INSTANCE;
                Observable mapped = convertToStream.map(new MappingFunction4(13, predicate));
                return mapped;
            }
            case 6: {
                ((Throwable) obj).getClass();
                RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(fragment);
                builder.message = fragment.getString(R.string.fragment_action_2);
                builder.confirmText = fragment.getString(R.string.positive_text_feedback_nav_fragment);
                // Cases 6 and 7 build the same dialog from the same strings.
                Observable convertToStream = builder.build().request();
                return convertToStream;
            }
            case 7: {
                ((Throwable) obj).getClass();
                RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(fragment);
                builder.message = fragment.getString(R.string.fragment_action_2);
                builder.confirmText = fragment.getString(R.string.positive_text_feedback_nav_fragment);
                Observable convertToStream = builder.build().request();
                return convertToStream;
            }
            case 8: {
                Boolean boolean_ = (Boolean) obj;
                boolean_.getClass();
                // true requests parental control with LiveLocation as the source, turned into an
                // Observable; false skips the request and emits TRUE at once so the chain still
                // proceeds.
                if (boolean_.booleanValue()) {
                    ProHelper proHelper = ProHelper.getInstance();
                    androidx.fragment.app.Fragment fragment2 = fragment;
                    JTKidsParentControlManager.JTKidsParentControlFrom from = JTKidsParentControlManager.JTKidsParentControlFrom.LiveLocation;
                    Observable parentalControl = proHelper.requestParentalControl(fragment2, from).toObservable();
                    return parentalControl;
                }
                Observable just = Observable.just(Boolean.TRUE);
                return just;
            }
            case 9: {
                JtPermission jtPermission = (JtPermission) obj;
                jtPermission.getClass();
                // Asks for background location only for a granted result on API 29 or higher; e.g.
                // granted false, or any result below API 29, is passed on unchanged by the final
                // just.
                if (jtPermission.granted && (Build.VERSION.SDK_INT >= 29)) {
                    // "checkBackground" is on no JTPermission (its toString names every field): written
                    // from the site as grantedBefore, so a location granted before is not asked for
                    // background again, and one granted just now is.
                    if (jtPermission.grantedBefore) {
                        Context context4 = fragment.requireContext();
                        context4.getClass();
                        String background = "android.permission.ACCESS_BACKGROUND_LOCATION";
                        boolean granted = JTPermissions.Companion.checkSelfPermission(context4, background);
                        // When background location is not held, a new JtPermission with the same
                        // name and all three boolean arguments false is emitted and nothing is
                        // requested.
                        if (!granted) {
                            // A null name throws NullPointerException here, not inside the
                            // constructor.
                            String requested = Objects.requireNonNull(jtPermission.name);
                            JtPermission updated = new JtPermission(requested, false, false, false, 60);
                            Observable just = Observable.just(updated);
                            return just;
                        }
                    }
                    // Reached when the permission was just granted, or when it was granted before
                    // and background location is already held.
                    androidx.fragment.app.Fragment fragment3 = fragment;
                    String[] permissions = {"android.permission.ACCESS_BACKGROUND_LOCATION"};
                    String rationale = fragment.getString(R.string.rationale_fragment_action_2);
                    rationale.getClass();
                    // Passes the location label as the third argument and the rationale as the
                    // fourth.
                    Observable fragmentPermissions = JTPermissions.Companion.requestPermission(fragment3, permissions, fragment.getString(com.cyvabex.R.string.location), rationale);
                    return fragmentPermissions;
                }
                Observable just = Observable.just(jtPermission);
                return just;
            }
            case 10: {
                JtPermission jtPermission = (JtPermission) obj;
                jtPermission.getClass();
                // Same gate as case 9, but with no grantedBefore check: every granted result on
                // API 29 or higher leads to an activity-recognition request.
                if (jtPermission.granted && (Build.VERSION.SDK_INT >= 29)) {
                    androidx.fragment.app.Fragment fragment4 = fragment;
                    String[] permissions = {"android.permission.ACTIVITY_RECOGNITION"};
                    String rationale = fragment.getString(R.string.rationale_fragment_action);
                    rationale.getClass();
                    // The rationale fills both the third and the fourth argument, where case 9
                    // puts the location label third.
                    Observable fragmentPermissions = JTPermissions.Companion.requestPermission(fragment4, permissions, rationale, rationale);
                    return fragmentPermissions;
                }
                Observable just = Observable.just(jtPermission);
                return just;
            }
            default: {
                ((Throwable) obj).getClass();
                RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(fragment);
                builder.message = fragment.getString(R.string.no_network_builder);
                builder.confirmText = fragment.getString(R.string.positive_text_feedback_nav_fragment);
                Observable convertToStream = builder.build().request();
                return convertToStream;
            }
        }
    }
}
