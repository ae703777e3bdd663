/*
 * Parameter holder for a media request: target user and conference, on or off, and capture,
 * recording or sharing settings.
 */
package com.zenrimex.cloud;

public class JCParam$Conf2Media {
    public int confId;
    public String uri;
    public boolean on;
    public int frameRate;
    public int pictureSize;
    public int type;
    public String camera;
    public String recordParam;
    public String screenShareConfig;
}
