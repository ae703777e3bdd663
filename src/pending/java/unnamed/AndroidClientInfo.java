/*
 * Holds an immutable snapshot of Android device and app details as twelve public final fields,
 * each set once by the constructor. equals, hashCode and toString walk the fields in the same
 * declared order. A new field therefore has to be added to all three and to the constructor, so
 * that equal objects still hash alike. Both equals and hashCode call methods on every field, so
 * none of the fields may be null.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfoBase {
    public final Integer sdkVersion;

	public final String model;

	public final String hardware;

	public final String device;

	public final String product;

	public final String osBuild;

	public final String manufacturer;

	public final String fingerprint;

	public final String locale;

	public final String country;

	public final String mccMnc;

	public final String applicationBuild;

	public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
		this.sdkVersion = sdkVersion;
		this.model = model;
		this.hardware = hardware;
		this.device = device;
		this.product = product;
		this.osBuild = osBuild;
		this.manufacturer = manufacturer;
		this.fingerprint = fingerprint;
		this.locale = locale;
		this.country = country;
		this.mccMnc = mccMnc;
		this.applicationBuild = applicationBuild;
	}

	/**
	 * Compares the fields one by one with String and Integer equals. The first mismatch falls
	 * through to the final false, so two objects are equal only when all twelve fields match.
	 */
	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		} else if (o instanceof ClientInfoBase) {
			ClientInfoBase other = (ClientInfoBase)o;
			if (this.sdkVersion.equals(((AndroidClientInfo) other).sdkVersion)) {
				if (this.model.equals(((AndroidClientInfo) other).model)) {
					if (this.hardware.equals(((AndroidClientInfo) other).hardware)) {
						if (this.device.equals(((AndroidClientInfo) other).device)) {
							if (this.product.equals(((AndroidClientInfo) other).product)) {
								if (this.osBuild.equals(((AndroidClientInfo) other).osBuild)) {
									if (this.manufacturer.equals(((AndroidClientInfo) other).manufacturer)) {
										if (this.fingerprint.equals(((AndroidClientInfo) other).fingerprint)) {
											if (this.locale.equals(((AndroidClientInfo) other).locale)) {
												if (this.country.equals(((AndroidClientInfo) other).country)) {
													if (this.mccMnc.equals(((AndroidClientInfo) other).mccMnc)) {
														if (this.applicationBuild.equals(((AndroidClientInfo) other).applicationBuild)) {
															return true;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Folds the fields with a multiply-by-1000003-then-xor pattern and lets int overflow wrap. The
	 * first step is (sdkVersion.hashCode() ^ 1000003) * 1000003, and each later field is xored in
	 * before the next multiplication. The chain ends with applicationBuild xored in and not
	 * multiplied.
	 */
	@Override
	public final int hashCode() {
		int hash = (((((((((((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003) ^ this.model.hashCode()) * 1000003) ^ this.hardware.hashCode()) * 1000003) ^ this.device.hashCode()) * 1000003) ^ this.product.hashCode()) * 1000003) ^ this.osBuild.hashCode()) * 1000003) ^ this.manufacturer.hashCode()) * 1000003) ^ this.fingerprint.hashCode()) * 1000003) ^ this.locale.hashCode()) * 1000003) ^ this.country.hashCode()) * 1000003;
		int mccMncHash = this.mccMnc.hashCode();
		return (hash ^ mccMncHash) * 1000003 ^ this.applicationBuild.hashCode();
	}

	/**
	 * Builds one line of text such as AndroidClientInfo{sdkVersion=33, model=...,
	 * applicationBuild=...}, in the same field order as equals; a null field prints as null.
	 */
	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder("AndroidClientInfo{sdkVersion=");
		builder.append(this.sdkVersion);
		builder.append(", model=");
		builder.append(this.model);
		builder.append(", hardware=");
		builder.append(this.hardware);
		builder.append(", device=");
		builder.append(this.device);
		builder.append(", product=");
		builder.append(this.product);
		builder.append(", osBuild=");
		builder.append(this.osBuild);
		builder.append(", manufacturer=");
		builder.append(this.manufacturer);
		builder.append(", fingerprint=");
		builder.append(this.fingerprint);
		builder.append(", locale=");
		builder.append(this.locale);
		builder.append(", country=");
		builder.append(this.country);
		builder.append(", mccMnc=");
		builder.append(this.mccMnc);
		builder.append(", applicationBuild=");
		builder.append(this.applicationBuild);
		builder.append("}");
		return builder.toString();
	}
}
