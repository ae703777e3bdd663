package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's user uris (native Mtc_User* functions). A uri is
 * "[idType:id@cyvabex.com]"; a uid ("9999_...") is its own uri. The numbered id types are
 * 1 phone, 2 email, 3 username, 4 uid, 5 facebook, then the other social ids.
 */
public class MtcUser implements MtcUserConstants {

    public static String Mtc_UserFormUri(int idType, String id) {
        if (idType <= 0 || idType >= Lemon.ID_TYPES.length) {
            return null;
        }
        return Lemon.formUri(Lemon.ID_TYPES[idType], id);
    }

    public static String Mtc_UserFormUriX(String idType, String id) {
        return Mtc_UserTypeS2t(idType) == 0 ? null : Lemon.formUri(idType, id);
    }

    public static boolean Mtc_UserIsValidUri(String uri) {
        return Lemon.isValidUri(uri);
    }

    public static String Mtc_UserGetId(String uri) {
        return Lemon.isValidUri(uri) ? Lemon.idOf(uri) : null;
    }

    public static String Mtc_UserGetIdTypeX(String uri) {
        return Lemon.idTypeOf(uri);
    }

    public static int Mtc_UserGetIdType(String uri) {
        return Mtc_UserTypeS2t(Lemon.idTypeOf(uri));
    }

    /** The number of an id type's name, 0 for a name the engine doesn't know. */
    public static int Mtc_UserTypeS2t(String idType) {
        for (int i = 1; i < Lemon.ID_TYPES.length; i++) {
            if (Lemon.ID_TYPES[i].equals(idType)) {
                return i;
            }
        }
        return 0;
    }
}
