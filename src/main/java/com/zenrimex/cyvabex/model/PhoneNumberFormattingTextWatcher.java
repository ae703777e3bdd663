package com.zenrimex.cyvabex.model;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * The phone-number formatting helper of the contact and dial screens (contact.Utils.formatNumber,
 * MtcContacts): only the check they call.
 */
public final class PhoneNumberFormattingTextWatcher {

    private PhoneNumberFormattingTextWatcher() {
    }

    /**
     * Whether a national number of the region is written after the trunk prefix "0", so the
     * as-you-type formatter is fed a '0' first to pick the national pattern.
     */
    public static boolean needZeroBeforeFormat(String region) {
        // stripNonDigits is true; a region without a national prefix, or an unknown region, gives
        // null and so false.
        return "0".equals(PhoneNumberUtil.getInstance().getNddPrefixForRegion(region, true));
    }
}
