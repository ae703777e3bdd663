/*
 * A single Kotlin Function1 whose id, fixed in the constructor, picks which of the
 * VipBenefitsFragment's callbacks invoke runs. Ids 0 to 11 each have their own case and any other
 * id falls to the default case, the continue-button click. Each case casts obj to the type its
 * caller passes and acts on the fragment. Most cases return Unit; cases 3, 6 and 8 return what a
 * helper returns. The default case builds another instance with id 2 to show a loading dialog. Any
 * Throwable, checked ones included, leaves through sneakyThrow unwrapped.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity;

import java.util.UUID;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.Disposable;
import kotlin.Pair;
import kotlin.Unit;

public final class PurchaseFlowAction implements Function1 {

    public final VipBenefitsFragment fragment;

    /**
     * Selects the case in invoke: 0–11 map to their own case, every other value to the click
     * handler.
     */
    public final int id;

    public PurchaseFlowAction(VipBenefitsFragment vipBenefitsFragment, int i) {
        this.id = i;
        this.fragment = vipBenefitsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The try exists so the checked exceptions from the reflective fragment creation in the
        // default case can pass out of invoke.
        try {
            VipBenefitsFragment vipBenefitsFragment = this.fragment;
            switch (this.id) {
                case 0: {
                    Long value = (Long) obj;
                    PlatformHelper platformHelper = VipBenefitsFragment.Companion;
                    // Case 0 ignores the Long it gets and moves the pager forward one page with
                    // smooth scrolling.
                    vipBenefitsFragment.getBinding().viewPager.setCurrentItem(vipBenefitsFragment.getBinding().viewPager.getCurrentItem() + 1, true);
                    return Unit.INSTANCE;
                }
                case 1: {
                    Boolean bool = (Boolean) obj;
                    PlatformHelper platformHelper = VipBenefitsFragment.Companion;
                    // Case 1 closes the fragment whatever the Boolean holds.
                    vipBenefitsFragment.close();
                    return Unit.INSTANCE;
                }
                case 2: {
                    Disposable disposable = (Disposable) obj;
                    PlatformHelper platformHelper = VipBenefitsFragment.Companion;
                    // Case 2 gets the Disposable at subscription and shows the loading dialog; the
                    // default case wires it in this way.
                    LoadingDialogs.show(6, vipBenefitsFragment, null);
                    return Unit.INSTANCE;
                }
                case 3: {
                    Boolean bool = (Boolean) obj;
                    PlatformHelper platformHelper = VipBenefitsFragment.Companion;
                    // getClass() serves only as a null check: a null argument throws before the
                    // parent-account request starts.
                    bool.getClass();
                    // The result of requestParentAccount is returned as is, with the same type,
                    // flag and two resource ids that the reflective sign-up fragment in the
                    // default case gets.
                    return ProHelper.getInstance().requestParentAccount(vipBenefitsFragment.getChildFragmentManager(), "parentAccountAdd", Boolean.TRUE, Integer.valueOf(2132017655), Integer.valueOf(2132017959), vipBenefitsFragment.getTrace().from);
                }
                case 4: {
                    Boolean bool = (Boolean) obj;
                    PlatformHelper platformHelper = VipBenefitsFragment.Companion;
                    // Success needs both a true value and an active VIP status. It then closes the
                    // purchase timer with "ok", sets result -1 with the Family type value and
                    // closes unless the argument turns auto-exit off (default true). A null
                    // Boolean throws when unboxed.
                    if (bool && VipStatus.isActive()) {
                        if (vipBenefitsFragment.isTrackingPurchase()) {
                            EventTimer.end("purchase", "ok");
                        }
                        vipBenefitsFragment.setPurchaseResult(-1, VipType.Family.getValue());
                        if (vipBenefitsFragment.requireArguments().getBoolean("arg_auto_exit_after_purchased", true)) {
                            vipBenefitsFragment.close();
                        }
                    } else if (vipBenefitsFragment.isTrackingPurchase()) {
                        EventTimer.end("purchase", "fail");
                    }
                    return Unit.INSTANCE;
                }
                case 5: {
                    Disposable disposable = (Disposable) obj;
                    PlatformHelper platformHelper = VipBenefitsFragment.Companion;
                    if (vipBenefitsFragment.isTrackingPurchase()) {
                        // The timer is started only when purchases are tracked, the same check
                        // that guards the "ok" and "fail" ends in case 4.
                        EventTimer.begin("purchase");
                    }
                    return Unit.INSTANCE;
                }
                case 6: {
                    Boolean bool = (Boolean) obj;
                    PlatformHelper platformHelper = VipBenefitsFragment.Companion;
                    bool.getClass();
                    Context requireContext = vipBenefitsFragment.requireContext();
                    String string = requireContext.getString(2132017869);
                    // Case 6 returns the family-invite check result for the "family" type, with a
                    // string resource as its text.
                    return GroupMemberUtils.checkFamilyInvite(requireContext, string, "family", null, false);
                }
                case 7: {
                    PermissionState permissionState = (JtPermission) obj;
                    PlatformHelper platformHelper = VipBenefitsFragment.Companion;
                    // The permission result is typed as PermissionState; the video effects dialog
                    // opens only when it was granted.
                    if (permissionState.granted) {
                        VideoEffectsFragment.sentinel.getClass();
                        VideoEffectsDialog.newInstance("membership", true).show(vipBenefitsFragment.getChildFragmentManager(), "JTVideoEffectsFragment");
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    Boolean bool = (Boolean) obj;
                    PlatformHelper platformHelper = VipBenefitsFragment.Companion;
                    bool.getClass();
                    // Case 8 asks for a parent account with only the type, unlike case 3's extra
                    // arguments.
                    return ProHelper.getInstance().requestParentAccount(vipBenefitsFragment.getChildFragmentManager(), "parentAccountAdd");
                }
                case 9: {
                    JtPermission permission = (JtPermission) obj;
                    PlatformHelper platformHelper = VipBenefitsFragment.Companion;
                    // Case 9 does not look at the permission value and always opens the QR scan
                    // activity.
                    vipBenefitsFragment.startActivity(new Intent(vipBenefitsFragment.requireContext(), JTScanQRActivity.class));
                    return Unit.INSTANCE;
                }
                case 10: {
                    Boolean bool = (Boolean) obj;
                    PlatformHelper platformHelper = VipBenefitsFragment.Companion;
                    // The live location screen starts only if the permission helper reports true
                    // for request code 2.
                    if (ProHelper.getInstance().requestLiveLocationPermission(vipBenefitsFragment, 2)) {
                        FragmentStarter.of(vipBenefitsFragment).start(new LiveLocationFragment(), 0);
                    }
                    return Unit.INSTANCE;
                }
                case 11: {
                    IndexedItems indexedItems = (IndexedItems) obj;
                    PlatformHelper platformHelper = VipBenefitsFragment.Companion;
                    // Only the first item is used, so the list must hold at least one Person.
                    Person person = (Person) indexedItems.items.get(0);
                    String c = SourceTags.join("benefitPage", "contactRingtones");
                    Intrinsics.checkNotNullParameter(person, "person");
                    RingtonePrefFragment ringtonePrefFragment = new RingtonePrefFragment();
                    ringtonePrefFragment.setArguments(BundleUtils2.bundleOf(new Pair("person", person), new Pair("from", c)));
                    // The ringtone screen gets the person and the joined source tag, and starts
                    // with request code 1.
                    vipBenefitsFragment.delegate.start(ringtonePrefFragment, 1);
                    return Unit.INSTANCE;
                }
                default: {
                    View view = (View) obj;
                    PlatformHelper platformHelper = VipBenefitsFragment.Companion;
                    // Default case: a click on the continue view, logged before any branching.
                    AnalyticsTracker.trackClick(vipBenefitsFragment.getTrace(), vipBenefitsFragment.getTrackingSource(), "continue");
                    if (vipBenefitsFragment.shouldShowKidsTip()) {
                        // The first parent from the local Realm query; null means no parent is
                        // linked.
                        ServerFriend serverFriend = (ServerFriend) CollectionUtils.firstOrNull(ServerFriendUtils.queryParents(RealmManager.getRealm(), false));
                        Single convertToStream;
                        if (serverFriend == null) {
                            AlertBuilder alertBuilder = new AlertBuilder(vipBenefitsFragment);
                            alertBuilder.title = vipBenefitsFragment.getString(2132017994);
                            alertBuilder.message = vipBenefitsFragment.getString(2132017927);
                            // With no parent, an alert stream is built and its result mapped
                            // through a Boolean predicate.
                            convertToStream = AbstractKey.convertToStream(alertBuilder).map(new MappingFunction4(13, new BooleanPredicate(7)));
                        } else {
                            ParentalControlDataCompanion companion = JTIMParentalControlUserDataBean.Companion;
                            // Each message gets a fresh random request id, so repeated clicks send
                            // distinct requests.
                            String requestId = UUID.randomUUID().toString();
                            requestId.getClass();
                            companion.getClass();
                            String json = JsonUtils.toJson(new JTIMParentalControlUserDataBean("SensitivityControl", null, null,
                                    null, null, "kidsParentControl", null, null, null, 0L, requestId, 0, null,
                                    "AskParentsOpen", null, null, null, null, null, null, null, 1104862, null));
                            // Sends the ParentalControl message to the parent and maps the reply
                            // through two fragment-bound functions.
                            Single sent = CallLogStore.sendMessage(Person.fromServerFriend(serverFriend), "ParentalControl", json).map(new MappingFunction4(11, new ObservableFunctionTwo(vipBenefitsFragment, 4)));
                            convertToStream = new SingleOperator(sent, new MappingFunction4(12, new ObservableFunctionTwo(vipBenefitsFragment, 5)), 1);
                        }
                        // Case 2 is attached here, so whichever stream was chosen shows the
                        // loading dialog once subscribed.
                        RxZip rxZip = new RxZip(convertToStream, new ConsumerAdapter(23, new PurchaseFlowAction(vipBenefitsFragment, 2)), Schedulers.EMPTY_ACTION, 2);
                        // Bound to DESTROY_VIEW, so the subscription ends with the fragment's
                        // view; subscribe() passes no handlers.
                        new DialogRequest(rxZip, new RunnableTask(vipBenefitsFragment, 27), 2).compose(vipBenefitsFragment.bindUntilEvent(LifecycleEvent2.DESTROY_VIEW)).subscribe();
                    } else {
                        // Only a sign-up flow with the build flag on and a Family VIP type opens
                        // the parent-account binding screen.
                        if (vipBenefitsFragment.isSignUpFlow() && BuildFlags.enabled && Intrinsics.areEqual(vipBenefitsFragment.getTrace().vipType, VipType.Family.getValue())) {
                            // Loaded by class name, so ClassNotFoundException and the
                            // instantiation exceptions are checked exceptions thrown out of
                            // invoke.
                            BaseLoginNavFragment baseLoginNavFragment = (BaseLoginNavFragment) Class.forName("com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTKidsSignUpParentAccountBindNavHostSupportFragment").newInstance();
                            Intrinsics.checkNotNull(baseLoginNavFragment, "null cannot be cast to non-null type com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.BaseLoginNavFragment");
                            baseLoginNavFragment.setArguments(BundleUtils2.bundleOf(new Pair("arg_type", "parentAccountAdd"), new Pair("arg_require_family_vip", Boolean.TRUE), new Pair("arg_title_res_id", Integer.valueOf(2132017655)), new Pair("arg_sub_title_res_id", Integer.valueOf(2132017959))));
                            vipBenefitsFragment.delegate.start(baseLoginNavFragment, 1);
                        } else {
                            // All other clicks record the "continue" benefit and run the
                            // parental-control check for "button.next".
                            vipBenefitsFragment.rememberBenefitId("continue");
                            vipBenefitsFragment.checkParentalControl("button." + "next");
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Declared as a throw so the compiler sees the catch end here; sneakyThrow itself
            // never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from the reflective fragment lookup) unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original Throwable is thrown without wrapping.
        throw (T) thrown;
    }
}
