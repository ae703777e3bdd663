/*
 * Implements the IAP SDK's logging interface by passing each debug tag and message to
 * LogUtils.printLog at Android's DEBUG level.
 */
package com.zenrimex.cyvabex.vip.util;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import org.cyvabex.inapppurchase.IAPLog;

import com.zenrimex.cyvabex.utils.LogUtils;

/**
 * IAP SDK 日志桥接。
 */
@Keep
public final class JTIAPLog implements IAPLog {

    @Override
    public void d(@NonNull String tag, @NonNull String msg) {
        LogUtils.printLog(Log.DEBUG, tag, msg);
    }
}
