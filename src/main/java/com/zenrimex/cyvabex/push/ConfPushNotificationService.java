/*
 * Conference variant of the push notification service, supplying its log tag, tag and a fixed
 * notification id.
 */
package com.zenrimex.cyvabex.push;

public class ConfPushNotificationService extends BasePushNotificationService {

    @Override
    public String getLogTag() {
        return "ConfPushNotificationService";
    }

    @Override
    public String getTag() {
        return "ConfPushNotificationService";
    }

    @Override
    public int getNotificationId() {
        return 190734;
    }

}
