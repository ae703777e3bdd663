package com.zenrimex.cyvabex.events.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Facebook app events for TrackAgent; every call is dropped until the Facebook SDK has been set
 * up (FacebookHelper does that after the privacy policy is agreed).
 */
public class FacebookTrackAgent {

    public static void logEvent(Context context, String eventName, Bundle bundle) {
        // Each call checks the SDK on its own and builds a fresh logger.
        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.newLogger(context).logEvent(eventName, bundle);
        }
    }

    public static void logRevenueEvent(Context context, String currency, double amount) {
        if (FacebookSdk.isInitialized()) {
            // BigDecimal.valueOf keeps the double's printed form, so 0.99 stays 0.99.
            // Currency.getInstance throws for a code that is not ISO 4217.
            AppEventsLogger.newLogger(context).logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(currency));
        }
    }

    public static void setUserId(String userId) {
        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.setUserID(userId);
        }
    }
}
