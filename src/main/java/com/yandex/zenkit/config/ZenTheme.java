/*
 * Maps each feed theme to the style resource applied for it, plus two feature flags and an
 * interface version; all three themes set both flags to true and the version to 2.
 */
package com.yandex.zenkit.config;

import com.cyvabex.R;

public enum ZenTheme {
    LIGHT(R.style.ZenTheme_Light, true, true, 2),
    DARK(R.style.ZenTheme, true, true, 2),
    TRANSPARENT(R.style.ZenTheme_Transparent, true, true, 2);

    public final int resId;
    public final boolean compositeSimilarCard;
    public final boolean postProcessAds;
    public final int interfaceVersion;

    private ZenTheme(int resId, boolean compositeSimilarCard, boolean postProcessAds, int interfaceVersion) {
        this.resId = resId;
        this.compositeSimilarCard = compositeSimilarCard;
        this.postProcessAds = postProcessAds;
        this.interfaceVersion = interfaceVersion;
    }
}
