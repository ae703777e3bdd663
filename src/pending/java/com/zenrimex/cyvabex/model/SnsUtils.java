/*
 * Builds share and invite pickers and sends a message, a link and a share URL to one chosen
 * channel: WeChat chat or timeline, QQ, Qzone, Facebook, Messenger, Twitter, SMS, e-mail, a
 * regular call or the system share sheet. getShareList and getSnsMessageList build lists of
 * SnsMessageItem, each pairing an icon, a label and one of the SNS_ITEM_ ids, and
 * SnsMessageGridAdapter draws them in a GridView inside an AlertDialog. The adapter forwards a tap
 * on an icon to a listener set by showInviteDialog or showShareDialog. That listener switches on
 * the item id, calls the matching send method or InvitationUtils helper, and then dismisses the
 * dialog. The send methods keep no shared state: each checks for its target app or resolves an
 * Intent on its own, and falls back to a dialog or a launch helper when nothing is found.
 */
package com.zenrimex.cyvabex.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.zenrimex.cyvabex.invitation.InvitationUtils;
import com.zenrimex.cyvabex.model.SnsUtils.SnsMessageGridAdapter.SnsMessageItem;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcUser;
import com.cyvabex.ui.MtcCallDelegate;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SnsUtils {

    /**
     * Ids that tag each SnsMessageItem and pick the branch in the dialogs' click switches. Each id
     * is also passed as the event value through String.valueOf, so renumbering them changes the
     * values given to onEvent.
     */
    public static final int SNS_ITEM_WECHAT = 0;
    public static final int SNS_ITEM_MOMENTS = 1;
    public static final int SNS_ITEM_QQ = 2;
    public static final int SNS_ITEM_QZONE = 3;
    public static final int SNS_ITEM_FACEBOOK = 4;
    public static final int SNS_ITEM_MESSENGER = 5;
    public static final int SNS_ITEM_TWITTER = 6;
    public static final int SNS_ITEM_MESSAGE = 7;
    public static final int SNS_ITEM_MAIL = 8;
    public static final int SNS_ITEM_REGULAR = 9;
    public static final int SNS_ITEM_SYSTEM = 10;

    /**
     * Width and height in pixels of the square thumbnail sent with a WeChat message. The launcher
     * icon is scaled to this size whatever its own aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Reads the share URL from string resources. The short showShareDialog overload takes its URL
     * from InvitationUtils.getInviteByShareUrl instead, not from this method.
     */
    public static String getInviteByShareUrl(Context context) {
        return context.getString(R.string.invite_via_share_url);
    }

    /**
     * Shown when startActivity throws ActivityNotFoundException. The OK handler is empty because
     * an AlertDialog button already dismisses the dialog when tapped.
     */
    private static void onApplicationNotFound(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.No_application_found_to_handle_this_action))
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        builder.create().show();
    }

    /**
     * Creates a WeChat API handle with signature checking on and registers the app id with it.
     * sendWechat calls this before it builds its request.
     */
    private static void registerToWx(Context context) {
        final String appId = context.getString(R.string.wx_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    public static void sendWechat(Context context, boolean timeline, String subject, String content, String shareUrl) {
        // Returns early with a not-installed dialog when the WeChat package is absent, so no SDK
        // object is created.
        if (!MtcUtils.isAppInstalled(context, "com.tencent.mm")) {
            InvitationUtils.showAppNotInstalledDialog(context, context.getString(R.string.Wechat));
            return;
        }

        registerToWx(context);

        String appId = context.getString(R.string.wx_app_id);
        // A second handle, made without the signature-check flag, is the one that sends the
        // request below.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);

        // The thumbnail source is the launcher icon, which InvitationUtils.getShareFile writes to
        // a file and which is then decoded back from its path.
        File file = InvitationUtils.getShareFile(context, R.mipmap.ic_launcher);
        String filePath = file.getAbsolutePath();

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = subject;
        msg.description = content;

        Bitmap bmp = BitmapFactory.decodeFile(filePath);
        // Scales to a fixed 150 by 150 square. The full-size bitmap is recycled at once because
        // only the scaled copy is used after this.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so 100 only matters if the format
        // changes. The scaled bitmap is recycled once its bytes are in the stream.
        thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        thumbBmp.recycle();
        byte[] result = out.toByteArray();

        // result has already been copied out of the stream, so a failure while closing is only
        // printed and the send goes on.
        try {
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        msg.thumbData = result;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "img" followed by the current time in milliseconds, so it differs
        // from one request to the next.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // timeline true posts to Moments and false sends to a chat. showShareDialog passes true
        // only for SNS_ITEM_MOMENTS.
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }


    /**
     * Shares a link card to QQ through the QQ SDK. context is final so the anonymous listener
     * below can record events against it.
     */
    public static void sendQQ(final Activity context, String subject, String content, String shareUrl) {
        if (!MtcUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
            InvitationUtils.showAppNotInstalledDialog(context, context.getString(R.string.QQ));
            return;
        }

        String appId = context.getString(R.string.qq_app_id);
        // The token comes from a QQAuth instance built on each call from the qq_app_id resource
        // and the application context.
        QQAuth qqAuth = QQAuth.createInstance(appId, context.getApplicationContext());
        QQShare qqShare = new QQShare(context, qqAuth.getQQToken());

        final Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TITLE, subject);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY,  content);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, MtcDelegate.getApplicationLabel());
        // The default type makes a link share, so the card opens the target URL. The image is
        // given as a local file path, not as a web URL.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);

        String imgUrl = InvitationUtils.getShareFile(context, R.mipmap.ic_launcher).getAbsolutePath();
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgUrl);

        // Every outcome records a response event. onComplete also records share_ok with the value
        // qq, while onError and onCancel record only the response.
        qqShare.shareToQQ(context, params, new IUiListener() {
            @Override
            public void onError(UiError arg0) {
                UMMobclickAgent.onEvent(context, "share_tencent_qq_resp", "error");
            }

            @Override
            public void onComplete(Object arg0) {
                UMMobclickAgent.onEvent(context, "share_ok", "qq");
                UMMobclickAgent.onEvent(context, "share_tencent_qq_resp", "ok");
            }

            @Override
            public void onCancel() {
                UMMobclickAgent.onEvent(context, "share_tencent_qq_resp", "canceled");
            }
        });
    }

    /**
     * Follows the same flow as sendQQ but posts to Qzone. It checks the QQ package and names QQ in
     * the not-installed dialog.
     */
    public static void sendQzone(final Activity context, String subject, String content, String shareUrl) {
        if (!MtcUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
            InvitationUtils.showAppNotInstalledDialog(context, context.getString(R.string.QQ));
            return;
        }

        String appId = context.getString(R.string.qq_app_id);
        QQAuth qqAuth = QQAuth.createInstance(appId, context.getApplicationContext());
        QzoneShare qzoneShare = new QzoneShare(context, qqAuth.getQQToken());

        final Bundle params = new Bundle();
        // Qzone is given the image-and-text type and takes its images as a list of paths, which
        // here holds only the launcher icon file.
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, subject);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY,  content);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, shareUrl);

        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(InvitationUtils.getShareFile(context, R.mipmap.ic_launcher).getAbsolutePath());
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);

        // Records the same three outcomes as sendQQ under qzone names, with share_ok recorded only
        // on completion.
        qzoneShare.shareToQzone(context, params, new IUiListener() {
            @Override
            public void onError(UiError arg0) {
                UMMobclickAgent.onEvent(context, "share_tencent_qzone_resp", "error");
            }

            @Override
            public void onComplete(Object arg0) {
                UMMobclickAgent.onEvent(context, "share_ok", "qzone");
                UMMobclickAgent.onEvent(context, "share_tencent_qzone_resp", "ok");
            }

            @Override
            public void onCancel() {
                UMMobclickAgent.onEvent(context, "share_tencent_qzone_resp", "canceled");
            }
        });
    }

    /**
     * Both events are recorded before the install check, so they count every attempt, including
     * ones that only reach the fallback.
     */
    public static void sendFacebook(Activity context, String subject, String content, String shareUrl) {
        UMMobclickAgent.onEvent(context, "share_select", "facebook");
        UMMobclickAgent.onEvent(context, "share_facebook", null);

        // Without the Facebook app, launchFacebook runs instead and subject, content and shareUrl
        // go unused.
        if (!MtcUtils.isAppInstalled(context, "com.facebook.katana")) {
            InvitationUtils.launchFacebook(context);
        } else {
            // The share dialog gets a link card built from the URL, title and description.
            ShareLinkContent content1 = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareUrl))
                    .setContentTitle(subject)
                    .setContentDescription(content)
                    .build();
            ShareDialog.show(context, content1);
        }
    }

    /**
     * Mirrors sendFacebook for Messenger. It records no events and falls back to the same
     * launchFacebook helper.
     */
    public static void sendMessenger(Activity context, String subject, String content, String shareUrl) {
        if (!MtcUtils.isAppInstalled(context, "com.facebook.orca")) {
            InvitationUtils.launchFacebook(context);
        } else {
            ShareLinkContent content1 = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareUrl))
                    .setContentTitle(subject)
                    .setContentDescription(content)
                    .build();
            MessageDialog.show(context, content1);
        }
    }

    /**
     * Opens the SMS composer addressed to number. The body is content and shareUrl joined with no
     * separator: content "Join me " and shareUrl "u" give "Join me u".
     */
    public static void sendMessage(Activity activity, String number, String content, String shareUrl) {
        UMMobclickAgent.onEvent(activity, "message", null);

        String pn = number;
        // When MtcUser reports a positive id type for number, the bare id from Mtc_UserGetId
        // becomes the address; otherwise number is used as given.
        if (MtcUser.Mtc_UserGetIdType(number) > 0) {
            pn = MtcUser.Mtc_UserGetId(number);
        }

        // If startActivity throws ActivityNotFoundException, it is caught and the no-application
        // dialog is shown instead.
        try {
            Intent intentSms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + pn));
            intentSms.putExtra("sms_body", content + shareUrl);
            activity.startActivity(intentSms);
        } catch (ActivityNotFoundException e) {
            onApplicationNotFound(activity);
        }
    }

    public static void sendMore(Context context, String chooser, String subject, String content, String shareUrl) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/*");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, content + shareUrl);
            context.startActivity(Intent.createChooser(sharingIntent, chooser));
        } catch (ActivityNotFoundException e) {
            onApplicationNotFound(context);
        }
    }

    public static void sendMail(Activity activity, String email, String subject, String content, String shareUrl) {
        try {
            // A null or empty address becomes "". The URI is then just mailto: with no recipient,
            // and the user fills it in.
            if (TextUtils.isEmpty(email)) {
                email = "";
            }
            // Using SENDTO with a mailto: URI limits the match to mail apps. Subject and body are
            // carried as extras, and the body is content joined to shareUrl.
            Intent intentMail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
            intentMail.putExtra(Intent.EXTRA_SUBJECT, subject);
            intentMail.putExtra(Intent.EXTRA_TEXT, content + shareUrl);
            activity.startActivity(intentMail);
        } catch (ActivityNotFoundException e) {
            onApplicationNotFound(activity);
        }
    }

    /**
     * Looks for a Twitter handler among the apps that accept a text/plain ACTION_SEND and targets
     * it directly. The method takes no subject, so only content plus the URL is posted.
     */
    public static void sendTwitter(Activity context, String content, String shareUrl) {
        UMMobclickAgent.onEvent(context, "share_select", "twitter");
        UMMobclickAgent.onEvent(context, "share_twitter", null);

        Intent tweetIntent = new Intent(Intent.ACTION_SEND);
        tweetIntent.putExtra(Intent.EXTRA_TEXT, content + shareUrl);
        tweetIntent.setType("text/plain");

        PackageManager packManager = context.getPackageManager();
        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean resolved = false;
        for(ResolveInfo resolveInfo: resolvedInfoList){
            // Package names are lowercased and matched by prefix, and the first match wins.
            // setClassName makes the intent explicit, so no chooser appears.
            if(resolveInfo.activityInfo.packageName.toLowerCase().startsWith("com.twitter")){
                tweetIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                resolved = true;
                break;
            }
        }
        if(resolved) {
            context.startActivity(tweetIntent);
        } else {
            // When no installed package matches, the call goes to InvitationUtils.launchTwitter
            // instead.
            InvitationUtils.launchTwitter(context);
        }
    }

    /**
     * Uses the same resolve-and-target steps as sendTwitter. It matches packages starting with
     * com.sina.weibo and falls back to InvitationUtils.launchWeibo. Unlike sendTwitter it also
     * sets the subject extra.
     */
    public static void sendWeibo(Activity context, String subject, String content, String shareUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content + shareUrl);
        intent.setType("text/plain");
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolvedInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean resolved = false;
        for(ResolveInfo resolveInfo: resolvedInfoList){
            if(resolveInfo.activityInfo.packageName.toLowerCase().startsWith("com.sina.weibo")){
                intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                resolved = true;
                break;
            }
        }
        if(resolved){
            context.startActivity(intent);
        } else {
            InvitationUtils.launchWeibo(context);
        }
    }

    /**
     * Fixed eight-entry list used by showInviteDialog, shown in this order: SMS, e-mail, WeChat,
     * QQ, Facebook, Messenger, Twitter and More. It has no Moments, Qzone or regular-call entry.
     */
    public static List<SnsMessageItem> getShareList() {
        List<SnsMessageItem> snsMessageItems = new ArrayList<>();
        SnsMessageItem snsMessageItem;

        snsMessageItem = new SnsMessageItem(R.drawable.share_message, R.string.Sms, SNS_ITEM_MESSAGE);
        snsMessageItems.add(snsMessageItem);

        snsMessageItem = new SnsMessageItem(R.drawable.share_mail, R.string.Email, SNS_ITEM_MAIL);
        snsMessageItems.add(snsMessageItem);

        snsMessageItem = new SnsMessageItem(R.drawable.share_wechat, R.string.Wechat, SNS_ITEM_WECHAT);
        snsMessageItems.add(snsMessageItem);

        snsMessageItem = new SnsMessageItem(R.drawable.share_qq, R.string.QQ, SNS_ITEM_QQ);
        snsMessageItems.add(snsMessageItem);

        snsMessageItem = new SnsMessageItem(R.drawable.share_facebook, R.string.Facebook, SNS_ITEM_FACEBOOK);
        snsMessageItems.add(snsMessageItem);

        snsMessageItem = new SnsMessageItem(R.drawable.share_messenger, R.string.Messenger, SNS_ITEM_MESSENGER);
        snsMessageItems.add(snsMessageItem);

        snsMessageItem = new SnsMessageItem(R.drawable.share_twitter, R.string.Twitter, SNS_ITEM_TWITTER);
        snsMessageItems.add(snsMessageItem);

        snsMessageItem = new SnsMessageItem(R.drawable.share_more, R.string.More, SNS_ITEM_SYSTEM);
        snsMessageItems.add(snsMessageItem);

        return snsMessageItems;
    }

    /**
     * Builds lists for showShareDialog, where list order is grid order. forChina true gives eight
     * entries led by WeChat, Moments, QQ and Qzone. false gives eight entries led by SMS and
     * e-mail, with a regular-call entry before More and no Moments, Qzone or Facebook.
     */
    public static List<SnsMessageItem> getSnsMessageList(boolean forChina) {
        List<SnsMessageItem> snsMessageItems = new ArrayList<>();
        if (forChina) {
            SnsMessageItem wechatItem
                    = new SnsMessageItem(R.drawable.share_wechat, R.string.Wechat, SNS_ITEM_WECHAT);
            snsMessageItems.add(wechatItem);

            SnsMessageItem wechatTimeLineItem
                    = new SnsMessageItem(R.drawable.share_moments, R.string.Moments, SNS_ITEM_MOMENTS);
            snsMessageItems.add(wechatTimeLineItem);

            SnsMessageItem qqItem = new SnsMessageItem(R.drawable.share_qq, R.string.QQ, SNS_ITEM_QQ);
            snsMessageItems.add(qqItem);

            SnsMessageItem qzoneItem
                    = new SnsMessageItem(R.drawable.share_qzone, R.string.Qzone, SNS_ITEM_QZONE);
            snsMessageItems.add(qzoneItem);

            SnsMessageItem faceBookItem
                    = new SnsMessageItem(R.drawable.share_facebook, R.string.Facebook, SNS_ITEM_FACEBOOK);
            snsMessageItems.add(faceBookItem);

            SnsMessageItem messengerItem
                    = new SnsMessageItem(R.drawable.share_messenger, R.string.Messenger, SNS_ITEM_MESSENGER);
            snsMessageItems.add(messengerItem);

            SnsMessageItem twitterItem
                    = new SnsMessageItem(R.drawable.share_twitter, R.string.Twitter, SNS_ITEM_TWITTER);
            snsMessageItems.add(twitterItem);

            SnsMessageItem moreItem = new SnsMessageItem(R.drawable.share_more, R.string.More, SNS_ITEM_SYSTEM);
            snsMessageItems.add(moreItem);
        } else {
            SnsMessageItem messageItem
                    = new SnsMessageItem(R.drawable.share_message, R.string.Sms, SNS_ITEM_MESSAGE);
            snsMessageItems.add(messageItem);

            SnsMessageItem mailItem = new SnsMessageItem(R.drawable.share_mail, R.string.Email, SNS_ITEM_MAIL);
            snsMessageItems.add(mailItem);

            SnsMessageItem wechatItem
                    = new SnsMessageItem(R.drawable.share_wechat, R.string.Wechat, SNS_ITEM_WECHAT);
            snsMessageItems.add(wechatItem);

            SnsMessageItem qqItem = new SnsMessageItem(R.drawable.share_qq, R.string.QQ, SNS_ITEM_QQ);
            snsMessageItems.add(qqItem);

            SnsMessageItem messengerItem
                    = new SnsMessageItem(R.drawable.share_messenger, R.string.Messenger, SNS_ITEM_MESSENGER);
            snsMessageItems.add(messengerItem);

            SnsMessageItem twitterItem
                    = new SnsMessageItem(R.drawable.share_twitter, R.string.Twitter, SNS_ITEM_TWITTER);
            snsMessageItems.add(twitterItem);

            SnsMessageItem regularItem
                    = new SnsMessageItem(R.drawable.share_regular, R.string.Regular_call, SNS_ITEM_REGULAR);
            snsMessageItems.add(regularItem);

            SnsMessageItem moreItem = new SnsMessageItem(R.drawable.share_more, R.string.More, SNS_ITEM_SYSTEM);
            snsMessageItems.add(moreItem);
        }
        return snsMessageItems;
    }

    /**
     * Invite picker for one contact. The title shows displayName, or number when the name is
     * empty. number and mail go to the adapter and are also captured for the SMS and mail
     * branches.
     */
    public static Dialog showInviteDialog(final Activity context, String displayName, final String number, final String mail) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);

        // Inflated with a null parent because the AlertDialog hosts the view through setView.
        final View view = LayoutInflater.from(context).inflate(R.layout.sns_message, null);
        b.setView(view);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(context.getString(R.string.Invite) + " " + (TextUtils.isEmpty(displayName) ? number : displayName));
        GridView gridView = (GridView) view.findViewById(R.id.gridview);

        final SnsMessageGridAdapter adapter = new SnsMessageGridAdapter(context, getShareList(), number, mail);
        gridView.setAdapter(adapter);

        // The dialog is created before the listener is set, so the listener can close over it and
        // dismiss it after a tap.
        final Dialog dialog = b.create();

        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the SnsMessageItem that getView set on the tapped image. A view with
                // no tag does nothing and leaves the dialog open.
                SnsMessageItem i = (SnsMessageItem) v.getTag();
                if (i != null) {
                    int id = i.getId();
                    UMMobclickAgent.onEvent(context, "sns_invite_type", String.valueOf(id));

                    // Each branch hands off to an InvitationUtils helper, which supplies its own
                    // text and link. An id with no case skips the switch, but the dialog is still
                    // dismissed.
                    switch (id) {
                        case SNS_ITEM_WECHAT: {
                            InvitationUtils.onShareViaWechat(context, false);
                            break;
                        }
                        case SNS_ITEM_MOMENTS: {
                            InvitationUtils.onShareViaWechat(context, true);
                            break;
                        }
                        case SNS_ITEM_QQ: {
                            InvitationUtils.onShareViaQQ(context);
                            break;
                        }
                        case SNS_ITEM_QZONE: {
                            InvitationUtils.onShareViaQzone(context);
                            break;
                        }
                        case SNS_ITEM_FACEBOOK: {
                            InvitationUtils.onShareFacebook(context);
                            break;
                        }
                        case SNS_ITEM_MESSENGER: {
                            InvitationUtils.onShareMessenger(context);
                            break;
                        }
                        case SNS_ITEM_TWITTER: {
                            InvitationUtils.onShareTwitter(context);
                            break;
                        }
                        case SNS_ITEM_MESSAGE: {
                            InvitationUtils.sendMessage(context, number);
                            break;
                        }
                        case SNS_ITEM_MAIL: {
                            InvitationUtils.sendMail(context, mail);
                            break;
                        }
                        case SNS_ITEM_SYSTEM: {
                            InvitationUtils.onShare(context, context.getString(R.string.Invite_friends_via));
                            break;
                        }
                    }

                    dialog.dismiss();
                }
            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * Overload that fills shareUrl from InvitationUtils.getInviteByShareUrl and passes every other
     * argument through unchanged.
     */
    public static Dialog showShareDialog(Activity context, String title, List<SnsMessageItem> snsMessageItems,
                                         String emailTitle, String emailContent, String number, String mail) {
        String url = InvitationUtils.getInviteByShareUrl(context);
        return showShareDialog(context, title, snsMessageItems, emailTitle, emailContent, url, number, mail);
    }

    /**
     * General share picker. The items come from the caller, for example getSnsMessageList.
     * emailTitle, emailContent and shareUrl go to whichever send method the tapped id selects.
     */
    public static Dialog showShareDialog(final Activity context, final String title, List<SnsMessageItem> snsMessageItems,
                                         final String emailTitle, final String emailContent, final String shareUrl,
                                         final String number, final String mail) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);

        final View view = LayoutInflater.from(context).inflate(R.layout.sns_message, null);
        b.setView(view);

        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(title);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);

        // The adapter gets an empty number and mail. The click handler uses the number and mail
        // parameters captured from this method instead.
        final SnsMessageGridAdapter adapter = new SnsMessageGridAdapter(context, snsMessageItems, "", "");
        gridView.setAdapter(adapter);

        final Dialog dialog = b.create();

        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item from the tag set in getView. A view without one is ignored and
                // the picker stays open.
                SnsMessageItem i = (SnsMessageItem) view.getTag();
                if (i != null) {
                    final int id = i.getId();
                    UMMobclickAgent.onEvent(context, "sns_share_type", String.valueOf(id));

                    // Each id maps to one call. For example, SNS_ITEM_MOMENTS calls sendWechat
                    // with timeline true, SNS_ITEM_TWITTER passes no title, and SNS_ITEM_REGULAR
                    // places a call to number through MtcCallDelegate instead of sharing.
                    switch (id) {
                        case SNS_ITEM_WECHAT: {
                            SnsUtils.sendWechat(context, false, emailTitle, emailContent, shareUrl);
                            break;
                        }
                        case SNS_ITEM_MOMENTS: {
                            SnsUtils.sendWechat(context, true, emailTitle, emailContent, shareUrl);
                            break;
                        }
                        case SNS_ITEM_QQ: {
                            SnsUtils.sendQQ(context, emailTitle, emailContent, shareUrl);
                            break;
                        }
                        case SNS_ITEM_QZONE: {
                            SnsUtils.sendQzone(context, emailTitle, emailContent, shareUrl);
                            break;
                        }
                        case SNS_ITEM_FACEBOOK: {
                            SnsUtils.sendFacebook(context, emailTitle, emailContent, shareUrl);
                            break;
                        }
                        case SNS_ITEM_MESSENGER: {
                            SnsUtils.sendMessenger(context, emailTitle, emailContent, shareUrl);
                            break;
                        }
                        case SNS_ITEM_TWITTER: {
                            SnsUtils.sendTwitter(context, emailContent, shareUrl);
                            break;
                        }
                        case SNS_ITEM_MESSAGE: {
                            SnsUtils.sendMessage(context, number, emailContent, shareUrl);
                            break;
                        }
                        case SNS_ITEM_MAIL: {
                            SnsUtils.sendMail(context, mail, emailTitle, emailContent, shareUrl);
                            break;
                        }
                        case SNS_ITEM_REGULAR: {
                            MtcCallDelegate.regularCall(context, number);
                            break;
                        }
                        case SNS_ITEM_SYSTEM: {
                            SnsUtils.sendMore(context, title, emailTitle, emailContent, shareUrl);
                            break;
                        }
                    }

                    // Reached after any tagged tap, handled or not, so each such tap closes the
                    // picker once its action has started.
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
        return dialog;
    }


    /**
     * Grid adapter in which only each item's image is clickable. Every tap goes through onClick to
     * a single outside listener, which the dialog owner sets after construction.
     */
    public static class SnsMessageGridAdapter extends BaseAdapter implements View.OnClickListener {

        private Context mContext;

        private List<SnsMessageItem> mSnsMessageItemList;

        private View.OnClickListener mOnClickListener;

        private String mNumber;

        private String mMail;

        /**
         * Leaves number and mail null. The four-argument form stores them so getNumber and getMail
         * can return them.
         */
        public SnsMessageGridAdapter(Context context, List<SnsMessageItem> list) {
            mContext = context;
            mSnsMessageItemList = list;
        }

        public SnsMessageGridAdapter(Context context, List<SnsMessageItem> list, String number, String mail) {
            mContext = context;
            mSnsMessageItemList = list;
            mNumber = number;
            mMail = mail;
        }

        public String getNumber() {
            return mNumber;
        }

        public String getMail() {
            return mMail;
        }

        @Override
        public int getCount() {
            // A null list counts as zero items, so the grid shows nothing.
            return mSnsMessageItemList == null ? 0 : mSnsMessageItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return mSnsMessageItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id. Each item carries its SNS id separately, through
            // getId.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given. Either way the icon, label, tags and listener
            // are set again for this position, so a recycled cell never shows an old item.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sns_item, null);
            }
            SnsMessageItem item = (SnsMessageItem) getItem(position);

            ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
            imageView.setImageResource(item.mDrawableResId);
            // Both the image and the whole cell carry the item as their tag. Only the image gets
            // the click listener, and the handlers read the tag from the view that was clicked.
            imageView.setTag(item);
            convertView.setTag(item);

            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(item.mTextResId);

            imageView.setOnClickListener(this);
            return convertView;
        }

        /**
         * Until this is set, onClick drops taps silently.
         */
        public void setOnClickListener(View.OnClickListener listener) {
            mOnClickListener = listener;
        }

        @Override
        public void onClick(View view) {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(view);
            }
        }

        /**
         * Pairs a drawable resource, a string resource and an SNS_ITEM_ id. The resource fields
         * are package-private and read directly by getView.
         */
        public static class SnsMessageItem {

            int mDrawableResId;
            int mTextResId;
            int mId;

            public SnsMessageItem(int drawableResId, int textResId, int id) {
                super();
                mDrawableResId = drawableResId;
                mTextResId = textResId;
                mId = id;
            }

            public int getId() {
                return mId;
            }
        }
    }
}
