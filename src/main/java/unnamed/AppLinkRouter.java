/*
 * Routes the app's own links to screens and flows. handleUri first checks with isAppLinkUri that
 * the scheme or host belongs to the app, then matches the URI path against a fixed list of routes
 * and starts the matching screen, dialog, purchase, call or meeting flow. It returns true when a
 * route took the link. Several routes build Rx chains that act only after a parental-control,
 * permission or network step, and chains bound to a BaseTrackActivity end with its DESTROY event.
 * Meeting links share joinMeetingByPin, and fid codes from links and pasted URLs share
 * verifyQrCode.
 */
package unnamed;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import kotlin.Triple;

import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.JTPermissions.JTPermission;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.http.model.VerifyQRCodeBody;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.MyQRActivity;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import com.zenrimex.cyvabex.utils.ExtendNavigationKt;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavActivity;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.internal.functions.Functions;
import io.realm.Realm;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import com.cyvabex.R;

/**
 * Abstract with only static members, so it is not instantiated directly; every entry point is a
 * static call.
 */
public abstract class AppLinkRouter {

    /**
     * Returns true only when a route accepted the link, and false so the caller may handle it
     * otherwise. Routes are tried in order; most match an exact path with or without a trailing
     * slash, /app/, /m/ and /j/ match by prefix, and the first match returns. from is the source
     * tag passed to tracking, web pages, calls and rating, while linkName and traceData reach only
     * the web-page routes.
     */
    @SneakyThrows
    public static boolean handleUri(final FragmentActivity activity, final Uri uri, String from, String linkName, String traceData) {
        // Links with a foreign scheme or host are rejected before anything is logged.
        if (!isAppLinkUri(uri)) {
            return false;
        }
        LogUtils.printLog(3, "JTAppLink", uri.toString());
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        EmptyCompletable errorHandler = EmptyCompletable.INSTANCE;
        Action emptyAction = Functions.EMPTY_ACTION;
        Consumer emptyConsumer = Functions.emptyConsumer();
        if ("/u".equals(path) || "/u/".equals(path)) {
            // The user card opens only from a BaseTrackActivity and for an id other than the
            // signed-in user's; a missing id, the own id or another host activity returns false.
            final String userId = uri.getQueryParameter("u");
            // 不处理自己的账号
            if (activity instanceof BaseTrackActivity && !TextUtils.isEmpty(userId) && !userId.equals(ProfileManager.getInstance().getUid())) {
                final BaseTrackActivity baseTrackActivity = (BaseTrackActivity) activity;
                // LinkFunctions #2/#3, UserLinkCallback #0-#2, UserLinkResultCallback #0 and
                // CallbackStream #2 (lost), written at the site as AppLinkUtils.searchAndOpenInfoActivity
                // does it: after a short delay and while logged in, the CyvaBex id is looked up with a
                // progress dialog; a friend's info page or the invite page opens, a failure toasts.
                Observable delayedUser = Observable.just(userId)
                    .delay(1200L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation())
                    .map(id -> {
                        if (!com.cyvabex.ui.MtcDelegate.isLogined()) {
                            throw io.reactivex.exceptions.Exceptions.propagate(new com.zenrimex.cyvabex.exception.MtcException("not logined"));
                        }
                        return id;
                    });
                Observable observed = delayedUser.observeOn(AndroidSchedulers.mainThread());
                Consumer beforeLookup = id -> com.zenrimex.cyvabex.dialog.ProgressDialogFragment.Companion.show(baseTrackActivity, baseTrackActivity.getString(com.cyvabex.R.string.Loading));
                // The progress dialog is shown on the main thread before the search. retry(2,
                // alwaysTrue) resubscribes to everything upstream, so a failed search repeats the
                // delay, login check and dialog show, for up to three tries in all.
                Observable lookup = observed.doOnNext(beforeLookup)
                    .flatMap(id -> com.zenrimex.cyvabex.ui.search.RxSearch.searchByCyvaBexId((String) id, false))
                    .retry(2L, Functions.alwaysTrue());
                // Friends and blocked users get the full info page and anyone else the invite
                // preview. The Person carries the same source label as its add-from, from-page and
                // previous-page values.
                Consumer afterLookup = found -> {
                    ServerFriend friend = (ServerFriend) found;
                    Person person = Person.create(friend)
                        .putUserInfoAddFrom("Invite Link")
                        .putUserInfoFromPage("Invite Link")
                        .putUserInfoPreviousPage("Invite Link");
                    if (friend.isFriendPeople() || friend.isBlockedPeople()) {
                        com.zenrimex.cyvabex.ui.infocard.InfoActivity.Companion.launchUser(baseTrackActivity, person);
                    } else {
                        com.zenrimex.cyvabex.ui.infocard.InviteInfoFragment.Companion.showInviteInfoFragment(baseTrackActivity, person);
                    }
                };
                // Errors are toasted and then replaced by an empty stream, so the bare subscribe
                // below gets only a completion.
                Observable handled = lookup.doOnNext(afterLookup)
                    .doOnError(th -> com.zenrimex.cyvabex.utils.ToastUtils.fail(baseTrackActivity, com.cyvabex.R.string.Network_failed_try_again_later))
                    .onErrorResumeNext(Observable.empty());
                Action onResult = () -> com.zenrimex.cyvabex.dialog.ProgressDialogFragment.Companion.hide(baseTrackActivity);
                // doFinally hides the dialog on completion, on a swallowed error and on disposal,
                // and the lifecycle transformer ties the chain to the activity's DESTROY event.
                handled.doFinally(onResult)
                    .compose(baseTrackActivity.observeLifecycle(ActivityEvent.DESTROY))
                    .subscribe();
                // true is returned at once; the lookup and the page it opens follow
                // asynchronously.
                return true;
            }
            return false;
        }

        if ("/newchat".equals(path) || "/newchat/".equals(path)) {
            // On the main screen the picker opens inside the home fragment's secondary stack; any
            // other activity gets the single-choice picker below, which navigates to the chat with
            // the first picked person.
            if (activity instanceof MainSupportActivity) {
                com.zenrimex.cyvabex.ui.home.HomeSupportFragment homeSupportFragment = ((MainSupportActivity) activity).getHomeFragment();
                // NewChatFragmentCompanion (lost), written at the site as AppLinkUtils does it: the
                // new-chat picker opens in the home screen's secondary stack.
                homeSupportFragment.secondaryStart(new com.zenrimex.cyvabex.chooseuser.ChooseUserSupportFragment());
                return true;
            }
            // ShareDialogParams / ActivityCallback #19 (lost), written at the site as AppLinkUtils's
            // /newchat does it: one person picked in the "type_share" picker, then the chat with them.
            new RxPickUser.Builder(activity, "type_share")
                .setTitleText(activity.getString(R.string.primary_text))
                .setActionText(activity.getString(R.string.positive_text_scheduled_password_function))
                .setMultipleMode(false)
                .build()
                .request()
                .doOnNext(picked -> ExtendNavigationKt.secondaryNavToChat(activity, picked.get(0)))
                .subscribe();
            return true;
        }
        if ("/qr".equals(path) || "/qr/".equals(path)) {
            // The QR page opens only when the MyQRCode parental check emits TRUE. Zipping with a
            // one-item stream keeps just the first answer; a FALSE answer completes without
            // opening anything, and the link still counts as handled.
            Observable<Boolean> allowed = ProHelper
                .getInstance()
                .requestParentalControl(activity, JTKidsParentControlManager.JTKidsParentControlFrom.MyQRCode).toObservable();
            Observable activityStream = Observable.just(activity);
            // LinkCallbacks #8/#9 (lost), written at the site: the QR page opens once the parental
            // check allows it.
            Observable zipped = Observable.zip(allowed, activityStream, (ok, host) -> ok);
            zipped.filter(ok -> Boolean.TRUE.equals(ok)).doOnNext(ok -> MyQRActivity.start(activity)).subscribe();
            return true;
        }
        if ("/theme".equals(path) || "/theme/".equals(path)) {
            // SocialAccountFragment (a name clash, exists nowhere): the program's theme chooser, as
            // SuperJsWebView's "openTheme" opens it.
            PlaceholderSupportActivity.Companion.loadFragment(activity, ThemeGuideFragment.class);
            return true;
        }

        if ("/sound".equals(path) || "/sound/".equals(path)) {
            // The ringtone screen is started with "none" as its source argument.
            activity.startActivity(RingtonesActivity.createIntent(activity, "none"));
            return true;
        }

        // /h5l?link=<url> opens the bridge web page. A non-empty traceData argument wins;
        // otherwise the trace comes from the target link's own traceData query value.
        if ("/h5l".equals(path) || "/h5l/".equals(path)) {
            String url = uri.getQueryParameter("link");
            if (!TextUtils.isEmpty(url)) {
                String trace;
                if (TextUtils.isEmpty(traceData)) {
                    // TraceDataParser (lost), written at the site as "/go" reads it: the link's own
                    // "traceData" query value, when it is a non-empty JSON object.
                    JSONObject tracePoint = null;
                    // Example: a link whose query holds traceData={"a":1} gives the trace
                    // {"traceData":{"a":1}}, while no value, invalid JSON or {} leaves the trace
                    // null.
                    String linkTraceData = Uri.parse(url).getQueryParameter("traceData");
                    if (linkTraceData != null) {
                        try {
                            JSONObject parsed = new JSONObject(linkTraceData);
                            // An empty object counts the same as no trace at all.
                            tracePoint = parsed.length() > 0 ? parsed : null;
                        } catch (JSONException ignored) {}
                    }
                    if (tracePoint != null) {
                        JSONObject data;
                        try {
                            data = new JSONObject().put("traceData", tracePoint);
                        } catch (JSONException e) {
                            data = null;
                        }
                        if (data != null) {
                            trace = data.toString();
                        } else {
                            trace = null;
                        }
                    } else {
                        trace = null;
                    }
                } else {
                    trace = traceData;
                }
                // Config.openWeb (lost): the program's web page, as AppLinkUtils' "/h5l" opens it,
                // with the trace as its JSON data and the link name as its from-tag.
                com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity.launch(activity, url, null, from, 0, trace, linkName, com.zenrimex.cyvabex.vip.VipUtilsKt.requestAd());
                return true;
            }
            // A /h5l link without a link value returns false.
            return false;
        }

        // /webLink?link=<url> opens the plain web view, but only after the ClickLink parental
        // check for this URL emits TRUE; the link counts as handled right away.
        if ("/webLink".equals(path) || "/webLink/".equals(path)) {
            String url = uri.getQueryParameter("link");
            if (!TextUtils.isEmpty(url)) {
                Observable<Boolean> allowed = ProHelper
                    .getInstance()
                    .requestParentalControl(activity, JTKidsParentControlManager.JTKidsParentControlFrom.ClickLink, url).toObservable();
                Observable linkStream = Observable.just(new Triple(activity, url, null));
                // ZipCombiners #5 / LinkCallbacks #7 (lost), written at the site as AppLinkUtils.openWebLink
                // does it: the link opens in the web page once the parental check allows it.
                Observable zipped = Observable.zip(allowed, linkStream, (ok, link) -> Boolean.TRUE.equals(ok) ? link : null);
                zipped.filter(link -> link != null).doOnNext(link -> WebViewActivity.launch(activity, url)).subscribe();
                return true;
            }
            return false;
        }

        // /go matches only without a trailing slash. Unlike /h5l, the app link's own traceData
        // query value takes precedence, and the traceData argument is only the fallback.
        if ("/go".equals(path)) {
            String url = uri.getQueryParameter("link");
            if (!TextUtils.isEmpty(url)) {
                String extraTraceData = uri.getQueryParameter("traceData");
                // Example: /go?link=L&traceData={"k":"v"} passes {"traceData":{"k":"v"}} whatever
                // argument was given; traceData={} or malformed JSON falls back to the argument.
                JSONObject traceDataJson = null;
                if (extraTraceData != null) {
                    try {
                        JSONObject data = new JSONObject(extraTraceData);
                        if (data.length() > 0) {
                            traceDataJson = data;
                        }
                    } catch (JSONException ignored) {}
                }
                String trace;
                if (traceDataJson != null) {
                    JSONObject tracePoint = new JSONObject();
                    try {
                        tracePoint.put("traceData", traceDataJson);
                        trace = tracePoint.toString();
                    } catch (JSONException ignored) {
                        trace = traceData;
                    }
                } else {
                    trace = traceData;
                }
                // Config.openWeb (lost): the program's web page, as AppLinkUtils' "/h5l" opens it,
                // with the trace as its JSON data and the link name as its from-tag.
                com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity.launch(activity, url, null, from, 0, trace, linkName, com.zenrimex.cyvabex.vip.VipUtilsKt.requestAd());
                return true;
            }
            return false;
        }

        if ("/dl".equals(path) || "/dl/".equals(path)) {
            // AppInfo.getDownloadUrl (lost), written at the site as AppLinkUtils does it: the app's
            // store page.
            com.zenrimex.cyvabex.utils.ThirdPartAppUtils.jump2CyvaBexMarket(activity);
            return true;
        }

        // Needs segments [app, m, ...] and a BaseTrackActivity. Example: /app/m?sid=S&pin=P first
        // records the scheduled meeting S, with emptyPin false, and then joins meeting P. Either
        // parameter may be missing; with neither, true is still returned and nothing happens.
        if (path.startsWith("/app/")) {
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments.size() <= 1 || !"m".equals(pathSegments.get(1)) || !(activity instanceof BaseTrackActivity)) {
                return false;
            }
            String pin = uri.getQueryParameter("pin");
            String startUrl = uri.getQueryParameter("sid");
            if (!TextUtils.isEmpty(startUrl)) {
                BaseTrackActivity baseTrackActivity = (BaseTrackActivity) activity;
                boolean emptyPin = TextUtils.isEmpty(pin);
                Observable argsStream = Observable.just(new Triple(baseTrackActivity, emptyPin, null));
                // ConfQueryRequest #3, DeferredStream #6, MeetingCombiners #12/#16 and MeetingMappers
                // #18/#23/#24 (lost), written at the site as AppLinkUtils does it: the scheduled
                // meeting of this sid is added to the call log.
                com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils.addConfSchedule(baseTrackActivity, startUrl, emptyPin);
            }

            if (!TextUtils.isEmpty(pin)) {
                joinMeetingByPin((BaseTrackActivity) activity, pin);
            }
            return true;
        }

        if (path.startsWith("/m/")) {
            // The pin is the last path segment, so /m/123456 joins meeting 123456; a host that is
            // not a BaseTrackActivity returns false.
            String pin = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(pin) && activity instanceof BaseTrackActivity) {
                joinMeetingByPin((BaseTrackActivity) activity, pin);
                return true;
            }
            return false;
        }

        if ("/rateus".equals(path) || "/rateus/".equals(path)) {
            // The event is tracked with its source, and the flag is written only when it is not
            // already set; after this link it reads true.
            Tracker.track("rate_us", "from", from);
            if (!AppPrefs.getBoolean("key_rate_a_five_clicked", false)) {
                AppPrefs.putBoolean("key_rate_a_five_clicked", true);
            }
            // RateUsTask / ActivityScopes (lost), written at the site as AppLinkUtils does it: the
            // store's rating page opens.
            com.zenrimex.cyvabex.model.RatingManager.goRateAFive(activity, from);
            return true;
        }

        if ("/family".equals(path) || "/family/".equals(path)) {
            // PremiumLauncher (lost), written at the site as AppLinkUtils does it: the family plan's
            // purchase dialog.
            com.zenrimex.cyvabex.call.dialog.utils.DialogFragmentUtils.showDialogFragment(activity, com.zenrimex.cyvabex.vip.FamilyDialog.class,
                activity.getSupportFragmentManager(), com.zenrimex.cyvabex.vip.FamilyDialog.createArguments("familyReminder"));
            return true;
        }

        if ("/premium".equals(path) || "/premium/".equals(path)) {
            // PremiumLauncher (lost), written at the site as AppLinkUtils does it: the premium
            // purchase flow.
            new com.zenrimex.cyvabex.vip.premium.RxPremiumPurchase(activity).launchPurchaseFlow("premiumReminder").subscribe();
            return true;
        }

        if ("/openApp".equals(path) || "/openApp/".equals(path)) {
            // /openApp has two forms. With fid, the code is verified as a QR or family invite,
            // needing a BaseTrackActivity for the lifecycle binding and turning errors into FALSE;
            // without fid, the action parameter picks pay or feedback.
            final String fid = uri.getQueryParameter("fid");
            if (!TextUtils.isEmpty(fid)) {
                if (!(activity instanceof BaseTrackActivity)) {
                    return false;
                }
                verifyQrCode(activity, fid)
                    .onErrorReturnItem(Boolean.FALSE)
                    .compose(((BaseTrackActivity) activity).observeLifecycle(ActivityEvent.DESTROY))
                    .subscribe();
                return true;
            }

            String action = uri.getQueryParameter("action");
            if ("pay".equals(action)) {
                String type = uri.getQueryParameter("type");
                String benefitId = uri.getQueryParameter("benefitId");
                String payFrom = uri.getQueryParameter("from");
                // A pay link must carry from; without it requireNonNull throws instead of opening
                // a flow.
                Objects.requireNonNull(payFrom);
                // PremiumLauncher (lost), written at the site as AppLinkUtils does it: the family
                // plan's dialog for type "family", else the premium purchase flow.
                if ("family".equals(type)) {
                    com.zenrimex.cyvabex.call.dialog.utils.DialogFragmentUtils.showDialogFragment(activity, com.zenrimex.cyvabex.vip.FamilyDialog.class,
                        activity.getSupportFragmentManager(), com.zenrimex.cyvabex.vip.FamilyDialog.createArguments(payFrom));
                } else {
                    new com.zenrimex.cyvabex.vip.premium.RxPremiumPurchase(activity).launchPurchaseFlow(payFrom).subscribe();
                }
                return true;
            } else if ("feedback".equals(action)) {
                activity.startActivity(new Intent(activity, FeedbackNavActivity.class));
                return true;
            }

            // Any other action, or none, returns false.
            return false;
        }

        if ("/call".equals(path) || "/call/".equals(path)) {
            // /call?to=<id>[&totype=..][&video=1]: totype defaults to phone, and only the phone
            // type leads to a call, while other types return false. video=1 selects a video call
            // and any other value a voice call.
            final String to = uri.getQueryParameter("to");
            if (!TextUtils.isEmpty(to) && activity instanceof BaseTrackActivity) {
                String toTypeParam = uri.getQueryParameter("totype");
                String toType = TextUtils.isEmpty(toTypeParam) ? "phone" : toTypeParam;

                final boolean isVideo = TextUtils.equals(uri.getQueryParameter("video"), "1");
                if (TextUtils.equals(toType, "phone")) {
                    Objects.requireNonNull(to);
                    // Example: to=" 123 " is trimmed and prefixed to "+123" before it is formatted
                    // as a phone user URI.
                    String number = to.trim();
                    // 号码统一带上 "+" 前缀
                    String phoneUri = MtcExtUtils.formatUserUri("phone", !number.startsWith("+") ? "+".concat(number) : number);
                    final Person person = Person.create(phoneUri, null, null);
                    // try-with-resources closes the Realm instance on every exit below, early
                    // returns included.
                    try (Realm realm = RealmHelper.getInstance()) {
                        ServerFriend serverFriend = ServerFriendUtils.findOrCreateServerFriend(realm, person, false);
                        // A friend record that cannot be found or created, or is no longer valid,
                        // returns false.
                        if (serverFriend == null || !serverFriend.isValid()) {
                            return false;
                        }
                        Person friendPerson = Person.fromServerFriend(serverFriend);
                        // When showAddFriendDialog returns true, the link counts as handled and no
                        // call is started.
                        if (FriendChatHelper.showAddFriendDialog(activity, friendPerson)) {
                            return true;
                        }
                        // LinkFunctions #4/#5, ZipCombiners #5 and LinkCallbacks #10 (lost), written at the
                        // site as the program's call buttons do it: once the video- or voice-call
                        // permission is granted, the call to the friend starts.
                        Observable permission = isVideo
                            ? JTPermissions.Companion.requestForVideoCall(activity)
                            : JTPermissions.Companion.requestForVoiceCall(activity);
                        // Only a granted permission passes the filter, and zip pairs it with the
                        // single argument triple, so at most one call starts per link.
                        Observable callStream = Observable.zip(
                            permission.filter(granted -> ((JTPermission) granted).granted),
                            Observable.just(new Triple(activity, friendPerson, new Triple(isVideo, from, null))),
                            (granted, args) -> args);
                        Consumer startCall = args -> com.cyvabex.ui.MtcCallDelegate.call(activity, friendPerson, isVideo, from);
                        // Errors are swallowed, and the chain ends with the activity's DESTROY
                        // event.
                        callStream.doOnNext(startCall)
                            .onErrorResumeNext(Observable.empty())
                            .compose(((BaseTrackActivity) activity).observeLifecycle(ActivityEvent.DESTROY))
                            .subscribe();
                    }
                    return true;
                }
            }
            return false;
        }

        if (path.startsWith("/j/")) {
            List<String> pathSegments = uri.getPathSegments();
            // /j/<familyId> is handled only in the family build; otherwise, or with no id segment,
            // it falls through to the final false.
            if (pathSegments.size() > 1 && BuildFlags.familyBuild) {
                String familyId = pathSegments.get(1);
                if (TextUtils.isEmpty(familyId)) {
                    return false;
                }

                // The profile keeps the family id under "familyId".
                if (familyId.equalsIgnoreCase(ProfileManager.getInstance().json.optString("familyId"))) {
                    Uri launchUri = MainSupportActivity.launchUri;
                    // NavIntents (lost): the main screen on its friends tab (R.id.tab_friends, TAB_FRIENDS).
                    activity.startActivity(MainSupportActivity.getShowIntent(activity, MainSupportActivity.TAB_FRIENDS));
                    return true;
                }

                Intent intent = new Intent();
                // The join screen is started by class name with the family id as arg_family_id.
                intent.setClassName(activity, "com.zenrimex.cyvabex.ui.JTFamilyJoinFamilySupportActivity");
                intent.putExtra("arg_family_id", familyId);
                activity.startActivity(intent);
                return true;
            }
        }

        // Unknown paths end here with false.
        return false;
    }

    /**
     * Emits FALSE for any URL whose host is not one of the two family-invite hosts, or that lacks
     * fid; otherwise it emits the verifyQrCode result for that fid.
     */
    public static Observable checkFamilyInvite(FragmentActivity activity, String url) {
        Uri uri = Uri.parse(url);
        if (!"f.chatapp.example".equals(uri.getHost())
            && !"cn.f.chatapp.example".equals(uri.getHost())) {
            return Observable.just(Boolean.FALSE);
        }

        String familyId = uri.getQueryParameter("fid");
        if (!TextUtils.isEmpty(familyId)) {
            return verifyQrCode(activity, familyId);
        }

        return Observable.just(Boolean.FALSE);
    }

    /**
     * Shared by /openApp and checkFamilyInvite, so both verify codes the same way.
     */
    public static Observable verifyQrCode(FragmentActivity activity, String qrCode) {
        // QrResponseChecks #25/#26, LinkCallbacks #5/#6, LinkFunctions #1 and QrFallback #16 (lost):
        // the code is verified, a group invite opens its preview, an expired code gets the dialog
        // and any other failure a toast, answering TRUE once handled; the program's
        // AppLinkUtils.handleQrCode does exactly that.
        return com.zenrimex.cyvabex.utils.AppLinkUtils.handleQrCode(activity, qrCode);
    }

    /**
     * http and https links are decided by host alone, so any path on a matching host passes here
     * and is then matched by handleUri. For custom schemes the kids flag is checked first, then
     * the family flag, then the default scheme, so each build accepts exactly one scheme.
     */
    public static boolean isAppLinkUri(Uri uri) {
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            if (BuildFlags.kids) {
                return "justalkids".equals(uri.getScheme());
            }
            if (BuildFlags.familyBuild) {
                return "justalkfamily".equals(uri.getScheme());
            }
            return "cyvabex".equals(uri.getScheme());
        }
        return WebUrlUtil.domainMatches(uri.getHost(), "chatapp.example");
    }

    /**
     * If a meeting is in progress and its number equals the pin, confId is set and the current
     * session screen is shown again instead of joining twice; otherwise a join by number is
     * issued. Both wait for the voice-call permission.
     */
    public static void joinMeetingByPin(BaseTrackActivity activity, String pin) {
        String confId = null;
        com.zenrimex.cyvabex.manager.ConfManager confManager = com.zenrimex.cyvabex.manager.ConfManager.getInstance();
        if (confManager.isCalling(false)) {
            ConfInfo confInfo = confManager.getTopConfInfo();
            // The program's ConfInfo is known by its number (AppLinkUtils.startConf compares it):
            // meetingPin and confId are both getConfNumber().
            if (TextUtils.equals(pin, confInfo.getConfNumber())) {
                confId = confInfo.getConfNumber();
            }
        }
        // LinkCallbacks #11-#14 and #4 (lost), written at the site as AppLinkUtils.startConf does
        // it: with the microphone granted, the meeting in progress of this pin is shown again, else
        // the meeting of this pin is joined.
        Observable audioPermission = JTPermissions.Companion.requestForVoiceCall(activity);
        // Only a granted permission passes; the triple carries confId, and a null confId later
        // selects the join path.
        Observable withConf = Observable.zip(
            audioPermission.filter(permission -> ((JTPermission) permission).granted),
            Observable.just(new Triple(activity, confId, null)),
            (permission, args) -> args);
        // The second zip adds the pin, so the callback reads the choice from the triple and the
        // meeting number from the pair.
        Observable withPin = Observable.zip(withConf, Observable.just(pin), (args, meetingPin) -> new kotlin.Pair(args, meetingPin));
        withPin.doOnNext(pair -> {
            Triple args = (Triple) ((kotlin.Pair) pair).getFirst();
            if (args.getSecond() != null) {
                // The top meeting is read again when the permission arrives rather than reusing
                // the ConfInfo checked above.
                SessionActivity.launch(activity, confManager.getTopConfInfo());
            } else {
                confManager.join(new ConfQuery().setConfNumber((String) ((kotlin.Pair) pair).getSecond()));
            }
        }).subscribe();
    }

}
