/*
 * Drives a JoinFamilyFragment's join-by-code screen from one function class whose action number
 * picks the behaviour: text-event handlers for the code inputs, the stages of two chains, and
 * alert callbacks. Action 14 turns a JoinCodeEvent into a lookup chain (9, 12, 13, then 11 or 10),
 * and action 8 checks the friend that lookup stored and builds the apply chain (2, 4, 5, 6, 7, 1).
 * The fragment holds the shared state: serverFriend set by action 13 and cleared by 9,
 * ignoreChanges for programmatic input edits, and joinSucceeded set by 17.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.JTFamilyJoinFamilySupportActivity;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

public final class FriendActionFunction2 implements Function1 {
    public final int action;
    public final JoinFamilyFragment fragment;

    public FriendActionFunction2(JoinFamilyFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // These defaults fill the remaining slots of every a68 and d58 stage built below, and unit
        // is the result of each side-effect action.
        b14 defaultAction = hhd.c;
        tqf defaultConsumer = hhd.d;
        nhb unit = nhb.a;
        JoinFamilyFragment fragment = this.fragment;
        switch (this.action) {
            // Actions 0, 18 and the default branch all pass the j50 text event to
            // onCodeInputChanged, with index 2, 0 and 1 respectively.
            case 0: {
                fragment.onCodeInputChanged(2, (j50) obj);
                return unit;
            }
            case 1: {
                Throwable throwable = (Throwable) obj;
                ApiException apiException = null;
                if (throwable instanceof ApiException) {
                    apiException = (ApiException) throwable;
                }
                // Throwables other than ApiException carry no code, so -199 is shown instead.
                int code = apiException != null ? apiException.code : -199;
                String message;
                // Connectivity is tested first, so an offline device gets that message even for
                // code 2021; online, a non-API throwable yields the fallback string followed by "
                // (code:-199)".
                if (!NetworkUtils.isConnected()) {
                    message = fragment.getString(2132017876);
                } else if (code == 2021) {
                    message = fragment.getString(2132017564);
                } else {
                    message = fragment.getString(2132018237) + " (code:" + code + ")";
                }
                AlertBuilder builder = new AlertBuilder(fragment);
                builder.title = fragment.getString(2132019176);
                builder.message = message;
                builder.positiveText = fragment.getString(2132017927);
                // The alert's result is returned so that, wrapped by FunctionAdapter 23 in action
                // 8, it becomes the z68 stage of the apply chain.
                return AlertShower.show(builder);
            }
            case 2: {
                // Action 2 locks all four inputs and starts the join button's loading state;
                // actions 4 and 7 undo the lock through enableInputs.
                fragment.getBinding().codeInput1.setEnabled(false);
                fragment.getBinding().codeInput2.setEnabled(false);
                fragment.getBinding().codeInput3.setEnabled(false);
                fragment.getBinding().codeInput4.setEnabled(false);
                fragment.getBinding().joinButton.startLoading();
                return unit;
            }
            case 3: {
                j50 event = (j50) obj;
                // Each programmatic edit below sets ignoreChanges before it is posted, so the text
                // event that edit raises is skipped for as long as the flag stays set.
                if (!fragment.ignoreChanges) {
                    int count = event.e;
                    CharSequence text = event.b;
                    if (count < event.d) {
                        // Characters were removed: publish the code as it is now
                        JoinCodeEvent joinCodeEvent = new JoinCodeEvent(fragment.getJoinCode());
                        JoinCodeEvents.publisher.b(joinCodeEvent);
                    } else {
                        int start = event.c;
                        String code = "";
                        // A change that starts past position 0 is collapsed: the input is
                        // rewritten with the Character from wra.A(text), or with an empty string
                        // when that is null, using flag 0.
                        if (start > 0) {
                            fragment.ignoreChanges = true;
                            Character first = wra.A(text);
                            if (first != null) {
                                String firstText = first.toString();
                                if (firstText != null) {
                                    code = firstText;
                                }
                            }
                            fragment.getBinding().codeInput1.post(new CodeInputRunnable(fragment, code, 0));
                        } else {
                            Pattern pattern = Pattern.compile("");
                            String cleaned = pattern.matcher(text).replaceAll("");
                            Character first = wra.A(cleaned);
                            if (first != null) {
                                String firstText = first.toString();
                                if (firstText != null) {
                                    code = firstText;
                                }
                            }
                            // When wra.A gives no character the input is reset by
                            // CodeResetRunnable; otherwise the one-character string is written
                            // back with flag 1.
                            if (code.length() == 0) {
                                fragment.ignoreChanges = true;
                                fragment.getBinding().codeInput1.post(new CodeResetRunnable(fragment, 1));
                            } else {
                                fragment.ignoreChanges = true;
                                fragment.getBinding().codeInput1.post(new CodeInputRunnable(fragment, code, 1));
                            }
                        }
                    }
                }
                return unit;
            }
            case 4: {
                fragment.enableInputs();
                return unit;
            }
            case 5: {
                Boolean result = (Boolean) obj;
                // Action 5 gets the apply result; only true records a FamilyApply call-log entry,
                // and requireNonNull fails if serverFriend was cleared meanwhile.
                if (result) {
                    ServerFriend friend = fragment.serverFriend;
                    Objects.requireNonNull(friend);
                    CallLogSender.setSendFlag(CallLog.createFromPerson(Person.fromServerFriend(friend), "FamilyApply",
                            fragment.getString(2132019819, fragment.getString(2132017511))), false);
                }
                return unit;
            }
            case 6: {
                Boolean available = (Boolean) obj;
                // Action 6 turns the result into an alert the user cannot cancel, its message
                // chosen by the Boolean, then hangs action 16 on it through a68 and action 17
                // through d58.
                AlertBuilder builder = new AlertBuilder(fragment);
                builder.title = fragment.getString(2132019172);
                builder.message = fragment.getString(available.booleanValue() ? 2132019174 : 2132019173);
                builder.positiveText = fragment.getString(2132017927);
                builder.cancelable = false;
                s48 alert = AlertShower.show(builder);
                FriendActionFunction2 onClosed = new FriendActionFunction2(fragment, 16);
                ConsumerAdapter closedConsumer = new ConsumerAdapter(27, onClosed);
                a68 withClosed = new a68(alert, closedConsumer, defaultConsumer, defaultAction);
                FriendActionFunction2 onSubscribe = new FriendActionFunction2(fragment, 17);
                ConsumerAdapter subscribeConsumer = new ConsumerAdapter(28, onSubscribe);
                return new d58(withClosed, subscribeConsumer, defaultAction, 2);
            }
            case 7: {
                fragment.enableInputs();
                return unit;
            }
            case 8: {
                // Action 8 hides the keyboard, then may stop with a tip before joining: for a
                // friend whose type passes wra.w against "kids", for one already matched in a
                // stored group, or for a family member.
                androidx.fragment.app.r activity = fragment.requireActivity();
                KeyboardUtils.hide(activity);
                ServerFriend friend = fragment.serverFriend;
                if (friend != null) {
                    String type = friend.getType();
                    if (type != null && wra.w(type, "kids", false)) {
                        String string = fragment.getString(2132017513, fragment.getString(2132017509));
                        fragment.showTip(string);
                        return unit;
                    }
                }
                ServerFriend current = fragment.serverFriend;
                // Without a friend stored by action 13, or after action 9 cleared it, the call
                // does nothing.
                if (current == null) {
                    return unit;
                }
                if (current == null || !current.isFamilyMember()) {
                    // Every stored group is scanned until the member from GroupUtils.findMember
                    // has the selected friend's uid by py4.a; such a match blocks the join with a
                    // tip.
                    GroupList groups = GroupMapper.queryGroups(RealmHelper.getInstance()).findAll();
                    ItemIterator iterator = new GroupListIterator(groups);
                    Object found = null;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        ServerGroup group = (ServerGroup) next;
                        ServerMember member = GroupUtils.findMember(group);
                        String uid = member != null ? member.getUid() : null;
                        ServerFriend selected = fragment.serverFriend;
                        if (py4.a(uid, selected.getUid())) {
                            found = next;
                            break;
                        }
                    }
                    if (found != null) {
                        String string = fragment.getString(2132019145);
                        fragment.showTip(string);
                        return unit;
                    }
                    ServerFriend target = fragment.serverFriend;
                    Objects.requireNonNull(target);
                    // The apply chain runs in this order: FriendCheckFunction 4 via q, action 4,
                    // action 5, action 6 via q, action 7 via m, action 1 via z68, action 2 via
                    // d58; it is bound until the fragment's DESTROY_VIEW event and started by G().
                    s48 just = s48.v(target);
                    FriendCheckFunction check = new FriendCheckFunction(4);
                    s48 checked = just.q(new FunctionAdapter(24, check));
                    FriendActionFunction2 onChecked = new FriendActionFunction2(fragment, 4);
                    ConsumerAdapter checkedConsumer = new ConsumerAdapter(17, onChecked);
                    a68 withChecked = new a68(checked, checkedConsumer, defaultConsumer, defaultAction);
                    FriendActionFunction2 onApplied = new FriendActionFunction2(fragment, 5);
                    ConsumerAdapter appliedConsumer = new ConsumerAdapter(18, onApplied);
                    s48 withApplied = new a68(withChecked, appliedConsumer, defaultConsumer, defaultAction);
                    FriendActionFunction2 showResult = new FriendActionFunction2(fragment, 6);
                    s48 withResult = withApplied.q(new FunctionAdapter(25, showResult));
                    FriendActionFunction2 onError = new FriendActionFunction2(fragment, 7);
                    a68 withError = withResult.m(new ConsumerAdapter(19, onError));
                    FriendActionFunction2 showError = new FriendActionFunction2(fragment, 1);
                    FunctionAdapter errorFunction = new FunctionAdapter(23, showError);
                    z68 resumed = new z68(withError, errorFunction, 1);
                    FriendActionFunction2 onStart = new FriendActionFunction2(fragment, 2);
                    ConsumerAdapter startConsumer = new ConsumerAdapter(16, onStart);
                    new d58(resumed, startConsumer, defaultAction, 2).f(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).G();
                    return unit;
                }
                // Reached only for a family member; the tip names them with
                // FriendNames.getDisplayName.
                ServerFriend member = fragment.serverFriend;
                Objects.requireNonNull(member);
                String string = fragment.getString(2132019149, FriendNames.getDisplayName(member, null));
                fragment.showTip(string);
                return unit;
            }
            case 9: {
                // Action 9 opens each lookup by clearing the tip, the error indicator and the
                // stored friend, so action 8 cannot act on a friend from an older code.
                fragment.getBinding().tipText.setText(null);
                fragment.getBinding().errorIndicator.setSelected(false);
                fragment.serverFriend = null;
                return unit;
            }
            case 10: {
                Throwable throwable = (Throwable) obj;
                // The cast is unchecked, so this handler expects ApiException only. Codes -109 and
                // -106 share one message, -107 (thrown by action 13 for the user's own uid) gets
                // another, and every other code gets the string case 1 shows when offline.
                int code = ((ApiException) throwable).code;
                String string;
                if (code != -109) {
                    if (code == -107) {
                        string = fragment.getString(2132019170, fragment.getString(2132017509));
                    } else if (code != -106) {
                        string = fragment.getString(2132017876);
                    } else {
                        string = fragment.getString(2132019148, fragment.getString(2132017509));
                    }
                } else {
                    string = fragment.getString(2132019148, fragment.getString(2132017509));
                }
                // Only the -109 and -106 message is scanned for markers; other messages go in as
                // plain text.
                if (code != -109 && code != -106) {
                    fragment.getBinding().tipText.setText(string);
                } else {
                    // Replace each "##" marker with an inline icon
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
                    Matcher matcher = Pattern.compile("##").matcher(string);
                    while (matcher.find()) {
                        Drawable drawable = q2f.d(fragment.requireContext(), 2131231761);
                        // A drawable that failed to load still gets a span, just without bounds
                        // set.
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        }
                        spannableStringBuilder.setSpan(new DrawableSpan(drawable), matcher.start(), matcher.end(), 33);
                    }
                    fragment.getBinding().tipText.setText(spannableStringBuilder);
                }
                // Every error path ends with the indicator selected and the inputs cleared, ready
                // for a new code.
                fragment.getBinding().errorIndicator.setSelected(true);
                fragment.clearCodeInputs();
                return unit;
            }
            case 11: {
                boolean booleanValue = (Boolean) obj;
                View loadingView = fragment.getBinding().loadingView;
                // Action 11 ends the lookup: the loading view goes to GONE and join is enabled
                // only for a true result.
                loadingView.setVisibility(8);
                fragment.getBinding().joinButton.setEnabled(booleanValue);
                return unit;
            }
            case 12: {
                View loadingView = fragment.getBinding().loadingView;
                // Action 12 shows the loading view and disables join while a code is being looked
                // up.
                loadingView.setVisibility(0);
                fragment.getBinding().joinButton.setEnabled(false);
                return unit;
            }
            case 13: {
                ServerFriend serverFriend = (ServerFriend) obj;
                // Action 13 rejects the user's own uid with error -107, which action 10 shows as
                // its own tip; any other friend is stored for action 8.
                if (TextUtils.equals(serverFriend.getUid(), ProfileManager.getCurrent().uid)) {
                    throw ErrorFactory.create(-107, null);
                }
                fragment.serverFriend = serverFriend;
                return unit;
            }
            case 14: {
                JoinCodeEvent event = (JoinCodeEvent) obj;
                // Action 14 builds, for each JoinCodeEvent, the lookup chain: action 9,
                // FriendCheckFunction 6 via q, action 12, FriendCheckFunction 7 via q, action 13,
                // FriendCheckFunction 5 via w, action 10 via m, Boolean.FALSE passed to D, then
                // action 11; the chain is returned to the caller.
                v68 just = s48.v(event.code);
                FriendActionFunction2 onCode = new FriendActionFunction2(fragment, 9);
                ConsumerAdapter codeConsumer = new ConsumerAdapter(22, onCode);
                s48 withCode = new a68(just, codeConsumer, defaultConsumer, defaultAction);
                FriendCheckFunction firstCheck = new FriendCheckFunction(6);
                s48 firstChecked = withCode.q(new FunctionAdapter(27, firstCheck));
                FriendActionFunction2 onLoading = new FriendActionFunction2(fragment, 12);
                ConsumerAdapter loadingConsumer = new ConsumerAdapter(24, onLoading);
                s48 withLoading = new a68(firstChecked, loadingConsumer, defaultConsumer, defaultAction);
                FriendCheckFunction secondCheck = new FriendCheckFunction(7);
                s48 secondChecked = withLoading.q(new FunctionAdapter(28, secondCheck));
                FriendActionFunction2 onFriend = new FriendActionFunction2(fragment, 13);
                ConsumerAdapter friendConsumer = new ConsumerAdapter(25, onFriend);
                s48 withFriend = new a68(secondChecked, friendConsumer, defaultConsumer, defaultAction);
                FriendCheckFunction toResult = new FriendCheckFunction(5);
                s48 mapped = withFriend.w(new FunctionAdapter(26, toResult));
                FriendActionFunction2 onError = new FriendActionFunction2(fragment, 10);
                z68 recovered = mapped.m(new ConsumerAdapter(20, onError)).D(Boolean.FALSE);
                FriendActionFunction2 onResult = new FriendActionFunction2(fragment, 11);
                ConsumerAdapter resultConsumer = new ConsumerAdapter(21, onResult);
                return new a68(recovered, resultConsumer, defaultConsumer, defaultAction);
            }
            case 15: {
                fragment.clearCodeInputs();
                return unit;
            }
            case 16: {
                // Action 16 leaves the screen in a way that fits the host: sign-up continues
                // through SignUpHelper.complete, JTFamilyJoinFamilySupportActivity finishes, and
                // any other host pops the fragment.
                if (fragment.getActivity() instanceof JTSignUpSupportActivity) {
                    int zero = JTSignUpSupportActivity.ZERO;
                    SignUpHelper.complete(fragment);
                } else if (fragment.getActivity() instanceof JTFamilyJoinFamilySupportActivity) {
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    fragment.pop();
                }
                return unit;
            }
            case 17: {
                // Action 17 records success in joinSucceeded.
                fragment.joinSucceeded = true;
                return unit;
            }
            case 18: {
                fragment.onCodeInputChanged(0, (j50) obj);
                return unit;
            }
            default: {
                fragment.onCodeInputChanged(1, (j50) obj);
                return unit;
            }
        }
    }
}
