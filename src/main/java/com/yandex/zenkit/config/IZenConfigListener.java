/*
 * Callbacks for changes to the feed config, country, teaser count and history-sending setting.
 */
package com.yandex.zenkit.config;

public interface IZenConfigListener {
    void onZenConfigChanged();

    void onZenCountryChanged();

    void onTeasersCountChanged();

    void onSendZenHistoryChanged();
}
