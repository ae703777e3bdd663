/*
 * Builds the request body that asks which SMS code provider to use for a phone number, carrying
 * the shared BaseBody fields plus phone, usage, resend count and the providers this client offers.
 * The provider array is fixed once, in the constructor, from two runtime flags.
 */
package com.zenrimex.cyvabex.http.model;

import com.zenrimex.cyvabex.firebase.FirebaseHelper;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.collections.CollectionsKt;
import unnamed.LiveLocationSwitch;

public class AuthCodeTypeBody extends BaseBody {

    private final String phone;
    private final String usage;
    private final String[] availableProviders;
    private final int resendCount;

    public AuthCodeTypeBody(String phone, int resendCount, String usage) {
        this.phone = phone;
        this.resendCount = resendCount;
        this.usage = usage;

        // arrayListOf returns a mutable ArrayList, which the remove below needs; the order is
        // firebase first, then yunpian.
        ArrayList<String> providers = CollectionsKt.arrayListOf(new String[]{
                AuthCodeTypeResponse.TYPE_FIREBASE,
                AuthCodeTypeResponse.TYPE_YUNPIAN
        });
        // Firebase stays only when both FirebaseHelper.sEnabled and LiveLocationSwitch.isEnabled()
        // are true. For example, sEnabled true with the switch off gives ["yunpian"]; yunpian is
        // kept in every case.
        if (!FirebaseHelper.sEnabled || !LiveLocationSwitch.isEnabled()) {
            providers.remove(AuthCodeTypeResponse.TYPE_FIREBASE);
        }
        this.availableProviders = providers.toArray(new String[0]);
    }

    @Override
    public String toString() {
        return "AuthCodeTypeBody{" +
                "phone='" + phone + '\'' +
                ", usage='" + usage + '\'' +
                ", availableProviders=" + Arrays.toString(availableProviders) +
                ", resendCount=" + resendCount +
                '}';
    }
}
