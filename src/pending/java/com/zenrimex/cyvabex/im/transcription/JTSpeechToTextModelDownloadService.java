/*
 * Supplies DownloadServiceBase with this service's name and a fixed notification id; everything
 * else comes from the base class.
 */
package com.zenrimex.cyvabex.im.transcription;

import unnamed.DownloadServiceBase;

public final class JTSpeechToTextModelDownloadService extends DownloadServiceBase {
    public static final int COMPANION = 0;

    @Override
    public final String getServiceName() {
        return "JTSpeechToTextModelDownloadService";
    }

    @Override
    public final int getNotificationId() {
        return 190744;
    }
}
