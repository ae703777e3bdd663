package com.zenrimex.cyvabex.daily;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenrimex.cyvabex.daily.message.MessageAPIImpl;
import com.zenrimex.cyvabex.daily.message.MessageResponse;
import com.zenrimex.cyvabex.daily.message.MessageStorage;
import com.zenrimex.cyvabex.realm.RealmProvider;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.cyvabex.cloud.lemon.MtcProfDb;
import com.cyvabex.ui.LocaleUtils;
import com.umeng.onlineconfig.OnlineConfigAgent;

import io.a.g.c_2;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

public class DailyContentLoader {
    private static final String KEY_NEXT_DAILY_AUTO_REFRESH_TIME = "next_daily_auto_refresh_time";

    public static final long DEFAULT_REFRESH_INTERVAL = 86400000L;

    public static final int DEFAULT_MESSAGE_ONCE_LOAD_COUNT = 18;

    private static DailyContentLoader sInstance;

    private final Context context;

    private final MessageAPIImpl messageAPI;

    public static DailyContentLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DailyContentLoader(context.getApplicationContext());
        }
        return sInstance;
    }

    private DailyContentLoader(Context context) {
        this.context = context.getApplicationContext();
        messageAPI = new MessageAPIImpl();
    }

    /**
     * 通用的加载方法
     * @param lastMessageId 拉取从该消息Id之前的消息
     * @param reversed false表示该lastMessageId是最新的消息，向后面拉；true则是在该消息之后拉
     * @param countSpec 拉取的条数
     */
    public Disposable load(int lastMessageId, boolean reversed, int countSpec, c_2<MessageResponse> observer) {

        // Only a fetch of the newest messages pushes back the next automatic refresh; paging older
        // messages leaves the schedule alone.
        if (!reversed) {
            updateAutoLoadTime();
        }

        return messageAPI.getMessages(lastMessageId, !reversed, countSpec,
                MtcProfDb.Mtc_ProfDbGetCountryCode(), LocaleUtils.getLocale(context).toString(),
                AdvancedSettingsActivity.getServerSetting(context))
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);

    }

    /**
     * Runs only when the refresh time has passed and there are no unread messages. A successful
     * response is stored and pushes the schedule forward; errors leave it due, so the next call
     * retries.
     */
    public void loadFromAuto() {
        if (!isAutoLoadTimeReached() || DailyUnreadManager.getInstance(context).getUnreadCount() > 0) {
            return;
        }
        final Observer<MessageResponse> observer = new Observer<MessageResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(MessageResponse response) {
                    if (response.isOk()) {
                        // The Realm is opened and closed within this callback on the main thread.
                        final Realm realm = RealmProvider.getRealm();
                        if (response.data != null) {
                            MessageStorage.addMessages(realm, response.data);
                        }
                        realm.close();
                        updateAutoLoadTime();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
        };
        messageAPI.getMessages(0, true, getOnceLoadCount(),
                MtcProfDb.Mtc_ProfDbGetCountryCode(), LocaleUtils.getLocale(context).toString(),
                AdvancedSettingsActivity.getServerSetting(context))
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * A stored time more than 4 days ahead is treated as stale, for example after the device clock
     * moved back. It is rescheduled from now and reports not reached. With nothing stored the
     * default 0 counts as reached.
     */
    public boolean isAutoLoadTimeReached() {
        // 下次自动加载时间
        final long nextTime = PreferenceManager.getDefaultSharedPreferences(context).getLong(KEY_NEXT_DAILY_AUTO_REFRESH_TIME, 0);
        if (nextTime > System.currentTimeMillis() + 4 * 86400000L) {
            // 如果跟现在相比久了4天，则重新算一下下个刷新时间
            updateAutoLoadTime();
            return false;
        }
        return nextTime <= System.currentTimeMillis();
    }

    /**
     * Next time = now + interval. With the 86400000 ms default that is one day later.
     */
    public void updateAutoLoadTime() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final long time = System.currentTimeMillis() + getAutoRefreshInterval();
        preferences.edit().putLong(KEY_NEXT_DAILY_AUTO_REFRESH_TIME, time).apply();
    }

    /**
     * 判断需不需要自动加载：未读为0，或者已到自动加载时间
     */
    public boolean needAutoLoad() {
        // True if either condition holds, so having no unread messages alone is enough.
        return DailyUnreadManager.getInstance(context).getUnreadCount() <= 0 || getInstance(context).isAutoLoadTimeReached();
    }

    /**
     * A missing or unparsable remote value falls back to one day.
     */
    private long getAutoRefreshInterval() {
        try {
            return Long.valueOf(OnlineConfigAgent.getInstance().getConfigParams(context, "daily_auto_refresh_interval"));
        } catch (Exception ignore) {
        }
        return DEFAULT_REFRESH_INTERVAL;
    }

    /**
     * A missing or unparsable remote value falls back to 18.
     */
    public int getOnceLoadCount() {
        try {
            return Integer.valueOf(OnlineConfigAgent.getInstance().getConfigParams(context, "daily_once_load_count"));
        } catch (Exception ignore) {
        }
        return DEFAULT_MESSAGE_ONCE_LOAD_COUNT;
    }


}
