/*
 * Immutable error value with an integer code, a required message and a domain, mapped to the JSON
 * names Code, Message and Domain. equals compares all three fields, hashCode combines them, and
 * toString renders the object as indented JSON.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ApiError extends JsonModel {

    @JsonName(value = "Code")
    private final int code;
    @JsonName(value = "Message")
    private final String message;
    @JsonName(value = "Domain")
    private final String domain;

    public ApiError(int code, String message, String domain) {
        // Throws a NullPointerException at once when message is null; domain gets no such check.
        message.getClass();
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public final Integer getCode() {
        return this.code;
    }

    public final String getDomain() {
        return this.domain;
    }

    @Override
	public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ApiError)) {
            return false;
        }
        ApiError other = (ApiError)object;
        if (this.code != other.code) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        return Intrinsics.areEqual(this.domain, other.domain);
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
	public final int hashCode() {
        // Standard 31-multiplier combination. For example, code 1 with message hash m and domain
        // hash d gives (31 + m) * 31 + d.
        int result = (31 * this.code + this.message.hashCode()) * 31;
        return result + this.domain.hashCode();
    }

    @Override
	public final String toString() {
        JsonConfigBuilder builder = new JsonConfigBuilder();
        LineBreakStyle breakStyle = LineBreakStyle.INDENTED;
        breakStyle.getClass();
        builder.longSerializationPolicy = breakStyle;
        // Null fields are written out as nulls instead of being dropped, so a null domain still
        // shows up in the text.
        builder.serializeNulls = true;
        return builder.create().toJson(this);
    }
}
