/*
 * Holds conference and participant settings as public fields with defaults, and fills them from a
 * map of string values in applyConfig. A recognised key overwrites its field only when it is
 * present. Numeric keys are parsed from strings, and some are range-checked. Flag keys become true
 * only when the value is exactly "1". Once the cdn and record keys are read, webCastingUri is
 * recomputed from the current cdnUri and recordParam, so values left by earlier calls still count.
 */
package unnamed;

import android.text.TextUtils;

import com.zenrimex.cloud.JCLog;

import java.util.Map;

public final class ConferenceConfig {
  public String title;
  public int type;

  public boolean enabled;

  public String confExpand;

  public String confId;

  public String password = "123456";

  public String partExpand;

  public String partDisplayName;

  /**
   * 默认角色
   **/
  public int defaultMemberRole = 0;

  public boolean partUploadAudio;

  public boolean partUploadVideo;

  /**
   * 容量
   **/
  public int capacity = 8;

  public int maxResolution = 0;

  public int maxSender = 16;

  public boolean allVideo = true;

  /**
   * 会议结束后是否可再入
   **/
  public boolean canJoinTerminatedConf = true;

  /**
   * 主持人入会前是否可以入会
   **/
  public boolean canJoinConfBeforeChairman = false;

  /**
   * true: 方形画面
   */
  public boolean videoSquare;

  /**
   * 平滑模式
   */
  public boolean smoothMode;

  /**
   * 是否启用AV1编码
   */
  public boolean av1Encode;

  public boolean allMute;

  /**
   * 是否自己一人后自动关会
   */
  public boolean confCloseWhenAlone;

  public String webCastingUri;

  public String recordParam;

  /**
   * cdn uri
   */
  public String cdnUri;

  public String confMoreInfo;

  /**
   * A null map leaves every field unchanged, and keys missing from the map keep their previous
   * values, so repeated calls merge. Values are cast to String, so a non-String value raises
   * ClassCastException. A non-numeric string for a numeric key makes Integer.valueOf throw
   * NumberFormatException, and fields already set earlier in the call stay changed.
   */
  public final void applyConfig(Map values) {
    if (values == null) {
      return;
    }
    if (values.containsKey("title")) {
      title = (String) values.get("title");
      JCLog.info("setConfig", "title:%s", title);
    }

    if (values.containsKey("password")) {
      password = (String) values.get("password");
      // Only a mask is logged here, so the actual password never reaches the log.
      JCLog.info("setConfig", "password:%s", "******");
    }

    if (values.containsKey("confExpand")) {
      confExpand = (String) values.get("confExpand");
      JCLog.info("setConfig", "confExpand:%s", confExpand);
    }

    if (values.containsKey("capacity")) {
      // The value is logged before the range check, so a non-positive value is logged but not
      // stored; for example "0" logs 0 and capacity keeps 8.
      int value = Integer.valueOf((String) values.get("capacity"));
      JCLog.info("setConfig", "capacity:%d", value);
      if (value > 0) {
        capacity = value;
      }
    }

    if (values.containsKey("maxSender")) {
      int value = Integer.valueOf((String) values.get("maxSender"));
      JCLog.info("setConfig", "maxSender:%d", value);
      if (value > 0) {
        maxSender = value;
      }
    }

    // Only 1 or 2 is accepted, so "0" or "3" leaves maxResolution unchanged, and this key is never
    // logged.
    if (values.containsKey("maxResolution")) {
      int value = Integer.valueOf((String) values.get("maxResolution"));
      if (value > 0 && value <= 2) {
        maxResolution = value;
      }
    }

    // These flag keys are capitalised differently from their fields. Any value other than exactly
    // "1", such as "true" or a null value, sets the flag to false.
    if (values.containsKey("VideoSquare")) {
      videoSquare = TextUtils.equals((String) values.get("VideoSquare"), "1");
    }

    if (values.containsKey("SmoothMode")) {
      smoothMode = TextUtils.equals((String) values.get("SmoothMode"), "1");
    }

    if (values.containsKey("AV1Encode")) {
      av1Encode = TextUtils.equals((String) values.get("AV1Encode"), "1");
    }

    if (values.containsKey("AllMute")) {
      allMute = TextUtils.equals((String) values.get("AllMute"), "1");
    }

    if (values.containsKey("AllVideo")) {
      allVideo = TextUtils.equals((String) values.get("AllVideo"), "1");
    }

    if (values.containsKey("CanJoinTerminatedConf")) {
      canJoinTerminatedConf = TextUtils.equals((String) values.get("CanJoinTerminatedConf"), "1");
    }

    if (values.containsKey("CanJoinConfBeforeChairman")) {
      canJoinConfBeforeChairman = TextUtils.equals((String) values.get("CanJoinConfBeforeChairman"), "1");
    }

    if (values.containsKey("ConfCloseWhenAlone")) {
      confCloseWhenAlone = TextUtils.equals((String) values.get("ConfCloseWhenAlone"), "1");
    }

    if (values.containsKey("ConfMoreInfo")) {
      confMoreInfo = (String) values.get("ConfMoreInfo");
      JCLog.info("setConfig", "confMoreInfo:%s", confMoreInfo);
    }

    if (values.containsKey("cdn")) {
      cdnUri = (String) values.get("cdn");
      JCLog.info("setConfig", "cdnUri:%s", cdnUri);
    }

    if (values.containsKey("record")) {
      recordParam = (String) values.get("record");
      JCLog.info("setConfig", "recordParam:%s", recordParam);
    }

    // cdnUri takes precedence over recordParam. For example, an empty cdnUri with recordParam "x"
    // gives the fixed record URI, and both empty clears the field.
    if (!TextUtils.isEmpty(cdnUri)) {
      webCastingUri = cdnUri;
    } else if (!TextUtils.isEmpty(recordParam)) {
      webCastingUri = "http://record/";
    } else {
      webCastingUri = null;
    }

    JCLog.info("setConfig", "webCastingUri:%s", webCastingUri);

    if (values.containsKey("partDisplayName")) {
      partDisplayName = (String) values.get("partDisplayName");
    }

    if (values.containsKey("partExpand")) {
      partExpand = (String) values.get("partExpand");
    }

    // Unlike capacity, there is no range check here, so any parsed int, including a negative one,
    // is stored.
    if (values.containsKey("defaultMemberRole")) {
      defaultMemberRole = Integer.valueOf((String) values.get("defaultMemberRole"));
      JCLog.info("setConfig", "defaultMemberRole:%d", defaultMemberRole);
    }

    if (values.containsKey("partUploadAudio")) {
      partUploadAudio = TextUtils.equals((String) values.get("partUploadAudio"), "1");
    }

    if (values.containsKey("partUploadVideo")) {
      partUploadVideo = TextUtils.equals((String) values.get("partUploadVideo"), "1");
    }
  }
}
