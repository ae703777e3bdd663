/*
 * Describes a purchase reply whose payload, through the BaseResponse type argument, is a VipData
 * holding membership state: a general vip flag, type and expiry, Plus and Premium flags each with
 * its own expiry, and the product and purchase type. A new VipData starts with false flags, zero
 * expiries and null strings, and each value changes only through its setter. toString wraps the
 * text from BaseResponse in this class's name.
 */
package zalroren.model;

public class PurchaseResponse extends BaseResponse<PurchaseResponse.VipData> {

    public static final String PURCHASE_TYPE_PRODUCT = "product"; //一次性商品
    public static final String PURCHASE_TYPE_SUB = "sub"; //自动订阅

    @Override
    public String toString() {
        return "PurchaseResponse{" +
                super.toString() +
                '}';
    }


    /**
     * Static nested, so it can be built without a PurchaseResponse instance; the type parameter of
     * this response points to it.
     */
    public static class VipData {
        private String uid;

        private String vipType;

        /**
         * The field is named isVip but the accessors are isVip and setVip, which by JavaBean
         * naming describe a property called vip. A field-based mapper and an accessor-based one
         * therefore use different names. isPlus and isPremium follow the same pattern.
         */
        private boolean isVip;

        private long expireTime;

        //商品信息
        private String productId;

        private String purchaseType;

        private boolean isPlus; //plus 用户

        private boolean isPremium; //Premium用户

        private long plusExpireTime; //Plus用户过期时间

        private long premiumExpireTime; //Premium用户过期时间

        /**
         * Marked deprecated but still exposed by its getter and setter and printed by toString, so
         * removing it changes both the accessors and the logged text.
         */
        @Deprecated
        private int userType;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getVipType() {
            return vipType;
        }

        public void setVipType(String vipType) {
            this.vipType = vipType;
        }

        public boolean isVip() {
            return isVip;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getPurchaseType() {
            return purchaseType;
        }

        public void setPurchaseType(String purchaseType) {
            this.purchaseType = purchaseType;
        }

        public boolean isPlus() {
            return isPlus;
        }

        public void setPlus(boolean plus) {
            isPlus = plus;
        }

        public boolean isPremium() {
            return isPremium;
        }

        public void setPremium(boolean premium) {
            isPremium = premium;
        }

        public long getPlusExpireTime() {
            return plusExpireTime;
        }

        public void setPlusExpireTime(long plusExpireTime) {
            this.plusExpireTime = plusExpireTime;
        }

        public long getPremiumExpireTime() {
            return premiumExpireTime;
        }

        public void setPremiumExpireTime(long premiumExpireTime) {
            this.premiumExpireTime = premiumExpireTime;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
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
                    ", isPlus=" + isPlus +
                    ", isPremium=" + isPremium +
                    ", plusExpireTime=" + plusExpireTime +
                    ", premiumExpireTime=" + premiumExpireTime +
                    ", userType=" + userType +
                    '}';
        }
    }
}
