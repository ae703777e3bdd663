package com.zenrimex.cyvabex.bean.giphy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of GIPHY's gif search or trending answer: each gif's title and the renditions that
 * im.gif.JusGifHelper chooses its preview and sent image from (written from that caller).
 */
public class GiphyBean {

    /**
     * Null when the answer has no "data" key; callers check it before paging.
     */
    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("title")
        private String title;
        @SerializedName("images")
        private GifBean images;

        public String getTitle() {
            return title;
        }

        public GifBean getImages() {
            return images;
        }

        /** A gif's renditions by name. */
        public static class GifBean {
            /**
             * Any rendition may be absent from the answer, and its getter then returns null.
             */
            @SerializedName("preview_gif")
            private ImageObjectBean previewGif;
            @SerializedName("fixed_width_small")
            private ImageObjectBean fixedWidthSmall;
            @SerializedName("fixed_height_small")
            private ImageObjectBean fixedHeightSmall;
            @SerializedName("fixed_width")
            private ImageObjectBean fixedWidth;
            @SerializedName("fixed_height")
            private ImageObjectBean fixedHeight;
            @SerializedName("original")
            private ImageObjectBean original;

            public ImageObjectBean getPreviewGifBean() {
                return previewGif;
            }

            public ImageObjectBean getFixedWidthSmallBean() {
                return fixedWidthSmall;
            }

            public ImageObjectBean getFixedHeightSmallBean() {
                return fixedHeightSmall;
            }

            public ImageObjectBean getFixedWidthBean() {
                return fixedWidth;
            }

            public ImageObjectBean getFixedHeightBean() {
                return fixedHeight;
            }

            /**
             * getOrigin reads the "original" key.
             */
            public ImageObjectBean getOrigin() {
                return original;
            }

            /** One rendition: its url, size in pixels and in bytes (sent as numbers in strings). */
            public static class ImageObjectBean {
                @SerializedName("url")
                private String url;
                /**
                 * Gson reads the quoted numbers into int and long. A value that is not a number
                 * fails the whole page's parse, so the request ends in an error.
                 */
                @SerializedName("width")
                private int width;
                @SerializedName("height")
                private int height;
                /**
                 * Width, height and size stay 0 when their key is missing; treat 0 as unknown.
                 */
                @SerializedName("size")
                private long size;

                public String getUrl() {
                    return url;
                }

                public int getWidth() {
                    return width;
                }

                public int getHeight() {
                    return height;
                }

                public long getSize() {
                    return size;
                }
            }
        }
    }
}
