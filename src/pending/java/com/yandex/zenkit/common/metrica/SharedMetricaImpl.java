/*
 * Sends every event and error to a separate reporter obtained for the metrics API key, then also
 * through the base class. initialize must run first: it creates the reporter and does not call
 * super.initialize, and the pause, resume and report methods all use the reporter without a null
 * check.
 */
package com.yandex.zenkit.common.metrica;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.yandex.metrica.IReporterInternal;
import com.yandex.metrica.YandexMetricaInternal;

import zen.DisplayUtils;
import zen.MetricaConfig;

public class SharedMetricaImpl extends CommonMetricaImpl {
    private IReporterInternal reporter;
    private String eventPrefix;

    @Override
    public final void initialize(Context context, String appVersion) {
        Context appCtx = context.getApplicationContext();
        String parentApp = appCtx.getPackageName();
        try {
            PackageInfo packageInfo = appCtx.getPackageManager().getPackageInfo(parentApp, 0);
            // Example: package com.example.app, version 1.2, code 12 gives com.example.app-1.2-12;
            // if the lookup throws, the bare package name is kept.
            parentApp = parentApp + "-" + packageInfo.versionName + "-" + packageInfo.versionCode;
        } catch (Exception e) {
        }
        this.reporter = YandexMetricaInternal.getReporter(appCtx, MetricaConfig.getApiKey());
        this.reporter.putAppEnvironmentValue("parent_app", parentApp);
        ensureUuid(appCtx);
    }

    @Override
    public final void setUserId(String userId) {
        DisplayUtils.isEmpty((String) null);
        this.eventPrefix = null;
    }

    @Override
    public final void onPause(Context context) {
        this.reporter.onPauseSession();
    }

    @Override
    public final void onResume(Context context) {
        this.reporter.onResumeSession();
    }

    @Override
    public final void reportEvent(String event, String serialized) {
        // The reporter gets an empty payload instead of null; because serialized is replaced here,
        // the base class always takes its payload branch.
        if (serialized == null) {
            serialized = "";
        }
        this.reporter.reportEvent(event, serialized);
        // The prefix applies only to the base-class report, not to the reporter's.
        if (this.eventPrefix != null) {
            event = this.eventPrefix + event;
        }
        super.reportEvent(event, serialized);
    }

    @Override
    public final void reportError(String event, Throwable th) {
        this.reporter.reportError(event, th);
        if (this.eventPrefix != null) {
            event = this.eventPrefix + event;
        }
        super.reportError(event, th);
    }
}
