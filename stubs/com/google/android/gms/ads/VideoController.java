/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served: no ad is ever loaded; each load reports "no fill" through the callback the app gave. */
package com.google.android.gms.ads;

public final class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
