/*
 * Response model whose data payload is a DataBean holding at most one OfferBean. The offer carries
 * animation name and URL, icon and link URLs, an aspect ratio and an expiry value. Most setters
 * return their object so calls can be chained, and the toString methods nest so logging the
 * response prints the whole offer.
 */
package com.zenrimex.cyvabex.http.model;

/**
 * The generic argument ties BaseResponse's data to DataBean, so the offer is reached through the
 * base class's data and then getOffer.
 */
public class EnquireEventResponse extends BaseResponse<EnquireEventResponse.DataBean> {

    @Override
    public String toString() {
        return "QuireEventResponse{" +
                  super.toString() +
            '}';
    }

    public static class DataBean {
        /**
         * Null when the response carries no offer; callers must check before reading its fields.
         */
        private OfferBean offer;

        public OfferBean getOffer() {
            return offer;
        }

        /**
         * Returns this so a DataBean can be filled in one chained expression.
         */
        public DataBean setOffer(OfferBean offer) {
            this.offer = offer;
            return this;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "offer=" + offer +
                    '}';
        }

        public static class OfferBean {
            private String animationName;
            private String animationUrl;
            private String iconUrl;
            private String linkUrl;
            /**
             * Stays 0.0 when never set, so code dividing by it or sizing a view from it must
             * handle zero.
             */
            private double aspectRatio;
            /**
             * Stays 0 when never set; the unit is not fixed by this class.
             */
            private long expireTime;

            public String getAnimationName() {
                return animationName;
            }

            /**
             * Unlike the other setters this returns void, so it cannot sit in the middle of a
             * chain.
             */
            public void setAnimationName(String animationName) {
                this.animationName = animationName;
            }

            public String getAnimationUrl() {
                return animationUrl;
            }

            /**
             * Returns this; the remaining setters follow the same chaining pattern.
             */
            public OfferBean setAnimationUrl(String animationUrl) {
                this.animationUrl = animationUrl;
                return this;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public OfferBean setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
                return this;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public OfferBean setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
                return this;
            }

            public double getAspectRatio() {
                return aspectRatio;
            }

            public OfferBean setAspectRatio(double aspectRatio) {
                this.aspectRatio = aspectRatio;
                return this;
            }

            public long getExpireTime() {
                return expireTime;
            }

            public OfferBean setExpireTime(long expireTime) {
                this.expireTime = expireTime;
                return this;
            }

            @Override
            public String toString() {
                return "OfferBean{" +
                        "animationName='" + animationName + '\'' +
                        ", animationUrl='" + animationUrl + '\'' +
                        ", iconUrl='" + iconUrl + '\'' +
                        ", linkUrl='" + linkUrl + '\'' +
                        ", aspectRatio=" + aspectRatio +
                        ", expireTime=" + expireTime +
                        '}';
            }
        }
    }
}
