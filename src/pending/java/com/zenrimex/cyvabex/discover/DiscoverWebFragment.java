/*
 * Shows the Discover tab as a JavaScript-bridge web view, loading either a remote discover page or
 * a page bundled in assets, as an advanced setting chooses. The page calls back through four
 * registered handlers. initWeb gets device info, clickEvent starts invites, web pages, friend
 * finding or QR scanning, writeLog writes to the debug log, and track passes data to ToastHelper.
 * Some click paths finish in onActivityResult or onRequestPermissionsResult. A WebUrlEvent
 * subscription, bound in onViewCreated and unbound in onDestroyView, updates the Discover badge in
 * MainActivity.
 */
package com.zenrimex.cyvabex.discover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.zenrimex.cyvabex.AddFriendsActivity;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.FindContactsActivity;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.PermissionDialogs;
import com.zenrimex.cyvabex.RemindAvatarEditActivity;
import com.zenrimex.cyvabex.ScanQRActivity;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.analytics.ToastHelper;
import com.zenrimex.cyvabex.event.WebUrlEvent;
import com.zenrimex.cyvabex.login.newlogin.VerifyPhoneActivity;
import com.zenrimex.cyvabex.session.DeviceInfo;
import com.zenrimex.cyvabex.session.Logger;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.snsshare.ShareContent;
import com.zenrimex.cyvabex.snsshare.ShareContent2;
import com.zenrimex.cyvabex.snsshare.SnsShare;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.cyvabex.R;
import com.cyvabex.ui.LanguageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverWebFragment extends BaseDiscoverFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_discover_web;
    }

    @Override
    protected int getTabType() {
        return MainActivity.TAB_DISCOVER;
    }

    @BindView(R.id.bridgeWebView)
    SuperJsWebView mWebView;

    /**
     * Applies the app language, then subscribes to WebUrlEvent bound to this fragment: only events
     * whose url equals mWebView.toString() pass, and their tab goes to selectTab.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LanguageUtils.applyLanguage(JApplication.instance);
        com.zenrimex.cyvabex.rxbus.EventBus.getDefault().bind(this, com.zenrimex.cyvabex.rxbus.EventBus.getDefault().toObservable(WebUrlEvent.class)
                .filter(this::isSameWebView)
                .map(WebUrlEvent::getTab)
                .subscribe(this::selectTab));
    }

    /**
     * Declared to throw Exception so it fits the Rx filter predicate.
     */
    private boolean isSameWebView(WebUrlEvent e) throws Exception {
        return mWebView.toString().equals(e.getUrl());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        super.initView();

        // Handler names must match the names the web page calls; each lambda forwards the page
        // data and the reply callback.
        mWebView.registerHandler("initWeb", (data, callback) -> handleInitWeb(data, callback));
        mWebView.registerHandler("clickEvent", (data, callback) -> handleClickEvent(data, callback));
        mWebView.registerHandler("writeLog", (data, callback) -> handleWriteLog(data, callback));
        mWebView.registerHandler("track", (data, callback) -> handleTrack(data, callback));

        // Handlers are registered before loadUrl so they already exist when the page starts
        // calling them.
        mWebView.loadUrl(AdvancedSettingsActivity.isUseRemoteDiscover(mWebView.getContext()) ?
                "https://discover.example/app/discover/" : "file:///android_asset/discover/index.html");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view resumes after the fragment and pauses before it, so it runs only while the
        // fragment is active.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds before the readiness check, so the event subscription is dropped even when the
        // web view is left undestroyed.
        com.zenrimex.cyvabex.rxbus.EventBus.getDefault().unbind(this);
        if (!isWebViewReady()) return;
        mWebView.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DiscoverPermissions.handleResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from VerifyPhoneActivity in the contacts click and opens FindContacts only
        // on RESULT_OK; code 2 comes from AddFriendsActivity and starts RemindAvatarEditActivity
        // whatever the result; other codes are ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    openFindContacts();
                }
                break;
            case 2:
                RemindAvatarEditActivity.start(requireContext());
                break;
        }
    }

    /**
     * Returns true when the web view took the back press by going back in its history; false, also
     * when the view is not bound, leaves the press to the caller.
     */
    public boolean handleBackPress() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    void openScanQr() {
        Intent intent = new Intent(getContext(), ScanQRActivity.class);
        startActivity(intent);
    }

    void requestCameraPermission() {
        PermissionDialogs.showPermissionRationale(requireActivity(),
                getString(R.string.Permission_camera),
                getString(R.string.Permission_content_qr), null);
    }

    private void selectTab(int tab) {
        // Skips the badge update when detached or finishing, and when the host is not
        // MainActivity.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).updateDiscoverBadge(tab);
        }
    }

    private void handleInitWeb(String data, CallBackFunction callback) {
        try {
            // Replies with DeviceInfo as a JSON string; if building it throws JSONException, the
            // trace is printed and the page gets no reply.
            callback.onCallBack(DeviceInfo.getInfo(requireContext()).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleClickEvent(String data, CallBackFunction callback) {
        try {
            // Malformed JSON throws here and goes to logError; a missing type reads as 0, which
            // matches no case, so only the analytics event is sent.
            JSONObject jo = new JSONObject(data);
            int type = jo.optInt("type");
            String value = jo.optString("value");
            // Every parsed click is logged before dispatch, whatever its type.
            Analytics.logEvent(requireContext(), "discoverWebClick", "type", String.valueOf(type), "value", value);
            switch (type) {
                case ClickType.INVITE:
                    SnsShare.share(requireActivity(), requireContext().getString(R.string.Invite),
                            new ShareContent.Builder(2, "discoverBannerAddFriends",
                                    new ShareContent2.Builder(ShareContent2.defaultTitle(), ShareContent2.defaultText()).build())
                                    .build());
                    break;
                case ClickType.OPEN_WEB:
                    // value and barsHidden go to BridgeWebViewActivity; barsHidden reads as 0 when
                    // absent.
                    BridgeWebViewActivity.start(requireContext(), value, jo.optInt("barsHidden"));
                    break;
                case ClickType.OPEN_FRIENDS_CONTACT:
                    // Without a phone number the user is sent to verify one with request code 1;
                    // onActivityResult then opens contacts on success.
                    if (TextUtils.isEmpty(AccountManager.getInstance().getPhoneNumber())) {
                        VerifyPhoneActivity.start(this, "addFriendsContacts", 1);
                    } else {
                        openFindContacts();
                    }
                    break;
                case ClickType.OPEN_FRIENDS_ID:
                    openAddFriends();
                    break;
                case ClickType.OPEN_SCAN_QR:
                    // The permission result comes back through onRequestPermissionsResult to
                    // DiscoverPermissions.handleResult.
                    DiscoverPermissions.requestCamera(this);
                    break;
            }
        } catch (JSONException e) {
            logError("onClickEvent failed, " + e.getMessage());
        }
    }

    private void openFindContacts() {
        startActivity(new Intent(requireContext(), FindContactsActivity.class));
    }

    private void openAddFriends() {
        // Request code 2 makes onActivityResult start RemindAvatarEditActivity on return.
        AddFriendsActivity.start(this, 2);
    }

    private void handleWriteLog(String data, CallBackFunction callback) {
        // The callback is not used, so the page gets no reply.
        Logger.debug("discover web", data);
    }

    private void handleTrack(String data, CallBackFunction callback) {
        // Passes the page data straight to ToastHelper; no reply is sent.
        ToastHelper.show(getContext(), "", data);
    }

    private static void logError(String error) {
        Logger.debug("DiscoverWebFragment", error);
    }

    /**
     * Numbers the web page sends in the clickEvent type field; OPEN_SCAN_QR is 2 although listed
     * last, and 0 is not used.
     */
    private static class ClickType {
        private static final int INVITE = 1;
        private static final int OPEN_WEB = 3;
        private static final int OPEN_FRIENDS_CONTACT = 4;
        private static final int OPEN_FRIENDS_ID = 5;
        private static final int OPEN_SCAN_QR = 2;
    }

}
