/*
 * Builds analytics payloads for calls and video-call features and sends them through
 * LogUploader.sendLog; every send in this class passes 12 as the first argument. Call events share
 * the fields produced by buildCallInfoMap, or a hand-built copy of them for incoming calls,
 * wrapped under a single callInfo key. Each wrapped event is assembled from an array of entries
 * inserted one by one through MapEntries.putEntry, a non-null return being treated as a duplicate
 * key, and is sent as an unmodifiable map. requireManifestEntry is a separate membership check on
 * a set of manifest entries.
 */
package unnamed;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.friend.ServerFriend;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class CallAnalytics {
   public static final String requireManifestEntry(String entry, Set entries) {
      String found;
      if (entries.contains(entry)) {
         found = entry;
      } else {
         found = null;
      }

      if (found != null) {
         return found;
      }
      // Reached only when entries lacks entry; null is returned only if throwIllegalArgument comes
      // back without throwing.
      CaseDispatcher.throwIllegalArgument(StringUtils3.concat("NLP manifest must declare ", entry, " at the installed model root"));
      return null;
   }

   public static void reportVideoCallDualCameraResult(String reason) {
      HashMap params = new HashMap<>();
      // result is "fail" whenever a reason is passed; with a null reason result is the empty
      // string and no reason key is added.
      params.put("result", reason == null ? "" : "fail");
      if (reason != null) {
         params.put("reason", reason);
      }

      LogUploader.sendLog(12, "videoCallDualCameraResult", params);
   }

   public static void reportVideoCallDuoFaceResult(String reason) {
      HashMap params = new HashMap<>();
      // Same payload shape as the dual-camera report, sent under a different event name.
      params.put("result", reason == null ? "" : "fail");
      if (reason != null) {
         params.put("reason", reason);
      }

      LogUploader.sendLog(12, "videoCallDuoFaceResult", params);
   }

   public static HashMap buildCallInfoMap(JTCall call) {
      HashMap info = new HashMap<>();
      boolean video = call.video;
      // call.peer is used without a null check, so a call with no peer throws a
      // NullPointerException at getUid below.
      ServerFriend peer = call.peer;
      info.put("type", video ? "video" : "voice");
      info.put("incoming", call.incoming);
      info.put("callId", EventTags.stringOf(call.callId));
      info.put("peerUid", peer.getUid());
      info.put("peerType", EventTags.stringOf(peer.getType()));
      info.put("startTS", call.startTime);
      info.put("alertedTS", call.alertedTime);
      info.put("connectingTS", call.connectingTime);
      info.put("connectedTS", call.connectedTime);
      return info;
   }

   public static void reportCallIncoming(String callId, ServerFriend friend, String type) {
      String peerType = friend.getType();
      String country = friend.getCountry();
      // A missing country is tagged as none, while the peer type is passed as returned.
      EventTags.tagEvent("callIncoming", "from", peerType, "type", type, "country", country == null ? "none" : country);
      HashMap info = new HashMap<>();
      info.put("type", type);
      // Mirrors buildCallInfoMap's identity fields but takes callId and type as arguments, marks
      // the call as incoming and carries no timestamps.
      info.put("incoming", Boolean.TRUE);
      info.put("callId", EventTags.stringOf(callId));
      info.put("peerUid", friend.getUid());
      info.put("peerType", EventTags.stringOf(friend.getType()));
      Map.Entry[] entries = {new AbstractMap.SimpleEntry<>("callInfo", info)};
      HashMap event = new HashMap<>(1);
      Map.Entry entry = entries[0];
      Object key = entry.getKey();
      // The event is sent only when putEntry returns null; a non-null result goes to the
      // duplicate-key path instead.
      if (MapEntries.putEntry(key, entry, event, key) == null) {
         LogUploader.sendLog(12, "callIncoming", Collections.unmodifiableMap(event));
         return;
      }
      CaseDispatcher.throwIllegalArgument("duplicate key: " + key);
   }

   public static void reportDurationEvent(long duration, String eventName, String reason) {
      Integer seconds = TimeFormat.toSecondsCeil(duration);
      AbstractMap.SimpleEntry durationEntry = new AbstractMap.SimpleEntry<>("duration", seconds);
      AbstractMap.SimpleEntry reasonEntry = new AbstractMap.SimpleEntry<>("reason", reason);
      // The event carries exactly two keys, duration and reason; reason may be null and is stored
      // as given.
      Map.Entry[] entries = new Map.Entry[2];
      int i = 0;
      entries[0] = durationEntry;
      entries[1] = reasonEntry;
      HashMap event = new HashMap<>(2);
      for (; i < 2; i++) {
         Map.Entry entry = entries[i];
         Object key = entry.getKey();
         // The loop stops at the first key whose putEntry result is non-null and returns without
         // sending anything.
         if (MapEntries.putEntry(key, entry, event, key) != null) {
            CaseDispatcher.throwIllegalArgument("duplicate key: " + key);
            return;
         }
      }

      LogUploader.sendLog(12, eventName, Collections.unmodifiableMap(event));
   }

   public static void reportCallTimeLimitAlert(JTCall call, boolean dialog) {
      // Starts from the shared call info and adds alert_type and state; state is talking when
      // JTCall.isTalking accepts call.state, otherwise end.
      HashMap info = buildCallInfoMap(call);
      info.put("alert_type", dialog ? "dialog" : "toast");
      info.put("state", JTCall.isTalking(call.state) ? "talking" : "end");
      Map.Entry[] entries = {new AbstractMap.SimpleEntry<>("callInfo", info)};
      HashMap event = new HashMap<>(1);
      Map.Entry entry = entries[0];
      Object key = entry.getKey();
      if (MapEntries.putEntry(key, entry, event, key) == null) {
         LogUploader.sendLog(12, "call_time_limit_alert", Collections.unmodifiableMap(event));
         return;
      }
      CaseDispatcher.throwIllegalArgument("duplicate key: " + key);
   }

   public static void reportCallTimeLimitAlertResult(JTCall call, String result) {
      HashMap info = buildCallInfoMap(call);
      // alert_type is fixed to dialog here, unlike reportCallTimeLimitAlert, and the caller's
      // result string is added on top.
      info.put("alert_type", "dialog");
      info.put("state", JTCall.isTalking(call.state) ? "talking" : "end");
      info.put("result", result);
      Map.Entry[] entries = {new AbstractMap.SimpleEntry<>("callInfo", info)};
      HashMap event = new HashMap<>(1);
      Map.Entry entry = entries[0];
      Object key = entry.getKey();
      if (MapEntries.putEntry(key, entry, event, key) == null) {
         LogUploader.sendLog(12, "call_time_limit_alert_result", Collections.unmodifiableMap(event));
         return;
      }
      CaseDispatcher.throwIllegalArgument("duplicate key: " + key);
   }
}
