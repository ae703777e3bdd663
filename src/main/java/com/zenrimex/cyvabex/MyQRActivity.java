package com.zenrimex.cyvabex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.utils.CyvaBexIdUtils;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.zxing.encoding.EncodingHandler;
import com.cyvabex.R;

import java.util.concurrent.Executors;

/**
 * Shows the account's avatar, name, ID and a QR code of the share URL, with entry points to scan
 * and to invite.
 */
public class MyQRActivity extends BaseActivity {

    @BindView(R.id.iv_invite)
    ImageView mIvInvite;

    private AsyncTask loadTask;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_qr;
    }

    protected boolean isLoginRequired() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.My_qr_code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Only a task still running is cancelled; the bitmap from a finished task is already set.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onScanQRcode(View view) {
        // The program's camera request for the scanner (as the add-friends screen asks it): the
        // scan page opens only when granted; a denial is explained by JTPermissions' own dialog.
        JTPermissions.Companion.requestForScanQR(this).filter(p -> p.granted).doOnNext(p -> openScanQrPage()).subscribe();
    }

    /**
     * Called once the scan permission is available.
     */
    void openScanQrPage() {
        // The program's scanner (ScanQRActivity is the other version's).
        BaseActivity.launch(this, JTScanQRActivity.class);
    }

    @OnClick(R.id.iv_invite)
    public void onInvite() {
        // The app's invite share, as the user center's share item offers it (share type 2).
        SnsShareContentConfig contentConfig = new SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(),
                                        SnsShareContentConfig.getInviteUrl())
                                        .build();
        SnsShareConfig snsConfig = new SnsShareConfig.Builder(2, contentConfig).build();
        new RxSnsShareDialog.Builder(this, getString(R.string.Invite), snsConfig).build().request()
                .compose(RxSnsShareDialog.Companion.snsShareTransformer(this))
                .subscribe();
    }

    private void initViews() {
        AvatarView avatarView = (AvatarView) findViewById(R.id.iv_avatar);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvCyvabexId = (TextView) findViewById(R.id.tv_cyvabex_id);
        ImageView ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        ProfileManager accountManager = ProfileManager.getInstance();

        String nickname = accountManager.getNickName();
        String cyvabexId = accountManager.getCyvaBexId();
        String username = cyvabexId;
        // The ID row is hidden unless the stored ID passes validation, so an empty or malformed ID
        // is never shown.
        if (CyvaBexIdUtils.checkCyvaBexIdStandard(this, cyvabexId, false) == 0) {
            tvCyvabexId.setVisibility(View.VISIBLE);
            tvCyvabexId.setText(cyvabexId);
        } else {
            tvCyvabexId.setVisibility(View.GONE);
        }

        // With no nickname the account name is shown, and the avatar gets the same fallback label.
        tvName.setText(TextUtils.isEmpty(nickname) ? username : nickname);
        avatarView.load(accountManager.getServerFriend());

        View ivScan = findViewById(R.id.iv_scan);
        ivScan.setVisibility(View.VISIBLE);

        // The invite icon is tinted white.
        final int accent = Color.parseColor("#ffffff");
        mIvInvite.setImageDrawable(DrawableUtils.tintColor(AppCompatResources.getDrawable(this, R.drawable.ic_add_friends_invite), accent));
        mIvInvite.setVisibility(View.VISIBLE);

        loadQrCode(ivQrCode);
    }

    @SuppressLint("StaticFieldLeak")
    private void loadQrCode(ImageView ivQrCode) {
        // Encoding runs off the main thread; the task keeps references to this activity and the
        // image view until it finishes.
        loadTask = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return loadQrBitmap(params);
            }
            @Override
            protected void onPostExecute(Bitmap result) {
                showQrBitmap(result);
            }

            protected Bitmap loadQrBitmap(Void... params) {
                String url = getUserLink(ProfileManager.getInstance().getCyvaBexId());
                try {
                    // The QR is drawn black at the scan_qr_size dimension on the page's white; any
                    // encoder exception gives a null bitmap. (Its encoder is lost: the app's own,
                    // zxing.encoding.EncodingHandler.)
                    return EncodingHandler.createQRCodeWithOutBackground(url,
                            getResources().getDimensionPixelOffset(R.dimen.scan_qr_size), Color.BLACK);
                } catch (Exception e){
                    return null;
                }
            }

            protected void showQrBitmap(Bitmap result) {
                super.onPostExecute(result);
                // A null bitmap means encoding failed, so an error toast appears instead of an
                // image.
                if (result != null) {
                    ivQrCode.setImageBitmap(result);
                } else {
                    ToastUtils.fail(MyQRActivity.this, R.string.Unknown_error);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * The group's QR code that the group picker opens (JTPickUserFragment, as
     * MyQRActivity.Companion.launch). No parser of the app's links shows a group link's form, so
     * this screen opens as it is, with the group id as an extra it does not read.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void launch(android.app.Activity activity, String groupId) {
            activity.startActivity(new Intent(activity, MyQRActivity.class).putExtra("arg_group_id", groupId));
        }
    }

    /**
     * The user's link the code holds: the app link that utils.AppLinkUtils opens on her card ("/u"
     * with her CyvaBex ID in "u"). Value lost: the link's host is in no source; it is the app-link
     * host AppLinkUtils accepts.
     */
    public static String getUserLink(String cyvaBexId) {
        return new Uri.Builder().scheme("https").authority("applink.example").path("/u")
                .appendQueryParameter("u", cyvaBexId).build().toString();
    }

    /**
     * Start activity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyQRActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "MyQRActivity";
    }

}
