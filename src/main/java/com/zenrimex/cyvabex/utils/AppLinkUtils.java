/*
 * Routes incoming app links and QR-code links to screens and actions inside the app. handleLink
 * first checks the scheme and host with isSupportedLink, then dispatches on the URI path to
 * profile lookup, new chat, web pages, conference joins, purchase dialogs and similar. Conference
 * joins go through startConf, which first checks for a call already running. Links carrying a fid
 * go through handleQrCode, which verifies the code with the server and turns a group invite into a
 * CallLog for the join preview. Most work runs as Rx chains that are subscribed here and are not
 * returned, and several are disposed on the activity's DESTROY event.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.call.dialog.utils.DialogFragmentUtils;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.chooseuser.ChooseUserSupportFragment;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.http.model.VerifyQRCodeBody;
import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.model.RatingManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxAction;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.rx.lifecycle.RxAppCompatActivity;
import com.zenrimex.cyvabex.secondphone.OutPhoneNavHostSupportFragment;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import unnamed.ThemeGuideFragment;
import com.zenrimex.cyvabex.ui.group.GroupJoinPreviewActivity;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.ui.infocard.InviteInfoFragment;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import com.zenrimex.cyvabex.MyQRActivity;
import com.zenrimex.cyvabex.ui.search.RxSearch;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.zenrimex.cyvabex.vip.FamilyDialog;
import com.zenrimex.cyvabex.vip.MembershipSupportFragment;
import com.zenrimex.cyvabex.vip.RxPurchaseDialog;
import com.zenrimex.cyvabex.vip.VipUtilsKt;
import com.zenrimex.cyvabex.vip.premium.RxPremiumPurchase;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class AppLinkUtils {
    private static final String TAG = "JusAppLink";

    /**
     * Convenience overload that fixes referId to "unknown" and takes the interstitial-ad flag from
     * VipUtilsKt.requestAd().
     */
    public static boolean handleLink(BaseActionBarActivity activity, Uri uri, String previousPage) {
        return handleLink(activity, uri, previousPage, "unknown", VipUtilsKt.requestAd());
    }

    /**
     * Returns true once an action has been started, not when it succeeds, because the asynchronous
     * chains finish later. Returns false for unsupported links, empty paths, unknown paths, or
     * known paths missing a required parameter. Every path is accepted with or without a trailing
     * slash, so "/qr" and "/qr/" behave alike.
     */
    public static boolean handleLink(BaseActionBarActivity activity, Uri uri, String previousPage, String referId, boolean interstitialAdEnable) {
        if (!isSupportedLink(uri)) {
            return false;
        }
        LogUtils.d(TAG, uri.toString());
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // A link such as "/u?u=abc" opens the info for user abc. It returns false when the id is
        // empty or equals the current user's own id, so a user's own link does nothing.
        if ("/u".equals(path) || "/u/".equals(path)) {
            String cyvaBexId = uri.getQueryParameter("u");
            if (TextUtils.isEmpty(cyvaBexId) || cyvaBexId.equals(JTProfileManager.getInstance().getCyvaBexId())) {
                return false;
            }
            searchAndOpenInfoActivity(activity, cyvaBexId);
        } else if ("/newchat".equals(path) || "/newchat/".equals(path)) {
            // Inside MainSupportActivity the chooser is pushed onto the home fragment's secondary
            // stack. Elsewhere a single-select picker opens, and the chat is started with the
            // first user in the returned list.
            if (activity instanceof MainSupportActivity) {
                ChooseUserSupportFragment fragment = new ChooseUserSupportFragment();
                ((MainSupportActivity) activity).getHomeFragment().secondaryStart(fragment);
            } else {
                new RxPickUser.Builder(activity, "type_share")
                        .setTitleText(activity.getString(R.string.menu_new_chat))
                        .setActionText(activity.getString(R.string.Confirm))
                        .setMultipleMode(false)
                        .build()
                        .request()
                        .doOnNext(pickUserData -> ExtendNavigationKt.secondaryNavToChat(activity, pickUserData.get(0)))
                        .subscribe();
            }
        } else if ("/wallet".equals(path) || "/wallet/".equals(path)) {
            PlaceholderSupportActivity.Companion.loadFragment(activity, MembershipSupportFragment.class);
        } else if ("/qr".equals(path) || "/qr/".equals(path)) {
            MyQRActivity.start(activity);
        } else if ("/theme".equals(path) || "/theme/".equals(path)) {
            // ThemeActivity exists in no form: the program's theme chooser, as AppLinkRouter's /theme opens it.
            PlaceholderSupportActivity.Companion.loadFragment(activity, ThemeGuideFragment.class);
        } else if ("/sound".equals(path) || "/sound/".equals(path)) {
            BaseActivity.launch(activity, RingtonesActivity.class);
        } else if ("/h5l".equals(path) || "/h5l/".equals(path)) {
            // Opens the link in the bridge web view and forwards previousPage, referId and the ad
            // flag. A missing or empty link query makes the whole call return false.
            String link = uri.getQueryParameter("link");
            if (!TextUtils.isEmpty(link)) {
                BridgeWebViewActivity.launch(activity, link, null, previousPage, 0, null, referId, interstitialAdEnable);
            } else {
                return false;
            }
        } else if ("/webLink".equals(path) || "/webLink/".equals(path)) {
            // Unlike "/h5l", this route goes through openWebLink, so the page waits for the
            // parental-control request first.
            String link = uri.getQueryParameter("link");
            if (!TextUtils.isEmpty(link)) {
                openWebLink(activity, link);
            } else {
                return false;
            }
        } else if ("/dl".equals(path) || "/dl/".equals(path)) {
            // redirect to market
            ThirdPartAppUtils.jump2CyvaBexMarket(activity);
            return true;
        } else if (path.startsWith("/app/")) {
            // getPathSegments drops the slashes, so "/app/m" gives ["app", "m"] and index 1 is the
            // sub-route. A bare "/app/" has only one segment and is rejected.
            List<String> paths = uri.getPathSegments();
            if (paths.size() <= 1) {
                return false;
            }
            if ("m".equals(paths.get(1))) {
                // app/m/?pin=***&sid=***
                String pin = uri.getQueryParameter("pin");
                String sid = uri.getQueryParameter("sid");
                // sid and pin are handled independently. With sid alone the schedule is added and
                // told that pin is absent. With both, it is scheduled and then joined. With
                // neither, nothing happens, yet the method still returns true.
                if (!TextUtils.isEmpty(sid)) {
                    ConfScheduledUtils.addConfSchedule(activity, sid, TextUtils.isEmpty(pin));
                }
                if (!TextUtils.isEmpty(pin)) {
                    startConf(activity, pin);
                }
            } else if ("pay".equals(paths.get(1))) {
                // app/pay/justalknumber
                if (paths.size() < 3) {
                    return false;
                }
                // Only this one product segment under "/app/pay/" is recognised; any other third
                // segment returns false.
                if ("justalknumber".equals(paths.get(2))) {
                    PlaceholderSupportActivity.Companion.loadFragment(activity, OutPhoneNavHostSupportFragment.class);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else if (path.startsWith("/m/")) {
            // m/%pin%
            String pin = uri.getLastPathSegment();
            // For "/m/123456" the last segment is "123456", which is passed to startConf as the
            // conference number.
            if (!TextUtils.isEmpty(pin)) {
                startConf(activity, pin);
            } else {
                return false;
            }
        } else if ("/rateus".equals(path) || "/rateus/".equals(path)) {
            // rate the app
            ProHelper.getInstance().requestParentalControl(activity, com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom.Unknown).toObservable()
                    .zipWith(Observable.just(activity), (aBoolean, baseActivity) -> baseActivity)
                    .zipWith(Observable.just(previousPage), RxSource::new)
                    .doOnNext(source -> RatingManager.goRateAFive(source.getParamX(), source.getParamY()))
                    .subscribe();
        } else if ("/family".equals(path) || "/family/".equals(path)) {
            // Shows the family dialog with the fixed source "familyReminder". The "/premium" route
            // below likewise uses "premiumReminder".
            DialogFragmentUtils.showDialogFragment(activity, FamilyDialog.class,
                    activity.getSupportFragmentManager(), FamilyDialog.createArguments("familyReminder"));
        } else if ("/premium".equals(path) || "/premium/".equals(path)) {
            new RxPremiumPurchase(activity)
                    .launchPurchaseFlow("premiumReminder")
                    .subscribe();
        } else if ("/openApp".equals(path) || "/openApp/".equals(path)) {
            // fid takes priority: when it is present, action=pay and its parameters are never
            // read.
            String fid = uri.getQueryParameter("fid");
            if (!TextUtils.isEmpty(fid)) {
                // The QR chain is disposed if the activity is destroyed before verification or the
                // launch completes.
                handleQrCode(activity, fid)
                        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe();
            } else if ("pay".equals(uri.getQueryParameter("action"))) {
                String payType = uri.getQueryParameter("type");
                // months stays -1 when the parameter is missing or not an integer. requireNonNull
                // turns a missing value into an exception, and the Throwable catch swallows it.
                int months = -1;
                try {
                    months = Integer.parseInt(Objects.requireNonNull(uri.getQueryParameter("months")));
                } catch (Throwable ignore) {}
                // onSale is true only for 1, 6 or 12 months. For example, months=3 gives false,
                // and a missing value gives -1 and therefore false.
                boolean onSale = months == 1 || months == 6 || months == 12;
                String from = uri.getQueryParameter("from");
                if ("family".equals(payType)) {
                    // The family route builds its arguments with RxPurchaseDialog.createArguments,
                    // passing 0 first and then months, onSale and from. FamilyDialog receives that
                    // bundle.
                    DialogFragmentUtils.showDialogFragment(activity, FamilyDialog.class,
                            activity.getSupportFragmentManager(),
                            RxPurchaseDialog.createArguments(0, months, onSale, from));
                } else if ("premium".equals(payType)) {
                    // Premium uses the from parameter as the purchase source. Any other or missing
                    // type returns false.
                    new RxPremiumPurchase(activity)
                            .launchPurchaseFlow(from)
                            .subscribe();
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            // ignored
            return false;
        }
        // Reached only by branches that started an action without returning earlier.
        return true;
    }

    public static void openWebLink(BaseActionBarActivity activity, String url) {
        // The parental-control result is zipped with the activity and URL. WebViewActivity
        // therefore opens only when that request emits, and the emitted Boolean itself is not
        // inspected.
        ProHelper.getInstance().requestParentalControl(activity, com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom.ClickLink).toObservable()
                .zipWith(
                        Observable.just(new RxSource<>(activity, url)),
                        (aBoolean, rxSource) -> rxSource
                )
                .doOnNext(rxSource -> WebViewActivity.launch(rxSource.getParamX(), rxSource.getParamY()))
                .subscribe();
    }

    /**
     * Entry point for links on the QR-code hosts. It emits false for an unsupported host or a
     * missing fid, and otherwise returns the handleQrCode chain unsubscribed, so the caller must
     * subscribe.
     */
    public static Observable<Boolean> handleLink2(FragmentActivity activity, String link) {
        Uri uri = Uri.parse(link);
        if (!isSupportedLink2(uri)) {
            return Observable.just(Boolean.FALSE);
        }
        String fid = uri.getQueryParameter("fid");
        if (!TextUtils.isEmpty(fid)) {
            return handleQrCode(activity, fid);
        } else {
            return Observable.just(false);
        }
    }

    public static void searchAndOpenInfoActivity(BaseActionBarActivity activity, String cyvaBexId) {
        // The 1200 ms delay runs on RxJava's default computation scheduler, so the login check
        // runs there. Without a login it fails with MtcException, and the error path below shows
        // the network toast.
        Observable.just(cyvaBexId)
                .delay(1200, TimeUnit.MILLISECONDS)
                .map(s -> {
                    // The checked exception is wrapped by Exceptions.propagate so it can be thrown
                    // from inside map.
                    if (!MtcDelegate.isLogined()) {
                        throw Exceptions.propagate(new MtcException("not logined"));
                    }
                    return s;
                })
                .observeOn(RxSchedulers.Companion.mainThread())
                .doOnNext(new RxConsumer<BaseActionBarActivity, Void, String>(activity) {
                    @Override
                    public void accept(String s) {
                        // The progress dialog is shown on the main thread before the search and is
                        // hidden in doFinally.
                        ProgressDialogFragment.Companion.show(getParamX(), getParamX().getString(R.string.Loading));
                    }
                })
                .flatMap(s -> RxSearch.searchByCyvaBexId(s, false))
                .retry(2)
                .doOnNext(new RxConsumer<BaseActionBarActivity, Void, ServerFriend>(activity) {
                    @Override
                    public void accept(ServerFriend friend) {
                        // Tags the Person with "Invite Link" for the add-from, from-page and
                        // previous-page fields.
                        Person person = Person.create(friend)
                                .putUserInfoAddFrom("Invite Link")
                                .putUserInfoFromPage("Invite Link")
                                .putUserInfoPreviousPage("Invite Link");
                        // Friends and blocked users get the full info screen. Everyone else gets
                        // the invite info fragment.
                        if (friend.isFriendPeople() || friend.isBlockedPeople()) {
                            InfoActivity.Companion.launchUser(getParamX(), person);
                        } else {
                            InviteInfoFragment.Companion.showInviteInfoFragment(getParamX(), person);
                        }
                    }
                })
                .doOnError(new RxConsumer<BaseActionBarActivity, Void, Throwable>(activity) {
                    @Override
                    public void accept(Throwable throwable) {
                        // retry(2) resubscribes everything upstream, including the delay, the
                        // login check and the progress show, so there are up to three attempts.
                        // This toast appears only after the last attempt fails, and the error is
                        // then turned into an empty completion.
                        ToastUtils.fail(getParamX(), R.string.Network_failed_try_again_later);
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .doFinally(new RxAction<BaseActionBarActivity, Void>(activity) {
                    @Override
                    public void run() {
                        // doFinally runs on completion, on the swallowed error, and on disposal by
                        // the DESTROY binding, so the progress dialog is always hidden.
                        ProgressDialogFragment.Companion.hide(getParamX());
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    public static void startConf(RxAppCompatActivity activity, String confNumber) {
        // When a call is already running, nothing new is joined. The same conference number
        // returns to its session screen, and a different one shows the busy dialog.
        if (ConfManager.getInstance().isCalling(false)) {
            ConfInfo confInfo = ConfManager.getInstance().getTopConfInfo();
            // TextUtils.equals treats two nulls as equal and does not throw when either value is
            // null.
            if (TextUtils.equals(confNumber, confInfo.getConfNumber())) {
                SessionActivity.launch(activity, confInfo);
            } else {
                showConfCallingDialog(activity);
            }
            return;
        }
        // Only a granted voice-call permission passes the filter. The number is then wrapped in a
        // ConfQuery and passed to ConfManager.join. A denied permission ends the chain silently.
        JTPermissions.Companion.requestForVoiceCall(activity)
                .filter(permission -> permission.granted)
                .zipWith(Observable.just(confNumber).map(s -> new ConfQuery().setConfNumber(s)),
                        (permission, confQuery) -> confQuery)
                .doOnNext(confQuery -> ConfManager.getInstance().join(confQuery))
                .subscribe();
    }

    /**
     * Maps a conference result code to a failure toast: 2 or 3 shows the network-check message, 15
     * shows the conference-ended message, and any other value shows the generic network-failure
     * message.
     */
    public static void handleConfException(Context context, int result) {
        switch (result) {
            case 2:
            case 3:
                ToastUtils.fail(context, context.getString(R.string.Please_check_the_network_and_try_again));
                break;
            case 15:
                ToastUtils.fail(context, context.getString(R.string.conf_ended));
                break;
            default:
                ToastUtils.fail(context, context.getString(R.string.Network_failed_try_again_later));
                break;
        }
    }

    public static void showConfCallingDialog(RxAppCompatActivity activity) {
        // The dialog has only an OK button, and its result is ignored. The DESTROY binding drops
        // it if the activity goes away.
        new RxBasicConfirmDialog.Builder(activity)
                .setMessage(activity.getString(R.string.conf_in_use_description))
                .setPositiveButtonText(activity.getString(R.string.OK))
                .build()
                .request()
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    public static Observable<Boolean> handleQrCode(FragmentActivity activity, String fid) {
        // Pairs the fid with the activity so both travel down the chain. The verification request
        // runs through ioTransformer, and any codeType other than "joinGroup" is thrown as
        // MtcException(-155) into the error handler at the end.
        return Observable.just(fid)
                .zipWith(Observable.just(activity), RxSource::new)
                .flatMap(s -> Observable.just(s)
                        .flatMap(s1 -> ApiClientHelper.Companion.getINSTANCE().verifyQRCodeLink(new VerifyQRCodeBody(s1.getParamX())))
                        .compose(RxUtilsKt.ioTransformer())
                        .map(response -> {
                            if (!"joinGroup".equals(response.getInfo().getCodeType())) {
                                // unsupported qr_code type
                                throw Exceptions.propagate(new MtcException(-155));
                            }
                            return response;
                        })
                )
                .zipWith(Observable.just(activity), RxSource::new)
                .map(s -> {
                    // groupInfo is a JSON string inside the response's info map, and senderId
                    // comes from the response uid. A missing or unparseable groupInfo makes
                    // requireNonNull throw, which ends in the generic failure toast.
                    String groupInfo = (String) s.getParamX().getInfo().getInfo().get("groupInfo");
                    String senderId = s.getParamX().getInfo().getUid();
                    String senderName = (String) s.getParamX().getInfo().getInfo().get("senderName");
                    // Body lost (MessageManager.fixIosServerGroupInviteInfoExpiredDate); written from its twins: the invite's
                    // JSON is read as it comes, as ChatListListener and GroupJoinPreviewFragment read a group invite.
                    ServerGroupInviteInfo inviteInfo = Objects.requireNonNull(
                            JSONHelper.fromJson(groupInfo, ServerGroupInviteInfo.class));
                    inviteInfo.setSenderUid(senderId);
                    inviteInfo.setSenderDisplayName(senderName);
                    String confNumber = inviteInfo.getGroupId();
                    String confName = inviteInfo.getGroupName();
                    // data is produced by InfoGroupCallLogUtils from the invite after the sender
                    // uid and name have been copied onto it.
                    String data = InfoGroupCallLogUtils.generateGroupShareUserData(inviteInfo);
                    // newInCallLog's first parameter is the Realm (unused by createOutgoing); null here.
                    io.realm.Realm peer = null;
                    String peerUid = null;
                    String type = "GroupShare";
                    // The summary string is formatted with the group name and wrapped in brackets.
                    // For example, group "Team" gives "[" plus the formatted summary plus "]".
                    String displayName = "[" + s.getParamY().getString(R.string.group_share_summary, confName) + "]";
                    boolean deleted = false;
                    // Builds an incoming CallLog with the group id as its number, the sender as
                    // its caller, a timestamp from ApiTimestamp and a fresh random UUID as its id.
                    CallLog callLog = CallLog.newInCallLog(peer, -1, confNumber, peerUid, confName,
                            type, displayName, data, ApiTimestamp.INSTANCE.getTimestamp(), senderId, senderName,
                            UUID.randomUUID().toString(), deleted);
                    // The preview is launched after a 500 ms delay on the main thread in its own
                    // subscription. The outer chain emits TRUE without waiting for that launch.
                    return new RxSource<>(s.getParamY(), callLog);
                })
                .doOnNext(s -> Observable.just(s)
                        .delay(500, TimeUnit.MILLISECONDS)
                        .observeOn(RxSchedulers.Companion.mainThread())
                        .doOnNext(s1 -> GroupJoinPreviewActivity.launch(s1.getParamX(), s1.getParamY()))
                        .subscribe()
                )
                .doOnError(throwable -> LogUtils.e(TAG, "verifyQRCode failed", throwable))
                .map(s -> Boolean.TRUE)
                .onErrorResumeNext(new RxFunction<FragmentActivity, Void, Throwable, Observable<Boolean>>(activity) {
                    @Override
                    public Observable<Boolean> apply(Throwable throwable) {
                        // Only an MtcException with reason 1041 shows the dialog titled with
                        // qr_code_expired, and it emits TRUE once the dialog returns. Every other
                        // error shows a toast and also emits TRUE, so a fid that reaches this
                        // chain never yields false.
                        if (throwable instanceof MtcException && ((MtcException) throwable).getReason() == 1041) {
                            return new RxBasicConfirmDialog.Builder(getParamX())
                                    .setTitle(getParamX().getString(R.string.qr_code_expired))
                                    .setPositiveButtonText(getParamX().getString(R.string.OK))
                                    .build()
                                    .request()
                                    .flatMap(o -> Observable.just(Boolean.TRUE));
                        }
                        ToastUtils.fail(getParamX(), R.string.request_failed_please_try_again);
                        return Observable.just(Boolean.TRUE);
                    }
                });
    }

    public static boolean isSupportedLink(Uri uri) {
        // Outside the kids channel kidsHost is empty, and the isEmpty check below keeps it from
        // matching any host.
        String kidsHost = ChannelHelper.isKids() ? "kids.applink.example" : "";
        String scheme = ChannelHelper.isKids() ? "justalkids" : "cyvabex";
        // For http and https only the host is checked, and any path passes here for handleLink to
        // route. Other schemes must equal the channel's custom scheme, and then any host is
        // accepted.
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            // && binds tighter than ||, so the kids host counts only when kidsHost is non-empty
            // and matches.
            return "applink.example".equals(uri.getHost()) || "www.applink.example".equals(uri.getHost()) ||
                    !TextUtils.isEmpty(kidsHost) && kidsHost.equals(uri.getHost());
        }
        return scheme.equals(uri.getScheme());
    }

    public static boolean isSupportedLink2(Uri uri) {
        // Only the host is compared, and the scheme is ignored. A URI without a host returns
        // false, because equals(null) is false.
        return BaseWebViewActivity.HTTP_QR_CODE_HOST.equals(uri.getHost())
                || BaseWebViewActivity.HTTP_QR_CODE_HOST_CN.equals(uri.getHost());
    }
}
