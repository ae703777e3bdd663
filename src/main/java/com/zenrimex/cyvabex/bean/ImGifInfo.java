/*
 * Describes a GIF message item: info type, url, width, height and source. getImGifInfo builds one
 * from a GIPHY image object by copying its url and size and setting a fixed type and source. It
 * does this through the fluent setters, each of which returns this.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import com.zenrimex.cyvabex.bean.giphy.GiphyBean.DataBean.GifBean.ImageObjectBean;

@Keep
public class ImGifInfo {

    private String infoType;
    private String url;
    /**
     * width and height are 0 until set.
     */
    private int width;
    private int height;
    private String from;

    /**
     * Sets infoType to "Gif" and from to "GIPHY". A null giphyImage throws NullPointerException at
     * the first getter call.
     */
    public static ImGifInfo getImGifInfo(ImageObjectBean giphyImage) {
        return new ImGifInfo().setInfoType("Gif").setUrl(giphyImage.getUrl())
                .setWidth(giphyImage.getWidth()).setHeight(giphyImage.getHeight()).setFrom("GIPHY");
    }

    public String getFrom() {
        return from;
    }

    public int getHeight() {
        return height;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public ImGifInfo setFrom(String from) {
        this.from = from;
        return this;
    }

    public ImGifInfo setHeight(int height) {
        this.height = height;
        return this;
    }

    public ImGifInfo setInfoType(String infoType) {
        this.infoType = infoType;
        return this;
    }

    public ImGifInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public ImGifInfo setWidth(int width) {
        this.width = width;
        return this;
    }

    @Override
    public String toString() {
        return "ImGifInfo{" +
                "infoType='" + infoType + '\'' +
                ", url='" + url + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", from=" + from +
                '}';
    }
}
