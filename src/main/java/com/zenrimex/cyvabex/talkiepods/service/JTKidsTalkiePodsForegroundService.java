/*
 * Supplies the base foreground service with the two values it asks subclasses for: a fixed
 * notification id and a service name string.
 */
package com.zenrimex.cyvabex.talkiepods.service;

import com.zenrimex.cyvabex.base.JTBaseForegroundService;

public final class JTKidsTalkiePodsForegroundService extends JTBaseForegroundService {

    @Override
    public final int getNotificationId() {
        return 190742;
    }

    @Override
    public final String getServiceName() {
        return "JTKidsTalkiePodsForegroundService";
    }
}
