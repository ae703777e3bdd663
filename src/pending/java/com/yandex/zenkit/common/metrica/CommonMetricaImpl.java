/*
 * Reports events and errors to the YandexMetrica library and tracks the startup UUID. initialize
 * sets up the library with the application context and then calls ensureUuid, which either
 * releases the shared latch at once or asks the library for identifiers with this object as the
 * callback. The library answers through onReceive or onRequestError; both notify the registered
 * observers, and only onReceive releases the latch that waitUuid blocks on. The convenience
 * reportEvent and reportError overloads all end in the two-argument forms, which subclasses may
 * override.
 */
package com.yandex.zenkit.common.metrica;

import android.app.Activity;
import android.content.Context;

import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.metrica.YandexMetricaInternalConfig;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import zen.AdCardData;
import zen.DisplayUtils;
import zen.MetricaApi;
import zen.MetricaConfig;
import zen.ObserverList;
import zen.UuidRequestError;

public class CommonMetricaImpl implements IIdentifierCallback, MetricaApi {
    // Released once the startup identifiers (UUID) are available
    private static final CountDownLatch uuidLatch =
            new CountDownLatch(1);
    /**
     * Holds the observers told about UUID results; both identifier callbacks walk it and cast each
     * entry to AdCardData.
     */
    private final ObserverList observers = new ObserverList();
    /**
     * Zero means no error; onRequestError stores a UuidRequestError code and a success or
     * refreshUuid resets it. Volatile so a value written in a callback is seen by readers on other
     * threads.
     */
    private volatile int requestErrorCode = 0;

    @Override
    public final int getUuidRequestError() {
        return requestErrorCode;
    }

    @Override
    public final String getUuid(Context context) {
        String uuId = YandexMetricaInternal.getUuId(context);
        // A null from the library becomes an empty string, so callers never get null; getDeviceId
        // does the same.
        return uuId == null ? "" : uuId;
    }

    @Override
    public final String getDeviceId(Context context) {
        String deviceId = YandexMetricaInternal.getDeviceId(context);
        return deviceId == null ? "" : deviceId;
    }

    @Override
    public final void waitUuid() {
        // Blocks only when MetricaConfig enables waiting, until onUuidReceived counts the latch
        // down; the latch is static, so once any instance releases it, every later call returns at
        // once.
        if (MetricaConfig.isUuidWaitEnabled()) {
            try {
                new StringBuilder("waitUuid >>>> threadName=").append(Thread.currentThread().getName());
                uuidLatch.await();
            } catch (InterruptedException ignored) {
                new StringBuilder("waitUuid threadName=").append(Thread.currentThread().getName());
            } finally {
                new StringBuilder("waitUuid <<<< threadName=").append(Thread.currentThread().getName());
            }
        }
    }

    @Override
    public final void reportError(String eventName) {
        // A new Throwable records the caller's stack for the error report.
        reportError(eventName, new Throwable());
    }

    @Override
    public final void reportEvent(String eventName) {
        reportEvent(eventName, (String) null);
    }

    @Override
    public final void reportEvent(String eventName, String eventParamsKey, Object object) {
        // Example: key "id" and object 42 give {"id":"42"}; a null object gives an empty value.
        reportEvent(eventName, DisplayUtils.format("{\"%s\":\"%s\"}", new Object[]{eventParamsKey, object != null ? object.toString() : ""}));
    }

    @Override
    public final void reportEvent(String eventName, String eventGroupKey, String eventParamsKey, Object object) {
        // Example: group "ad", key "pos" and object 3 give {"ad":{"pos":"3"}}.
        String json = DisplayUtils.format("{\"%s\":{\"%s\":\"%s\"}}", new Object[]{eventGroupKey, eventParamsKey, object != null ? object.toString() : ""});
        reportEvent(eventName, json);
    }

    protected final void ensureUuid(Context context) {
        // If the library already has a UUID the latch is released now; otherwise the answer
        // arrives later through onReceive or onRequestError on this object.
        if (YandexMetricaInternal.getUuId(context) != null) {
            onUuidReceived();
        } else {
            YandexMetricaInternal.requestStartupIdentifiers(context, this);
        }
    }

    private void onUuidReceived() {
        // Clears any earlier error before releasing the waiters.
        this.requestErrorCode = 0;
        uuidLatch.countDown();
    }

    @Override
    public final void refreshUuid(Context context) {
        // Clears the stored error first so getUuidRequestError reads 0 while the new attempt runs.
        this.requestErrorCode = 0;
        ensureUuid(context);
    }

    @Override
    public final void checkAndFillUuid(Context context) {
        String uuid = YandexMetricaInternal.getUuId(context);
        // Unlike ensureUuid, a UUID that is already present does not release the latch here; only
        // a later onReceive does.
        if (uuid == null) {
            YandexMetricaInternal.requestStartupIdentifiers(context, this);
        }
    }

    @Override
    public void initialize(Context context, String appVersion) {
        // The application context, not the passed one, is used for both the library setup and the
        // UUID request.
        Context appCtx = context.getApplicationContext();
        YandexMetricaInternalConfig.Builder configBuilder = YandexMetricaInternalConfig.newBuilder(MetricaConfig.getApiKey());
        if (!DisplayUtils.isEmpty((String) null)) {
            configBuilder.setCustomHost(null);
        }
        // An empty app version leaves the version unset in the builder.
        if (!DisplayUtils.isEmpty(appVersion)) {
            configBuilder.setAppVersion(appVersion);
        }
        // Initialization comes before ensureUuid, so the UUID lookup runs against a configured
        // library.
        YandexMetricaInternal.initialize(appCtx, configBuilder.build());
        ensureUuid(appCtx);
    }

    @Override
    public void setUserId(String userId) {

    }

    @Override
    public void onPause(Context context) {
        // Only Activity contexts are forwarded; any other context is ignored.
        if (context instanceof Activity) {
            YandexMetrica.onPauseActivity((Activity) context);
        }
    }

    @Override
    public void onResume(Context context) {
        if (context instanceof Activity) {
            YandexMetrica.onResumeActivity((Activity) context);
        }
    }

    @Override
    public void reportEvent(String event, String serialized) {
        // A null payload selects the event-only call, which reportEvent(eventName) reaches by
        // passing null.
        if (serialized != null) {
            YandexMetrica.reportEvent(event, serialized);
        } else {
            YandexMetrica.reportEvent(event);
        }
        Object[] args = {event, serialized};
    }

    @Override
    public void reportError(String event, Throwable th) {
        YandexMetrica.reportError(event, th);
        Object[] args = {event, th.toString()};
    }

    @Override
    public void onReceive(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            new StringBuilder("key=").append(entry.getKey()).append(", value=").append(entry.getValue());
        }
        // Observers hear of the UUID before the latch is released and the error cleared.
        Iterator it = this.observers.iterator();
        while (it.hasNext()) {
            ((AdCardData) it.next()).onUuidReceived();
        }
        onUuidReceived();
    }

    @Override
    public void onRequestError(IIdentifierCallback.Reason reason) {
        new StringBuilder("onRequestError ").append(reason);
        // Reasons other than these three leave the previous error code unchanged.
        switch (reason) {
            case UNKNOWN:
                this.requestErrorCode = UuidRequestError.UNKNOWN;
                break;
            case NETWORK:
                this.requestErrorCode = UuidRequestError.NETWORK;
                break;
            case INVALID_RESPONSE:
                this.requestErrorCode = UuidRequestError.INVALID_RESPONSE;
                break;
        }
        // The latch is not released on error, so waitUuid keeps blocking until a later request
        // succeeds.
        Iterator it = this.observers.iterator();
        while (it.hasNext()) {
            ((AdCardData) it.next()).onUuidRequestError();
        }
    }

    @Override
    public final void addObserver(AdCardData adCardData) {
        this.observers.add(adCardData);
    }

    @Override
    public final void removeObserver(AdCardData adCardData) {
        this.observers.remove(adCardData);
    }
}
