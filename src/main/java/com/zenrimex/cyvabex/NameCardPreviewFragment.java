/*
 * Maps a uid to one of six name-card backgrounds by its last character, so the same uid always
 * gets the same card. The groups are tried in order and the first match wins. Matching is
 * case-sensitive, so an upper-case letter or any character outside the groups falls to
 * bg_name_card_1, as does a null or empty uid.
 */
package com.zenrimex.cyvabex;

import androidx.annotation.DrawableRes;

import com.cyvabex.R;

import java.util.regex.Pattern;

/**
 * The name card's background, chosen by the last character of the card owner's uid, so one uid
 * always gets the same background (the chat's name-card bubbles call it). Its lines are the ones
 * R8 moved into unnamed.CustomBackgroundStore.getNameBackgroundRes, with the patterns of
 * unnamed.NameCardPreviewDialog; a character of "[abcd12]", or none, takes the first background.
 */
public final class NameCardPreviewFragment {

    private static final Pattern FIRST_GROUP = Pattern.compile("[efgh34]");
    private static final Pattern SECOND_GROUP = Pattern.compile("[ijkl56]");
    private static final Pattern THIRD_GROUP = Pattern.compile("[mnop78]");
    private static final Pattern FOURTH_GROUP = Pattern.compile("[qrstu0]");
    /**
     * '0' is also in FOURTH_GROUP, which is tried first, so a uid ending in '0' always takes
     * bg_name_card_5.
     */
    private static final Pattern FIFTH_GROUP = Pattern.compile("[vwxyz0]");

    @DrawableRes
    public static int getBackgroundRes(String uid) {
        // Worked case: "user_k" gives "k", which matches SECOND_GROUP and returns bg_name_card_3.
        String last = uid == null || uid.isEmpty() ? null : uid.substring(uid.length() - 1);
        if (last == null) {
            return R.drawable.bg_name_card_1;
        }
        if (FIRST_GROUP.matcher(last).matches()) {
            return R.drawable.bg_name_card_2;
        }
        if (SECOND_GROUP.matcher(last).matches()) {
            return R.drawable.bg_name_card_3;
        }
        if (THIRD_GROUP.matcher(last).matches()) {
            return R.drawable.bg_name_card_4;
        }
        if (FOURTH_GROUP.matcher(last).matches()) {
            return R.drawable.bg_name_card_5;
        }
        return FIFTH_GROUP.matcher(last).matches()
                ? R.drawable.bg_name_card_6
                : R.drawable.bg_name_card_1;
    }
}
