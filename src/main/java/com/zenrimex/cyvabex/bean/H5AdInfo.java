package com.zenrimex.cyvabex.bean;

/**
 * An ad event sent to the web page ("jtAppToJs" as Gson JSON): what happened (onAdLoaded,
 * onAdClicked, ...), the load id the page gave with its adLoad request, and the ad type; the same
 * keys the page's adLoad message uses.
 */
public class H5AdInfo {

    /**
     * Gson writes these public fields under their names, which must stay the keys the page reads.
     */
    public final String action;
    public final String adLoadId;
    public final String adType;

    public H5AdInfo(String action, String adLoadId, String adType) {
        this.action = action;
        this.adLoadId = adLoadId;
        this.adType = adType;
    }
}
