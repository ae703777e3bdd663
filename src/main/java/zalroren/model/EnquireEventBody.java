/*
 * Builds an enquiry body with chained setters. The constructor fills the BaseBody fields and
 * version, and every setter returns this, so calls can be strung together as in new
 * EnquireEventBody(...).setUid(u).setVipInfo(v). Any field left unset stays null or false, and
 * version keeps the value from the constructor. VipInfo is built the same way and attached through
 * setVipInfo.
 */
package zalroren.model;

public class EnquireEventBody extends BaseBody {

    private String uid;
    private String country;
    private String deviceCountry;
    private String phoneCountry;
    private String language;
    private String deviceLanguage;
    private int version;
    private boolean test;
    private VipInfo vipInfo;

    public EnquireEventBody(String pkg, String deviceId, int clientVersion, String senderEmail, boolean inter) {
        super(pkg, deviceId, clientVersion, senderEmail, inter);
        // Copies clientVersion into a second field next to the one in BaseBody. setVersion later
        // changes only this copy, so building with 120 and then calling setVersion(121) leaves the
        // base value at 120.
        this.version = clientVersion;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Each setter stores its value as given, with no check for null or format. The country and
     * language pairs are separate fields, so one of a pair can be set without the other.
     */
    public EnquireEventBody setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public EnquireEventBody setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getDeviceCountry() {
        return deviceCountry;
    }

    public EnquireEventBody setDeviceCountry(String deviceCountry) {
        this.deviceCountry = deviceCountry;
        return this;
    }

    public String getPhoneCountry() {
        return phoneCountry;
    }

    public EnquireEventBody setPhoneCountry(String phoneCountry) {
        this.phoneCountry = phoneCountry;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public EnquireEventBody setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getDeviceLanguage() {
        return deviceLanguage;
    }

    public EnquireEventBody setDeviceLanguage(String deviceLanguage) {
        this.deviceLanguage = deviceLanguage;
        return this;
    }

    public int getVersion() {
        return version;
    }

    public EnquireEventBody setVersion(int version) {
        this.version = version;
        return this;
    }

    public boolean isTest() {
        return test;
    }

    public EnquireEventBody setTest(boolean test) {
        this.test = test;
        return this;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public EnquireEventBody setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
        return this;
    }

    /**
     * Prints only test and vipInfo and leaves out the uid, country and language fields. A vipInfo
     * that was never set prints as null.
     */
    @Override
    public String toString() {
        return "{" +
                "test=" + test +
                ", vipInfo=" + vipInfo +
                '}';
    }

    /**
     * Five independent membership flags, all false until set, and nothing stops several of them
     * being true at once.
     */
    public static class VipInfo {
        private boolean cyvabexVip;
        private boolean premium;
        private boolean edu;
        private boolean family;
        private boolean kidsVip;

        public boolean isCyvabexVip() {
            return cyvabexVip;
        }

        public VipInfo setCyvabexVip(boolean cyvabexVip) {
            this.cyvabexVip = cyvabexVip;
            return this;
        }

        public boolean isPremium() {
            return premium;
        }

        public VipInfo setPremium(boolean premium) {
            this.premium = premium;
            return this;
        }

        public boolean isEdu() {
            return edu;
        }

        public VipInfo setEdu(boolean edu) {
            this.edu = edu;
            return this;
        }

        public boolean isFamily() {
            return family;
        }

        public VipInfo setFamily(boolean family) {
            this.family = family;
            return this;
        }

        public boolean isKidsVip() {
            return kidsVip;
        }

        public VipInfo setKidsVip(boolean kidsVip) {
            this.kidsVip = kidsVip;
            return this;
        }

        @Override
        public String toString() {
            return "VipInfo{" +
                    "cyvabexVip=" + cyvabexVip +
                    ", premium=" + premium +
                    ", edu=" + edu +
                    ", family=" + family +
                    ", kidsVip=" + kidsVip +
                    '}';
        }
    }
}
