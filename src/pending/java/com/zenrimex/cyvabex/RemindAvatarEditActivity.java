/*
 * Prompts the signed-in user to fill in whichever of nickname and avatar is missing in
 * AccountManager. onCreate picks one of three modes, and the mode decides which inputs are visible
 * and when OK is enabled. On OK the name goes straight into AccountManager. A new avatar is picked
 * and cropped through MediaPickActivity, comes back in onActivityResult, then is resized and
 * uploaded by an AsyncTask. The upload callbacks fill the shared profile object, and saveProfile
 * copies it into AccountManager and closes the screen; a failure only dismisses the loading dialog
 * and shows a toast, leaving the screen open.
 */
package com.zenrimex.cyvabex;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.session.KeyboardUtils;
import com.zenrimex.cyvabex.session.ViewHelper;
import com.zenrimex.cyvabex.session.ToastUtils;
import com.zenrimex.cyvabex.session.DimenUtils;
import com.zenrimex.cyvabex.session.DialogUtils;
import com.zenrimex.cyvabex.session.ImageStorage;
import com.zenrimex.cyvabex.session.Logger;
import com.zenrimex.cyvabex.session.AppContext;
import com.zenrimex.cyvabex.settings.AccountManager;
import com.zenrimex.cyvabex.contact.ContactInfo2;
import com.zenrimex.cyvabex.image.ImageUploader;
import com.zenrimex.cyvabex.manager.AvatarUploader;
import com.zenrimex.cyvabex.avatar.ImageCropActivity;
import com.zenrimex.cyvabex.avatar.MediaBean;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;
import com.cyvabex.ui.ThemeUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;

/**
 * Reached through start, which opens it only while the nickname is empty or both avatar path and
 * avatar URL are empty.
 */
public class RemindAvatarEditActivity extends BaseActivity {

    /**
     * Mode 1 shows both name and avatar inputs, 2 shows only the avatar and 3 shows only the name;
     * onCreate sets it once and isAvatarShown and isNameShown read it.
     */
    private int mode = 1;

    /**
     * Local path of the picked image; it stays null until onActivityResult receives a pick, and
     * while it is empty OK stays disabled in modes 1 and 2.
     */
    private String avatarPath;

    /**
     * showLoading replaces this with an empty object for each upload, and the upload callbacks
     * fill it before saveProfile reads it.
     */
    private ContactInfo2 profile;
    /**
     * Stays null if building the dialog throws OutOfMemoryError, so every dismiss checks for null
     * first.
     */
    private Dialog loadingDialog;

    @BindView
    TextView tvTitle;

    @BindView
    AvatarView editAvatar;

    @BindView
    EditText editText;

    @BindView
    TextView tvOk;

    @BindView
    TextView tvCancel;

    /**
     * Attached only when the name field is visible, which is modes 1 and 3, so its else branch
     * serves mode 3. Example: in mode 1, typing "A" before any avatar is picked keeps OK disabled,
     * while in mode 3 the same keystroke enables it.
     */
    private TextWatcher nameWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mode == 1) {
                tvOk.setEnabled(!(TextUtils.isEmpty(s)
                        || TextUtils.isEmpty(avatarPath)));
            } else {
                tvOk.setEnabled(!TextUtils.isEmpty(s));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basic_edit_confirm;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager am = AccountManager.getInstance();
        boolean nameValid = !TextUtils.isEmpty(am.getNickname());
        // True when either the local avatar path or the avatar URL is set.
        boolean avatarValid = !(TextUtils.isEmpty(am.getAvatarPath()) && TextUtils.isEmpty(am.getAvatarUrl()));
        String title = getString(R.string.dialog_name_avatar_empty);
        // The nickname check wins: with a nickname the mode becomes 2 whatever the avatar state,
        // with only an avatar it becomes 3, and with neither it stays 1.
        if (nameValid) {
            mode = 2;
            title = getString(R.string.dialog_avatar_empty);
        } else if (avatarValid) {
            mode = 3;
            title = getString(R.string.dialog_name_empty);
        }
        // OK starts disabled in every mode; only the watcher or onActivityResult enables it.
        tvOk.setEnabled(false);
        // Must run before the visibility checks below, which read the state it sets.
        updateVisibility();
        tvTitle.setText(title);
        int statusBarHeight = ThemeUtils.getStatusBarHeight(this);
        if (editText.getVisibility() == View.VISIBLE) {
            // The listener is added before setText(""), so that call already runs onTextChanged
            // with empty text and OK stays off.
            editText.addTextChangedListener(nameWatcher);
            editText.setHint(R.string.Name);
            editText.setText("");
            editText.requestFocus();
            editText.setSelection(editText.getText().length());
            KeyboardUtils.showKeyboard(editText);
        }
        // The toolbar is disabled on this screen, so tvOk is pushed down by the status bar height
        // measured above.
        ViewHelper.setTopMargin(tvOk, statusBarHeight);

        if (editAvatar.getVisibility() == View.VISIBLE) {
            refreshAvatar();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the activity window it
        // belongs to.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        editText.removeTextChangedListener(nameWatcher);
        Analytics.onEvent(this, "setName", new String[]{"from", "noName", "result", "cancel"});
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves avatarPath and the OK state unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 1 matches the one passed to MediaPickActivity.start in onViewClicked.
        if (requestCode == 1) {
            MediaBean mediaBean = data.getParcelableExtra("out_media");
            // The display name of the returned MediaBean is the value later opened as a File in
            // uploadAvatar.
            avatarPath = mediaBean.getDisplayName();
            // The picked path fills both the avatar path and avatar URL arguments, while uid,
            // thumbnail and nickname still come from AccountManager.
            editAvatar.setAvatar(AccountManager.getInstance().getUid(), avatarPath, avatarPath,
                    AccountManager.getInstance().getThumbPath(), AccountManager.getInstance().getThumbUrl(),
                    AccountManager.getInstance().getNickname(), Color.parseColor("#ffdedede"),
                    R.drawable.ic_avatar_placeholder_large);
            editAvatar.setBottomText(R.string.Edit_photo);
            // Mode 1 also needs a typed name; in the other modes a picked path alone enables OK.
            if (mode == 1) {
                tvOk.setEnabled(!(TextUtils.isEmpty(editText.getText().toString())
                        || TextUtils.isEmpty(avatarPath)));
            } else {
                tvOk.setEnabled(!TextUtils.isEmpty(avatarPath));
            }
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.edit_avatar) {
            // The crop is a square whose side is the avatar size from DimenUtils.
            int avatar = DimenUtils.getAvatarSize(this);
            ImageCropActivity.CropParams cropParams = new ImageCropActivity.CropParams().setWidth(avatar).setHeight(avatar);
            MediaPickActivity.start(this, 1, true, cropParams);
        } else if (viewId == R.id.tv_ok) {
            Analytics.onEvent(this, "setName", new String[]{"from", "noName", "result", "ok"});
            // The nickname is stored at once, before any avatar upload, so it is kept even if that
            // upload later fails.
            if (isNameShown() && !TextUtils.isEmpty(editText.getText().toString())) {
                AccountManager.getInstance().setNickname(editText.getText().toString());
            }
            // When the avatar input is shown, closing is left to saveProfile after both uploads;
            // otherwise the screen closes now.
            if (isAvatarShown()) {
                uploadAvatar(avatarPath);
            } else {
                finish();
            }
        } else if (viewId == R.id.tv_cancel || viewId == R.id.layout_dismiss) {
            onBackPressed();
        }
    }

    /**
     * Decodes and resizes in the background, then chains two AvatarUploader uploads: first the
     * full image at path, and only from its onUploaded the thumbnail. The thumbnail's onSuccess is
     * the only route to saveProfile.
     */
    @SuppressLint("StaticFieldLeak")
    private void uploadAvatar(String s) {
        final String path = s;
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // showLoading also resets profile, so each upload starts from an empty object.
                showLoading();
            }

            @Override
            protected String doInBackground(Void... params) {
                String thumbPath = null;
                File file = new File(path);
                try {
                    // Picasso's get() loads synchronously, which is why this step runs in
                    // doInBackground; the result is scaled to an AvatarView.SIZE square.
                    Bitmap bitmap = Picasso.get().load(file)
                            .resize(AvatarView.SIZE, AvatarView.SIZE).get();
                    thumbPath = ImageStorage.save(AppContext.getContext(), bitmap);
                    File thumbFile = new File(thumbPath);
                    ImageUploader.upload(Picasso.get()
                            .load(Uri.fromFile(thumbFile))).execute();
                } catch (IOException e) {
                    // a thumbnail saved before the failure is still returned
                }
                return thumbPath;
            }

            @Override
            protected void onPostExecute(String thumbPath) {
                super.onPostExecute(thumbPath);
                // Runs even when thumbPath is null; the full image at path is uploaded first.
                AvatarUploader.upload(path, -1, new AvatarUploader.ProfileSyncCallback() {

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showSaveFailed();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onUploaded(String url) {
                        // The full image URL and path are recorded before the thumbnail upload
                        // starts, so saveProfile sees both sets of fields.
                        profile.setAvatarUrl(url);
                        profile.setAvatarPath(path);
                        AvatarUploader.upload(thumbPath, -1, new AvatarUploader.ProfileSyncCallback() {

                            @Override
                            public void onSuccess() {
                                // The only call to saveProfile; the outer upload's onSuccess does
                                // nothing.
                                saveProfile();
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                showSaveFailed();
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void onUploaded(String url) {
                                profile.setThumbUrl(url);
                                profile.setThumbPath(thumbPath);
                            }
                        });
                    }
                });
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), new Void[]{});
    }

    private void showLoading() {
        // Besides showing the dialog, this resets the profile that the upload callbacks fill.
        profile = new ContactInfo2();
        try {
            loadingDialog = DialogUtils.showLoadingDialog(this, R.string.Loading);
        } catch (OutOfMemoryError error) {
            // The upload goes on without a dialog when it cannot be built.
            Logger.log("Failed to show loading dialog when update avatar url");
        }
    }

    private void showSaveFailed() {
        // Callbacks can arrive after the screen has started closing; no toast is shown then.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.showToast(this, R.string.profile_save_failed);
    }

    /**
     * Replaces the stored avatar with the uploaded one: the previous thumbnail and avatar paths in
     * AccountManager are passed to AvatarUploader.delete first, then all four avatar fields are
     * overwritten from profile and the screen closes.
     */
    private void saveProfile() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        AccountManager accountManager = AccountManager.getInstance();
        String oldThumbPath = accountManager.getThumbPath();
        // This local avatarPath shadows the field and holds the previously stored path, not the
        // newly picked one.
        String avatarPath = accountManager.getAvatarPath();
        if (!TextUtils.isEmpty(oldThumbPath)) {
            AvatarUploader.delete(oldThumbPath, null);
        }
        if (!TextUtils.isEmpty(avatarPath)) {
            AvatarUploader.delete(avatarPath, null);
        }
        if (TextUtils.isEmpty(profile.getAvatarUrl())) {
            profile.setThumbUrl(profile.getThumbUrl());
            profile.setThumbPath(profile.getAvatarPath());
        }
        accountManager.setAvatarPath(profile.getAvatarPath());
        accountManager.setThumbPath(profile.getThumbPath());
        accountManager.setThumbUrl(profile.getThumbUrl());
        accountManager.setAvatarUrl(profile.getAvatarUrl());
        finish();
    }

    private void updateVisibility() {
        // GONE removes a hidden input from the layout entirely; onCreate's later visibility checks
        // depend on what is set here.
        editAvatar.setVisibility(isAvatarShown() ? View.VISIBLE : View.GONE);
        editText.setVisibility(isNameShown() ? View.VISIBLE : View.GONE);
    }

    private boolean isAvatarShown() {
        return mode == 1 || mode == 2;
    }

    private boolean isNameShown() {
        return mode == 1 || mode == 3;
    }

    /**
     * The display name falls back to getDefaultAvatar when getLocalAvatar is empty. The label
     * reads Add photo only when both avatar path and URL are empty; for example an empty path with
     * a stored URL gives Edit photo.
     */
    private void refreshAvatar() {
        AccountManager accountManager = AccountManager.getInstance();
        String avatar = accountManager.getLocalAvatar();
        String defaultAvatar = accountManager.getDefaultAvatar();
        String avatarPath = accountManager.getAvatarPath();
        String avatarUrl = accountManager.getAvatarUrl();
        String thumbPath = accountManager.getThumbPath();
        String thumbUrl = accountManager.getThumbUrl();
        String avatarDisplayName = TextUtils.isEmpty(avatar) ? defaultAvatar : avatar;
        editAvatar.setAvatar(accountManager.getUid(), avatarPath, avatarUrl, thumbPath, thumbUrl,
                avatarDisplayName, Color.parseColor("#ffdedede"), R.drawable.ic_avatar_placeholder_large);
        editAvatar.setBottomText(TextUtils.isEmpty(avatarPath) && TextUtils.isEmpty(avatarUrl)
                ? R.string.Add_photo : R.string.Edit_photo);
    }

    public static void start(Context context) {
        AccountManager accountManager = AccountManager.getInstance();
        // Returns early under the same condition that would leave onCreate nothing to ask for.
        // Example: nickname set, path empty, URL set returns here; an empty nickname always
        // launches, in mode 3 or 1.
        if (!TextUtils.isEmpty(accountManager.getNickname()) &&
                (!TextUtils.isEmpty(accountManager.getAvatarPath())
                        || !TextUtils.isEmpty(accountManager.getAvatarUrl()))) {
            return;
        }
        Intent intent = new Intent(context, RemindAvatarEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "RemindAvatarEditActivity";
    }
}
