/*
 * Two grant types, each printing through toString as its parameter value; for example,
 * REFRESH_TOKEN gives "refresh_token".
 */
package unnamed;

//使用者向授權伺服器交換權杖時使用的授權類型（ Grant Type ）。
public enum GrantType {
    REFRESH_TOKEN("refresh_token"),
    AUTHORIZATION_CODE("authorization_code");

    private final String value;

    GrantType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
