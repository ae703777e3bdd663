package com.zenrimex.cyvabex.profile;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.tencent.mmkv.MMKV;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.model.OutCallBean;
import com.zenrimex.cyvabex.http.model.SecondPhoneBean;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.ServerTimeSync;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The signed-in user's profile: the uid the engine logged in with, and the profile properties
 * (server property names such as "Basic.NickName", "Ue.CountryCode") and the app's own per-user
 * values, kept as one JSON object per uid in MMKV.
 */
public class ProfileManager {

    private static final ProfileManager INSTANCE = new JTProfileManager();

    /** The signed-in user's uid; ueUid is the same uid under the engine's name for it. */
    public String uid;
    public String ueUid;
    /** The login token of the app's own servers, and when it expires. */
    public String token;
    public long tokenExpireTime;
    /** How many chat refreshes wait to be reported. */
    public int pendingRefreshCount;

    /** The properties and values; the other names are the same object as the code calls it. */
    public JSONObject json = new JSONObject();
    public JSONObject settings = json;
    public JSONObject config = json;
    public JSONObject data = json;
    public JSONObject values = json;
    public JSONObject preferences = json;
    public JSONObject properties = json;
    public JSONObject profileJson = json;

    protected ProfileManager() {
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    /** The profile of the uid the engine last logged in with, as stored on this device. */
    public void refreshLocal() {
        String loggedUid = MMKVUtils.getLoggedUid();
        uid = loggedUid;
        ueUid = loggedUid;
        JSONObject stored = new JSONObject();
        if (!TextUtils.isEmpty(loggedUid)) {
            try {
                stored = new JSONObject(store().decodeString("json", "{}"));
            } catch (JSONException ignored) {
                // A damaged profile starts again empty.
            }
        }
        setJson(stored);
        EventBus.getDefault().post(new JTProfileManager.ProfileRefreshedEvent(stored));
    }

    public void loadProfile() {
        refreshLocal();
    }

    private void setJson(JSONObject object) {
        json = object;
        settings = object;
        config = object;
        data = object;
        values = object;
        preferences = object;
        properties = object;
        profileJson = object;
    }

    private MMKV store() {
        return MMKV.mmkvWithID("profile@" + uid);
    }

    public void save() {
        if (!TextUtils.isEmpty(uid)) {
            store().encode("json", json.toString());
        }
    }

    /** Deletes the user's properties at logout: the kept profile and the values in memory. */
    public void deleteProperties() {
        if (!TextUtils.isEmpty(uid)) {
            store().removeValueForKey("json");
        }
        setJson(new JSONObject());
    }

    /** Sets one value (null removes it), keeps it, and tells the screens which key changed. */
    public void put(Object value, String key) {
        JSONObject changes = new JSONObject();
        try {
            json.put(key, value);
            changes.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
        save();
        EventBus.getDefault().post(new JTProfileManager.ProfileChangedEvent(changes));
    }

    /** Records one more showing of the VIP guide, now (server time), in the profile. */
    public void updateVipGuide() {
        put(json.optInt("vipGuideShowCount") + 1, "vipGuideShowCount");
        put(ServerTimeSync.getServerTimeMillis(), "vipGuideShowTime");
    }

    public void putInt(int value, String key) {
        put(value, key);
    }

    public void putLong(long value, String key) {
        put(value, key);
    }

    public void set(Object value, String key) {
        put(value, key);
    }

    public void putValue(String value, String key) {
        put(value, key);
    }

    public void putSetting(String value, String key) {
        put(value, key);
    }

    public void update(String value, String key) {
        put(value, key);
    }

    /**
     * A server property the user edits (the account page's name). Body lost; written from its site
     * (AccountActionHandler #0) and the sign-up's saving of "Basic.NickName": set on the engine, then kept.
     */
    public void updateValue(String value, String key) {
        MtcUe.Mtc_UeSetProperty(0, key, value);
        put(value, key);
    }

    // ---- the user ----

    public String getUid() {
        return uid;
    }

    public String getUeUid() {
        return ueUid;
    }

    /** The kind of id the account logs in with ("phone", "username", ...), as the engine keeps it. */
    public String getAccountType() {
        return MtcUeDb.Mtc_UeDbGetIdTypeX();
    }

    /** The account's id of that kind: its phone number, its user name, ... */
    public String getAccountId() {
        return MtcUeDb.Mtc_UeDbGetId();
    }

    public String getPassword() {
        return MtcUeDb.Mtc_UeDbGetPassword();
    }

    public String getDisplayName() {
        return json.optString("Basic.NickName");
    }

    public String getName() {
        return getDisplayName();
    }

    /** The birthday the server property "Basic.Birthday" holds (UserPropQueryInfo's alias). */
    public String getBirthday() {
        return json.optString("Basic.Birthday");
    }

    public String getNickName() {
        return getDisplayName();
    }

    /**
     * The account's age range as the account page and the H5 user info show it ("" when none is set).
     * Body lost; written from its sites (AccountNavFragment:752, WebUtils:67): the profile's
     * ageRangeLower/ageRangeUpper properties, as ApiCallHandler reads them, shown as "lower-upper".
     */
    public String getAgeRange() {
        int lower = json.optInt("ageRangeLower", -1);
        int upper = json.optInt("ageRangeUpper", -1);
        if (lower < 0 || upper < lower) {
            return "";
        }
        return lower + "-" + upper;
    }

    public String getCyvaBexId() {
        return json.optString("cyvabexId");
    }

    /** The country code of the signed-in account's login, or "". */
    public String getLoginCountry() {
        return json.optString("loginCountry");
    }

    public String getPhone() {
        return json.optString("phone");
    }

    /** The account's email, the server property "Ue.Email" (set at binding, cleared at unbinding). */
    public String getEmail() {
        return json.optString("Ue.Email");
    }

    /**
     * The linked group the account holds (MessageHelper clears it when that group goes). Body lost;
     * written from its sites: kept with the profile like the other values.
     */
    public long getLinkedId() {
        return json.optLong("linkedId");
    }

    public void setLinkedId(long linkedId) {
        putLong(linkedId, "linkedId");
    }

    /**
     * Whether the account is a "Pro" one (ThemeGuideFragment and FragmentArgumentSupplier turn the
     * theme preview off for it). Body lost; written from its sites: a paid state, answered unpaid.
     */
    public boolean isProUser() {
        return false;
    }

    public void setPhone(String phone) {
        put(phone, "phone");
    }

    /** The region of the phone number in international form, or "". */
    public String getPhoneCountry() {
        String phone = getPhone();
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            String region = util.getRegionCodeForNumber(util.parse(phone, null));
            return region == null ? "" : region;
        } catch (NumberParseException e) {
            return "";
        }
    }

    /** The MD5 of the phone number bound to the account as its "phonemd5" relationship, or "". */
    public String getPhoneMD5() {
        return json.optString("Ue.PhoneMD5");
    }

    public void setPhoneMD5(String phoneMD5) {
        put(phoneMD5, "Ue.PhoneMD5");
    }

    /** The server time of the last group list the account synced. */
    public long getServerGroupUpdateTime() {
        return json.optLong("serverGroupUpdateTime");
    }

    public void setServerGroupUpdateTime(long updateTime) {
        putLong(updateTime, "serverGroupUpdateTime");
    }

    /** The account's uuid (stored under "uuid" at sign-in; sent with a purchase order). */
    public String getUuid() {
        return json.optString("uuid");
    }

    public void putString(String value, String key) {
        put(value, key);
    }

    public String getParentPhone() {
        return json.optString("parentPhone");
    }

    /**
     * The parent account bound to this (kids) account, "" when none (ChangePasswordAction: empty picks
     * the parent-account "add" flow). Body lost; written from its sites: the parent account is bound
     * by its phone (VerifyPhoneNavFragment's "parentPhone" type), which getParentPhone keeps.
     */
    public String getParentAccount() {
        return getParentPhone();
    }

    public String getCountryCode() {
        return json.optString("Ue.CountryCode");
    }

    public void setCountryCode(String countryCode) {
        put(countryCode, "Ue.CountryCode");
    }

    /** The bound Facebook id (setFacebook's "Ue.Facebook"). */
    public String getFacebook() {
        return json.optString("Ue.Facebook");
    }

    public void setFacebook(String facebook) {
        put(facebook, "Ue.Facebook");
    }

    public void setGoogle(String google) {
        put(google, "Ue.Google");
    }

    public void setHuawei(String huawei) {
        put(huawei, "Ue.Huawei");
    }

    public String getAvatarUrl() {
        return json.optString("hdAvatarUrl");
    }

    public String getThumbnailUrl() {
        return json.optString("thumbnailUrl");
    }

    /** After an avatar upload: the full picture and its thumbnail, kept and told to the screens. */
    public void setAvatarUrl(String url) {
        put(url, "hdAvatarUrl");
    }

    public void setThumbnailUrl(String url) {
        put(url, "thumbnailUrl");
    }

    /** The user's status text, as friends see it (ServerFriend.statusText); "" when none. */
    public String getStatus() {
        return json.optString("statusText");
    }

    /** The user as a friend row, for the lists that show the user among others. */
    public ServerFriend toServerFriend() {
        ServerFriend self = new ServerFriend();
        self.uid = uid;
        self.name = getDisplayName();
        self.cyvabexId = getCyvaBexId();
        self.phone = getPhone();
        self.avatarUrl = getAvatarUrl();
        self.thumbnailUrl = getThumbnailUrl();
        return self;
    }

    public ServerFriend getServerFriend() {
        return toServerFriend();
    }

    /** The guides after sign-up: the theme guide first, then the app icon guide. */
    public boolean hasBasicProfile() {
        return json.optInt("themeGuideShownVersion") >= 261015;
    }

    public boolean isSignedUp() {
        return hasBasicProfile();
    }

    public boolean isProfileCompleted() {
        return json.optInt("appIconGuideShownVersion") >= 261014;
    }

    public boolean isSignUpConfirmed() {
        return isProfileCompleted();
    }

    // ---- settings ----

    public boolean isReadReceiptsEnabled() {
        return !"0".equals(json.optString("readReceipts", "1"));
    }

    public boolean isReadReceiptEnabled() {
        return isReadReceiptsEnabled();
    }

    /** The second-phone screens' caller id for out calls: "phone", "askEveryTime" or a second number; "" when never chosen. */
    public String getCallerID() {
        return json.optString("callerID");
    }

    public void setCallerID(String callerID) {
        put(callerID, "callerID");
    }

    public String getSetting(String key, String defaultValue) {
        return json.optString(key, defaultValue);
    }

    /** The privacy setting "block strangers" ("1" on; off when never set). */
    public boolean blockStrangers() {
        return "1".equals(getSetting("blockStrangers", "0"));
    }

    public boolean isMomentSquarePrivacyApproved() {
        return json.optBoolean("momentPrivacyApproved");
    }

    public void setMomentSquarePrivacyApproved(boolean approved) {
        put(approved, "momentPrivacyApproved");
    }

    public boolean isMomentSquareLocationOff() {
        return json.optBoolean("momentSquareLocationOff");
    }

    public void setMomentSquareLocationOff(boolean off) {
        put(off, "momentSquareLocationOff");
    }

    public boolean isMomentSquareNotificationOff() {
        return json.optBoolean("momentSquareNotificationOff");
    }

    public void setMomentSquareNotificationOff(boolean off) {
        put(off, "momentSquareNotificationOff");
    }

    // ---- memberships, as the server gives them ----

    public long getPremiumDue() {
        return json.optLong("premiumDue");
    }

    public long getPlusDue() {
        return json.optLong("plusDue");
    }

    /**
     * When the account's membership last ran, in seconds (VipStatusHelper.isVipGuideDue shows the VIP
     * guide within 48 hours of it). Body lost; written from its site: the latest of the account's
     * membership dues, which are kept in milliseconds.
     */
    public long getLastVipSeconds() {
        long due = Math.max(Math.max(getPremiumDue(), getPlusDue()), Math.max(getFamilyDue(), getEducationDue()));
        return Math.max(due, getKidsVipDue()) / 1000L;
    }

    public void setPremiumDue(long due) {
        put(due, "premiumDue");
    }

    public boolean isPremiumActive() {
        return json.optBoolean("isPremiumActive");
    }

    public void setPremiumActive(boolean active) {
        put(active, "isPremiumActive");
    }

    public void setPlusDue(long due) {
        put(due, "plusDue");
    }

    public boolean isPlusActive() {
        return json.optBoolean("isPlusActive");
    }

    public void setPlusActive(boolean active) {
        put(active, "isPlusActive");
    }

    public long getParentOutCallDue() {
        return json.optLong("parentOutCallDue");
    }

    public void setParentOutCallDue(long due) {
        put(due, "parentOutCallDue");
    }

    public boolean isParentOutCallActive() {
        return json.optBoolean("isParentOutCallActive");
    }

    public void setParentOutCallActive(boolean active) {
        put(active, "isParentOutCallActive");
    }

    public boolean isCloseAds() {
        return json.optBoolean("closeAds");
    }

    /** The out-call plans the account holds, one per vipType. */
    public List<OutCallBean> getOutCallList() {
        return readList("outCallList", OutCallBean[].class);
    }

    public void setOutCallList(List<OutCallBean> list) {
        put(JSONHelper.toJson(list), "outCallList");
    }

    /** A plan of the same vipType is replaced (the beans are equal by vipType). */
    public void addOrUpdateOutCall(OutCallBean bean) {
        List<OutCallBean> list = getOutCallList();
        list.remove(bean);
        list.add(bean);
        setOutCallList(list);
    }

    public List<SecondPhoneBean> getSecondPhoneList() {
        return readList("secondPhoneList", SecondPhoneBean[].class);
    }

    public void setSecondPhoneList(List<SecondPhoneBean> list) {
        put(JSONHelper.toJson(list), "secondPhoneList");
    }

    public void addOrUpdateSecondPhone(SecondPhoneBean bean) {
        List<SecondPhoneBean> list = getSecondPhoneList();
        list.remove(bean);
        list.add(bean);
        setSecondPhoneList(list);
    }

    private <T> List<T> readList(String key, Class<T[]> type) {
        T[] items = JSONHelper.fromJson(json.optString(key), type);
        return items == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
    }

    /**
     * The account's sign-up time in seconds, as the sign-up stores it under "signUpDate" (the
     * "create"/"register" time its callers compare with the editions' cutoffs).
     */
    public long getSignUpDate() {
        return json.optLong("signUpDate");
    }

    public long getPlatinumFamilyOwnerDue() {
        return json.optLong("platinumFamilyOwnerDue");
    }

    public long getPlatinumFamilyMemberDue() {
        return json.optLong("platinumFamilyMemberDue");
    }

    public long getFamilyDue() {
        return json.optLong("familyDue");
    }

    public void setFamilyDue(long due) {
        put(due, "familyDue");
    }

    public boolean isFamilyActive() {
        return json.optBoolean("isFamilyActive");
    }

    public void setFamilyActive(boolean active) {
        put(active, "isFamilyActive");
    }

    public boolean isPlatinumFamilyActive() {
        return json.optBoolean("isPlatinumFamilyActive");
    }

    /** The platinum family lasts while the account owns one or belongs to one: the later due. */
    public long getPlatinumFamilyDue() {
        return Math.max(getPlatinumFamilyOwnerDue(), getPlatinumFamilyMemberDue());
    }

    /** The extra family time granted beside the family membership, or 0. */
    public long getFamilyExtraExpireTime() {
        return json.optLong("familyExtraDue");
    }

    /** The extra platinum family time granted beside the membership, or 0. */
    public long getPlatinumFamilyExtraExpireTime() {
        return json.optLong("platinumFamilyExtraDue");
    }

    /** The last fetched offer (its JSON) and whether it was shown. */
    public String getOfferEventData() {
        return json.optString("offerEventData");
    }

    public void setOfferEventData(String data) {
        put(data, "offerEventData");
    }

    public void setOfferPreviewed(boolean previewed) {
        put(previewed, "offerPreviewed");
    }

    /** The device's own country (its locale's region), upper case, or "". */
    public String getDeviceCountry() {
        return java.util.Locale.getDefault().getCountry();
    }

    public long getMyFamilyDue() {
        return json.optLong("myFamilyDue");
    }

    public void setMyFamilyDue(long due) {
        put(due, "myFamilyDue");
    }

    public boolean isMyFamilyActive() {
        return json.optBoolean("isMyFamilyActive");
    }

    public long getEducationDue() {
        return json.optLong("educationDue");
    }

    public void setEducationDue(long due) {
        put(due, "educationDue");
    }

    public boolean isEducationActive() {
        return json.optBoolean("isEducationActive");
    }

    public void setEducationActive(boolean active) {
        put(active, "isEducationActive");
    }

    public long getKidsVipDue() {
        return json.optLong("kidsVipDue");
    }

    public void setKidsVipDue(long due) {
        put(due, "kidsVipDue");
    }

    public boolean isKidsVipActive() {
        return json.optBoolean("isKidsVipActive");
    }

    public void setKidsVipActive(boolean active) {
        put(active, "isKidsVipActive");
    }

    /** Whether the next suggested-contacts fetch tells the server the IM registration (one shot). */
    public boolean shouldTellImRegistered() {
        return json.optBoolean("tellImRegistered");
    }

    public void setTellImRegistered(boolean tell) {
        put(tell, "tellImRegistered");
    }

    /** The kids VIP purchase was shown once. */
    public boolean isKidsVipShowed() {
        return json.optBoolean("isKidsVipShowed");
    }

    public void setKidsVipShowed(boolean showed) {
        put(showed, "isKidsVipShowed");
    }

    /** The IM refreshes failed in a row; the retry waits 2^n seconds. */
    public int getImRefreshTimes() {
        return json.optInt("imRefreshTimes");
    }

    public void setImRefreshTimes(int times) {
        put(times, "imRefreshTimes");
    }

    /** When the rewards of an ad for the key (a sticker, a theme) were given, or 0. */
    public long getRewardsTimestamp(String key) {
        return json.optLong(key);
    }

    public void setRewardsTimestamp(String key, long timestamp) {
        put(timestamp, key);
    }

    /** Posted with the keys that changed and their new values. */
    public static class ProfileChangedEvent {
        public final JSONObject data;

        public ProfileChangedEvent(JSONObject data) {
            this.data = data;
        }
    }

    /** Posted when the profile was read again; data is the whole profile. */
    public static class ProfileRefreshedEvent {
        public final JSONObject data;

        public ProfileRefreshedEvent(JSONObject data) {
            this.data = data;
        }
    }
}
