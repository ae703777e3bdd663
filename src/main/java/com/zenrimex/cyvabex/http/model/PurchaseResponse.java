/*
 * Models the purchase reply, whose payload VipData holds a uid, a VIP type and flag, an expire
 * time, a product id and a purchase type.
 */
package com.zenrimex.cyvabex.http.model;

public class PurchaseResponse extends BaseResponse<PurchaseResponse.VipData> {
    /**
     * These are the two purchaseType strings this class names; setPurchaseType does not restrict
     * the field to them.
     */
    public static final String PURCHASE_TYPE_PRODUCT = "product";
    public static final String PURCHASE_TYPE_SUB = "sub";

    @Override
    public String toString() {
        return "PurchaseResponse{" + super.toString() + "}";
    }

    public static class VipData {

        private String uid;
        private String vipType;
        /**
         * The getter is isVip and the setter is setVip, so bean-style tools see a property named
         * vip, not isVip.
         */
        private boolean isVip;
        /**
         * The value is 0 when unset; this class does not fix its unit.
         */
        private long expireTime;
        private String productId;
        private String purchaseType;

        public String getUid() {
            return uid;
        }

        public String getVipType() {
            return vipType;
        }

        public boolean isVip() {
            return isVip;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public String getProductId() {
            return productId;
        }

        public String getPurchaseType() {
            return purchaseType;
        }

        /**
         * Every field has a setter, so a VipData can be built or adjusted locally as well as read
         * from a reply.
         */
        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVipType(String vipType) {
            this.vipType = vipType;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setPurchaseType(String purchaseType) {
            this.purchaseType = purchaseType;
        }

        @Override
        public String toString() {
            return "VipData{" +
                    "uid='" + uid + '\'' +
                    ", vipType='" + vipType + '\'' +
                    ", isVip=" + isVip +
                    ", expireTime=" + expireTime +
                    ", productId='" + productId + '\'' +
                    ", purchaseType='" + purchaseType + '\'' +
                    '}';
        }
    }
}
