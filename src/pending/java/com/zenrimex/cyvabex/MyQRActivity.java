package com.zenrimex.cyvabex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity;
import com.zenrimex.cyvabex.session.DrawableTinter;
import com.zenrimex.cyvabex.session.CyvabexIdValidator;
import com.zenrimex.cyvabex.session.ToastUtils;
import com.zenrimex.cyvabex.session.ViewHelper;
import com.zenrimex.cyvabex.settings.AccountManager;
import com.zenrimex.cyvabex.snsshare.ShareContent;
import com.zenrimex.cyvabex.snsshare.ShareContent2;
import com.zenrimex.cyvabex.snsshare.SnsShare;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.zxing.encoding.QrCodeEncoder;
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

    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    @Override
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
        // The permission result goes to PermissionHelper, which decides between the scan page and
        // the permission dialog.
        PermissionHelper.handleResult(this, requestCode, grantResults);
    }

    public void onScanQRcode(View view) {
        PermissionHelper.checkScanPermission(this);
    }

    /**
     * Called once the scan permission is available.
     */
    void openScanQrPage() {
        // The program's scanner (ScanQRActivity is the other version's).
        BaseActivity.launch(this, JTScanQRActivity.class);
    }

    /**
     * Called when the permission cannot be granted here, to explain and send the user elsewhere.
     */
    void launchExternalPage() {
        PermissionDialogs.showPermissionDialog(this);
    }

    @OnClick(R.id.iv_invite)
    public void onInvite() {
        ShareContent2 shareContent2 = new ShareContent2.Builder(ShareContent2.getShareTitle(),
                                        ShareContent2.getShareUrl())
                                        .build();
        // The share type 2 and the "meItem" tag are passed through to SnsShare unchanged.
        ShareContent shareContent = new ShareContent.Builder(2,
                "meItem", shareContent2)
                .build();
        SnsShare.share(this, getString(R.string.Invite), shareContent);
    }

    private void initViews() {
        AvatarView avatarView = (AvatarView) findViewById(R.id.iv_avatar);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvCyvabexId = (TextView) findViewById(R.id.tv_cyvabex_id);
        ImageView ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        AccountManager accountManager = AccountManager.getInstance(this);

        String avatarUrl = accountManager.getAvatarUrl();
        String nickname = accountManager.getNickname();
        String uid = accountManager.getUid();
        String cyvabexId = accountManager.getCyvabexId();
        String username = accountManager.getAccountName();
        // The ID row is hidden unless the stored ID passes validation, so an empty or malformed ID
        // is never shown.
        if (CyvabexIdValidator.getInstance().isValid(cyvabexId, false)) {
            tvCyvabexId.setVisibility(View.VISIBLE);
            tvCyvabexId.setText(cyvabexId);
        } else {
            tvCyvabexId.setVisibility(View.GONE);
        }

        // With no nickname the account name is shown, and the avatar gets the same fallback label.
        tvName.setText(TextUtils.isEmpty(nickname) ? username : nickname);
        avatarView.setAvatar(avatarUrl, uid, accountManager.getAvatarBackground(), TextUtils.isEmpty(nickname) ? username : nickname);

        View ivScan = findViewById(R.id.iv_scan);
        ViewHelper.show(ivScan);

        // The invite icon is tinted white.
        final int accent = Color.parseColor("#ffffff");
        mIvInvite.setImageDrawable(DrawableTinter.tint(AppCompatResources.getDrawable(this, R.drawable.ic_add_friends_invite), accent));
        ViewHelper.show(mIvInvite);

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
                String url = ShareContent2.getShareUrl();
                try {
                    // The QR is drawn black on white at the scan_qr_size dimension; any encoder
                    // exception gives a null bitmap.
                    Bitmap bitmap = QrCodeEncoder.encodeAsBitmap(MyQRActivity.this, url,
                            getResources().getDimensionPixelOffset(R.dimen.scan_qr_size),
                            Color.WHITE, Color.BLACK);
                    return bitmap;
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
                    ToastUtils.showError(MyQRActivity.this, R.string.Unknown_error);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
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
