/*
 * Picks which of a contact's phone numbers to call, then starts a regular, free voice or free
 * video call. handlePhones reads the contact's phones from MtcContact and dials at once when there
 * is one number, or when a voice or video call has exactly one RCS number. Otherwise
 * showPhonesMenu opens a dialog listing the numbers, RCS-only for voice and video, and the tapped
 * entry goes to handleAction. Both handleAction overloads ignore empty numbers and route by menu
 * type to MtcCallDelegate.
 */
package com.cyvabex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.zenrimex.cyvabex.model.CallCell;
import com.zenrimex.cyvabex.model.UMMobclickAgent;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcContact;

import java.util.ArrayList;

public class MtcPhoneUtils {
    /**
     * These values select the call path in handleAction; any other value makes handleAction do
     * nothing and leaves the dialog title null.
     */
    public static final int MENU_TYPE_REGULAR_CALL = 0;
    public static final int MENU_TYPE_VOICE_CALL = 1;
    public static final int MENU_TYPE_VIDEO_CALL = 2;

    /**
     * Calls the contact directly when the number is unambiguous, otherwise shows the phone list.
     * Returns true if the list was shown.
     */
    public static boolean handlePhones(final Context context, final int contactId, final int menuType) {
        boolean popup = false;
        // multi-value 9 holds the contact's phones; property 1 is the number, property 5 the RCS flag
        int phoneCount = MtcContact.Mtc_ContactMultiValGetValSize(contactId, 9);
        // The first entry is read up front; it is the only number in the one-phone case and starts
        // the RCS scan otherwise.
        int valId = MtcContact.Mtc_ContactMultiValGetValId(contactId, 9, 0);
        if (phoneCount == 1) {
            String phoneNumber = MtcContact.Mtc_ContactMultiValGetValStr(contactId, 9, valId, 1);
            handleAction(context, contactId, phoneNumber, menuType);
        } else {
            int rcsValId = valId;
            boolean isRcs = MtcContact.Mtc_ContactMultiValGetValBool(contactId, 9, valId, 5);
            int rcsCount = 0;
            if (isRcs) {
                rcsCount++;
            }
            // Index 0 was already counted, so the scan starts at 1, and rcsValId ends as the last
            // RCS entry. Example: three phones where only the second is RCS give rcsCount 1 and
            // rcsValId from index 1.
            for (int i = 1; i < phoneCount; i++) {
                valId = MtcContact.Mtc_ContactMultiValGetValId(contactId, 9, i);
                if (MtcContact.Mtc_ContactMultiValGetValBool(contactId, 9, valId, 5)) {
                    rcsCount++;
                    rcsValId = valId;
                }
            }
            // a free call with exactly one RCS number needs no choice
            if (rcsCount == 1 && (menuType == MENU_TYPE_VIDEO_CALL || menuType == MENU_TYPE_VOICE_CALL)) {
                String phoneNumber = MtcContact.Mtc_ContactMultiValGetValStr(contactId, 9, rcsValId, 1);
                handleAction(context, contactId, phoneNumber, menuType);
            } else {
                // A regular call with several numbers, or a free call with zero or several RCS
                // numbers, ends here.
                showPhonesMenu(context, contactId, menuType);
                popup = true;
            }
        }
        return popup;
    }

    /**
     * 显示手机列表
     */
    public static void showPhonesMenu(final Context context, final int contactId, final int menuType) {
        // -1 means no contact, so no dialog is shown.
        if (contactId == -1) {
            return;
        }
        //手机号列表
        final ArrayList<String> listNumbers = new ArrayList<>();
        // This list holds the shown labels and listNumbers holds the raw numbers at the same
        // indexes, so the tapped position maps straight back to a number.
        ArrayList<String> listDispNumber = new ArrayList<>();

        int phoneCount = MtcContact.Mtc_ContactMultiValGetValSize(contactId, 9);
        boolean onlyShowRcsPhoneNumber = menuType == MENU_TYPE_VOICE_CALL || menuType == MENU_TYPE_VIDEO_CALL;

        for (int i = 0; i < phoneCount; i++) {
            int valId = MtcContact.Mtc_ContactMultiValGetValId(contactId, 9, i);
            boolean isRcs = MtcContact.Mtc_ContactMultiValGetValBool(contactId, 9, valId, 5);
            String phoneNumber = MtcContact.Mtc_ContactMultiValGetValStr(contactId, 9, valId, 1);
            // Non-RCS numbers are skipped before they are added to either list, which keeps the
            // two lists aligned.
            if (onlyShowRcsPhoneNumber && !isRcs) {
                continue;
            }
            int type = MtcContact.Mtc_ContactMultiValGetValInt(contactId, 9, valId, 3);
            String label = MtcContact.Mtc_ContactMultiValGetValStr(contactId, 9, valId, 2);
            // getTypeLabel turns the numeric type and custom label into the localized label shown
            // before the number.
            String phoneTypeStr = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), type, label);

            listDispNumber.add(phoneTypeStr + " " + phoneNumber);
            listNumbers.add(phoneNumber);
        }

        String name = MtcContact.Mtc_ContactGetValue(contactId, 0);
        String title = null;
        // The contact's value 0 fills the format string; an unknown menu type leaves the title
        // null.
        switch (menuType) {
            case MENU_TYPE_REGULAR_CALL:
                title = String.format(context.getResources().getString(R.string.Regular_call_to_sb_format), name);
                break;
            case MENU_TYPE_VOICE_CALL:
                title = String.format(context.getResources().getString(R.string.Free_voice_call_to_sb_format), name);
                break;
            case MENU_TYPE_VIDEO_CALL:
                title = String.format(context.getResources().getString(R.string.Free_video_call_to_sb_format), name);
                break;
        }
        CharSequence[] phonesArray = listDispNumber.toArray(new CharSequence[listDispNumber.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setItems(phonesArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is a position in the shown list and indexes listNumbers directly.
                String phoneNumber = listNumbers.get(which);
                handleAction(context, contactId, phoneNumber, menuType);
            }
        });
        builder.create().show();

    }

    /**
     * Null or empty numbers return without calling; video calls log nothing, only voice calls may
     * log an event.
     */
    public static void handleAction(Context context, int contactId, String phoneNumber, int menuType) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        switch (menuType) {
            case MENU_TYPE_REGULAR_CALL:
                MtcCallDelegate.regularCall(context, phoneNumber);
                break;
            case MENU_TYPE_VOICE_CALL:
                // The analytics event is recorded only when a call is already active and is not a
                // conference; the new call is placed either way.
                if (MtcCallDelegate.isCalling() && !CallCell.isConference()) {
                    UMMobclickAgent.onEvent(context, "call_conference_from", "single");
                }
                MtcCallDelegate.call(contactId, phoneNumber, false);
                break;
            case MENU_TYPE_VIDEO_CALL:
                MtcCallDelegate.call(contactId, phoneNumber, true);
                break;
        }
    }

    /**
     * Same routing as the four-argument overload, but voice and video calls also get the name;
     * regular calls ignore it.
     */
    public static void handleAction(Context context, int contactId, String phoneNumber, String name, int menuType) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        switch (menuType) {
            case MENU_TYPE_REGULAR_CALL:
                MtcCallDelegate.regularCall(context, phoneNumber);
                break;
            case MENU_TYPE_VOICE_CALL:
                if (MtcCallDelegate.isCalling() && !CallCell.isConference()) {
                    UMMobclickAgent.onEvent(context, "call_conference_from", "single");
                }
                MtcCallDelegate.call(contactId, phoneNumber, name, false);
                break;
            case MENU_TYPE_VIDEO_CALL:
                MtcCallDelegate.call(contactId, phoneNumber, name, true);
                break;
        }
    }
}
