/*
 * Sign-up screen that collects a display name, an optional birthday and an optional avatar.
 * Continue saves the name and birthday to AccountManager, and an age outside the channel's range
 * shows a dialog pointing to the other app. If an avatar was uploaded, the user moves on to the
 * main screen (kids channel) or to find-friends; otherwise a confirm screen offers to add a photo.
 * The avatar flow runs in order: pick and crop, build a thumbnail in the background, upload the
 * full image and then the thumbnail, and copy the URLs into fields that onContinue reads.
 */
package com.zenrimex.cyvabex.login;

import com.cyvabex.ui.MtcUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.BasicConfirmActivity;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.avatar.ImageCropActivity;
import com.zenrimex.cyvabex.avatar.MediaBean;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.call.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.contact.ContactInfo2;
import com.zenrimex.cyvabex.image.ImageUploader;
import com.zenrimex.cyvabex.manager.AvatarUploader;
import com.zenrimex.cyvabex.model.MarketUtils;
import com.zenrimex.cyvabex.util.AgeUtils;
import com.zenrimex.cyvabex.util.AppContext;
import com.zenrimex.cyvabex.util.DialogUtils;
import com.zenrimex.cyvabex.util.DimenUtils;
import com.zenrimex.cyvabex.util.ImageStorage;
import com.zenrimex.cyvabex.util.ToastUtils;
import com.zenrimex.cyvabex.util.ViewHelper;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.BirthdayPickerDialog;
import com.cyvabex.R;
import com.cyvabex.ui.KeyboardUtil;
import com.cyvabex.ui.ThemeUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;

public class AddProfileActivity extends BaseLoginActivity
        implements DatePickerDialog.OnDateSetListener {
    /**
     * Result of the media picker; its data carries the chosen image under "out_media".
     */
    private static final int REQ_PICK_AVATAR = 100;
    /**
     * Result of the "add a photo?" prompt started from onContinue.
     */
    private static final int REQ_CONFIRM_AVATAR = 101;

    /**
     * The same instance formats the picked date into the field and parses it back in onContinue,
     * so both sides must keep using it. The locale is the default at construction time.
     */
    private DateFormat dateFormat = DateFormat.getDateInstance(
            DateFormat.MEDIUM, Locale.getDefault());

    private AvatarView avatarView;
    private TextView continueButton;
    private EditText nameInput;
    private EditText birthdayInput;
    /**
     * Loading dialog shown for the duration of an avatar upload, and created in showProgress.
     */
    private Dialog progressDialog2;
    /**
     * Collects URLs and paths while the uploads run; each new upload replaces it with a fresh
     * instance.
     */
    private ContactInfo2 profileEditor;
    /**
     * These four fields are set only by onUploadSucceeded. onContinue treats an avatar as present
     * only when all four are non-empty.
     */
    private String avatarUrl;
    private String avatarPath;
    private String thumbUrl;
    private String thumbPath;

    @Override
    public String getPageName() {
        return "AddProfileActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_profile);

        initViews();

        Analytics.track(AddProfileActivity.this, "addProfileCreate");
    }

    @Override
    protected void onDestroy() {
        // Dismisses the age dialog, if one is showing, so it does not outlive the activity.
        BasicConfirmDialogFragment.dismiss(getSupportFragmentManager(),
                "BasicConfirmDialogFragment", false);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PICK_AVATAR) {
            if (resultCode == Activity.RESULT_OK) {
                // The media's display name is passed on as the file path to upload.
                MediaBean mediaBean = (MediaBean)data.getParcelableExtra("out_media");
                uploadAvatar(mediaBean.getDisplayName());
            }
        } else if (requestCode == REQ_CONFIRM_AVATAR) {
            if (resultCode == Activity.RESULT_OK) {
                Analytics.track(this, "addProfileConfirmAvatar", "avatar", "1");
                // "Add photo" was chosen: the picker opens with a square crop whose side is the
                // smaller screen dimension, e.g. a 1080x1920 screen gives 1080x1080.
                int side = Math.min(MtcUtils.getScreenWidth(this), MtcUtils.getScreenHeight(this));
                MediaPickActivity.pick(this, REQ_PICK_AVATAR, true,
                        new ImageCropActivity.CropParams().setWidth(side).setHeight(side));
            } else if (resultCode == 100) {
                Analytics.track(this, "addProfileConfirmAvatar", "avatar", "0");
                if (JApplication.isKidsChannel()) {
                    openMain();
                } else {
                    openFindFriends();
                }
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // The month is zero-based, as DatePicker supplies it; the date is shown in the field as
        // medium-format text.
        calendar.set(year, month, dayOfMonth);
        String dateString = dateFormat.format(calendar.getTime());
        birthdayInput.setText(dateString);
    }

    public void onAddPhoto(View view) {
        int side = Math.min(MtcUtils.getScreenWidth(this), MtcUtils.getScreenHeight(this));
        MediaPickActivity.pick(this, REQ_PICK_AVATAR, true,
                new ImageCropActivity.CropParams().setWidth(side).setHeight(side));
    }

    public void onContinue(View view) {
        String name = nameInput.getText().toString();
        String date = birthdayInput.getText().toString();
        // An empty name does nothing; the button is also disabled while the name is empty.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // The "0"/"1" flags tell analytics whether a birthday and an avatar were given.
        String birthdayFlag = "0";
        AccountManager accountManager = AccountManager.getInstance(this);
        if (!TextUtils.isEmpty(date)) {
            birthdayFlag = "1";
            try {
                // Parsed with the same dateFormat that wrote it. A ParseException is only logged,
                // so no birthday is saved but the flow continues.
                Date birthday = dateFormat.parse(date);
                long time = birthday.getTime();
                int birthdayAge = AgeUtils.getAge(birthday);
                // The kids channel rejects ages at or above AGE_LIMIT, and the other channel
                // rejects ages below it. Either case shows the dialog and returns before the name
                // is saved or any analytics are sent.
                if (JApplication.isKidsChannel() && birthdayAge >= AgeUtils.AGE_LIMIT) {
                    showLoginHelp();
                    return;
                }
                if (!JApplication.isKidsChannel() && birthdayAge < AgeUtils.AGE_LIMIT) {
                    showLoginHelp();
                    return;
                }
                accountManager.setBirthday(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        String avatarFlag = "0";
        // The name is saved whether or not an avatar exists.
        accountManager.setDisplayName(name);
        // All four values must be present, meaning both uploads finished, for the avatar to count.
        if (!TextUtils.isEmpty(avatarUrl) && !TextUtils.isEmpty(avatarPath)
                && !TextUtils.isEmpty(thumbUrl) && !TextUtils.isEmpty(thumbPath)) {
            avatarFlag = "1";
            accountManager.setThumbUrl(thumbUrl);
            accountManager.setThumbPath(thumbPath);
            accountManager.setAvatarUrl(avatarUrl);
            accountManager.setAvatarPath(avatarPath);
            if (JApplication.isKidsChannel()) {
                openMain();
            } else {
                openFindFriends();
            }
        } else {
            // The user's answer comes back to onActivityResult under REQ_CONFIRM_AVATAR.
            BasicConfirmActivity.startForResult(this,
                    getString(R.string.Your_photo_can_help_friends_recognize_you),
                    null, getString(R.string.Add_photo), getString(R.string.Later),
                    REQ_CONFIRM_AVATAR);
        }
        Analytics.track(this, "addProfileContinue", "birthday", birthdayFlag, "avatar", avatarFlag);
    }

    private void showLoginHelp() {
        // The message names the current app and then the other one. Confirming opens the store
        // page of the other app's package.
        BasicConfirmDialogFragment.show(getSupportFragmentManager(), "BasicConfirmDialogFragment",
                BasicConfirmDialogFragment.newArgs(getString(R.string.age_unavailable_format_description,
                        JApplication.isKidsChannel() ? "CyvaBex Kids" : "CyvaBex", JApplication.isKidsChannel() ? "CyvaBex" : "CyvaBex Kids"),
                        "", getString(R.string.use_market, JApplication.isKidsChannel() ? "CyvaBex" : "CyvaBex Kids"),
                        "", true, true),
                new BasicConfirmDialogFragment.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        MarketUtils.openMarket(AddProfileActivity.this,
                                JApplication.isKidsChannel() ? "com.zenrimex.cyvabex" : "com.cyvabex.kids.android");
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    private void initViews() {
        avatarView = (AvatarView)findViewById(R.id.account_avatar);
        continueButton = (TextView)findViewById(R.id.btn_continue);
        ViewHelper.applyTheme(continueButton, ThemeUtils.getThemeColor(this));
        // Starts disabled; the TextWatcher below enables it whenever the name is non-empty.
        continueButton.setEnabled(false);
        TextInputLayout nameLayout = (TextInputLayout)findViewById(R.id.layout_input_name);
        TextInputLayout birthdayLayout = (TextInputLayout)findViewById(R.id.layout_input_birthday);
        nameInput = nameLayout.getEditText();
        birthdayInput = birthdayLayout.getEditText();

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                continueButton.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        birthdayInput.setInputType(InputType.TYPE_NULL);
        // disable keyboard from appearing when user clicks
        birthdayInput.setOnFocusChangeListener(this::onBirthdayFocusChanged);
        // A click also opens the picker, because tapping a field that already has focus fires no
        // focus change.
        birthdayInput.setOnClickListener(this::toggleTermsChecked);

        AccountManager accountManager = AccountManager.getInstance(this);
        String displayName = accountManager.getDisplayName();
        if (!TextUtils.isEmpty(displayName)) {
            // Setting the text fires the TextWatcher, which enables the button; the cursor is then
            // moved to the end.
            nameInput.setText(displayName);
            nameInput.setSelection(displayName.length());
        }
        // An existing avatar is shown straight away; refreshAvatar below sets it again with full
        // details.
        if (!TextUtils.isEmpty(accountManager.getAvatarUrl())) {
            avatarView.setAvatar(accountManager.getUid(), accountManager.getAvatarUrl(),
                    accountManager.getThumbUrl(), "");
            avatarView.setVisibility(View.VISIBLE);
        }

        final ViewGroup layoutParent = (ViewGroup)findViewById(R.id.layout_parent);
        final ScrollView scrollView = (ScrollView)findViewById(R.id.scroll_view);
        // A one-shot listener, removed on the first layout. If the form is taller than the visible
        // window it scrolls by the difference, e.g. a parent of 1800 px in a 1500 px frame scrolls
        // 300 px.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        DimenUtils.removeOnGlobalLayoutListener(scrollView, this);
                        Rect rect = new Rect();
                        scrollView.getWindowVisibleDisplayFrame(rect);
                        int scrollViewHeight = layoutParent.getHeight();
                        int actualHeight = rect.bottom - rect.top;
                        if (scrollViewHeight > actualHeight) {
                            int needScroll = scrollViewHeight - actualHeight;
                            scrollView.smoothScrollTo(0, needScroll);
                        }
                    }
                });

        refreshAvatar();
    }

    private void onBirthdayFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            showDatePicker();
        }
    }

    private void toggleTermsChecked(View view) {
        showDatePicker();
    }

    private void refreshAvatar() {
        AccountManager accountManager = AccountManager.getInstance(this);
        // The avatar label uses the profile name and falls back to the user name when that is
        // empty. The bottom text reads Add or Edit depending on whether any avatar URL or path
        // exists.
        String netProfileBaseCard = accountManager.getProfileName();
        String displayName = accountManager.getUserName();
        String thumbUrl = accountManager.getAvatarUrl();
        String thumbPath = accountManager.getAvatarPath();
        avatarView.setAvatar(accountManager.getUid(), thumbUrl, thumbPath,
                accountManager.getThumbUrl(), accountManager.getThumbPath(),
                TextUtils.isEmpty(netProfileBaseCard) ? displayName : netProfileBaseCard,
                Color.parseColor("#ffdedede"), R.drawable.ic_avatar_placeholder_large);
        avatarView.setBottomText(TextUtils.isEmpty(thumbUrl) && TextUtils.isEmpty(thumbPath) ?
                R.string.Add_photo : R.string.Edit_photo);
    }

    private void showDatePicker() {
        KeyboardUtil.hideKeyboard(this, nameInput);
        long birthday = AccountManager.getInstance(this).getBirthday();
        // -1 means no stored birthday, so the picker opens at AccountManager.DEFAULT_BIRTHDAY.
        if (birthday == -1) {
            birthday = AccountManager.DEFAULT_BIRTHDAY;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(birthday);
        BirthdayPickerDialog datePickerDialog = new BirthdayPickerDialog(
                this, this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (JApplication.isKidsChannel()) {
            // A fixed lower bound applies only on the kids channel.
            datePickerDialog.getDatePicker().setMinDate(1136044800000L);
        }
        long defaultMaxDate = 1546272000000L;
        long minDate = datePickerDialog.getDatePicker().getMinDate();
        // The max date is the largest of a fixed value, the current time and the min date, so it
        // never falls below the min date.
        datePickerDialog.getDatePicker().setMaxDate(Math.max(defaultMaxDate, Math.max(System
                .currentTimeMillis(), minDate)));

        datePickerDialog.show();
    }

    @SuppressLint("StaticFieldLeak")
    private void uploadAvatar(final String path) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                // Stays null if loading, resizing or saving throws an IOException.
                String thumbPath = null;
                try {
                    File src = new File(path);
                    // Picasso's get() blocks, which is acceptable here because this runs off the
                    // main thread; the image is scaled to an AVATAR_SIZE square.
                    Bitmap bitmap = Picasso.get()
                            .load(src)
                            .resize(AvatarView.AVATAR_SIZE, AvatarView.AVATAR_SIZE)
                            .get();
                    thumbPath = ImageStorage.saveBitmap(AppContext.getContext(), bitmap);
                    ImageUploader.wrap(Picasso.get().load(Uri.fromFile(new File(thumbPath)))).fetch();
                } catch (IOException ignored) {
                }
                return thumbPath;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before the background work, and also resets
                // profileEditor.
                showProgress();
            }

            @Override
            protected void onPostExecute(String thumbPath) {
                super.onPostExecute(thumbPath);
                // Success is reported only from the thumbnail's onFinished. A failure of the full
                // image or of the thumbnail reaches onUploadFailed.
                AvatarUploader.upload(path, -1, new AvatarUploader.ProfileSyncCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSynced(String avatarUrl) {
                        // The full-image URL and local path are kept until the thumbnail finishes.
                        profileEditor.setAvatarUrl(avatarUrl);
                        profileEditor.setAvatarPath(path);

                        AvatarUploader.upload(thumbPath, -1, new AvatarUploader.ProfileSyncCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void onSynced(String thumbUrl) {
                                profileEditor.setSmallAvatarUrl(thumbUrl);
                                profileEditor.setSmallAvatarPath(thumbPath);
                            }

                            @Override
                            public void onFinished() {
                                onUploadSucceeded();
                            }

                            @Override
                            public void onFailed(String detail) {
                                onUploadFailed();
                            }
                        });
                    }

                    // Left empty because success is reported only after the thumbnail upload.
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onFailed(String detail) {
                        onUploadFailed();
                    }
                });
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private void showProgress() {
        // A fresh instance drops anything left over from an earlier upload.
        profileEditor = new ContactInfo2();
        progressDialog2 = DialogUtils.showLoadingDialog(this, R.string.Loading);
    }

    private void onUploadFailed() {
        // Once the activity is finishing, the UI is left untouched.
        if (isFinishing()) {
            return;
        }
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
        // On failure the avatar view is hidden and the saved fields keep their previous values.
        avatarView.setVisibility(View.GONE);
        ToastUtils.showToast(this, R.string.profile_save_failed);
    }

    private void onUploadSucceeded() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
        avatarView.setVisibility(View.VISIBLE);
        // fall back to the thumbnail when the full avatar URL is missing
        if (TextUtils.isEmpty(profileEditor.getAvatarUrl())) {
            profileEditor.setSmallAvatarUrl(profileEditor.getThumbUrl());
            profileEditor.setSmallAvatarPath(profileEditor.getThumbPath());
        }
        // These copies are what onContinue checks and saves to AccountManager.
        avatarUrl = profileEditor.getAvatarUrl();
        avatarPath = profileEditor.getAvatarPath();
        thumbUrl = profileEditor.getThumbUrl();
        thumbPath = profileEditor.getThumbPath();
        avatarView.setAvatar(AccountManager.getInstance(this).getUid(),
                avatarUrl, avatarPath, thumbUrl, thumbPath, nameInput.getText().toString());
        avatarView.setBottomText(R.string.Edit_photo);
    }

    private void openFindFriends() {
        Intent intent = new Intent(this, FindFriendsActivity.class);
        // CLEAR_TOP and finish() together remove this screen from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void openMain() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Opens main on tab 0 and passes "SignUpActivity" as the originating activity name.
        mainIntent.putExtra("tab_index", 0);
        mainIntent.putExtra("from_activity_name", "SignUpActivity");
        startActivity(mainIntent);
        finish();
    }
}
