/*
 * Serves several roles chosen by kind, using two strings, tag and prefix. It works as a logger
 * that prefixes messages and checks loggability by tag. Kind 2 is a value pair that compares equal
 * to a ValuePair. Kinds 3 and 6 give text forms. It also builds JSON request bodies: a
 * refresh-token grant for kind 8, and a requestType body for the other kinds. The constructors set
 * kind and fill the strings. Sources include a length-checked tag, a refresh token, a package name
 * with its certificate in hex, and a formatted message.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class PrefixedLogger implements JsonRequest
{
    /**
     * kind selects behaviour in equals, hashCode, toString and toJson. Kinds without a case fall
     * back to Object's methods or to the default JSON body.
     */
    public final int kind;
    public String prefix;
    public String tag;

    public PrefixedLogger(final int i) {
        this.kind = i;
    }

    @Override
    public boolean equals(final Object other) {
        switch(kind) {
            default:
                return super.equals(other);
            case 2: {
                // Kind 2 is equal only to a ValuePair whose first matches tag and whose second
                // matches prefix, where null matches only null.
                if (other instanceof ValuePair) {
                    final ValuePair pair = (ValuePair)other;
                    if (pair.first == this.tag || (pair.first != null && ((Object)pair.first).equals(this.tag))) {
                        if (pair.second == this.prefix || (pair.second != null && ((Object)pair.second).equals(this.prefix))) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        switch(kind) {
            case 2:
                // The two hashes are XORed, with null counting as 0. For example, a null tag and a
                // null prefix give 0.
                return ((this.tag == null) ? 0 : this.tag.hashCode()) ^ ((this.prefix != null) ? this.prefix.hashCode() : 0);
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        switch(kind) {
            default:
                return super.toString();
            case 2:
                return "Pair{" + this.tag + " " + this.prefix + "}";
            case 3:
                // For example, tag "A" and prefix "b" give "<A>: b".
                return '<' + this.tag + ">: " + this.prefix;
            case 6:
                return this.tag + ", " + this.prefix;
        }
    }

    @Override
    public String toJson() throws JSONException {
        switch(kind) {
            default: {
                final JSONObject jsonObject = new JSONObject();
                int requestType = 1;
                // A String switch throws NullPointerException when tag is null. PASSWORD_RESET
                // keeps 1, VERIFY_EMAIL gives 4, EMAIL_SIGNIN gives 6, VERIFY_AND_CHANGE_EMAIL
                // gives 7, and any other tag gives 0.
                switch (this.tag) {
                    case "PASSWORD_RESET":
                        break;
                    case "VERIFY_EMAIL":
                        requestType = 4;
                        break;
                    case "VERIFY_AND_CHANGE_EMAIL":
                        requestType = 7;
                        break;
                    case "EMAIL_SIGNIN":
                        requestType = 6;
                        break;
                    default:
                        requestType = 0;
                        break;
                }
                jsonObject.put("requestType", requestType);
                // idToken is left out entirely when prefix is null.
                if (this.prefix != null) {
                    jsonObject.put("idToken", (Object)this.prefix);
                }
                jsonObject.put("clientType", (Object)"CLIENT_TYPE_ANDROID");
                return jsonObject.toString();
            }
            case 8:
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("grantType", (Object)this.tag);
                jsonObject2.put("refreshToken", (Object)this.prefix);
                return jsonObject2.toString();
        }
    }

    public void logError(final Exception thrown, final String s, final String msg) {
        // Loggability is checked against tag at level 6, which is Log.ERROR, but the message is
        // written under the caller's tag s.
        if (Log.isLoggable(this.tag, 6)) {
            Log.e(s, this.withPrefix(msg), (Throwable)thrown);
        }
    }

    /**
     * For example, prefix "[x] " with "hi" gives "[x] hi". A null prefix returns s unchanged.
     */
    public String withPrefix(final String s) {
        if (this.prefix == null) {
            return s;
        }
        return this.prefix.concat(s);
    }

    public PrefixedLogger(final String str, final String str2, int kind) {
        this.kind = kind;
        this.tag = str;
        this.prefix = str2;
    }

    /**
     * Kind 8 carries a refresh token in prefix. checkNotEmpty rejects a null or empty token.
     */
    public PrefixedLogger(final String str) {
        this.kind = 8;
        this.tag = GrantType.REFRESH_TOKEN.toString();
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(str);
        this.prefix = str;
    }

    public PrefixedLogger(final String str, final String str2) {
        this.kind = 0;
        // A tag longer than 23 characters fails checkArgument. An empty prefix is stored as null,
        // so withPrefix skips concatenation.
        com.google.android.gms.common.internal.Preconditions.checkArgument(str.length() <= 23, "tag \"%s\" is longer than the %d character maximum", str, 23);
        this.tag = str;
        this.prefix = ((str2 == null || str2.length() <= 0) ? null : str2);
    }

    public PrefixedLogger(final Context context) {
        this.kind = 7;
        final String packageName = context.getPackageName();
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(packageName);
        this.tag = packageName;
        byte[] certificate;
        try {
            // When the package is not found, prefix stays null and the constructor returns early.
            if (false) {
                throw (PackageManager.NameNotFoundException) null;
            }
            certificate = PackageCertificates.getSingleCertificate(context, packageName);
        }
        catch (PackageManager.NameNotFoundException ex) {
            LogUtils.logFailure("no pkg: ", packageName, "FBA-PackageInfo");
            this.prefix = null;
            return;
        }
        // A null certificate also leaves prefix null. Otherwise prefix holds the certificate as
        // uppercase hex.
        if (certificate == null) {
            LogUtils.logFailure("single cert required: ", packageName, "FBA-PackageInfo");
            this.prefix = null;
        }
        else {
            this.prefix = HexLogUtils.toUpperHex(certificate);
        }
    }

    public PrefixedLogger(final LogSource source, final String s, final Object[] args) {
        this.kind = 3;
        // A null source throws NullPointerException here. The message is formatted once, at
        // construction.
        source.getClass();
        this.tag = source.getName();
        this.prefix = String.format(s, args);
    }
}
