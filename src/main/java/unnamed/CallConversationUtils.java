/*
 * Resolves the text shown for a call conversation, and maps NLP runtime failures to ErrorInfo
 * values. getDisplayName picks a branch from the conversation's uid and walks a chain of fallbacks
 * that ends in an empty string. On the conference and plain-uid branches it may also send one
 * feedback log, gated by the shared static logPending flag. The two map methods keep no state;
 * they differ only in which exception types get specific error codes and in the message prefix.
 */
package unnamed;


import kotlin.jvm.internal.Reflection;
import com.zenrimex.cyvabex.calllog.CallConversation;
import android.text.TextUtils;
import com.zenrimex.cyvabex.utils.LogUtils;

import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.cyvabex.cloud.lemon.MtcUser;
import com.cyvabex.R;

/**
 * CallConversationUtils - 会话显示名解析工具类
 *
 * <p><b>类职责：</b>根据 {@link CallConversation} 的类型（九点九 ID / 会议 ID / 普通联系人）
 * 解析其应在 UI 上显示的名称，并将 NLP 运行时异常映射为 {@link ErrorInfo}。
 */
public abstract class CallConversationUtils {

    /**
     * One flag serves both feedback kinds, callConversationInvalidConf and
     * callConversationInvalidUid. Whichever fires first clears it, and after that neither fires
     * again unless some code sets it back to true.
     */
    public static boolean logPending = true;

    /**
     * 获取会话的显示名称。
     *
     * <p>解析优先级（按 uid 类型分支）：
     * <ol>
     *   <li><b>九点九 ID：</b>优先取关联的 {@link ServerGroup#getName()}（群名），回退到 {@link CallConversation#getName()}。</li>
     *   <li><b>会议 ID（{@link JTDiscoverConfLog#isConfPrefixed}）：</b>
     *       优先取 {@link ConfScheduledLog#realmGet$title()}（日程标题），
     *       再取 {@link JTDiscoverConfLog#getCreatorName()} 拼装会议名称，
     *       最终回退到 {@link CallConversation#getName()}。</li>
     *   <li><b>普通联系人：</b>优先取 {@link ServerFriend}（格式化好友昵称），
     *       再取 {@link CallConversation#getName()}，最终回退到 {@link MtcUser#Mtc_UserGetId} 推导 ID。</li>
     * </ol>
     *
     * <p>{@code logPending} 标志保证无效 uid 仅打印一次诊断日志，避免日志刷屏。
     *
     * @return 显示名称，全部解析失败时返回空字符串
     */
    public static final String getDisplayName(CallConversation conversation) {
        // On this branch a group name wins, then the conversation name. If both are null, control
        // falls through to the empty string at the end.
        if (MtcExtUtils.isNineNineDashId(conversation.getUid())) {
            ServerGroup serverGroup = conversation.getServerGroup();
            if (serverGroup != null) {
                String groupName = serverGroup.getName();
                if (groupName != null) {
                    return groupName;
                }
            }
            // Reached only when there is no group or the group name is null.
            String name = conversation.getName();
            if (name != null) {
                return name;
            }
        } else {
            // The conference check runs only for uids that are not nine-nine dash ids.
            boolean confPrefixed = JTDiscoverConfLog.isConfPrefixed(conversation.getUid());
            String resolved = null;
            if (confPrefixed) {
                ConfScheduledLog scheduledLog = conversation.getScheduledLog();
                if (scheduledLog != null) {
                    String title = scheduledLog.realmGet$title();
                    if (title != null) {
                        return title;
                    }
                }
                JTDiscoverConfLog info = conversation.getInfo();
                if (info != null) {
                    // Formats the creator name into the string resource. resolved stays null when
                    // the conversation has no info, so the check below falls through to logging.
                    resolved = ActivityThreadHelper.getApplication().getString(R.string.resolved, info.getCreatorName());
                }
                if (resolved != null) {
                    return resolved;
                }
                // Reached only for a conference uid that has neither a scheduled title nor
                // conference info. Feedback is sent at most once because of the shared flag.
                if (logPending) {
                    logPending = false;
                    String phoneNumber = conversation.getPhoneNumber();
                    String uid = conversation.getUid();
                    String name = conversation.getName();
                    String type = conversation.realmGet$type();
                    String groupId = conversation.getGroupId();
                    long startTime = conversation.getStartTime();
                    // Builds
                    // "callConversation_uri:<phone>,uid:<uid>,name:<name>,type:<type>,content:<groupId>,timestamp:<startTime>".
                    // The group id goes under the content label.
                    StringBuilder stringBuilder = new StringBuilder("callConversation_uri:").append(phoneNumber).append(",uid:").append(uid).append(",name:");
                    stringBuilder.append(name).append(",type:").append(type).append(",content:");
                    LogUtils.feedback("callConversationInvalidConf", stringBuilder.append(groupId).append(",timestamp:").append(startTime).toString());
                }
                // After logging, the plain conversation name is still tried before giving up.
                String name = conversation.getName();
                if (name != null) {
                    return name;
                }
            } else {
                // This feedback runs before any name lookup. It fires for the first non-underscore
                // uid even when a friend or name resolves below.
                if (logPending && !MtcExtUtils.isNineNineUnderscoreId(conversation.getUid())) {
                    logPending = false;
                    String phoneNumber = conversation.getPhoneNumber();
                    String uid = conversation.getUid();
                    String name = conversation.getName();
                    String type = conversation.realmGet$type();
                    String groupId = conversation.getGroupId();
                    long startTime = conversation.getStartTime();
                    StringBuilder stringBuilder = new StringBuilder("callConversation_uri:").append(phoneNumber).append(",uid:").append(uid).append(",name:");
                    stringBuilder.append(name).append(",type:").append(type).append(",content:");
                    LogUtils.feedback("callConversationInvalidUid", stringBuilder.append(groupId).append(",timestamp:").append(startTime).toString());
                }
                ServerFriend serverFriend = conversation.getServerFriend();
                if (serverFriend != null) {
                    // A linked friend's formatted name is returned without a further null check.
                    return FriendNameKt.getDisplayName(serverFriend, null);
                }
                String name = conversation.getName();
                if (name != null) {
                    return name;
                }
                String phoneNumber = conversation.getPhoneNumber();
                // TextUtils.isEmpty treats both null and "" as empty, so the id lookup runs only
                // for a non-empty phone number.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    resolved = MtcUser.Mtc_UserGetId(phoneNumber);
                }
                // Mtc_UserGetId may yield null, in which case the method returns "".
                if (resolved != null) {
                    return resolved;
                }
            }
        }
        // Shared final fallback for every branch whose lookups all produced null.
        return "";
    }

    /**
     * 将 NLP 运行时初始化阶段的 Throwable 映射为 ErrorInfo。
     */
    public static final ErrorInfo mapInitError(Throwable error) {
        // Used when neither the message nor a class simple name is available.
        String fallback = "unknown";
        // Checked first, so a native load failure always maps to NATIVE_LIBRARY_LOAD_FAILED.
        if (error instanceof UnsatisfiedLinkError) {
            String message = error.getMessage();
            return new ErrorInfo(ErrorCode.NATIVE_LIBRARY_LOAD_FAILED, "NLP native runtime is unavailable: " + (message != null ? message : fallback), false, null, null, 28);
        }
        // Any subclass of IllegalArgumentException, such as NumberFormatException, also maps to
        // MODEL_INCOMPATIBLE.
        if (error instanceof IllegalArgumentException) {
            String message = error.getMessage();
            return new ErrorInfo(ErrorCode.MODEL_INCOMPATIBLE, "NLP model configuration is invalid: " + (message != null ? message : fallback), false, null, null, 28);
        }
        // For other errors the detail is the message, else the Kotlin simple class name, else
        // "unknown". For example, new IllegalStateException() gives "NLP runtime initialization
        // failed: IllegalStateException".
        String message = error.getMessage();
        String detail = fallback;
        if (message == null) {
            // getSimpleName can return null, for example for an anonymous class, which leaves
            // "unknown".
            String simpleName = Reflection.getOrCreateKotlinClass(error.getClass()).getSimpleName();
            if (simpleName != null) {
                detail = simpleName;
            }
        } else {
            detail = message;
        }
        return new ErrorInfo(ErrorCode.INTERNAL_ERROR, "NLP runtime initialization failed: " + detail, false, null, null, 28);
    }

    /**
     * 将 NLP 归一化阶段的 Throwable 映射为 ErrorInfo。
     */
    public static final ErrorInfo mapNormalizeError(Throwable error) {
        String fallback = "unknown";
        // Unlike mapInitError, this has no IllegalArgumentException case, so such errors end up as
        // INTERNAL_ERROR.
        if (error instanceof UnsatisfiedLinkError) {
            String message = error.getMessage();
            return new ErrorInfo(ErrorCode.NATIVE_LIBRARY_LOAD_FAILED, "NLP native runtime is unavailable: " + (message != null ? message : fallback), false, null, null, 28);
        }
        String message = error.getMessage();
        String detail = fallback;
        if (message == null) {
            String simpleName = Reflection.getOrCreateKotlinClass(error.getClass()).getSimpleName();
            if (simpleName != null) {
                detail = simpleName;
            }
        } else {
            detail = message;
        }
        // The detail follows the same message, simple name, "unknown" order as in mapInitError.
        return new ErrorInfo(ErrorCode.INTERNAL_ERROR, "NLP normalization failed: " + detail, false, null, null, 28);
    }

}
