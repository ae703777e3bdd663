/*
 * Setter contract for app-wide options such as logging, feedback, ads and metrics ids and host;
 * getCommonAppConfig hands back a DisplayUtils value.
 */
package com.yandex.zenkit.common.app;

import zen.DisplayUtils;

public interface IAppConfigBuilder {
    void setLogEnabled(boolean enabled);

    void setFilterUnsafeLogs(boolean enabled);

    void setAdFacebookEnabled(boolean enabled);

    void setDebugSettingsEnabled(boolean enabled);

    void setFeedbackEnabled(boolean enabled);

    void setFeedbackLogsEnabled(boolean enabled);

    void setAdmobBannerUnitId(String unitId);

    void setAdmobUnitId(String unitId);

    void setMetrikaEnabled(boolean enabled);

    void setFullAppStatEnabled(boolean b);

    void setMetrikaId(String id);

    void setMetrikaHost(String host);

    DisplayUtils getCommonAppConfig();
}
