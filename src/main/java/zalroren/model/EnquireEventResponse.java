/*
 * Response whose data holds at most one offer. The offer carries an animation name and URL, an
 * icon URL, a link URL, an aspect ratio and an expiry time. The beans only hold these values, and
 * nothing here loads the URLs or checks the expiry.
 */
package zalroren.model;

public class EnquireEventResponse extends BaseResponse<EnquireEventResponse.DataBean> {

    @Override
    public String toString() {
        return "QuireEventResponse{" +
                super.toString() +
                "}";
    }

    public static class DataBean {

        /**
         * Null when no offer is present, so callers must check getOffer() before reading from it.
         */
        private OfferBean offer;

        public OfferBean getOffer() {
            return offer;
        }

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
             * A double that defaults to 0.0 when absent, so a height derived from it comes out as
             * 0.
             */
            private double aspectRatio;
            /**
             * Defaults to 0 when absent, and this class does not fix its unit.
             */
            private long expireTime;

            public String getAnimationName() {
                return animationName;
            }

            /**
             * Returns void, unlike the other setters in this class, so it cannot be chained and
             * must be called on its own before or after a chain.
             */
            public void setAnimationName(String animationName) {
                this.animationName = animationName;
            }

            public String getAnimationUrl() {
                return animationUrl;
            }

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

            /**
             * Quotes the four strings and prints the two numbers bare, so a missing URL shows as
             * 'null' in quotes.
             */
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
