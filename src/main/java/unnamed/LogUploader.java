/*
 * Builds two lazily created log producer clients from shared credentials and sends app events to
 * them on the RxJava io scheduler. Both send paths work the same way. logEvent goes through
 * launchLogEvent$default to the sender client, and sendLog goes through sendLogAsync to the
 * receiver client. Each builds a Log, adds shared tags and profile data with fillLogContents, adds
 * the event name and optional fields, copies a parameter map with putMapContents, then calls
 * addLog. configure puts device and app tags, batching limits and on-disk persistence on each
 * config before its client is built.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.initializer.JTSyncInitializerKt;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.io.File;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.schedulers.Schedulers;

import com.cyvabex.ui.LanguageUtil;
import com.zenrimex.cyvabex.config.ConfigManager;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LogUploader {
  /**
   * Set to null by the config-update listener in the static block; volatile so that reset is seen
   * by other threads.
   */
  public static volatile List listeners;
  public static final Lazy lazyLogSender;
  public static final Lazy lazyLogReceiver;
  public static final HashMap defaultTags;
  /**
   * Starts empty; fillLogContents adds its entries to a log only when the auto-login value is
   * non-empty.
   */
  public static final HashMap extraTags;

  static {
    // Both values are lazy, so nothing is built until first use. Their initializers are
    // ConfigProvider#11/#12's lines (LazyInitializer(11/12) is a name clash).
    lazyLogSender = LazyKt.lazy(() -> {
      LogProducerClient client = null;
      // optString yields an empty string for a missing key, so the length test below covers both
      // absent and empty credentials.
      String keyId = JTSyncInitializerKt.getSCredential().optString("aliyun_sls_access_key_id");
      String keySecret = JTSyncInitializerKt.getSCredential().optString("aliyun_sls_access_key_secret");
      // If either credential is missing or empty, the caller gets null instead of a client.
      if (keyId.length() != 0 && keySecret.length() != 0) {
        LogProducerConfig config = new LogProducerConfig(ActivityThreadHelper.getApplication(),
            "https://us-west-1.log.aliyuncs.com", "jus-logs", "talk_app_feedback", keyId, keySecret);
        // The tags and persistence settings go on the config before the client is created from it,
        // and the name passed here also picks the persistence file.
        configure(config, "talk_app_feedback");
        // Only this client gets a send callback (DispatchAdapter2#25's onCall lines); the other
        // is built from its config alone.
        client = new LogProducerClient(config, (resultCode, requestId, errorMessage, logBytes, compressedBytes) -> {
          LogProducerResult result = LogProducerResult.fromInt(resultCode);
          Object[] formatArgs = new Object[]{result, requestId, errorMessage, logBytes, compressedBytes};
          String msg = String.format(Locale.US, "send log resultCode: %1$s, reqId: %2$s, errorMessage: %3$s, logBytes: %4$d, compressedBytes: %5$d", Arrays.copyOf(formatArgs, 5));
          LogUtils.printLog(3, "JTAliyunSLSAgent", msg);
        });
      }
      // Kotlin's lazy caches the first result even when it is null, so if the credentials were
      // empty at first use, no client is built later in this process.
      return client;
    });
    lazyLogReceiver = LazyKt.lazy(() -> {
      LogProducerClient client = null;
      String keyId = JTSyncInitializerKt.getSCredential().optString("aliyun_sls_access_key_id");
      String keySecret = JTSyncInitializerKt.getSCredential().optString("aliyun_sls_access_key_secret");
      if (keyId.length() != 0 && keySecret.length() != 0) {
        // The special (test) environment switches the endpoint, the project and the configured
        // logstore name together, so test events stay apart from production ones.
        boolean special = AdvancedSettingsActivity.isTestMode();
        LogProducerConfig config = new LogProducerConfig(ActivityThreadHelper.getApplication(),
            special ? "https://cn-shanghai.log.aliyuncs.com" : "https://us-west-1.log.aliyuncs.com",
            special ? "test-cyvabex-intl-service-log" : "jus-logs", "talk_app_client_event", keyId, keySecret);
        configure(config, special ? "test_talk_app_client_event" : "talk_app_client_event");
        client = new LogProducerClient(config);
      }
      return client;
    });
    // Starting tag values that fillLogContents copies into every log.
    HashMap map = new HashMap<>();
    map.put("network", "unknown");
    map.put("appState", "background");
    defaultTags = map;
    extraTags = new HashMap<>();
    // ConfigReader.callbacks + ResetCallback are the remote config's update listeners under R8
    // names (ConfigManager's): an update drops the cached listeners.
    ConfigManager.getInstance().addConfigUpdateListener(() -> listeners = null);
  }

  /**
   * Adds shared fields to one log. defaultTags always goes in. extraTags and a userProfile JSON go
   * in only when the auto-login value is non-empty, and eventTimestamp is added last.
   * JSONObject.put can throw the checked JSONException, so any throwable is rethrown unchanged
   * through sneakyThrow.
   */
  public static final void fillLogContents(Log log) {
    try {
      log.putContents(defaultTags);
      String autoLogin = AppPrefs.getAutoLogin();
      // getClass() acts as a null check: a null auto-login value throws NullPointerException here.
      autoLogin.getClass();
      if (autoLogin.length() > 0) {
        log.putContents(extraTags);
        ProfileManager profile = ProfileManager.getInstance();
        JSONObject object = new JSONObject();
        object.put("vipType", VipUtils.getVipType());
        // Multiplying by 1000L makes the product a long; a sign-up value of 1500 gives 1500000.
        object.put("registerTime", profile.getSignUpDate() * 1000L);
        object.put("registerCC", profile.profileJson.optString("loginCountry"));
        object.put("gender", profile.profileJson.optString("Basic.Gender"));
        object.put("birthday", profile.getBirthday());
        log.putContent("userProfile", object);
      }

      log.putContent("eventTimestamp", ServerTimeSync.getServerTimeMillis());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Copies each entry into the log according to the value's runtime type, and a Map value becomes
   * a nested JSONObject. Values of other types and null values are skipped, and a null map adds
   * nothing. A key that is not a String throws ClassCastException.
   */
  public static final void putMapContents(Log log, Map map) {
    if (map != null) {
      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
        String key = (String) entry.getKey();
        Object v = entry.getValue();
        if (v instanceof String) {
          log.putContent(key, (String) v);
        } else if (v instanceof Integer) {
          log.putContent(key, ((Number) v).intValue());
        } else if (v instanceof Long) {
          log.putContent(key, ((Number) v).longValue());
        } else if (v instanceof Boolean) {
          log.putContent(key, ((Boolean) v).booleanValue());
        } else if (v instanceof Float) {
          log.putContent(key, ((Number) v).floatValue());
        } else if (v instanceof Double) {
          log.putContent(key, ((Number) v).doubleValue());
        } else if (v instanceof JSONObject) {
          log.putContent(key, (JSONObject) v);
        } else if (v instanceof JSONArray) {
          log.putContent(key, (JSONArray) v);
        } else if (v instanceof Map) {
          log.putContent(key, new JSONObject((Map) v));
        }
      }
    }
  }

  /**
   * Mask 56 sets bits 8, 16 and 32, so params become null and the trigger becomes App. Category
   * and label are kept because bits 2 and 4 are clear.
   */
  public static final void logEvent(String eventName, String category, String label) {
    eventName.getClass();
    launchLogEvent$default(eventName, category, label, null, null, 56);
  }

  // Bits of mask select default values for the omitted arguments.
  public static void launchLogEvent$default(String eventName, String category, String label, Map params,
      JTAliyunSLSAgent.JTTrigger trigger, int mask) {
    String eventCategory = (mask & 2) != 0 ? null : category;
    String eventLabel = (mask & 4) != 0 ? null : label;
    Map eventParams = (mask & 8) != 0 ? null : params;
    // Bit 16 is never read; when bit 32 is clear the caller's trigger is used, and a null one
    // throws at the getClass() check below.
    JTAliyunSLSAgent.JTTrigger eventTrigger = (mask & 0x20) != 0 ? JTAliyunSLSAgent.JTTrigger.App : trigger;
    eventName.getClass();
    eventTrigger.getClass();
    // TriggeredEventTask (a coroutine whose body is lost): the feedback event goes to
    // the sender's log off the main thread, with the tags and profile fillLogContents adds; a
    // user's trigger flushes it at once.
    Schedulers.io().scheduleDirect(() -> {
      // The first use of the lazy client happens on the io thread, so credential reading and
      // client setup run off the caller's thread; with no client the event is dropped.
      LogProducerClient client = (LogProducerClient) lazyLogSender.getValue();
      if (client == null) {
        return;
      }
      Log log = new Log();
      // Runs inside the scheduled task, so the timestamp it adds is taken when the task runs, not
      // when the event was requested.
      fillLogContents(log);
      log.putContent("eventName", eventName);
      if (eventCategory != null) {
        log.putContent("category", eventCategory);
      }
      if (eventLabel != null) {
        log.putContent("label", eventLabel);
      }
      putMapContents(log, eventParams);
      // Only the User trigger passes 1; the default App trigger passes 0.
      client.addLog(log, eventTrigger == JTAliyunSLSAgent.JTTrigger.User ? 1 : 0);
    });
  }

  public static final String generateRandomId() {
    // Eight random bytes are joined with no separator to form the id (each as two hex digits:
    // ByteFormatter#0 lost).
    byte[] bytes = kotlin.random.Random.Default.nextBytes(8);
    StringBuilder id = new StringBuilder();
    for (byte b : bytes) {
      // Masking with 0xff keeps the value non-negative, so a byte of -1 prints as ff rather than
      // ffffffff; the id is always 16 lowercase hex characters.
      id.append(String.format(Locale.US, "%02x", b & 0xff));
    }
    return id.toString();
  }

  /**
   * Same flow as the feedback path but through the receiver client, with an optional extra string
   * and a caller-chosen flush flag.
   */
  public static final void sendLogAsync(String key, Map event, boolean flag, String extra) {
    // SendLogTask (a coroutine whose body is lost): the client event goes to the
    // receiver's log off the main thread, with the tags and profile fillLogContents adds; flag
    // flushes it at once.
    Schedulers.io().scheduleDirect(() -> {
      LogProducerClient client = (LogProducerClient) lazyLogReceiver.getValue();
      if (client == null) {
        return;
      }
      Log log = new Log();
      fillLogContents(log);
      log.putContent("eventName", key);
      if (extra != null) {
        log.putContent("extra", extra);
      }
      putMapContents(log, event);
      client.addLog(log, flag ? 1 : 0);
    });
  }

  public static void sendLog(int batch, String key, Map event) {
    // Bit 2 of batch drops the event map, and bit 4 turns the flush flag off. Batch 0 sends the
    // map with the flag true; batch 6 sends no map with the flag false.
    sendLogAsync(key, (batch & 2) != 0 ? null : event, (batch & 4) == 0, null);
  }

  public static void configure(LogProducerConfig config, String logName) {
    Context context = config.getContext();
    context.getClass();
    config.addTag("deviceId", AppInfo.getDeviceId(context));
    // A fresh random UUID on each call, so the two clients tag their logs with different processId
    // values.
    config.addTag("processId", UUID.randomUUID().toString());
    config.addTag("deviceModel", Build.MODEL);
    config.addTag("systemVersion", Build.VERSION.RELEASE);
    Locale locale = LanguageUtil.getCurrentLocale();
    config.addTag("systemLang", locale.toString());
    config.addTag("systemCountry", locale.getCountry());
    String timezone;
    // java.time is available from API 26; older devices take the TimeZone branch, which builds the
    // same format from a millisecond offset.
    if (Build.VERSION.SDK_INT >= 26) {
      long offsetSeconds = ZoneId.systemDefault().getRules().getOffset(Instant.now()).getTotalSeconds();
      // Minutes keep the offset's sign, so they are made absolute for printing. An offset of 19800
      // s gives hours 5 and minutes 30, printed as UTC+05:30. An offset of -12600 s gives -3 and
      // -30, printed as UTC-03:30. An offset of 3600 s has zero minutes and prints as UTC+1.
      long hours = offsetSeconds / 3600L;
      long minutes = offsetSeconds / 60L % 60L;
      timezone = minutes == 0L ? String.format(Locale.US, "UTC%+d", Arrays.copyOf(new Object[]{Long.valueOf(hours)}, 1))
          : String.format(Locale.US, "UTC%+03d:%02d",
          Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(Math.abs(minutes))}, 2));
    } else {
      long offsetMillis = TimeZone.getDefault().getOffset(System.currentTimeMillis());
      long hours = offsetMillis / 3600000L;
      long minutes = offsetMillis / 60000L % 60L;
      timezone = minutes == 0L ? String.format(Locale.US, "UTC%+d", Arrays.copyOf(new Object[]{Long.valueOf(hours)}, 1))
          : String.format(Locale.US, "UTC%+03d:%02d",
          Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(Math.abs(minutes))}, 2));
    }
    config.addTag("timezone", timezone);
    config.addTag("appPlatform", ProHelper.getInstance().getPlatform());
    Context versionContext = config.getContext();
    versionContext.getClass();
    config.addTag("appVersion", AppInfo.getVersionName(versionContext));
    Context buildContext = config.getContext();
    buildContext.getClass();
    config.addTag("appBuild", String.valueOf(AppInfo.getVersionCode(buildContext)));
    Context packageContext = config.getContext();
    packageContext.getClass();
    config.addTag("appPackage", AppInfo.getPackageName(packageContext));
    config.addTag("appProduct", ProHelper.getInstance().getProduct());
    config.addTag("appSeries", ProHelper.getInstance().getAppSeries());
    // 1048576 and 67108864 bytes are 1 MiB and 64 MiB.
    config.setPacketLogBytes(1048576);
    config.setPacketLogCount(1024);
    config.setPacketTimeout(3000);
    config.setMaxBufferLimit(67108864);
    config.setConnectTimeoutSec(20);
    config.setSendTimeoutSec(20);
    config.setDestroyFlusherWaitSec(2);
    config.setDestroySenderWaitSec(2);
    config.setCompressType(1);
    config.setNtpTimeOffset(3);
    config.setMaxLogDelayTime(604800);
    config.setDropDelayLog(0);
    config.setDropUnauthorizedLog(0);
    config.setCallbackFromSenderThread(false);
    config.setPersistent(1);
    File filesDir = config.getContext().getFilesDir();
    // logName is joined to log_data.dat with no separator, giving for example
    // <filesDir>/talk_app_feedbacklog_data.dat, so different log names get different files.
    String fileName = String.format("%s%slog_data.dat", Arrays.copyOf(new Object[]{File.separator, logName}, 2));
    config.setPersistentFilePath(filesDir + fileName);
    config.setPersistentForceFlush(0);
    config.setPersistentMaxFileCount(10);
    config.setPersistentMaxFileSize(1048576);
    config.setPersistentMaxLogCount(65536);
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
