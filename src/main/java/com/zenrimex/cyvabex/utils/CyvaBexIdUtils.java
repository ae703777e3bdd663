/*
 * Checks a candidate user ID against rules for characters, first character, length and word lists,
 * returns a numeric result code, and turns a code into a localized message. checkCyvaBexIdStandard
 * applies its checks in a fixed order, so the first rule that fails decides the code. The word
 * lists are loaded lazily from app resources into static arrays and reused on later calls. mType
 * holds the last result, written by isCyvaBexIdStandard or setType.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyvabex.R;

import java.util.regex.Pattern;

public class CyvaBexIdUtils {
    public static String[] mBadWords;
    public static String[] mReservedWords;
    /**
     * -1 means no check has stored a result yet, and it is also the code returned for empty input.
     */
    public static int mType = -1;

    public static void setType(int type) {
        mType = type;
    }

    public static int getType() {
        return mType;
    }

    @Deprecated
    public static boolean isCyvaBexIdStandard(Context context, String cyvabexId, boolean checkFirstLetter) {
        // The result is stored in the shared static field, so getType returns the outcome of the
        // most recent call.
        mType = checkCyvaBexIdStandard(context, cyvabexId, checkFirstLetter);
        return mType == 0;
    }

    // Result codes: 0 available, 1 taken, 2 too short, 3 too long, 4 nonstandard characters, 5 bad first character
    public static int checkCyvaBexIdStandard(Context context, String cyvabexId, boolean checkFirstLetter) {
        if (TextUtils.isEmpty(cyvabexId)) {
            // getResultString has no case for -1, so it returns null for null or empty input.
            return -1;
        }
        // The character check runs first, so "a!" reports 4 rather than 2 even though it is also
        // too short.
        if (!isStandardCharacters(cyvabexId)) {
            return 4;
        }
        String firstLetter = String.valueOf(cyvabexId.charAt(0));
        if (checkFirstLetter) {
            if (!isLetter(firstLetter)) {
                return 5;
            }
        } else {
            if (!isLetterOrDigital(firstLetter)) {
                return 5;
            }
        }
        // Strict mode needs a letter first and at least 6 characters, while lax mode allows a
        // letter or digit first and at least 3. For "abc12", strict gives 2 and lax gives 0.
        int minLength = checkFirstLetter ? 6 : 3;
        if (cyvabexId.length() < minLength) {
            return 2;
        }
        if (cyvabexId.length() > 32) {
            return 3;
        }
        if (checkFirstLetter) {
            // The word lists are checked only in strict mode. A reserved word must equal the whole
            // ID exactly and case-sensitively, while a bad word matches anywhere inside it.
            if (hasReservedWords(context, cyvabexId) || hasBadWords(context, cyvabexId)) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Code 6 is not produced by checkCyvaBexIdStandard; it is for network failures reported by
     * callers. Unknown codes return null. The "32" passed for code 3 must stay in step with the
     * length limit above.
     */
    public static String getResultString(Context context, int type, String tip) {
        switch (type) {
            case 0:
                return context.getString(R.string.Username_available);
            case 1:
                return context.getString(R.string.Username_is_taken_format, tip);
            case 2:
                return context.getString(R.string.Username_is_too_short);
            case 3:
                return context.getString(R.string.Username_is_too_long, "32");
            case 4:
                return context.getString(R.string.Username_nonstandard_characters);
            case 5:
                return context.getString(R.string.Username_start_with_letter);
            case 6:
                return context.getString(R.string.Network_failed_try_again_later);
        }
        return null;
    }

    public static boolean hasReservedWords(Context context, String cyvabexId) {
        if (mReservedWords == null) {
            // The array is loaded once through the application context and kept in a static field
            // for the rest of the process.
            mReservedWords = context.getApplicationContext().getResources().getStringArray(R.array.reserved_username);
        }
        for (String reservedWord : mReservedWords) {
            if (TextUtils.equals(reservedWord, cyvabexId)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasBadWords(Context context, String cyvabexId) {
        if (mBadWords == null) {
            mBadWords = context.getApplicationContext().getResources().getStringArray(R.array.bad_words_username);
        }
        for (String badWord : mBadWords) {
            if (cyvabexId.contains(badWord)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLetter(String number) {
        // The pattern is compiled on every call, and callers pass a one-character string.
        Pattern pattern = Pattern.compile("^[a-zA-Z]+$");
        return pattern.matcher(number).matches();
    }

    public static boolean isLetterOrDigital(String number) {
        Pattern pattern = Pattern.compile("^[0-9a-zA-Z]+$");
        return pattern.matcher(number).matches();
    }

    public static boolean isStandardCharacters(String number) {
        // Letters, digits, underscore, hyphen and dot are accepted, and any other character fails
        // the whole ID.
        Pattern pattern = Pattern.compile("^[0-9a-zA-Z_\\-.]+$");
        return pattern.matcher(number).matches();
    }
}
