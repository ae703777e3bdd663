package com.zenrimex.cyvabex.talkiepods.service;

import unnamed.BaseForegroundService;

/**
 * Foreground service for the talkie pods feature; only the id and name differ from the base
 * service.
 */
public final class JTKidsTalkiePodsForegroundService extends BaseForegroundService {

    @Override
    public final int getServiceId() {
        return 190742;
    }

    @Override
    public final String getServiceName() {
        return "JTKidsTalkiePodsForegroundService";
    }
}
