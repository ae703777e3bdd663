/*
 * Reads one string from the JSON config held by an AbTestConfig each time it is invoked. The mode
 * picks the key: 0 reads ab_group_name, 1 reads ab_group_id, and any other value reads
 * paywall_defaultTab. It yields null when the config value is null or the string is empty.
 */
package unnamed;

import org.json.JSONObject;
import kotlin.jvm.functions.Function0;

public final class AbGroupReader implements Function0 {
	public final int mode;
	public final AbTestConfig provider;

	public AbGroupReader(AbTestConfig config, int mode) {
		this.mode = mode;
		this.provider = config;
	}

	@Override
	public final Object invoke() {
		int mode = this.mode;
		String result = null;
		AbTestConfig provider = this.provider;
		switch (mode) {
			case 0: {
				// The config is fetched on every call rather than cached, so a later config value
				// is picked up. optString gives an empty string for a missing key, which the
				// length check turns into null.
				JSONObject json = (JSONObject) provider.config.getValue();
				if (json != null) {
					String text = json.optString("ab_group_name");
					if (text != null && text.length() > 0) {
						result = text;
					}
				}
				return result;
			}
			case 1: {
				JSONObject json = (JSONObject) provider.config.getValue();
				if (json != null) {
					String text = json.optString("ab_group_id");
					if (text != null && text.length() > 0) {
						result = text;
					}
				}
				return result;
			}
			default: {
				JSONObject json = (JSONObject) provider.config.getValue();
				if (json != null) {
					String text = json.optString("paywall_defaultTab");
					if (text != null && text.length() > 0) {
						result = text;
					}
				}
				return result;
			}
		}
	}
}
