package unnamed;

import android.os.Build;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.tencent.mmkv.MMKV;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import kotlin.Pair;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class CallLogSupport {
    public static final Lazy mmkvLazy = LazyKt.lazy(new ValueFactory(28));

    public static String sha256Hex(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] digest = messageDigest.digest(input.getBytes(CharsetHolder.UTF_8));
            return ByteUtil.join(digest, "", new SelectorFunction(14));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static Map buildMessageAttributes(CallLog log) {
        String hex2Str = sha256Hex(ProfileManager.getCurrentProfile().userId + "\u0000" + log.getUid() + "\u0000" + log.getImdnId());
        Boolean isIncoming = log.isIncoming();
        Object roomType;
        Object objB;
        try {
            roomType = ImRefreshStatusHelper.getConversationType(log.getUid());
        } catch (Throwable th) {
            roomType = new FailedResult2(th);
        }
        if ((roomType instanceof FailedResult2)) {
            roomType = "unknown";
        }
        Boolean isMember = VipStatusHelper.hasVipAccess();
        if (!ApiLevel.atLeast(26) || !android.os.Process.is64Bit()) {
            objB = false;
        } else {
            String[] strArr = Build.SUPPORTED_ABIS;
            if (!RangesDelta.areEqual(strArr.length == 0 ? null : strArr[0], "arm64-v8a")) {
                objB = Boolean.FALSE;
            } else {
                objB = Boolean.TRUE;
            }
        }
        return Lists.mapOf(
                new Pair("messageKey", hex2Str),
                new Pair("incoming", isIncoming),
                new Pair("conversationType", roomType),
                new Pair("isMember", isMember),
                new Pair("supported", objB)
        );
    }

    // Reports the speech-to-text device support at most once a day per user.
    public static final synchronized void reportDeviceStatus() {
        String accountId = AccountInfo.currentId();
        if (accountId.length() == 0) {
            return;
        }
        String userId = ProfileManager.getCurrentProfile().userId;
        if (userId == null) {
            userId = "";
        }
        if (userId.length() == 0) {
            return;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String key = "device/".concat(sha256Hex(userId));
        if (RangesDelta.areEqual(((MMKV) mmkvLazy.getValue()).decodeString(key), today)) {
            return;
        }
        String reason;
        if (!ApiLevel.atLeast(26)) {
            reason = "androidTooLow";
        } else if (!android.os.Process.is64Bit()) {
            reason = "process32Bit";
        } else {
            String[] strArr = Build.SUPPORTED_ABIS;
            if (!RangesDelta.areEqual(strArr.length == 0 ? null : strArr[0], "arm64-v8a")) {
                reason = "unsupportedAbi";
            } else {
                reason = "none";
            }
        }
        Boolean supported = reason.equals("none");
        Integer androidApi = Build.VERSION.SDK_INT;
        String[] abis = Build.SUPPORTED_ABIS;
        String primaryAbi = null;
        if (abis.length != 0) {
            primaryAbi = abis[0];
        }
        LogUploader.sendLog(8, "sttDeviceStatus", Lists.mapOf(
                new Pair("supported", supported),
                new Pair("reason", reason),
                new Pair("androidApi", androidApi),
                new Pair("primaryAbi", primaryAbi == null ? "unknown" : primaryAbi),
                new Pair("process64Bit", android.os.Process.is64Bit())
        ));
        ((MMKV) mmkvLazy.getValue()).encode(key, today);
    }

    public static StatEvent buildSttTask(SttTrace trace, String str, boolean z) {
        return new StatEvent("sttTask", new LinkedHashMap(Lists.merge(Lists.singletonMap("hasTranscript", trace.hasTranscript), Lists.mapOf(new Pair("traceId", trace.traceId), new Pair("isMember", VipStatusHelper.hasVipAccess()), new Pair("type", str == null ? "automatic" : "manual"), new Pair("selectedLanguage", str == null ? "none" : str), new Pair("detectedLanguage", "unknown"), new Pair("asrModelId", "unknown"), new Pair("asrModelVersion", "unknown"), new Pair("sdkVersion", "unknown"), new Pair("needsPackInstall", Boolean.valueOf(z)), new Pair("sdkResult", "notStarted")))));
    }

    public static final void reportVoiceMessage(CallLog callLog) {
        if (RangesDelta.areEqual(callLog.realmGet$type(), "Voice") && callLog.realmGet$fileUrl() != null) {
            Map attributes = buildMessageAttributes(callLog);
            ROFileUrl fileUrl = callLog.realmGet$fileUrl();
            LogUploader.sendLog(8, "sttVoiceMessage", Lists.plus(attributes, new Pair("durationMS", Long.valueOf((fileUrl != null ? fileUrl.getDuration() : 0L) * 1000L))));
        }
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
