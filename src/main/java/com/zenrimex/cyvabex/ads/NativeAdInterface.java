package com.zenrimex.cyvabex.ads;

/**
 * Holds placement, source and timing state for one native ad load.
 */
public class NativeAdInterface {

    public String placementId;
    public String trackFrom;

    /**
     * Timestamps in milliseconds for the load start and the load success.
     */
    public long loadStartTimeInMillis;
    public long loadOkTimeInMillis;

    public boolean displayed;

    public NativeAdInterface(String placementId, String trackFrom) {
        this.placementId = placementId;
        this.trackFrom = trackFrom;
    }
}
