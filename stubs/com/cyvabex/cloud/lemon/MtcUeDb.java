package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's user-service provision (native Mtc_UeDb* functions): the
 * identity of the open profile (id type, phone, user name, ..., password), kept in the profile's
 * in-memory provision. The uid is the one the engine gave the account at its last login.
 */
public class MtcUeDb {

    private static String idKey(String idType) {
        switch (idType) {
            case "phone":
                return "Ue.Phone";
            case "username":
                return "Ue.UserName";
            case "facebook":
                return "Ue.Facebook";
            case "google":
                return "Ue.Google";
            case "huawei":
                return "Ue.Huawei";
            case "email":
                return "Ue.Email";
            default:
                return "Ue.Id." + idType;
        }
    }

    public static String Mtc_UeDbGetIdTypeX() {
        return Lemon.str("Ue.IdType");
    }

    public static int Mtc_UeDbSetIdTypeX(String idType) {
        return Lemon.put("Ue.IdType", idType);
    }

    public static int Mtc_UeDbGetIdType() {
        String idType = Mtc_UeDbGetIdTypeX();
        for (int i = 1; i < Lemon.ID_TYPES.length; i++) {
            if (Lemon.ID_TYPES[i].equals(idType)) {
                return i;
            }
        }
        return 0;
    }

    /** The id of the profile's id type: its phone for "phone", its user name for "username", ... */
    public static String Mtc_UeDbGetId() {
        String idType = Mtc_UeDbGetIdTypeX();
        return idType.isEmpty() ? "" : Lemon.str(idKey(idType));
    }

    public static String Mtc_UeDbGetAccountId() {
        String uri = Lemon.formUri(Mtc_UeDbGetIdTypeX(), Mtc_UeDbGetId());
        return uri == null ? "" : uri;
    }

    public static String Mtc_UeDbGetUid() {
        return Lemon.str("Ue.Uid");
    }

    public static String Mtc_UeDbGetPassword() {
        return Lemon.str("Ue.Password");
    }

    public static int Mtc_UeDbSetPassword(String password) {
        return Lemon.put("Ue.Password", password);
    }

    public static String Mtc_UeDbGetPhone() {
        return Lemon.str("Ue.Phone");
    }

    public static int Mtc_UeDbSetPhone(String phone) {
        return Lemon.put("Ue.Phone", phone);
    }

    public static String Mtc_UeDbGetUserName() {
        return Lemon.str("Ue.UserName");
    }

    public static int Mtc_UeDbSetUserName(String userName) {
        return Lemon.put("Ue.UserName", userName);
    }

    public static String Mtc_UeDbGetFacebook() {
        return Lemon.str("Ue.Facebook");
    }

    public static int Mtc_UeDbSetFacebook(String facebook) {
        return Lemon.put("Ue.Facebook", facebook);
    }

    public static String Mtc_UeDbGetGoogle() {
        return Lemon.str("Ue.Google");
    }

    public static int Mtc_UeDbSetGoogle(String google) {
        return Lemon.put("Ue.Google", google);
    }

    public static String Mtc_UeDbGetHuawei() {
        return Lemon.str("Ue.Huawei");
    }

    public static int Mtc_UeDbSetHuawei(String huawei) {
        return Lemon.put("Ue.Huawei", huawei);
    }

    public static String Mtc_UeDbGetEmail() {
        return Lemon.str("Ue.Email");
    }

    public static int Mtc_UeDbSetEmail(String email) {
        return Lemon.put("Ue.Email", email);
    }

    public static String Mtc_UeDbGetAuthCountryCode() {
        return Lemon.str("Ue.AuthCountryCode");
    }

    public static int Mtc_UeDbSetAuthCountryCode(String countryCode) {
        return Lemon.put("Ue.AuthCountryCode", countryCode);
    }

    public static int Mtc_UeDbSetUdids(String udids) {
        return Lemon.put("Ue.Udids", udids);
    }

    public static int Mtc_UeDbSetAppKey(String appKey) {
        return Lemon.put("Ue.AppKey", appKey);
    }

    public static int Mtc_UeDbSetNetwork(String network) {
        return Lemon.put("Ue.Network", network);
    }

    public static int Mtc_UeDbSetEntry(String entry) {
        return Lemon.put("Ue.Entry", entry);
    }
}
