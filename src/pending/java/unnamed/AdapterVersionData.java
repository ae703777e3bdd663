/*
 * Holds an adapter version and an SDK version as an immutable value whose equality, hash and text
 * form all use both fields, with either allowed to be null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterVersionData {

	/**
	 * The JSON keys are snake_case, unlike the field names.
	 */
	@JsonKey("adapter_version")
	public final String adapterVersion;

	@JsonKey("sdk_version")
	public final String sdkVersion;

	/**
	 * No null checks here; two null fields count as equal in equals.
	 */
	public AdapterVersionData(String str, String str2) {
		this.adapterVersion = str;
		this.sdkVersion = str2;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false.
		if (!(obj instanceof AdapterVersionData)) {
			return false;
		}
		AdapterVersionData adapterVersionData = (AdapterVersionData) obj;
		if (!Intrinsics.areEqual(this.adapterVersion, adapterVersionData.adapterVersion)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.sdkVersion, adapterVersionData.sdkVersion)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		String str = this.adapterVersion;
		int n = 0;
		// A null field hashes as 0, in step with the null-tolerant equals.
		int n2 = (str == null ? 0 : str.hashCode()) * 31;
		String str2 = this.sdkVersion;
		if (str2 != null) {
			n = str2.hashCode();
		}
		// With adapterVersion null, the result is just sdkVersion's hash.
		return n2 + n;
	}

	@Override
	public final String toString() {
		return StringUtils3.concat("AdapterVersionData(adapterVersion=", this.adapterVersion, ", sdkVersion=", this.sdkVersion, ")");
	}
}
