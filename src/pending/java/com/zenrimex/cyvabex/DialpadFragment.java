/*
 * Dial pad screen that builds a number in an edit field from key presses and places one of three
 * kinds of call with it. Digit, star, pound and delete clicks go through keyPressed, which plays a
 * DTMF tone and feeds a synthetic key event to the field. A long press on 0 enters + instead. For
 * voice and video calls, handleAction first checks the network and then asks the contact service
 * whether the number belongs to a registered user. The reply comes back through mtcNotified, which
 * either places the call with the remembered type or offers an invite. The last number dialled is
 * kept in a static field so that an empty field can recall it.
 */
package com.zenrimex.cyvabex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrimex.cyvabex.model.UMMobclickAgent;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCliDb;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcUeContact;
import com.cyvabex.cloud.lemon.MtcUser;
import com.cyvabex.ui.MtcContacts;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcNotify;
import com.cyvabex.ui.MtcPhoneUtils;
import com.cyvabex.ui.MtcThemeColor;
import com.cyvabex.ui.MtcUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DialpadFragment extends Fragment implements View.OnLongClickListener, TextWatcher, MtcNotify.Callback {

    /**
     * Each key tone lasts this many milliseconds.
     */
    private static final int TONE_LENGTH_MS = 150;
    /**
     * Tone volume on ToneGenerator's 0 to 100 scale, used for the DTMF stream.
     */
    private static final int TONE_RELATIVE_VOLUME = 80;

    /**
     * Created in onResume only while DTMF tones are enabled, and released in onDestroy. While it
     * is null, playTone stays silent.
     */
    private ToneGenerator mToneGenerator;
    private boolean mDTMFToneEnabled;

    /**
     * Set by a long press on 0 so that the click delivered after that long press does not also
     * type a 0. It is cleared at the end of every handled click.
     */
    private boolean mLongClickedZero;

    /**
     * Static, so the last dialled number outlives this fragment instance. An empty-field call
     * press copies it back into the field, and the contact query reply and both dialogs use it as
     * the number to call.
     */
    private static String sDialpadTxt;
    private EditText mEdtDialpadTxt;
    private ImageView mViewAdd, mViewDel;
    private ImageButton mImageButtonRegularCall, mImageButtonVoiceCall, mBtnVideoCall;
    private TextView mTxtRegularCall, mTxtVoiceCall;

    /**
     * mQryId is the cookie of the pending contact query, matched against replies in mtcNotified.
     * mType is the call type (1 voice, 2 video) to use when that reply confirms the callee.
     */
    private int mQryId, mType;
    /**
     * At most one dialog is held here; each path that shows or handles a dialog dismisses the
     * previous one first.
     */
    private AlertDialog mAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialpad, container, false);
        mEdtDialpadTxt = (EditText) v.findViewById(R.id.dialpad_txt);
        mEdtDialpadTxt.addTextChangedListener(this);
        mEdtDialpadTxt.setOnLongClickListener(this);
        v.findViewById(R.id.dialpad_0).setOnLongClickListener(this);

        mViewDel = (ImageView) v.findViewById(R.id.dialpad_delete);
        mViewDel.setOnLongClickListener(this);
        // Delete and add stay hidden until afterTextChanged sees text.
        mViewDel.setVisibility(View.INVISIBLE);
        mViewAdd = (ImageView) v.findViewById(R.id.dialpad_add);
        mViewAdd.setVisibility(View.INVISIBLE);
        // The regular call button is disabled where the device cannot place ordinary phone calls;
        // onClickDialpad checks this again before dialling.
        v.findViewById(R.id.dialpad_regular_call).setEnabled(MtcUtils.isPhoneAvailable(getActivity()));
        mImageButtonRegularCall = (ImageButton) v.findViewById(R.id.image_button_dialpad_regular_call);
        mImageButtonVoiceCall = (ImageButton) v.findViewById(R.id.image_button_dialpad_voice_call);
        mBtnVideoCall = (ImageButton) v.findViewById(R.id.dialpad_video_call);
        mTxtRegularCall = (TextView) v.findViewById(R.id.txt_dialpad_regular_call);
        mTxtVoiceCall = (TextView) v.findViewById(R.id.txt_dialpad_voice_call);

        setupThemeColor(v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // A missing setting defaults to 1, so tones are on unless the system setting turns
            // them off. Any failure while reading the setting turns them off.
            mDTMFToneEnabled = Settings.System.getInt(
                    getActivity().getContentResolver(), Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1;
        } catch (Exception e) {
            mDTMFToneEnabled = false;
        }

        // Created at most once and reused across resumes. If tones were off at the first resume
        // but are on later, the generator is created at that later resume.
        if (mDTMFToneEnabled && null == mToneGenerator) {
            mToneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, TONE_RELATIVE_VOLUME);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the listener for the current query so that a late reply no longer reaches this
        // fragment.
        MtcNotify.removeCallback(mQryId, this);
        if (mToneGenerator != null) {
            mToneGenerator.stopTone();
            mToneGenerator.release();
            mToneGenerator = null;
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Delete and add-contact are only offered while there is text; emptying the field also
        // hides the cursor.
        if (isEditEmpty()) {
            mEdtDialpadTxt.setCursorVisible(false);
            mViewDel.setVisibility(View.INVISIBLE);
            mViewAdd.setVisibility(View.INVISIBLE);
        } else {
            mViewDel.setVisibility(View.VISIBLE);
            mViewAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false so the press is not consumed. For the 0 key this means the ordinary click
        // still follows, and mLongClickedZero suppresses it. A long press on delete clears the
        // whole field at once.
        final Editable eaDailpad = mEdtDialpadTxt.getEditableText();
        if (null != eaDailpad) {
            final int id = v.getId();
            if (R.id.dialpad_0 == id) {
                mLongClickedZero = true;
                keyPressed(KeyEvent.KEYCODE_PLUS);
            } else if (id == R.id.dialpad_delete) {
                eaDailpad.clear();
            } else if (id == R.id.dialpad_txt) {
                mEdtDialpadTxt.setCursorVisible(true);
            }
        }
        return false;
    }

    public void onShow() {
        final int length = mEdtDialpadTxt.length();
        // Hides the cursor when the caret sits at the end of the text, as after normal typing.
        // Otherwise, if the field holds text, it takes focus.
        if (length == mEdtDialpadTxt.getSelectionStart() && length == mEdtDialpadTxt.getSelectionEnd()) {
            mEdtDialpadTxt.setCursorVisible(false);
        } else if (length > 0) {
            mEdtDialpadTxt.requestFocus();
        }
    }

    /**
     * Single click handler for every dial pad button, dispatched on view id. For the three call
     * buttons, an empty field recalls sDialpadTxt instead of calling, so a first press refills the
     * last number and a second press dials it.
     */
    public void onClickDialpad(View v) {
        final int id = v.getId();

        final Editable eaDailpad = mEdtDialpadTxt.getEditableText();
        if (null != eaDailpad) {
            @SuppressWarnings("deprecation")
            String peerUri = mEdtDialpadTxt.getText().toString();

            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            if (id == R.id.dialpad_voice_call) {
                if (!TextUtils.isEmpty(peerUri)) {
                    // A hidden dial code is applied by checkSpecialCharacters and then cleared
                    // from the field instead of being dialled.
                    if (!checkSpecialCharacters(peerUri)) {
                        sDialpadTxt = peerUri;
                        UMMobclickAgent.onEvent(getActivity(),"call_from","dialpad");
                        // The field is cleared only when handleAction placed the call at once.
                        // While a contact query is pending, the text stays until the reply
                        // arrives.
                        if (handleAction(peerUri, 1)) {
                            eaDailpad.clear();
                        }
                    } else {
                        eaDailpad.clear();
                    }
                } else {
                    setEditText(sDialpadTxt);
                }
            } else if (id == R.id.dialpad_video_call) {
                if (!TextUtils.isEmpty(peerUri)) {
                    sDialpadTxt = peerUri;
                    UMMobclickAgent.onEvent(getActivity(),"call_from","dialpad");
                    if (handleAction(peerUri, 2)) {
                        eaDailpad.clear();
                    }
                } else {
                    setEditText(sDialpadTxt);
                }
            } else if (id == R.id.dialpad_regular_call) {
                // Does nothing where the device cannot place ordinary calls, matching the button's
                // disabled state.
                if (!MtcUtils.isPhoneAvailable(getActivity())) {
                    return;
                }

                if (!TextUtils.isEmpty(peerUri)) {
                    sDialpadTxt = peerUri;
                    UMMobclickAgent.onEvent(getActivity(),"call_from","dialpad");
                    // Regular calls skip the network check and the contact query, and always clear
                    // the field after dialling.
                    MtcPhoneUtils.handleAction(getActivity(), 0, peerUri, 0);
                    eaDailpad.clear();
                } else {
                    setEditText(sDialpadTxt);
                }
            } else if (id == R.id.dialpad_add) {
                UMMobclickAgent.onEvent(getActivity(),"keypad_add",null);
                MtcContacts.addPhoneToContact(getActivity(), mEdtDialpadTxt.getText().toString());
            } else if (id == R.id.dialpad_txt) {
                if (!isEditEmpty()) {
                    mEdtDialpadTxt.setCursorVisible(true);
                }
            } else if (id == R.id.dialpad_delete) {
                keyPressed(KeyEvent.KEYCODE_DEL);
            } else if (id == R.id.dialpad_star) {
                keyPressed(KeyEvent.KEYCODE_STAR);
            } else if (id == R.id.dialpad_pound) {
                keyPressed(KeyEvent.KEYCODE_POUND);
            } else {
                // Maps a digit button to its key code by its offset from dialpad_0. For example,
                // dialpad_3 lying three ids past dialpad_0 gives KEYCODE_0 + 3, which is
                // KEYCODE_3.
                final int keyCode = id - R.id.dialpad_0 + KeyEvent.KEYCODE_0;
                // After a long press on 0 has already typed +, the 0 from the click that follows
                // is skipped.
                if (!mLongClickedZero) keyPressed(keyCode);
            }

            // Reset after every click so the suppression covers exactly one click.
            mLongClickedZero = false;
        }
    }

    @Override
    public void mtcNotified(String notifyId, int cookie, String obj) {
        // The callback is removed for whatever cookie arrives, but only a reply for the current
        // query is acted on. Replies to earlier, superseded queries are therefore dropped.
        MtcNotify.removeCallback(cookie, this);

        if (cookie == mQryId) {
            if ("MtcUeContactQueryOkNotification".equals(notifyId)) {
                contactsInquireOk(obj);
            } else if ("MtcUeContactQueryDidFailNotification".equals(notifyId)) {
                contactsInquireDidFail(obj);
            }
        }
    }

    private boolean isEditEmpty() {
        return mEdtDialpadTxt.length() == 0;
    }

    private void setEditText(String txt) {
        // A null or empty value clears the field, as when nothing has been dialled yet. Otherwise
        // the caret is moved to the end so that new keys append.
        if (TextUtils.isEmpty(txt)) {
            mEdtDialpadTxt.getText().clear();
        } else {
            mEdtDialpadTxt.setText(txt);
            mEdtDialpadTxt.setSelection(mEdtDialpadTxt.getText().length());
        }
    }

    /**
     * Returns true only when the call was placed straight away, which tells the caller to clear
     * the field. When online with a number that formats to non-empty, it starts a contact query.
     * If the query starts (returns 0), the type is stored and the call waits for mtcNotified; if
     * it fails to start, the call is placed directly. When offline, only type 0 is placed. Voice
     * and video then return false with nothing done, as does a number that formats to empty.
     */
    private boolean handleAction(String number, int type) {
        boolean flag = false;
        if (CallActivity.checkNet(getActivity())) {
            if (type == 2){
                UMMobclickAgent.onEvent(getActivity(),"keypad_call","video");
            }else if (type == 1){
                UMMobclickAgent.onEvent(getActivity(),"keypad_call","voice");
            }
            String formatNumber = MtcContacts.formatNumber(number);
            if (!TextUtils.isEmpty(formatNumber)) {
                // Registers a fresh callback whose cookie identifies this query in mtcNotified and
                // replaces any earlier query's id.
                mQryId = MtcNotify.addCallback(this);
                UMMobclickAgent.onEvent(getActivity(),"keypad_cap",null);
                String uri = MtcUser.Mtc_UserFormUri(1, formatNumber);
                int nRet = MtcUeContact.Mtc_UeContactQuery(mQryId, uri);
                if (nRet == 0) {
                    mType = type;
                } else {
                    MtcPhoneUtils.handleAction(getActivity(), 0, number, type);
                    flag = true;
                }
            }
        } else if (type == 0) {
            MtcPhoneUtils.handleAction(getActivity(), 0, number, type);
            flag = true;
        }
        return flag;
    }

    // Hidden dial codes that switch the NAT traversal mode and save the provision.
    boolean checkSpecialCharacters(String peerUri) {
        // Returns true only for the two exact codes, after saving the provision. Any other text
        // leaves the settings untouched and returns false.
        boolean flag = false;
        if (peerUri.equals("##727")) {
            MtcCliDb.Mtc_CliDbSetNatTraversalMode(1 | (1 << 1));
            flag = true;
        } else if (peerUri.equals("**727")) {
            MtcCliDb.Mtc_CliDbSetNatTraversalMode(0);
            flag = true;
        }
        if (flag) {
            MtcProf.Mtc_ProfSaveProvision();
        }
        return flag;
    }


    /**
     * Plays the matching DTMF tone, where + uses tone A and delete plays none. It then sends a
     * key-down event to the field, which inserts the character or, for KEYCODE_DEL, removes one at
     * the caret, as a hardware key would.
     */
    private void keyPressed(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                playTone(ToneGenerator.TONE_DTMF_0);
                break;
            case KeyEvent.KEYCODE_1:
                playTone(ToneGenerator.TONE_DTMF_1);
                break;
            case KeyEvent.KEYCODE_2:
                playTone(ToneGenerator.TONE_DTMF_2);
                break;
            case KeyEvent.KEYCODE_3:
                playTone(ToneGenerator.TONE_DTMF_3);
                break;
            case KeyEvent.KEYCODE_4:
                playTone(ToneGenerator.TONE_DTMF_4);
                break;
            case KeyEvent.KEYCODE_5:
                playTone(ToneGenerator.TONE_DTMF_5);
                break;
            case KeyEvent.KEYCODE_6:
                playTone(ToneGenerator.TONE_DTMF_6);
                break;
            case KeyEvent.KEYCODE_7:
                playTone(ToneGenerator.TONE_DTMF_7);
                break;
            case KeyEvent.KEYCODE_8:
                playTone(ToneGenerator.TONE_DTMF_8);
                break;
            case KeyEvent.KEYCODE_9:
                playTone(ToneGenerator.TONE_DTMF_9);
                break;
            case KeyEvent.KEYCODE_PLUS:
                playTone(ToneGenerator.TONE_DTMF_A);
                break;
            case KeyEvent.KEYCODE_STAR:
                playTone(ToneGenerator.TONE_DTMF_S);
                break;
            case KeyEvent.KEYCODE_POUND:
                playTone(ToneGenerator.TONE_DTMF_P);
                break;
            default:
                break;
        }

        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        mEdtDialpadTxt.onKeyDown(keyCode, event);

        // Hides the cursor again when the caret ends up at the end of the text.
        final int length = mEdtDialpadTxt.length();
        if (length == mEdtDialpadTxt.getSelectionStart() && length == mEdtDialpadTxt.getSelectionEnd()) {
            mEdtDialpadTxt.setCursorVisible(false);
        }
    }

    private void playTone(int tone) {
        // Stays silent when the system tone setting is off, no generator exists, or the ringer is
        // in silent or vibrate mode.
        if (!mDTMFToneEnabled || mToneGenerator == null) {
            return;
        }

        AudioManager audioManager = (AudioManager) getActivity().getApplication().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        if ((ringerMode == AudioManager.RINGER_MODE_SILENT) || (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
            return;
        }

        mToneGenerator.startTone(tone, TONE_LENGTH_MS);
    }

    /**
     * Parses the reply JSON for the user URI and checks that its user id equals the formatted
     * sDialpadTxt, so a reply for a number no longer being dialled does nothing. On a match, it
     * closes any open dialog, places the call with the type stored by handleAction, and clears the
     * field.
     */
    private void contactsInquireOk(String obj) {
        String uri = null;
        JSONTokener j = new JSONTokener(obj);
        JSONObject js;
        try {
            js = (JSONObject) j.nextValue();
            uri = js.getString("MtcUeContactUserUriKey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String formatNumber = MtcContacts.formatNumber(sDialpadTxt);
        String pcPhone = MtcUser.Mtc_UserGetId(uri);
        if (TextUtils.equals(pcPhone, formatNumber)) {
            if (null != mAlertDialog) {
                mAlertDialog.dismiss();
                mAlertDialog = null;
            }

            UMMobclickAgent.onEvent(getActivity(),"call_from","dialpad");
            MtcPhoneUtils.handleAction(getActivity(), 0, sDialpadTxt, mType);
            mEdtDialpadTxt.getEditableText().clear();
        }
    }

    /**
     * Uses the same matching as contactsInquireOk, but a failed query for the current number leads
     * to the invite dialog instead of a call.
     */
    private void contactsInquireDidFail(String obj) {
        String uri = null;
        JSONTokener j = new JSONTokener(obj);
        JSONObject js;
        try {
            js = (JSONObject) j.nextValue();
            uri = js.getString("MtcUeContactUserUriKey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String formatNumber = MtcContacts.formatNumber(sDialpadTxt);
        String pcPhone = MtcUser.Mtc_UserGetId(uri);
        if (TextUtils.equals(pcPhone, formatNumber)) {
            if (null != mAlertDialog) {
                mAlertDialog.dismiss();
                mAlertDialog = null;
            }

            showInviteDialog();
        }
    }

    /**
     * Offers OK to dismiss, or a regular call to sDialpadTxt that also clears the field.
     */
    private void showErrorDialog(String title, String msg) {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton(R.string.OK, null);
        dialog.setNegativeButton(R.string.Regular_call, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                UMMobclickAgent.onEvent(getActivity(),"call_from","dialpad");
                MtcPhoneUtils.handleAction(getActivity(), 0, sDialpadTxt, 0);
                mEdtDialpadTxt.getEditableText().clear();
            }
        });
        mAlertDialog = dialog.create();
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.show();
    }

    /**
     * Shown when the contact query fails for the current number. It offers to send an invite
     * through the hosting MainActivity or to fall back to a regular call, which clears the field.
     */
    private void showInviteDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        String number = sDialpadTxt;
        String title = getString(R.string.callee_hasnot_installed_label_format, 
                sDialpadTxt, MtcDelegate.getApplicationLabel());
        String msg = getString(R.string.Invite_or_make_a_regular_call_format, 
                number, MtcDelegate.getApplicationLabel());

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton(R.string.Invite, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                UMMobclickAgent.onEvent(getActivity(),"keypad_invite",null);
                ((MainActivity) getActivity()).shareSingleContact(null, sDialpadTxt, null);
            }
        });
        dialog.setNegativeButton(R.string.Regular_call, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                UMMobclickAgent.onEvent(getActivity(),"keypad_regular",null);
                UMMobclickAgent.onEvent(getActivity(),"call_from","dialpad");
                MtcPhoneUtils.handleAction(getActivity(), 0, sDialpadTxt, 0);
                mEdtDialpadTxt.getEditableText().clear();
            }
        });
        mAlertDialog = dialog.create();
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.show();
    }

    /**
     * Applies the theme's drawables and colours to the add and delete icons, the call buttons and
     * labels, and the background of every key from 0 to 9 plus star and pound.
     */
    private void setupThemeColor(View contentView) {
        mViewAdd.setImageDrawable(MtcThemeColor.getDialpadDrawable(R.drawable.keypad_addcontact));
        mViewDel.setImageDrawable(MtcThemeColor.getDialpadDrawable(R.drawable.keypad_delete));
        mImageButtonRegularCall.setImageDrawable(MtcThemeColor.getDialpadCallDrawable(R.drawable.keypad_regularcall));
        mBtnVideoCall.setBackgroundDrawable(MtcThemeColor.getDialpadVoiceCallBackground());
        mImageButtonVoiceCall.setImageDrawable(MtcThemeColor.getDialpadCallDrawable(R.drawable.keypad_voicecall));
        mTxtRegularCall.setTextColor(MtcThemeColor.getDialpadCallTextColor());
        mTxtVoiceCall.setTextColor(MtcThemeColor.getDialpadCallTextColor());
        contentView.findViewById(R.id.dialpad_0).setBackgroundDrawable(MtcThemeColor.getListItemBackground());
        contentView.findViewById(R.id.dialpad_1).setBackgroundDrawable(MtcThemeColor.getListItemBackground());
        contentView.findViewById(R.id.dialpad_2).setBackgroundDrawable(MtcThemeColor.getListItemBackground());
        contentView.findViewById(R.id.dialpad_3).setBackgroundDrawable(MtcThemeColor.getListItemBackground());
        contentView.findViewById(R.id.dialpad_4).setBackgroundDrawable(MtcThemeColor.getListItemBackground());
        contentView.findViewById(R.id.dialpad_5).setBackgroundDrawable(MtcThemeColor.getListItemBackground());
        contentView.findViewById(R.id.dialpad_6).setBackgroundDrawable(MtcThemeColor.getListItemBackground());
        contentView.findViewById(R.id.dialpad_7).setBackgroundDrawable(MtcThemeColor.getListItemBackground());
        contentView.findViewById(R.id.dialpad_8).setBackgroundDrawable(MtcThemeColor.getListItemBackground());
        contentView.findViewById(R.id.dialpad_9).setBackgroundDrawable(MtcThemeColor.getListItemBackground());
        contentView.findViewById(R.id.dialpad_star).setBackgroundDrawable(MtcThemeColor.getListItemBackground());
        contentView.findViewById(R.id.dialpad_pound).setBackgroundDrawable(MtcThemeColor.getListItemBackground());
        contentView.findViewById(R.id.dialpad_regular_call).setBackgroundDrawable(MtcThemeColor.getListItemBackgroundNoDisable());
        contentView.findViewById(R.id.dialpad_voice_call).setBackgroundDrawable(MtcThemeColor.getListItemBackgroundNoDisable());
    }
}
