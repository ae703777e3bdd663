/*
 * Runs a phone dial pad: key taps become key events on a digits field, and each text change
 * normalizes the number, shows its country flag and label, and schedules a delayed lookup that
 * fills in the contact name and the person to call. The voice and video buttons either call the
 * resolved person, resolve the number through the server first, or offer an invite. The out button
 * either dials by phone or starts an out call after checks. Later steps come back through
 * onActivityResult by request code, and the fields validCountry, person, countryName and
 * savedNumber are shared across all these paths.
 */
package global.juscall.android.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.zenrimex.cyvabex.BasicConfirmActivity;
import com.zenrimex.cyvabex.CountryListActivity;
import com.zenrimex.cyvabex.InfoActivity;
import com.zenrimex.cyvabex.PermissionDialogs;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.session.DisplayUtils;
import com.zenrimex.cyvabex.session.ViewHelper;
import com.zenrimex.cyvabex.session.ToastUtils;
import com.zenrimex.cyvabex.session.DialogUtils;
import com.zenrimex.cyvabex.session.DrawableTinter;
import com.zenrimex.cyvabex.session.Logger;
import com.zenrimex.cyvabex.session.MtcResult;
import com.zenrimex.cyvabex.session.DeviceUtils;
import com.zenrimex.cyvabex.contact.ContactUtils;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.contact.ContactChecker;
import com.zenrimex.cyvabex.discover.out.OutCountry;
import com.zenrimex.cyvabex.discover.out.OutCallHelper;
import com.zenrimex.cyvabex.discover.out.OutCountryManager;
import com.zenrimex.cyvabex.friend.ContactInfo2;
import com.zenrimex.cyvabex.friend.ContactActions;
import com.zenrimex.cyvabex.friend.FriendLookup;
import com.zenrimex.cyvabex.login.newlogin.VerifyPhoneActivity;
import com.zenrimex.cyvabex.lookup.NumberLookupHelper;
import com.zenrimex.cyvabex.manager.CallSettingsManager;
import com.zenrimex.cyvabex.manager.MtcUserProp;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.settings.AccountManager;
import com.zenrimex.cyvabex.snsshare.ShareContent;
import com.zenrimex.cyvabex.snsshare.ShareContent2;
import com.zenrimex.cyvabex.snsshare.SnsShare;
import com.zenrimex.cyvabex.view.DigitsEditText;
import com.cyvabex.R;
import com.cyvabex.ui.CallConfig;
import com.cyvabex.ui.NetworkUtil;
import com.cyvabex.ui.ThemeUtils;

import global.juscall.android.util.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Also acts as a TextWatcher on the digits field, so every edit, typed or set in code, runs
 * afterTextChanged and re-derives the country and contact.
 */
public class DialpadFragment extends BaseFragment implements TextWatcher {

    // number kept between pause and resume
    private String savedNumber;
    /**
     * Name of a country picked from the country list. While it is set, updateCountry leaves the
     * label alone, so the chosen name is not replaced by the one derived from the prefix. It is
     * cleared when the field holds only "+" and when the view is destroyed.
     */
    private String countryName;

    /**
     * Written only by updateCountry. It gates all three call buttons, which show an invalid-region
     * toast while it is false.
     */
    private boolean validCountry = false;

    /**
     * The callee found by the lookups. It is set from a contact that is an app user, a server
     * friend or queried user properties, and reset to null by clearContact. The in-app voice and
     * video calls use it directly.
     */
    private Person person;

    /**
     * Remembers which button started the call while the asynchronous lookup runs, so onCallLookup
     * knows whether to go the video or the voice path.
     */
    private boolean isVideoCall;

    /**
     * Shown by findUserAndCall and dismissed in each of its success and failure callbacks.
     */
    private Dialog progressDialog;

    @BindView(R.id.dialpad_txt)
    DigitsEditText mEdtPhoneNumber;
    @BindView(R.id.dialpad_flag)
    ImageView mIvFlag;
    @BindView(R.id.dialpad_country)
    TextView mTvPriceCountry;
    @BindView(R.id.dialpad_delete)
    ImageView mIvDelete;
    @BindView(R.id.dialpad_layout_country)
    View mViewCountry;
    @BindView(R.id.fab_voice)
    ImageView mVoiceCallFab;
    @BindView(R.id.fab_video)
    ImageView mVideoCallFab;
    @BindView(R.id.fab_out)
    ImageView mOutCallFab;
    @BindView(R.id.keyboard_layout)
    RelativeLayout mParentLayout;
    @BindView(R.id.dialpad_layout_input)
    RelativeLayout mLayoutInput;
    @BindView(R.id.tv_name)
    TextView mTvName;

    /**
     * Registered as a text watcher before the fragment itself, so it sees each change first.
     */
    private PhoneNumberFormatter numberFormatter = new PhoneNumberFormatter();
    /**
     * Stays null when the system setting disables dial tones or creation fails; playTone then does
     * nothing.
     */
    private ToneGenerator toneGenerator;
    /**
     * Shared by the delayed name lookup while typing and the immediate lookup before a call. It is
     * cancelled in onDestroyView so no result arrives after the views are gone.
     */
    private NumberLookupHelper numberLookup = new NumberLookupHelper();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialpad;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views and watchers must be ready before initDialpad sets the starting text, because that
        // text change already runs afterTextChanged.
        initViews(view);
        initDialpad();
    }

    @Override
    public void onDestroyView() {
        // The watchers are removed and pending lookups cancelled so later text changes or lookup
        // results don't touch views that are being destroyed.
        releaseToneGenerator();
        countryName = null;
        mEdtPhoneNumber.removeTextChangedListener(this);
        mEdtPhoneNumber.removeTextChangedListener(numberFormatter);
        numberLookup.cancel();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume savedNumber is still null, so the field starts with the stored or
        // account dial code. After that, whatever was typed before onPause comes back.
        String lastNumber = savedNumber != null ? savedNumber : getSavedCountryCode();
        setDialNumber(lastNumber);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onCountrySelected also writes savedNumber before onResume runs. That lets a number
        // rebuilt with the chosen code survive the resume that follows the country list.
        savedNumber = mEdtPhoneNumber.getText().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The request codes match their senders: 2 is the country list, 1 is the invite
        // confirmation from showInviteDialog, and 3 is phone verification started by the out
        // button.
        if (requestCode == 2) {
            onCountrySelected(data);
        } else if (requestCode == 1) {
            shareInvite();
        } else if (requestCode == 3) {
            // After verification succeeds, the out call goes ahead with the number still in the
            // field.
            String number = getFormattedNumber();
            if (PermissionDialogs.hasCallPermission(requireContext(), false)) {
                startCall(number);
            } else {
                // permission still missing: request it after a short delay
                NetworkUtil.handler.postDelayed(() -> requestStartCall(number), 200L);
            }
        }
    }

    private void requestStartCall(String number) {
        DialpadActions.startCallWithPermissionCheck(this, number);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Formatting may add separators, so country detection and lookup work on the normalized
        // form.
        String number = ContactUtils.normalizeNumber(s.toString());
        updateCountry(number);

        // lookup contact name
        lookupNumber(number);

        // A lone "+" drops the user's country choice, so the next prefix typed sets the label
        // again.
        if (isPlusOnly()) {
            countryName = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to DialpadActions, which then calls back into the methods below,
        // such as startCall, startVoiceCall or requestMicrophonePermission.
        DialpadActions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @SuppressWarnings("unused")
    @OnLongClick
    boolean keyPressPlus() {
        // A long press sends the plus key code, which plays tone 12 and is inserted into the field
        // like any other key.
        onKeyPressed(KeyEvent.KEYCODE_PLUS);
        return true;
    }

    @SuppressWarnings("unused")
    @OnLongClick
    boolean clearNumber() {
        // Resets the field to the dialpad_add string resource, not to an empty field, and moves
        // the cursor to the end.
        setDialNumber(getResources().getString(R.string.dialpad_add));
        return true;
    }

    @SuppressWarnings("unused")
    @OnClick
    void startCountryListActivity() {
        Intent intent = new Intent(getActivity(), CountryListActivity.class);
        // Opened with request code 2; the chosen country comes back through onCountrySelected.
        intent.putExtra("extra_country_code", "");
        startActivityForResult(intent, 2);
    }

    @SuppressWarnings("unused")
    @OnClick
    void onClickDialpad(View view) {
        int id = view.getId();
        Editable digits = mEdtPhoneNumber.getEditableText();
        // No editable text means there is nothing to insert into, so no haptic feedback or tone is
        // given either.
        if (digits == null) {
            return;
        }
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        if (id == R.id.dialpad_delete) {
            onKeyPressed(KeyEvent.KEYCODE_DEL);
        } else if (id == R.id.dialpad_star) {
            onKeyPressed(KeyEvent.KEYCODE_STAR);
        } else if (id == R.id.dialpad_pound) {
            onKeyPressed(KeyEvent.KEYCODE_POUND);
        } else {
            // digits 0-9 are located at keycodes 7-16 in android
            onKeyPressed(id - R.id.dialpad_0 + 7);
        }
    }

    @SuppressWarnings("unused")
    @OnClick
    void onClickVoiceVideoFab(View view) {
        if (!validCountry) {
            ToastUtils.showToast(getContext(), R.string.Invalid_country_region);
            return;
        }

        String number = getFormattedNumber();
        // When the normalized number equals its own dial code (for example only "+44" typed),
        // there is nothing to call, so the tap is ignored.
        String countryCode = CountryManager.getDialCode(getContext(), number);
        if (TextUtils.equals(number, countryCode)) {
            return;
        }
        isVideoCall = view.getId() == R.id.fab_video;

        // look up the number before calling
        numberLookup.lookup(number, 0L, this::onCallLookup);
    }

    /**
     * Decides the call path. A number that isn't a phone user, or a local contact without an app
     * account, gets an invite. A person already resolved by the typing lookup is called after
     * permission checks. Otherwise the user is looked up on the server first.
     */
    private void onCallLookup(String number, boolean phoneUser) {
        if (!phoneUser) {
            showInviteDialog(isVideoCall);
            return;
        }
        if (ContactChecker.isLocalContact(realm, number) && !ContactChecker.hasAppAccount(realm, number)) {
            showInviteDialog(isVideoCall);
            return;
        }
        if (person != null) {
            handlePermission(isVideoCall);
            return;
        }
        findUserAndCall(isVideoCall);
    }

    @SuppressWarnings("unused")
    @OnClick
    void onClickOutFab() {
        if (!validCountry) {
            ToastUtils.showToast(getContext(), R.string.Invalid_country_region);
            return;
        }

        String number = getFormattedNumber();
        String countryCode = CountryManager.getDialCode(getContext(), number);
        if (TextUtils.equals(number, countryCode)) {
            return;
        }

        // With out calls disabled, the number is dialled as an ordinary phone call, which the
        // button's icon in initViews also shows.
        if (!CallConfig.isOutCallEnabled(getContext())) {
            DialpadActions.callByPhoneWithPermissionCheck(this, number);
        } else {
            if (!OutCountryManager.getInstance().isSupported(getContext(), countryCode)) {
                // An unsupported country logs an analytics event with the country code and shows a
                // coming-soon toast instead of calling.
                Analytics.logEvent(requireContext(), "outNotSupportCountry", new String[]{"country", countryCode});
                ToastUtils.showToast(getContext(), R.string.Out_call_to_this_country_is_coming_soon);
                return;
            }
            String state = OutCallHelper.getOutCallState();
            // State "2" is handed to OutCallHelper, and no call starts from here.
            if (TextUtils.equals("2", state)) {
                OutCallHelper.handleOutCallState(getContext());
            } else {
                String verifiedNumber = AccountManager.getInstance().getVerifiedPhone();
                if (TextUtils.isEmpty(verifiedNumber)) {
                    // Without a verified phone the user is sent to verification with request code
                    // 3. onActivityResult then continues the call.
                    VerifyPhoneActivity.start(this, "outDialpadCall", 3);
                } else {
                    DialpadActions.startCallWithPermissionCheck(this, number);
                }
            }
        }
    }

    @SuppressWarnings("unused")
    @OnClick
    void onClickName() {
        // The info screen opens only when the lookup has shown a name and also set a person; a
        // name alone is not enough.
        if (!TextUtils.isEmpty(mTvName.getText().toString()) && person != null) {
            //noinspection ConstantConditions
            InfoActivity.start(getContext(), person, "dialpad", "DialpadFragment");
        }
    }

    private void initViews(View rootView) {
        Context context = rootView.getContext();
        if (DeviceUtils.supportsTranslucentStatus()) {
            // With a translucent status bar the content would sit under it, so the layout is
            // padded by the status bar height.
            mParentLayout.setPadding(0, DisplayUtils.getStatusBarHeight(context), 0, 0);
        }

        addTextWatchers();
        mEdtPhoneNumber.setOnSelectionChangedListener(this::onSelectionChanged);

        mIvDelete.setImageDrawable(ThemeUtils.getTintedDrawable(context, R.drawable.ic_dialpad_delete, ThemeUtils.getPrimaryColor(context)));
        mTvName.setTextColor(ThemeUtils.getPrimaryColor(context));

        ViewHelper.setupFab(mVideoCallFab);
        ViewHelper.setupFabBorder(mVoiceCallFab, ThemeUtils.getPrimaryColor(context), 1.5f);
        ViewHelper.setupFabBorder(mOutCallFab, ThemeUtils.getPrimaryColor(context), 1.5f);
        mVoiceCallFab.setImageDrawable(DrawableTinter.tint(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_cyvabex_voice_call), ThemeUtils.getPrimaryColor(context)));
        // The out button shows an out-call icon or a phone icon depending on the same CallConfig
        // flag that onClickOutFab checks.
        mOutCallFab.setImageDrawable(DrawableTinter.tint(AppCompatResources.getDrawable(requireContext(), CallConfig.isOutCallEnabled(getContext()) ? R.drawable.ic_dialpad_out : R.drawable.ic_dialpad_call_phone), ThemeUtils.getPrimaryColor(context)));

        View[] views = new View[]{rootView.findViewById(R.id.dialpad_0), rootView.findViewById(R.id.dialpad_1), rootView.findViewById(R.id.dialpad_2),
                rootView.findViewById(R.id.dialpad_3), rootView.findViewById(R.id.dialpad_4), rootView.findViewById(R.id.dialpad_5),
                rootView.findViewById(R.id.dialpad_6), rootView.findViewById(R.id.dialpad_7), rootView.findViewById(R.id.dialpad_8),
                rootView.findViewById(R.id.dialpad_9), rootView.findViewById(R.id.dialpad_star), rootView.findViewById(R.id.dialpad_pound)};
        for (View view : views) {
            ViewCompat.setBackground(view, ThemeUtils.getDialKeyBackground(context));
        }
        int grey = Color.parseColor("#f5f5f5");
        ViewCompat.setBackground(mViewCountry, ThemeUtils.getButtonBackground(context, grey));
        ViewCompat.setBackground(mIvDelete, ThemeUtils.getButtonBackground(context, grey));

        if (DeviceUtils.isRtl()) {
            // Phone numbers are entered left to right even in right-to-left locales, so the input
            // row's direction is forced to LTR.
            mLayoutInput.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    private void onSelectionChanged(int selStart, int selEnd) {
        // Any cursor move, including a tap, goes through moveCursor, which keeps the caret after
        // the first character.
        moveCursor(selStart);
    }

    private void handlePermission(boolean video) {
        if (video) {
            DialpadActions.startVideoCallWithPermissionCheck(this);
        } else {
            DialpadActions.startVoiceCallWithPermissionCheck(this);
        }
    }

    void startVoiceCall() {
        //noinspection ConstantConditions
        com.cyvabex.ui.CallHelper.startCall(person, false, "dialpad");
    }

    void startVideoCall() {
        //noinspection ConstantConditions
        com.cyvabex.ui.CallHelper.startCall(person, true, "dialpad");
    }

    /**
     * Remembers this number's dial code, so the next time the pad opens it starts with that prefix
     * through getSavedCountryCode.
     */
    void startCall(String number) {
        String countryCode = CountryManager.getDialCode(getContext(), number);
        saveCountryCode(countryCode);

        String uri = MtcResult.formatUri(1, number);

        String name = mTvName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            // if contact is not found, set name to number
            name = number;
        }
        // The callee id is the resolved user's uid when a person is known, and the number itself
        // otherwise.
        String id = person != null ? person.getUid() : number;
        Person callee = Person.fromNumber(uri, id, name, null, null, number);
        com.cyvabex.ui.CallHelper.startOutCall(getActivity(), callee, "dialpad");

        // delay to restore the country code prefix
        mEdtPhoneNumber.postDelayed(() -> restorePhoneNumber(countryCode), 200L);
    }

    private void restorePhoneNumber(String countryCode) {
        setDialNumber(countryCode);
    }

    void callByPhone(final String number) {
        com.cyvabex.ui.CallHelper.dialPhone(number);
    }

    void requestMicrophonePermission() {
        PermissionDialogs.showSettingsDialog(requireActivity(), getString(R.string.Permission_microphone), getString(R.string.Permission_content_voice_call), null);
    }

    void requestPhonePermission() {
        PermissionDialogs.showSettingsDialog(requireActivity(), getString(R.string.Permission_phone), getString(R.string.Permission_content_voice_call), null);
    }

    void requestVideoPermission() {
        PermissionDialogs.showSettingsDialog(requireActivity(), getString(R.string.Permission_camera_and_microphone), getString(R.string.Permission_content_video_call), null);
    }

    private void findUserAndCall(boolean video) {
        // The dialog must be dismissed on every callback path below; each success and failure
        // branch does so before going on.
        progressDialog = DialogUtils.showProgressDialog(getContext(), R.string.Wait_for_a_moment_please);
        String number = getFormattedNumber();
        final String uri = MtcResult.buildUri("phone", number);
        FriendLookup.findUids(new FriendLookup.UserFinderCallback() {
            @Override
            public void onSuccess(Map<String, String> map) {
                // The lookup result is keyed by the phone uri, so uid is whatever the server
                // mapped to this number, and it may be null.
                String uid = map.get(uri);
                ContactInfo2 serverFriend = ContactActions.findServerFriend(realm, uid, uri, number);
                logDebug("findUid success serverFriend " + (serverFriend != null ? serverFriend.toString() : "null"));
                if (serverFriend != null) {
                    progressDialog.dismiss();
                    mTvName.setText(serverFriend.getDisplayName());
                    person = Person.fromServerFriend(serverFriend);
                    handlePermission(video);
                } else {
                    // When there is no known server friend, the user's properties are queried by
                    // uid to build the person and the displayed name.
                    CallSettingsManager.queryUserProp(uid, new CallSettingsManager.FriendListener() {
                        @Override
                        public void onSuccess(MtcUserProp prop) {
                            logDebug("findUid queryMtcUserProp success " + prop.toString());
                            progressDialog.dismiss();
                            mTvName.setText(prop.getName());
                            person = Person.fromUserProp(uri, prop.getUid(), prop.getName(), prop.getAvatar(), prop.getSignature());
                            handlePermission(video);
                        }

                        @Override
                        public void onFailure(String error) {
                            logDebug("findUid queryMtcUserProp fail " + error);
                            progressDialog.dismiss();
                            // A failed lookup also clears any stale name and person, so a later
                            // tap won't call the wrong callee.
                            clearContact();
                            showInviteDialog(video);
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
                }
            }

            @Override
            public void onFailure(int reason, Map<String, String> map) {
                logDebug("findUid fail reason " + reason);
                progressDialog.dismiss();
                clearContact();
                // Reason 5 shows a network toast, and no invite is offered; every other reason
                // falls back to the invite dialog.
                if (reason == 5) {
                    ToastUtils.showToast(getContext(), R.string.Please_check_the_network_and_try_again);
                } else {
                    showInviteDialog(video);
                }
            }
        }, uri);
    }

    private void onCountrySelected(Intent data) {
        CountryManager.Country country = data.getParcelableExtra("extra_country");
        String countryCode = country.dialCode;
        countryName = country.name;

        String number = getFormattedNumber();
        if (number.startsWith("+")) {
            // A number that already has a "+" prefix gets its old dial code swapped for the chosen
            // one. For example, "+8613800" with "+86" replaced by "+44" becomes "+4413800". A
            // number without one has the chosen code put in front.
            savedNumber = number.replace(CountryManager.getDialCode(getContext(), number), countryCode);
        } else {
            savedNumber = countryCode + number;
        }

        mTvPriceCountry.setText(countryName);
        mIvFlag.setVisibility(View.VISIBLE);
        mIvFlag.setImageResource(CountryManager.getFlagResId(getContext(), country.regionCode));
        setDialNumber(savedNumber);
    }

    private boolean isPlusOnly() {
        return "+".equals(mEdtPhoneNumber.getText().toString());
    }

    private void setDialNumber(String number) {
        mEdtPhoneNumber.setText(number);
        // Puts the cursor at the end, so the next key press appends to the number.
        mEdtPhoneNumber.setSelection(mEdtPhoneNumber.getText().length());
    }

    /**
     * lookup phone user with a delay time
     */
    private void lookupNumber(String number) {
        // The 500 ms delay keeps fast typing from starting a lookup for every key.
        numberLookup.lookup(number, 500L, this::onLookupResult);
    }

    private void onLookupResult(String number, boolean found) {
        // A named local contact wins: it sets the name, and it sets person only if the contact is
        // an app user, so a non-user contact shows a name but leaves person as it was.
        if (found) {
            Contact contact = realm.b(Contact.class).a("value", number).i();
            if (contact != null && !TextUtils.isEmpty(contact.getName())) {
                mTvName.setText(contact.getName());
                if (contact.isAppUser()) {
                    person = Person.fromContact(contact);
                }
                return;
            }
            // if no local contact matches, fall back to a known server friend
            ContactInfo2 serverFriend = ContactActions.findServerFriend(realm, null, MtcResult.buildUri("phone", number), number);
            if (serverFriend != null) {
                mTvName.setText(serverFriend.getDisplayName());
                person = Person.fromServerFriend(serverFriend);
                return;
            }
        }
        // Any number with no match clears both the name and person, so results from an earlier
        // number don't linger.
        clearContact();
    }

    private void clearContact() {
        mTvName.setText("");
        person = null;
    }

    private void updateCountry(String number) {
        // An empty field or a lone "+" asks the user to pick a country and marks it invalid.
        if (!TextUtils.isEmpty(number) && !"+".equals(number)) {
            String code = findCountryCode(getActivity(), number);
            if (TextUtils.isEmpty(code)) {
                // invalid number prefix
                mIvFlag.setVisibility(View.GONE);
                mTvPriceCountry.setText(R.string.Invalid_country_region);
                validCountry = false;
            } else {
                // This local variable shadows the field, so the check below with this.countryName
                // refers to the user's chosen country.
                String countryName = CountryManager.getCountryName(requireContext(), code);
                if (TextUtils.isEmpty(countryName)) {
                    // invalid number prefix
                    mIvFlag.setVisibility(View.GONE);
                    mTvPriceCountry.setText(R.string.Invalid_country_region);
                    validCountry = false;
                } else {
                    mIvFlag.setVisibility(View.VISIBLE);
                    mIvFlag.setImageResource(CountryManager.getFlagResId(getContext(), code));
                    // The derived name is shown only when no country was picked from the list; the
                    // flag and the validCountry flag are still updated either way.
                    if (TextUtils.isEmpty(this.countryName)) {
                        mTvPriceCountry.setText(countryName);
                    }
                    validCountry = true;
                }
            }
        } else {
            mIvFlag.setVisibility(View.GONE);
            mTvPriceCountry.setText(R.string.Select_country_region);
            validCountry = false;
        }
    }

    private String findCountryCode(Context context, String number) {
        String code = CountryManager.getDialCode(context, number);
        // For numbers starting with "+1", this returns the region of the first matching country in
        // the out-country list, or "" so updateCountry marks the number invalid.
        if (TextUtils.equals("+1", code)) {
            // +1 is shared by several countries, so match the carrier prefixes to find the exact one
            for (OutCountry country : OutCountryManager.getInstance().getCountries(context)) {
                if (TextUtils.equals("+1", country.dialCode)) {
                    if (number.startsWith("+")) {
                        // The "+" is stripped only on the first pass; later +1 countries reuse the
                        // already cleaned digits.
                        number = ContactUtils.cleanDigits(number.substring(1));
                    }
                    ArrayList<OutCountry.Carrier> list = country.carriers;
                    // Prefixes are tried from longest to shortest against every carrier prefix of
                    // this country. For example, "1876555" is tried as "1876555", then "187655",
                    // and so on down to "1".
                    for (int i = number.length(); i > 0; i--) {
                        String prefix = number.substring(0, i);
                        for (OutCountry.Carrier carrier : list) {
                            for (String s : carrier.prefixes) {
                                if (TextUtils.equals(s, prefix)) {
                                    return country.regionCode;
                                }
                            }
                        }
                    }
                }
            }
            return "";
        } else {
            // Other codes map directly from the dial code to a region code.
            return CountryManager.getRegionCode(context, code);
        }
    }

    private String getSavedCountryCode() {
        Context context = getContext();
        // Without an attached context there are no preferences to read, so an empty prefix is
        // returned.
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("DialpadFragment", Context.MODE_PRIVATE);
        String countryCode = sp.getString("dialpad_country_code", "");
        if (TextUtils.isEmpty(countryCode)) {
            // With no stored code, the account's country code with a leading "+" is used as the
            // starting prefix.
            countryCode = "+" + AccountManager.getInstance().getCountryCode();
        }
        return countryCode;
    }

    private void saveCountryCode(String code) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("DialpadFragment", Context.MODE_PRIVATE);
        // apply() writes in the background, so the call path is not blocked by disk I/O.
        sp.edit().putString("dialpad_country_code", code).apply();
    }

    private void onKeyPressed(int keyCode) {
        if (KeyEvent.KEYCODE_0 <= keyCode && keyCode <= KeyEvent.KEYCODE_9) {
            // use Digit 0-9 key code
            playTone(0 + keyCode - KeyEvent.KEYCODE_0);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_STAR:
                // 10 and 11 are ToneGenerator's star and pound DTMF tones; delete and other keys
                // play no tone.
                playTone(10);
                break;
            case KeyEvent.KEYCODE_POUND:
                playTone(11);
                break;
            case KeyEvent.KEYCODE_PLUS:
                playTone(12);
                break;
            default:
                break;
        }

        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        // Sending a real key-down event lets the field insert or delete at the cursor as if the
        // key had been typed, and that runs the text watchers.
        mEdtPhoneNumber.onKeyDown(keyCode, keyEvent);
    }

    private void playTone(int digit) {
        if (toneGenerator == null) {
            return;
        }

        AudioManager am = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }

        int ringerMode = am.getRingerMode();
        // Silent and vibrate ringer modes mute the key tones but still let the key through.
        if ((ringerMode == AudioManager.RINGER_MODE_SILENT)
                || (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
            return;
        }

        // Each tone lasts 150 ms.
        toneGenerator.startTone(digit, 150);
    }

    private void initDialpad() {
        setDialNumber(getSavedCountryCode());
        initToneGenerator();
    }

    private void initToneGenerator() {
        try {
            // The system setting for dial tones defaults to 1 (on) when it has not been set.
            int value = Settings.System.getInt(requireContext().getContentResolver(), Settings.System.DTMF_TONE_WHEN_DIALING, 1);
            if (value == 1) {
                // create tone generator
                toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, ToneGenerator.MAX_VOLUME * 8 / 10);
            }
        } catch (Exception e) {
            // ToneGenerator throws a RuntimeException when it can't be created; catching it leaves
            // toneGenerator null so the pad still works without sound.
            e.printStackTrace();
        }
    }

    private void releaseToneGenerator() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            // It is nulled after release so playTone skips any key presses that come later.
            toneGenerator = null;
        }
    }

    private void addTextWatchers() {
        mEdtPhoneNumber.addTextChangedListener(numberFormatter);
        mEdtPhoneNumber.addTextChangedListener(this);
    }

    private void moveCursor(int sel) {
        // A cursor at position 0 is pushed to 1 while the field is focused and not empty, so new
        // keys never land before the first character.
        if (sel == 0 && mEdtPhoneNumber.isFocused() && mEdtPhoneNumber.getText().length() > 0) {
            mEdtPhoneNumber.setSelection(1);
        }
    }

    private String getFormattedNumber() {
        return ContactUtils.normalizeNumber(mEdtPhoneNumber.getText().toString());
    }

    private void showInviteDialog(boolean video) {
        int titleResId = video ? R.string.title_invite_friend_for_video_call : R.string.title_invite_friend_for_voice_call;
        String name = mTvName.getText().toString();
        // The title names the contact, or the number when no name is shown. Request code 1 makes
        // an OK result run shareInvite.
        BasicConfirmActivity.startForResult(this, getString(titleResId, TextUtils.isEmpty(name) ? getFormattedNumber() : name), getString(R.string.Invite), 1);
    }

    private void shareInvite() {
        String number = getFormattedNumber();
        // The invite is shared through SnsShare with the current number set on the share content,
        // tagged with source "dialpad".
        SnsShare.share(getActivity(),
                getString(R.string.Invite) + " " + number,
                new ShareContent.Builder(2, "dialpad",
                        new ShareContent2.Builder(ShareContent2.defaultTitle(), ShareContent2.defaultText()).build()).setNumber(number).build(),
                null,
                null);
    }

    private void logDebug(String msg) {
        // Every debug line is logged under the same "DialpadFragment" tag that the preferences
        // file uses.
        Logger.log("DialpadFragment", msg);
    }
}
