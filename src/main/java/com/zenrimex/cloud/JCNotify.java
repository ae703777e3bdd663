/*
 * Turns a native notification, given as a name and an optional JSON text, into a JCNotify whose
 * type code and one populated sub-object describe it. create tests the name against fixed prefixes
 * in order and builds the matching inner class. That constructor compares the full name against
 * constants or string literals, sets its own type code and fills a small holder from the JSON. The
 * inner classes are non-static, so they are built through the enclosing instance with notify.new.
 * Several constructors also call the MtcEngine singleton or native Mtc functions while parsing,
 * and Conf2 sends an acknowledgement for conference messages as a side effect.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcBuddyConstants;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcCallConstants;
import com.cyvabex.cloud.lemon.MtcCallExt;
import com.cyvabex.cloud.lemon.MtcCcConstants;
import com.cyvabex.cloud.lemon.MtcCliConstants;
import com.cyvabex.cloud.lemon.MtcConf;
import com.cyvabex.cloud.lemon.MtcConf2Constants;
import com.cyvabex.cloud.lemon.MtcConfConstants;
import com.cyvabex.cloud.lemon.MtcFs2Constants;
import com.cyvabex.cloud.lemon.MtcFsConstants;
import com.cyvabex.cloud.lemon.MtcGroupConstants;
import com.cyvabex.cloud.lemon.MtcImConstants;
import com.cyvabex.cloud.lemon.MtcPushConstants;
import com.cyvabex.cloud.lemon.MtcSgwConstants;
import com.cyvabex.cloud.lemon.MtcUe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务的通知。
 * 
 * <p>将内核通知的名称和信息解析为对应类型的通知数据，按通知名称的前缀分发到各个通知类。
 */
public class JCNotify {

    /**
     * 通知的类型
     */
    public int type;

    /**
     * 内核的通知名称
     */
    public String notifyName;
    /**
     * 内核的通知信息
     */
    public String notifyInfo;
    /**
     * 帐号相关的通知
     */
    public Account accountNotify;
    /**
     * 会话相关的通知
     */
    public Call callNotify;
    /**
     * 终端连接服务器相关的通知
     */
    public Cli cliNotify;
    /**
     * 会议相关的通知，包括会议查询、加入、成员变化、属性变化等
     */
    public Conf confNotify;
    /**
     * 文件服务相关的通知
     */
    public Fs fs;

    /**
     * 即时消息相关的通知
     */
    public Message messageNotify;

    /**
     * 文件存储相关的通知
     */
    public Storage storageNotify;

    /**
     * 分组相关的通知
     */
    public Group groupNotify;

    /**
     * 会议相关的通知，包含会议创建，删除，设置，查询
     */
    public Conf2 conf2Notify;

    /**
     * 推送相关的通知
     */
    public Push pushNotify;

    /**
     * 呼叫中心相关的通知
     */
    public CallCenter callCenterNotify;

    /**
     * Cookie passed into create and stored unchanged; the group branch assigns it a second time
     * with the same value, so it reads the same for every category.
     */
    public int cookie;

    /**
     * 将通知的名称和通知信息构建成 {@link JCNotify}对象。
     * @param notifyName 通知的名称
     * @param cookie 通知 cookie
     * @param notifyInfo 通知的信息；
     * @return 解析后的通知
     */
    public static JCNotify create(String notifyName, int cookie, String notifyInfo){
        // Builds the result in one pass: copy the raw inputs, pick a category from the name
        // prefix, then let that category's constructor do all parsing. notifyName must not be
        // null, because startsWith is called on it directly.
        JCNotify notify = new JCNotify();
        notify.cookie = cookie;
        notify.notifyName = notifyName;
        notify.notifyInfo = notifyInfo;
        // -1 marks a name that matched no prefix; such a notify is still returned, with every
        // category field left null and only the raw name, info and cookie set.
        notify.type = -1;
        // The prefix tests run top to bottom and the first match wins, so a prefix that begins
        // with a shorter one tested later must stay above it.
        if (notifyName.startsWith("MtcCli")) {
            notify.type = 0;
            notify.cliNotify = notify.new Cli(notifyName, notifyInfo);
        }else if (notifyName.startsWith("MtcConf2") || notifyName.startsWith("MtcSgw")) {
            notify.type = 9;
            notify.conf2Notify = notify.new Conf2(notifyName, notifyInfo);
        } else if (notifyName.startsWith("MtcConf")) {
            notify.type = 1;
            notify.confNotify = notify.new Conf(notifyName, notifyInfo);
        }
        else if (notifyName.startsWith("MtcCall")) {
            notify.type = 2;
            notify.callNotify = notify.new Call(notifyName, notifyInfo);
        }else if (notifyName.startsWith("MtcIm")) {
            notify.type = 3;
            notify.messageNotify = notify.new Message(notifyName,notifyInfo);
        }else if (notifyName.startsWith("MtcFs2")) {
            notify.type = 4;
            notify.storageNotify = notify.new Storage(notifyName,notifyInfo);
        }else if (notifyName.startsWith("MtcGroup")) {
            notify.type = 5;
            notify.cookie = cookie;
            notify.groupNotify = notify.new Group(notifyName,notifyInfo);
        }else if (notifyName.startsWith("MtcBuddy") ||notifyName.startsWith("MtcUe")) {
            notify.type = 6;
            notify.accountNotify = notify.new Account(notifyName,notifyInfo);
        }else if (notifyName.startsWith("MtcCc")) {
            notify.type = 7;
            notify.callCenterNotify = notify.new CallCenter(notifyName,notifyInfo);
        }else if (notifyName.startsWith("MtcFs")) {
            notify.type = 8;
            notify.fs = notify.new Fs(notifyName,notifyInfo);
        }else if (notifyName.startsWith("MtcPush")) {
            notify.type = 10;
            notify.pushNotify = notify.new Push(notifyName,notifyInfo);
        }
        // Callers should branch on type first; only the field matching that type is non-null, and
        // the sub-object's own type then selects the case.
        return notify;
    }

    /**
     * 终端连接服务器相关的通知，内核的登录通知会转换成服务登录状态。
     */
    public class Cli implements MtcCliConstants {
        /**
         * 通知类型：<br>
         * 1 服务登录成功 {@link #loginOk}<br>
         * 2 服务登录失败 {@link #loginFail}<br>
         * 3 服务器已注销 {@link #didLogout}<br>
         * 4 服务器已登出 {@link #logouted}<br>
         * 5 服务开始重新连接<br>
         * 6 服务器重连成功<br>
         */
        public int type = 0;

        /**
         * 服务登录成功
         */
        public LoginOk loginOk;
        /**
         * 服务登录失败
         */
        public LoginFail loginFail;
        /**
         * 服务器已注销
         */
        public DidLogout didLogout;
        /**
         * 服务器已登出
         */
        public Logouted logouted;

        /**
         * Parses notifyInfo into an object when present; a parse failure only prints the stack
         * trace and leaves json null. The name is then compared against the login, logout and
         * reconnect constants, giving type 1 to 6. Names outside that list keep type 0 with every
         * holder null.
         */
        public Cli(String notifyName, String notifyInfo) {
            JSONObject json = null;
            if (notifyInfo != null) {
                try {
                    json = new JSONObject(notifyInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // 内核登录事件，统一成服务登录状态
            if (notifyName.equals(MtcCliServerLoginOkNotification)) {
                type = 1;
                loginOk = new LoginOk();
                // The uid is read from the native user-entity layer at the moment this
                // notification is parsed, not from the payload, so it reflects the native login
                // state at that point.
                loginOk.uid = MtcUe.Mtc_UeGetUid();
            } else if (notifyName.equals(MtcCliServerLoginDidFailNotification)) {
                type = 2;
                loginFail = new LoginFail();
                // optInt yields 0 when the status key is absent or not numeric, so a statusCode of
                // 0 cannot be told apart from a missing key. The three status branches read from
                // json, so they expect notifyInfo to be a JSON object.
                loginFail.statusCode = json.optInt(MtcCliStatusCodeKey);
            } else if (notifyName.equals(MtcCliServerDidLogoutNotification)) {
                type = 3;
                didLogout = new DidLogout();
                didLogout.statusCode = json.optInt(MtcCliStatusCodeKey);
            } else if (notifyName.equals(MtcCliServerLogoutedNotification)) {
                type = 4;
                logouted = new Logouted();
                logouted.statusCode = json.optInt(MtcCliStatusCodeKey);
            } else if (notifyName.equals(MtcCliReconnectingNotification)) {
                // 服务开始重新连接
                type = 5;
            } else if (notifyName.equals(MtcCliReconnectOkNotification)) {
                // 服务器重连成功
                type = 6;
            }
        }

        /**
         * The holder classes below each carry the single value one login or logout case reports;
         * the reconnect cases, types 5 and 6, have no holder at all.
         */
        public class LoginOk {
            /**
             * 登录用户的uid
             */
            public String uid;
        }

        public class LoginFail {
            /**
             * 状态码
             */
            public int statusCode;
        }

        public class DidLogout {
            /**
             * 状态码
             */
            public int statusCode;
        }

        public class Logouted {
            /**
             * 状态码
             */
            public int statusCode;
        }
    }
    /**
     * 账户相关的通知，包括用户状态查询、验证码、注册、密码及属性操作的结果。
     */
    public class Account implements MtcBuddyConstants {
        /**
         * 通知类型：<br>
         * 1 查询用户状态成功 {@link #queryUserStatus}，2 查询用户状态失败<br>
         * 3、4 请求验证码成功和失败<br>
         * 5、6 注册账户成功和失败<br>
         * 7、8 重置密码成功和失败<br>
         * 9、10 更改密码成功和失败<br>
         * 11、12 获取密码成功和失败<br>
         * 13、14 设置用户属性成功和失败<br>
         * 15、16 获取用户属性成功和失败<br>
         * 17、18 查询账户成功和失败<br>
         */
        public int type = 0;
        /**
         * 回调的查询结果{@link QueryUserStatus}，
         * 每个{@link QueryUserStatusItem}对应一个用户状态。
         */
        public QueryUserStatus queryUserStatus;

        /**
         * 获取密码成功的数据对象。
         */
        public FetchPasswordSuccess fetchPasswordSuccess;

        /**
         * 获取属性成功的数据对象
         */
        public GetPropertySuccess getPropertySuccess;
        /**
         * 包含返回码
         */
        public Reason reason;

        /**
         * Parses notifyInfo as an object up front, then compares the name against the buddy
         * constants and a set of MtcUe string literals. Most failure cases fill reason; most
         * success cases carry nothing beyond the type, apart from fetch-password, get-property and
         * query-account success. Names outside the list keep type 0.
         */
        public Account(String notifyName, String notifyInfo) {

            JSONObject json = null;
            if(notifyInfo != null){
                try {
                    json = new JSONObject(notifyInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 用户状态查询
            if (notifyName.equals(MtcBuddyQueryUsersStatusOkNotification)) {
                // The status-query payload is a JSON array, so the object parse above fails for
                // this name and prints its trace; this branch parses notifyInfo a second time, as
                // an array.
                try {
                    // The holder and type 1 are set before the array parse, so a malformed payload
                    // still yields type 1 with an empty resultList rather than type 0.
                    queryUserStatus = new QueryUserStatus();
                    type = 1;
                    JSONArray recordJSON = new JSONArray(notifyInfo);
                    for (int i = 0; i < recordJSON.length(); i++) {
                        // Items keep the order of the array, one per element, so resultList.get(i)
                        // matches element i of the payload.
                        queryUserStatus.resultList.add(new QueryUserStatusItem(recordJSON.optJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (notifyName.equals(MtcBuddyQueryUsersStatusDidFailNotification)) {
                // The failure case is reported by type alone; queryUserStatus stays null here.
                type = 2;
            } else if (notifyName.equals("MtcUeQueryAccountOkNotification")) {
                type = 17;
                reason = new Reason();
                // Even the success case of the account query copies a reason code; optInt gives 0
                // when the key is absent.
                reason.reasonCode = json.optInt("MtcUeReasonKey");

            } else if (notifyName.equals("MtcUeQueryAccountDidFailNotification")) {
                type = 18;
            }
            // 请求验证码
            else if (notifyName.equals("MtcUeRequestAuthCodeOkNotification")) {
                // Auth-code success carries no holder; only the failure case below fills reason.
                type = 3;
            } else if (notifyName.equals("MtcUeRequestAuthCodeDidFailNotification")) {
                type = 4;
                reason = new Reason();
                reason.reasonCode = json.optInt("MtcUeReasonKey");
            }
            // 注册用户 创建用户
            else if (notifyName.equals("MtcUeCreateOkNotification")) {
                type = 5;
            } else if (notifyName.equals("MtcUeCreateDidFailNotification")) {
                type = 6;
                reason = new Reason();
                reason.reasonCode = json.optInt("MtcUeReasonKey");
            }
            // 重置密码
            else if (notifyName.equals("MtcUeResetPasswordOkNotification")) {
                type = 7;
            } else if (notifyName.equals("MtcUeResetPasswordDidFailNotification")) {
                type = 8;
                reason = new Reason();
                reason.reasonCode = json.optInt("MtcUeReasonKey");
            }
            // 修改密码
            else if (notifyName.equals("MtcUeChangePasswordOkNotification")) {
                type = 9;
            } else if (notifyName.equals("MtcUeChangePasswordDidFailNotification")) {
                type = 10;
                reason = new Reason();
                reason.reasonCode = json.optInt("MtcUeReasonKey");
            }
            // 获取密码
            else if (notifyName.equals("MtcUeFetchPasswordOkNotification")) {
                // The password is taken from the payload as text; optString returns an empty
                // string when the key is absent, never null.
                type = 11;
                fetchPasswordSuccess = new FetchPasswordSuccess();
                fetchPasswordSuccess.password = json.optString("MtcUePasswordKey");
            } else if (notifyName.equals("MtcUeFetchPasswordDidFailNotification")) {
                type = 12;
                reason = new Reason();
                reason.reasonCode = json.optInt("MtcUeReasonKey");
            }
            // 设置属性
            else if (notifyName.equals("MtcUeSetPropertyOkNotification")) {
                type = 13;
            } else if (notifyName.equals("MtcUeSetPropertyDidFailNotification")) {
                type = 14;
                reason = new Reason();
                reason.reasonCode = json.optInt("MtcUeReasonKey");
            }
            // 获取属性
            else if (notifyName.equals("MtcUeGetPropertyOkNotification")) {
                // Property name and value are both copied as strings; a missing key gives an empty
                // string, so an empty value may also mean the key was absent.
                type = 15;
                getPropertySuccess = new GetPropertySuccess();
                getPropertySuccess.key = json.optString("MtcUePropertyNameKey");
                getPropertySuccess.value = json.optString("MtcUePropertyValueKey");

            } else if (notifyName.equals("MtcUeGetPropertyDidFailNotification")) {
                type = 16;
                reason = new Reason();
                reason.reasonCode = json.optInt("MtcUeReasonKey");
            }
        }

        /**
         * 查询用户状态的结果。
         */
        public class QueryUserStatus {
            /**
             * 查询结果
             */
            public List<QueryUserStatusItem> resultList = new ArrayList<QueryUserStatusItem>();
        }

        /**
         * 每个QueryUserStatusItem对应一个用户状态。
         */
        public class QueryUserStatusItem {
            /**
             * 用户的ID
             */
            public String userId;
            /**
             * 状态
             */
            public int status;

            /**
             * Turns the entry's UserUri into a user id through MtcEngine; Status defaults to 0
             * when absent.
             */
            public QueryUserStatusItem(JSONObject jsonObject) {
                userId = MtcEngine.getInstance().userUriToUserId(jsonObject.optString("UserUri"));
                status = jsonObject.optInt("Status");
            }
        }

        /**
         * 用户获取密码成功时取到的密码。
         */
        public class FetchPasswordSuccess {
            /**
             * 密码
             */
            public String password;
        }

        /**
         * 通知中的属性。
         */
        public class GetPropertySuccess {
            /**
             * 属性键
             */
            public String key;
            /**
             * 属性对应的值。
             */
            public String value;
        }

        /**
         * 通知中的返回码。
         */
        public class Reason{
            /**
             *  返回码
             */
            public int reasonCode;
        }
    }

    /**
     * 会话相关的通知，开发者可以获得会话的状态信息。
     */
    public class Call implements MtcCallConstants {
        /**
         * 通知类型：<br>
         * 1 会话结束 {@link #didTerm}<br>
         * 2 会话终止 {@link #termed}<br>
         * 3 会话呼入 {@link #incoming}<br>
         * 4 会话建立 {@link #talking}<br>
         * 5 会话连接中 {@link #connecting}<br>
         * 6 对方开始振铃 {@link #alerted}<br>
         * 7 会话消息 {@link #message}<br>
         * 8 对方视频状态改变 {@link #otherVideoStatus}<br>
         * 9 未接来电 {@link #missCall}<br>
         * 10 网络状态 {@link #netStatus}<br>
         * 11 正在呼叫 {@link #trying}<br>
         */
        public int type = 0;

        /**
         * 所属的会话数据对象
         */
        public DidTerm didTerm;

        /**
         * 所属的会话数据对象
         */
        public Termed termed;
        /**
         * 所属的会话数据对象
         */
        public Incoming incoming;

        /**
         * 所属的会话数据对象
         */
        public Trying trying;
        /**
         * 所属的会话数据对象
         */
        public Talking talking;
        /**
         * 所属的会话数据对象
         */
        public Connecting connecting;
        /**
         * 所属的会话数据对象
         */
        public Alerted alerted;
        /**
         * 所属的会话数据对象
         */
        public Message message;
        /**
         * 所属的会话数据对象
         */
        public OtherVideoStatus otherVideoStatus;
        /**
         * 所属的会话数据对象
         */
        public MissCall missCall;
        /**
         * 所属的会话数据对象
         */
        public NetStatus netStatus;

        /**
         * Parses notifyInfo as an object, then matches the name. Every matched branch except the
         * missed call reads the call id as a long from MtcCallIdKey. The incoming, trying and
         * connecting branches also query the native call object for details the payload lacks.
         */
        public Call(String notifyName, String notifyInfo) {

            JSONObject json = null;
            if(notifyInfo != null){
                try {
                    json = new JSONObject(notifyInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // 将内核的会话通知转换成通知类型
            // 完成会话
            if (notifyName.equals(MtcCallDidTermNotification)) {
                type = 1;
                didTerm = new DidTerm();
                // optLong gives 0 when the id is absent, and optInt gives 0 for a missing status
                // code.
                didTerm.callId = json.optLong(MtcCallIdKey);
                didTerm.statusCode = json.optInt(MtcCallStatusCodeKey);
            }
            // 会话终止
            else if (notifyName.equals(MtcCallTermedNotification)) {
                type = 2;
                termed = new Termed();
                termed.callId = json.optLong(MtcCallIdKey);
                termed.statusCode = json.optInt(MtcCallStatusCodeKey);
                // The description text is kept as given; a missing key gives an empty string.
                termed.desc = json.optString(MtcCallDescriptionKey);
            }
            // 会话呼入
            else if (notifyName.equals(MtcCallIncomingNotification)) {
                // Incoming combines payload fields with native lookups keyed by the call id, so
                // the native call must still exist when this runs.
                type = 3;
                incoming = new Incoming();
                incoming.callId = json.optLong(MtcCallIdKey);
                // The native call functions take an int, so the long id from the payload is
                // narrowed with a cast before each lookup.
                incoming.video = MtcCall.Mtc_CallHasVideo((int)incoming.callId);
                incoming.renderId=MtcCall.Mtc_CallGetName((int)incoming.callId);
                incoming.serverCallId = MtcCallExt.Mtc_CallGetServerCallId((int)incoming.callId);
                // Caller-supplied extra data travels under the literal key MtcUserDataKey; a
                // missing key gives an empty string.
                incoming.extraParam = json.optString("MtcUserDataKey");
                String pu = MtcCall.Mtc_CallGetPeerUri((int)incoming.callId);
                String pn = MtcCall.Mtc_CallGetPeerDisplayName((int)incoming.callId);
                // With a peer uri, userId is derived from it and displayName prefers the peer
                // display name, falling back to userId; e.g. a uri mapping to id u1 with an empty
                // display name gives displayName u1. Without a uri, uri and displayName become
                // empty strings and userId stays null.
                if (!TextUtils.isEmpty(pu)) {
                    incoming.uri = pu;
                    incoming.userId = MtcEngine.getInstance().userUriToUserId(incoming.uri);
                    if (!TextUtils.isEmpty(pn)) {
                        incoming.displayName = pn;
                    } else {
                        incoming.displayName = incoming.userId;
                    }
                } else {
                    incoming.uri = "";
                    incoming.displayName = "";
                }
            }
            // 正在尝试呼叫
            else if (notifyName.equals(MtcCallTryingNotification)) {
                // Type 11 is assigned here although the branch sits between codes 3 and 4; the
                // numbers are codes, not positions in the chain.
                type = 11;
                trying = new Trying();
                trying.callId = json.optLong(MtcCallIdKey);
                // The server-side call id is fetched natively right after the local id is known,
                // using the same int narrowing as for incoming calls.
                trying.serverCallId = MtcCallExt.Mtc_CallGetServerCallId((int)trying.callId);
            }
            // 会话建立
            else if (notifyName.equals(MtcCallTalkingNotification)) {
                type = 4;
                talking = new Talking();
                talking.callId = json.optLong(MtcCallIdKey);
            }
            // 会话连接中
            else if (notifyName.equals(MtcCallConnectingNotification)) {
                type = 5;
                connecting = new Connecting();
                connecting.callId = json.optLong(MtcCallIdKey);
                // Whether the call has video is read from the native call at parse time, not from
                // the payload.
                connecting.video = MtcCall.Mtc_CallHasVideo((int)connecting.callId);
            }
            // 对方开始振铃
            else if (notifyName.equals(MtcCallAlertedNotification)) {
                type = 6;
                alerted = new Alerted();
                alerted.callId = json.optLong(MtcCallIdKey);
                // alerted.type is the alert type from the payload, separate from the enclosing
                // Call.type, which is 6 here.
                alerted.type = json.optInt(MtcCallAlertTypeKey);
            }
            // 接收会话的消息
            else if (notifyName.equals(MtcCallInfoReceivedNotification)) {
                // Info messages and stream data both map to type 7; tunnel tells them apart, 0 for
                // info and 1 for stream data. Info messages carry only a body, so message.type
                // stays null for them.
                type = 7;
                message = new Message();
                message.tunnel = 0;
                message.callId = json.optLong(MtcCallIdKey);
                message.content = json.optString(MtcCallBodyKey);
            } else if (notifyName.equals(MtcCallStreamDataReceivedNotification)) {
                type = 7;
                message = new Message();
                message.tunnel = 1;
                message.callId = json.optLong(MtcCallIdKey);
                // For stream data the data name becomes message.type and the data value becomes
                // the content.
                message.type = json.optString(MtcCallDataNameKey);
                message.content = json.optString(MtcCallDataValueKey);
            }
            // 对端视频发送状态变化
            else if (notifyName.equals(MtcCallVideoReceiveStatusChangedNotification)) {
                type = 8;
                otherVideoStatus = new OtherVideoStatus();
                otherVideoStatus.callId = json.optLong(MtcCallIdKey);
                // The peer's video receive status is copied as an int; 0 when the key is absent.
                otherVideoStatus.status = json.optInt(MtcCallVideoStatusKey);

            }
            // 未接来电
            else if (notifyName.equals(MtcCallMissedNotification)) {
                // Missed-call data comes wholly from the payload: there is no local call id, only
                // the server call id, video flag, start time and peer details.
                type = 9;
                missCall = new MissCall();
                missCall.serverCallId = json.optString(MtcCallServerIdKey);
                missCall.video = json.optBoolean(MtcCallIsVideoKey);
                missCall.time = json.optLong(MtcCallStartTimeKey);
                missCall.uri = json.optString(MtcCallPeerUriKey);
                missCall.userId = MtcEngine.getInstance().userUriToUserId(missCall.uri);
                missCall.displayName = json.optString(MtcCallPeerNameKey);
                // An empty or missing peer name falls back to the user id derived from the peer
                // uri.
                if (TextUtils.isEmpty(missCall.displayName)) {
                    missCall.displayName = missCall.userId;
                }
            }
            // 会话网络性能通知
            else if (notifyName.equals(MtcCallNetworkStatusChangedNotification)) {
                // Network figures are copied as ints, 0 when absent; send and video say which
                // direction and which media the figures describe.
                type = 10;
                netStatus = new NetStatus();
                netStatus.callId = json.optLong(MtcCallIdKey);
                netStatus.send = json.optBoolean(MtcCallIsSendKey);
                netStatus.video = json.optBoolean(MtcCallIsVideoKey);
                netStatus.status = json.optInt(MtcCallNetworkStatusKey);
                netStatus.receiveRtt = json.optInt(MtcCallReceiveRttKey);
                netStatus.receiveJitter = json.optInt(MtcCallReceiveJitterKey);
                netStatus.receiveLostRate = json.optInt(MtcCallReceiveLostRatioKey);
                netStatus.receiveCurBitRate = json.optInt(MtcCallReceiveCurBitRateKey);
            }
        }

        /**
         * 会话的完成回调
         */
        public class DidTerm {
            /**
             * 会话id
             */
            public long callId;
            /**
             * 会话状态码
             */
            public int statusCode;
        }

        /**
         * 会话终止的回调
         */
        public class Termed {
            /**
             * 会话id
             */
            public long callId;
            /**
             * 会话的状态码
             */
            public int statusCode;
            /**
             * 会话终止的描述
             */
            public String desc;
        }

        /**
         * 会话呼入的回调
         */
        public class Incoming {
            /**
             * 会话的id
             */
            public long callId;
            /**
             * 会话中的对端是否发起视频
             */
            public boolean video;
            /**
             * 对端的用户id
             */
            public String userId;
            /**
             * 对端的uri
             */
            public String uri;

            /**
             * 渲染id
             */
            public String renderId;

            public String serverCallId;
            /**
             * 对端发起数据带的数据
             */
            public String extraParam;
            /**
             * 发起方的展示名
             */
            public String displayName;
        }

        /**
         * 正在呼叫
         */
        public class Trying {
            /**
             * 本端呼叫的会话id
             */
            public long callId;

            public String serverCallId;
        }

        /**
         * 会话建立的回调
         */
        public class Talking {
            /**
             * 会话的id
             */
            public long callId;
        }

        /**
         * 会话进入连接的回调
         */
        public class Connecting {
            /**
             * 会话的id
             */
            public long callId;
            /**
             * 对端是否有视频
             */
            public boolean video;
        }

        /**
         * 对方振铃的回调
         */
        public class Alerted {
            /**
             * 会话的id
             */
            public long callId;

            /**
             * 振铃类型
             */
            public int type;
        }

        /**
         * 会话的消息处理
         */
        public class Message {
            /**
             * 会话的id
             */
            public long callId;

            /**
             * 0,代表info消息的收回调,1，代表流数据消息的收回调
             */
            public int tunnel;

            /**
             * 消息的类型
             */
            public String type;

            /**
             * 会话消息的内容
             */
            public String content;

        }

        /**
         * 对方视频状态变化
         */
        public class OtherVideoStatus {
            /**
             * 会话的id
             */
            public long callId;
            /**
             * 视频状态
             */
            public int status;
        }

        /**
         * 未接电话
         */
        public class MissCall {
            /**
             * 对方的uri
             */
            public String uri;

            /**
             * 对方的名称
             */
            public String displayName;
            /**
             * 对方的id
             */
            public String userId;
            /**
             * 该通电话是否为视频通话
             */
            public boolean video;
            /**
             * 时间
             */
            public long time;
            /**
             * 服务器的会话id
             */
            public String serverCallId;

        }

        /**
         * 网络通知状态：取决于 {@link #status}.
         */
        public class NetStatus {
            /**
             * 会话的id
             */
            public long callId;
            /**
             * 该通知是否为发送
             */
            public boolean send;
            /**
             * 该通知是否为视频数据
             */
            public boolean video;
            /**
             * 网络状态
             */
            public int status;
            /**
             * 估计的网络双向延时
             */
            public int receiveRtt;
            /**
             * 接收抖动
             */
            public int receiveJitter;
            /**
             * 接收丢包率
             */
            public int receiveLostRate;
            /**
             * 接收比特率
             */
            public int receiveCurBitRate;

        }
    }

    /**
     * 会议相关的通知，开发者可以获得会议的状态信息。
     */
    public class Conf implements MtcConfConstants, MtcSgwConstants {

        /**
         * 通知类型，对应会议查询、加入、离开、成员变化、取消预约、音量、错误、属性、消息、邀请和网络状态等通知。
         */
        public int type;

        /**
         * 查询会议信息成功
         */
        public QueryOk queryOk;

        /**
         * 查询会议信息失败
         */
        public QueryFail queryFail;

        /**
         * 加入会议成功
         */
        public JoinOk joinOk;
        /**
         * 加入会议失败
         */
        public JoinFail joinFail;
        /**
         * 其他会议成员加入
         */
        public AddParticipant addParticipant;
        /**
         * 自己离开会议
         */
        public Leave leave;
        /**
         * 取消预约会议的结果
         */
        public Stop stop;
        /**
         * 其他会议成员离开
         */
        public RemoveParticipant removeParticipant;
        /**
         * 会议成员更新， 包含自身角色的更新
         */
        public ParticipantChanged participantChanged;
        /**
         * 音量变化
         */
        public VolumeChanged volumeChanged;
        /**
         * 会议会话错误
         */
        public ErrorEvent errorEvent;
        /**
         * 会议属性变化
         */
        public PropChange propChange;

        /**
         * 接收到新的会议邀请
         */
        public InviteReceived inviteReceived;

        /**
         * 会议网络性能 {@link #netStatus}
         */
        public NetStatus netStatus;

        /**
         * 接收的消息通知{@link #messageReceived}，包括text类型
         */
        public MessageReceived messageReceived;

        /**
         * An empty or null notifyInfo is replaced by "{}", so optX reads return defaults instead
         * of failing. The whole body sits in one try: a required list read with getJSONArray that
         * is missing throws, ends the branch with its holder partly filled and the type already
         * set, and prints the trace.
         */
        public Conf(String notifyName, String notifyInfo) {

            JSONObject json = null;
            try {
                json = new JSONObject(TextUtils.isEmpty(notifyInfo) ? "{}":notifyInfo);
                // 会议查询
                if (TextUtils.equals(notifyName, MtcConfQueryOkNotification)) {
                    type = 4;
                    queryOk = new QueryOk();
                    queryOk.number = json.optInt(MtcConfNumberKey);
                    queryOk.capacity = json.optInt(MtcConfCapacityKey);
                    queryOk.title = json.optString(MtcConfTitleKey);
                    queryOk.video = json.optBoolean(MtcConfIsVideoKey);
                    queryOk.region = new Region();
                    queryOk.region.rid = json.optInt(MtcRegionIdKey);
                    queryOk.region.name = json.optString(MtcRegionNameKey);
                    queryOk.region.desc = json.optString(MtcRegionDescKey);
                    queryOk.clientCount = json.optInt(MtcConfClientCountKey);
                    // A missing member list throws here, leaving queryOk with its scalar fields
                    // and region set but mMembers empty.
                    JSONArray pl = json.getJSONArray(MtcConfMemberListKey);
                    for (int i = 0; i < pl.length(); i++) {
                        // Each member uri is converted to a user id before it is stored, so
                        // mMembers holds ids, not uris.
                        queryOk.mMembers.add(MtcEngine.getInstance().userUriToUserId(pl.getString(i)));
                    }

                } else if (TextUtils.equals(notifyName, MtcConfQueryDidFailNotification)) {
                    type = 5;
                    queryFail = new QueryFail();
                    queryFail.reason = json.optInt(MtcConfReasonKey);
                    queryFail.detailReason = json.optString(MtcConfDetailReasonKey);
                }
                // 成功加入会议
                else if (TextUtils.equals(notifyName, MtcConfJoinOkNotification)) {
                    type = 1;
                    joinOk = new JoinOk();
                    joinOk.confUri = json.optString(MtcConfUriKey);
                    joinOk.confId = json.optInt(MtcConfIdKey);
                    joinOk.number = json.optInt(MtcConfNumberKey);
                    joinOk.viewMode = json.optInt(MtcConfViewModeKey);
                    joinOk.qualityGrade = json.optInt(MtcConfQualityGradeKey);
                    joinOk.videoSquare = json.optBoolean(MtcConfVideoSquareKey);
                    joinOk.title = json.optString(MtcConfTitleKey);
                    joinOk.screenUserUri = json.optString(MtcConfScreenUserKey);
                    // Screen user id and render id are looked up only when a screen user uri is
                    // present; otherwise both stay null.
                    if (!TextUtils.isEmpty(joinOk.screenUserUri)) {
                        joinOk.screenUserId = MtcEngine.getInstance().userUriToUserId(joinOk.screenUserUri);
                        // The render id comes from the native conference property ScreenURI,
                        // looked up by the conference id read from the payload above.
                        joinOk.screenRenderId = MtcConf.Mtc_ConfGetProp(joinOk.confId, "ScreenURI");
                    }
                    joinOk.region = new Region();
                    joinOk.region.rid = json.optInt(MtcRegionIdKey);
                    joinOk.region.name = json.optString(MtcRegionNameKey);
                    joinOk.region.desc = json.optString(MtcRegionDescKey);
                    joinOk.data = json.optString(MtcConfDataKey);
                    // The participant list is created before the required list is read, so it is
                    // non-null even if that read throws.
                    joinOk.partps = new ArrayList<Partp>();
                    // The delivery uri is read from the native property DeliveryURI rather than
                    // from the payload.
                    joinOk.deliveryUri = MtcConf.Mtc_ConfGetProp(joinOk.confId, "DeliveryURI");
                    JSONArray pl = json.getJSONArray(MtcConfPartpLstKey);
                    for (int i = 0; i < pl.length(); i++) {
                        JSONObject pp = pl.getJSONObject(i);
                        Partp p = new Partp();
                        p.uri = pp.optString(MtcConfUserUriKey);
                        p.userId = MtcEngine.getInstance().userUriToUserId(p.uri);
                        p.displayName = pp.optString(MtcConfDisplayNameKey);
                        p.state = pp.optInt(MtcConfStateKey);
                        p.role = pp.optInt(MtcConfRoleKey);
                        // A display name that only repeats the uri is replaced by the derived user
                        // id; e.g. uri and display name both equal to the raw uri leave
                        // displayName set to the user id.
                        if (TextUtils.equals(p.displayName, p.uri)) {
                            p.displayName = p.userId;
                        }
                        joinOk.partps.add(p);
                    }
                    // The same data string is read a second time, as a JSON object, and its keys
                    // and values are copied into customProperty. When the key is absent getString
                    // throws into the inner catch, which leaves customProperty empty but keeps
                    // every joinOk field already set.
                    try {
                        String data = json.getString(MtcConfDataKey);
                        JSONObject jsonObject = new JSONObject(data);
                        Iterator it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            String value = (String) jsonObject.get(key);
                            joinOk.customProperty.put(key, value);
                        }
                    } catch (JSONException e) {
                        // 额外数据不是JSON对象时不解析自定义属性
                    }

                }
                // 加入会议失败
                else if (TextUtils.equals(notifyName, MtcConfJoinDidFailNotification)) {
                    // Join failure keeps the event and reason codes for the caller to interpret.
                    type = 2;
                    joinFail = new JoinFail();
                    joinFail.confId = json.optInt(MtcConfIdKey);
                    joinFail.number = json.optInt(MtcConfNumberKey);
                    joinFail.event = json.optInt(MtcConfEventKey);
                    joinFail.reason = json.optInt(MtcConfReasonKey);
                }
                // 新成员加入会议
                else if (TextUtils.equals(notifyName, MtcConfJoinedNotification)) {
                    // The joined notification describes one other member, whose fields sit at the
                    // top level of the payload rather than in a list.
                    type = 6;
                    addParticipant = new AddParticipant();
                    addParticipant.partp = new Partp();
                    addParticipant.confId = json.optInt(MtcConfIdKey);
                    addParticipant.number = json.optInt(MtcConfNumberKey);
                    addParticipant.partp.uri = json.optString(MtcConfUserUriKey);
                    addParticipant.partp.userId = MtcEngine.getInstance().userUriToUserId(addParticipant.partp.uri);
                    addParticipant.partp.displayName = json.optString(MtcConfDisplayNameKey);
                    addParticipant.partp.state = json.optInt(MtcConfStateKey);
                    addParticipant.partp.role = json.optInt(MtcConfRoleKey);

                    // Same display-name fallback as for join success: a name equal to the uri
                    // becomes the user id.
                    if (TextUtils.equals(addParticipant.partp.displayName, addParticipant.partp.uri)) {
                        addParticipant.partp.displayName = addParticipant.partp.userId;
                    }
                }
                // 离开会议
                else if (TextUtils.equals(notifyName, MtcConfDidLeaveNotification)) {
                    // Own departure: event and reason are copied as ints for the caller to
                    // interpret.
                    type = 3;
                    leave = new Leave();
                    leave.confId = json.optInt(MtcConfIdKey);
                    leave.number = json.optInt(MtcConfNumberKey);
                    leave.event = json.optInt(MtcConfEventKey);
                    leave.reason = json.optInt(MtcConfReasonKey);
                } else if (TextUtils.equals(notifyName, MtcConfCancelReservationOkNotification)) {
                    // Cancel-reservation success carries only the conference number; reason stays
                    // 0 and reasonDescription null.
                    type = 15;
                    stop = new Stop();
                    stop.number = json.optInt(
                            MtcConfNumberKey);
                }
                // 取消会议预约失败
                else if (TextUtils.equals(notifyName, MtcConfCancelReservationDidFailNotification)) {
                    // The failure case adds the reason code and its text detail from the
                    // detail-reason key.
                    type = 16;
                    stop = new Stop();
                    stop.number = json.optInt(MtcConfNumberKey);
                    stop.reason = json.optInt(MtcConfReasonKey);
                    stop.reasonDescription = json.optString(MtcConfDetailReasonKey);
                }
                // 其他成员离开会议
                else if (TextUtils.equals(notifyName, MtcConfLeavedNotification)) {
                    type = 7;
                    // A departed member gets only uri and user id; displayName stays null and
                    // state and role stay 0.
                    removeParticipant = new RemoveParticipant();
                    removeParticipant.partp = new Partp();
                    removeParticipant.confId = json.optInt(MtcConfIdKey);
                    removeParticipant.number = json.optInt(MtcConfNumberKey);
                    removeParticipant.partp.uri = json.optString(MtcConfUserUriKey);
                    removeParticipant.partp.userId = MtcEngine.getInstance().userUriToUserId(removeParticipant.partp.uri);
                }
                // 会议成员状态改变
                else if (TextUtils.equals(notifyName, MtcConfParticipantChangedNotification)) {
                    type = 8;
                    participantChanged = new ParticipantChanged();
                    participantChanged.confId = json.optInt(MtcConfIdKey);
                    participantChanged.number = json.optInt(MtcConfNumberKey);
                    participantChanged.uri = json.optString(MtcConfUserUriKey);
                    participantChanged.userId = MtcEngine.getInstance().userUriToUserId(participantChanged.uri);
                    participantChanged.displayName = json.optString(MtcConfDisplayNameKey);
                    participantChanged.state = json.optInt(MtcConfStateKey);
                    participantChanged.role = json.optInt(MtcConfRoleKey);

                    // Same uri-to-id fallback for the changed member's display name.
                    if (TextUtils.equals(participantChanged.displayName, participantChanged.uri)) {
                        participantChanged.displayName = participantChanged.userId;
                    }
                }
                // 会议成员音量变化
                else if (TextUtils.equals(notifyName, MtcConfVolumeChangedNotification)) {
                    type = 9;
                    volumeChanged = new VolumeChanged();
                    volumeChanged.confId = json.optInt(MtcConfIdKey);
                    volumeChanged.number = json.optInt(MtcConfNumberKey);
                    // The map is keyed by user id, so two entries that resolve to the same id keep
                    // the later volume.
                    volumeChanged.mapVolume = new HashMap<String, Integer>();
                    JSONArray pvl = json.optJSONArray(MtcConfPartpVolumeLstKey);
                    for (int i = 0; i < pvl.length(); i++) {
                        JSONObject jsonPV = pvl.getJSONObject(i);
                        volumeChanged.mapVolume.put(MtcEngine.getInstance()
                                .userUriToUserId(jsonPV.optString(MtcConfUserUriKey)),
                                jsonPV.optInt(MtcConfVolumeKey));
                    }
                }
                // 会议错误回调
                else if (TextUtils.equals(notifyName, MtcConfErrorNotification)) {
                    // Error events carry event and reason codes only, in the same shape as join
                    // failure.
                    type = 10;
                    errorEvent = new ErrorEvent();
                    errorEvent.confId = json.optInt(MtcConfIdKey);
                    errorEvent.number = json.optInt(MtcConfNumberKey);
                    errorEvent.event = json.optInt(MtcConfEventKey);
                    errorEvent.reason = json.optInt(MtcConfReasonKey);
                }
                // 会议属性变化
                else if (TextUtils.equals(notifyName, MtcConfPropertyChangedNotfication)) {
                    // Property change copies the title and screen user, with the same conditional
                    // lookup of id and render id as join success.
                    type = 11;
                    propChange = new PropChange();
                    propChange.confId = json.optInt(MtcConfIdKey);
                    propChange.number = json.optInt(MtcConfNumberKey);

                    propChange.title = json.optString(MtcConfTitleKey);
                    propChange.screenUserUri = json.optString(MtcConfScreenUserKey);
                    if (!TextUtils.isEmpty(propChange.screenUserUri)) {
                        propChange.screenUserId = MtcEngine.getInstance().userUriToUserId(propChange.screenUserUri);
                        propChange.screenRenderId = MtcConf.Mtc_ConfGetProp(propChange.confId, "ScreenURI");
                    }
                    // Custom properties are taken from the data key the same way as on join; an
                    // absent key leaves the map empty.
                    try {
                        String data = json.getString(MtcConfDataKey);
                        JSONObject jsonObject = new JSONObject(data);
                        Iterator it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            String value = (String) jsonObject.get(key);
                            propChange.customProperty.put(key, value);
                        }
                    } catch (JSONException e) {
                        // 额外数据不是JSON对象时不解析自定义属性
                    }

                }
                // 会议消息
                else if (TextUtils.equals(notifyName, MtcConfDataReceivedNotification) || TextUtils.equals(notifyName, MtcConfBypassDataReceivedNotification) || TextUtils.equals(notifyName, MtcConfTextReceivedNotification)) {
                    // Three names share type 12. Text messages set type to "text" and record the
                    // sender; data messages take type and content from the payload and leave
                    // fromUserId null.
                    type = 12;
                    messageReceived = new MessageReceived();
                    messageReceived.confId = json.optInt(MtcConfIdKey);
                    if (TextUtils.equals(notifyName, MtcConfTextReceivedNotification)) {
                        messageReceived.type = "text";
                        messageReceived.fromUserId = MtcEngine.getInstance().userUriToUserId(json.optString(MtcConfUserUriKey));
                        messageReceived.content = json.optString(MtcConfTextKey);
                    } else {
                        messageReceived.type = json.optString(MtcConfDataTypeKey);
                        messageReceived.content = json.optString(MtcConfDataContentKey);
                    }

                }
                // 会议有人邀请的通知
                else if (MtcConfInviteReceivedNotification.equals(notifyName)) {
                    // Invitation: the inviter uri comes from the top level, while its display name
                    // and the custom serial come from the first participant entry; later entries
                    // are ignored. An empty list leaves both null.
                    type = 18;

                    inviteReceived = new InviteReceived();
                    inviteReceived.confUri = json.optString(MtcConfUriKey);
                    Partp p = new Partp();
                    p.uri = json.optString(MtcConfUserUriKey);
                    p.userId = MtcEngine.getInstance().userUriToUserId(p.uri);
                    inviteReceived.inviter = p;
                    JSONArray pl = json.getJSONArray(MtcConfPartpLstKey);
                    if (pl.length() > 0) {
                        JSONObject pp = pl.getJSONObject(0);
                        p.displayName = pp.optString(MtcConfDisplayNameKey);
                        if (TextUtils.equals(p.displayName, p.uri)) {
                            p.displayName = p.userId;
                        }
                        // The serial is read with the literal key CustomSerial; a missing key
                        // gives an empty string.
                        inviteReceived.serialNumber = pp.optString("CustomSerial");
                    }

                } else if (MtcConfCancelReceivedNotification.equals(notifyName)) {
                    // A cancelled invitation carries nothing beyond its type code.
                    type = 19;

                }
                // 会议网络通知
                else if (TextUtils.equals(notifyName, MtcConfNetworkStatusChangedNotification)) {
                    // Network status holds one entry per participant with user id, status and
                    // whether it describes the upstream direction.
                    type = 17;

                    netStatus = new NetStatus();
                    netStatus.partpNetStatusList = new ArrayList<PartpNetStatus>();
                    netStatus.confId = json.optInt(MtcConfIdKey);
                    netStatus.number = json.optInt(MtcConfNumberKey);
                    // Required list; when it is missing the read throws and partpNetStatusList
                    // stays empty.
                    JSONArray pvl = json.getJSONArray(MtcConfPartpNetworkStatusListKey);
                    for (int i = 0; i < pvl.length(); i++) {
                        JSONObject jsonPVN = pvl.getJSONObject(i);
                        PartpNetStatus pns = new PartpNetStatus();
                        pns.userId = MtcEngine.getInstance().userUriToUserId(jsonPVN.optString(MtcConfUserUriKey));
                        pns.status = jsonPVN.optInt(MtcConfNetworkStatusKey);
                        pns.isUpstream = jsonPVN.optBoolean(MtcConfIsUpstreamKey);
                        netStatus.partpNetStatusList.add(pns);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 查询会议信息成功
         */
        public class QueryOk {

            /** 会议号 */
            public int number;
            /** 会议容纳人数 */
            public int capacity;
            /** 会议标题 */
            public String title;
            /** 当前人数 */
            public int clientCount;
            /**
             * 是否为视频会议
             */
            public boolean video;
            /** 所属的地区 */
            public Region region;
            
            /** 成员的用户id列表 */
            public List<String> mMembers = new ArrayList<String>();

        }

        /**
         * 查询会议信息失败
         */
        public class QueryFail {
            /**
             * Reason code of the failed query; 0 when the payload lacks it.
             */
            public int reason;
            /**
             * Text detail of the failure; an empty string when absent.
             */
            public String detailReason;
        }

        /**
         * 加入会议成功回调信息
         */
        public class JoinOk {
            /**
             * 会议uri
             */
            public String confUri;

            /**
             * 会话的id
             */
            public int confId;

            /**
             * 会议号码（识别号）
             */
            public int number;

            /**
             * 会议视图模式
             */
            public int viewMode;

            /**
             * 会议视频质量等级
             */
            public int qualityGrade;

            /**
             * 会议是否为方形分辨率
             */
            public boolean videoSquare;
            /**
             * 会议标题
             */
            public String title;
            /**
             * 演讲用户
             */
            public String screenUserUri;
            /**
             * 演讲用户id
             */
            public String screenUserId;
            /** 演讲用户的渲染id */
            public String screenRenderId;
            /**
             * 设置的额外数据
             */
            public String data;
            /**
             * 所属的地区
             */
            public Region region;
            /**
             * 与会人列表
             */
            public List<Partp> partps;

            public String deliveryUri; // mcu输出的用户

            /**
             * 用户自定义属性
             */
            public Map<String, String> customProperty = new HashMap<String, String>();
        }

        /**
         * 加入会议失败回调信息
         */
        public class JoinFail {
            /**
             * 会议Id
             */
            public int confId;
            /**
             * 会议号码（识别号）
             */
            public int number;
            /**
             * 命令代码 {@link MtcConfConstants MtcConfConstants}
             */
            public int event;
            /**
             * 原因代码 {@link MtcConfConstants MtcConfConstants}
             */
            public int reason;
        }

        /**
         * 其他与会人加入会议回调信息
         */
        public class AddParticipant {
            /**
             * 会议Id
             */
            public int confId;
            /**
             * 会议号码（识别号）
             */
            public int number;
            /**
             * 新成员信息
             * 
             * @see Partp
             */
            public Partp partp;
        }

        /**
         * 其他与会人离开会议回调信息
         */
        public class RemoveParticipant {
            /**
             * 会议Id
             */
            public int confId;
            /**
             * 会议号码（识别号）
             */
            public int number;
            /**
             * 移除的成员信息
             * 
             * @see Partp
             */
            public Partp partp;
        }

        /**
         * 与会人的信息类
         */
        public class Partp {
            /**
             * 成员uri
             */
            public String uri;
            /**
             * 用户id
             */
            public String userId;
            /**
             * 会议成员的展示名
             */
            public String displayName;
            /**
             * 会议成员的状态
             */
            public int state;

            /**
             * 用户角色
             */
            public int role;
        }

        /**
         * 会议成员发生更新回调信息
         */
        public class ParticipantChanged {
            /**
             * 会议Id
             */
            public int confId;
            /**
             * 会议号码（识别号）
             */
            public int number;
            /** 成员uri */
            public String uri;
            /**
             * 用户id
             */
            public String userId;
            /** 成员展示名 */
            public String displayName;
            /** 成员状态 */
            public int state;

            /** 成员角色 */
            public int role;
        }

        /**
         * 会议音量回调信息
         */
        public class VolumeChanged {
            /**
             * 会议Id
             */
            public int confId;
            /**
             * 会议号码（识别号）
             */
            public int number;
            /**
             * 成员的用户id与音量
             */
            public Map<String, Integer> mapVolume;

        }

        /**
         * 会议错误回调信息
         */
        public class ErrorEvent {
            /**
             * 会议Id
             */
            public int confId;
            /**
             * 会议号码（识别号）
             */
            public int number;

            /**
             * 事件代码
             */
            public int event;

            /**
             * 原因代码 {@link MtcConfConstants MtcConfConstants}
             */
            public int reason;
        }

        /**
         * 会议属性改变回调
         */
        public class PropChange {
            /**
             * 会议Id
             */
            public int confId;
            /**
             * 会议号码（识别号）
             */
            public int number;
            /**
             * 会议标题
             */
            public String title;
            /**
             * 主会场的uri
             */
            public String screenUserUri;
            /**
             * 主会场的id
             */
            public String screenUserId;
            /** 主会场的渲染id */
            public String screenRenderId;
            /**
             * 用户自定义的属性
             */
            public Map<String, String> customProperty = new HashMap<String, String>();
        }

        /**
         * Conference message holder; fromUserId is filled only for text messages, type is "text"
         * or the payload's data type.
         */
        public class MessageReceived {
            public int confId;
            public String fromUserId;
            public String type;
            public String content;
        }

        /**
         * Invitation holder; inviter and serialNumber come from the first participant entry as
         * parsed above.
         */
        public class InviteReceived {
            public String confUri;

            /**
             * Inviter whose uri and user id are always set, with displayName set only when the
             * participant list has an entry.
             */
            public Partp inviter;
            public String serialNumber;
        }

        
        /**
         * Per-conference network report filled by the type 17 branch.
         */
        public class NetStatus {
            public int confId;
            public int number;
            public List<PartpNetStatus> partpNetStatusList;
        }

        /**
         * One participant's network state; isUpstream tells sending from receiving.
         */
        public class PartpNetStatus {
            public String userId;
            /**
             * 网络状态
             */
            public int status;
            public boolean isUpstream;
        }

        /**
         * 取消预约会议的结果
         */
        public class Stop {
            /**
             * Fields of cancel-reservation results; reason and reasonDescription are filled only
             * on failure.
             */
            public int number;
            public int reason;
            public String reasonDescription;
        }

        /**
         * 自己离开会议的通知
         */
        public class Leave {
            /**
             * 会议Id
             */
            public int confId;

            /**
             * 会议号码（识别号）
             */
            public int number;
            /**
             * 命令代码 {@link MtcConfConstants MtcConfConstants}
             */
            public int event;
            /**
             * 原因代码 {@link MtcConfConstants MtcConfConstants}
             */
            public int reason;
        }

        /**
         * Region built from three top-level keys of the query-success and join-success payloads;
         * rid defaults to 0 when absent.
         */
        public class Region {
            public String desc;
            public String name;
            public int rid;
        }
    }

    /**
     * Parses named conference notifications and the message-style notification whose messageType
     * field selects the case. Both routes write into one space of type codes, and several names
     * reuse a code, so callers may need the holder or notificationName to tell cases apart.
     */
    public class Conf2 implements MtcConf2Constants, MtcConfConstants, MtcSgwConstants {
        public int type;

        /**
         * Raw name kept so callers can separate notifications that share a type code, such as mute
         * and unmute success, both 40.
         */
        public String notificationName;

        /**
         * Raw payload kept as text; the holders below expose only selected fields.
         */
        public String notificationInfo;

        /**
         * 加入会议成功
         */
        public JoinOk joinOk;

        /**
         * 加入会议失败
         */
        public JoinFail joinFail;
        /**
         * 其他会议成员加入
         */
        public AddParticipant addParticipant;
        /**
         * 自己离开会议
         */
        public Leave leave;
        /**
         * 其他会议成员离开
         */
        public RemoveParticipant removeParticipant;
        /**
         * 会议成员更新， 包含自身角色的更新
         */
        public ParticipantChanged participantChanged;
        /**
         * 音量变化
         */
        public VolumeChanged volumeChanged;

        /**
         * Filled only for a failed role change, type 48; a successful role change leaves type at
         * 0.
         */
        public JCConf2ChangeRoleFail changeRoleFail;
        /**
         * 网络
         */
        public NetStatus netStatus;

        /**
         * 会议消息
         */
        public MessageReceived messageReceived;

        public CandidatesChanged candidatesChanged;

        public ReceiveInvite receiveInvite;

        public ReserveConfStart reserveConfStart;

        public CommandReceived commandReceived;
        /**
         * 预约会议是否成功
         */
        public ReserveResult reserveResult;


        /**
         * 取消会议是否成功
         */
        public ReserveCancelOk reserveCancelOk;

        public ReserveCancelFail reserveCancelFail;

        public ReserveEditOk reserveEditOk;

        public ConfRefreshOk confRefreshOk;

        /**
         * 查询会议室是否成功
         */
        public SearchResult searchResult;

        /**
         * 查询单个会议是否成功
         */
        public SearchSingleResult searchSingleResult;

        /**
         * 查询会议是否成功
         */
        public QueryGoingConfResult queryGoingConfResult;

        /**
         * 结束会议是否失败
         */
        public TerminateFail terminateFail;

        public PropChange propChange;

        /**
         * Top-level reason code, filled only by the chat-permission failure, type 52.
         */
        public int reason;

        /**
         * Handles the joinOk message type. A payload without a conference id returns at once,
         * leaving type 0 and joinOk null. Otherwise type 47 is used, distinct from type 1, which
         * the named join notification produces with fewer fields.
         */
        public final void joinOk(JSONObject json) {
            if (!json.has(MtcConfIdKey)) {
                return;
            }
            type = 47;
            joinOk = new JoinOk();
            joinOk.confId = json.optInt(MtcConfIdKey);
            // The number is read as a long here, unlike the int used by the older Conf parser.
            joinOk.number = json.optLong(MtcConfNumberKey);
            joinOk.viewMode = json.optInt(MtcConfViewModeKey);
            joinOk.qualityGrade = json.optInt(MtcConfQualityGradeKey);
            joinOk.videoSquare = json.optBoolean(MtcConfVideoSquareKey);
            joinOk.capacity = json.optInt(MtcConfCapacityKey);
            // userData keeps its default empty string unless the payload has non-empty data, so it
            // is never null after this method.
            if (!TextUtils.isEmpty(json.optString(MtcConfDataKey))) {
                joinOk.userData = json.optString(MtcConfDataKey);
            }
            joinOk.screenUserUri = json.optString(MtcConfScreenUserKey);
            if (!TextUtils.isEmpty(joinOk.screenUserUri)) {
                joinOk.screenUserId = MtcEngine.getInstance().userUriToUserId(joinOk.screenUserUri);
                joinOk.screenRenderId = MtcConf.Mtc_ConfGetProp(joinOk.confId, "ScreenURI");
            }
            // The delivery uri is read natively even when no screen user exists, because the
            // member scan below compares against it.
            joinOk.deliveryUri = MtcConf.Mtc_ConfGetProp(joinOk.confId, "DeliveryURI");
            // deliveryExist becomes true at the first participant whose uri equals the delivery
            // uri; e.g. a list of three with the match in second place stops after the second. A
            // missing list leaves it false.
            try {
                JSONArray pl = json.getJSONArray(MtcConfPartpLstKey);
                for (int i = 0; i < pl.length(); i++) {
                    String userUri = pl.getJSONObject(i).optString(MtcConfUserUriKey);
                    if (TextUtils.equals(joinOk.deliveryUri, userUri)) {
                        joinOk.deliveryExist = true;
                        break;
                    }
                }
            } catch (JSONException e) {
                // 没有成员列表时不判断底图用户
            }
            // Conference and member information are kept as raw JSON text for the caller to parse.
            joinOk.confInfo = json.optString("conference");
            joinOk.memberList = json.optString("memberList");
        }

        /**
         * Member joined through a message: type 16, the code the named joined notification also
         * uses, but isJsmsNotify stays false and memberList holds the raw member list text.
         */
        public final void memberJoin(JSONObject json) {
            if (!json.has(MtcConfIdKey)) {
                return;
            }
            type = 16;
            addParticipant = new AddParticipant();
            addParticipant.confId = json.optInt(MtcConfIdKey);
            addParticipant.memberList = json.optString("memberList");
        }

        /**
         * Member left: type 17 with conference id, reason, and the userIdentity of the first
         * member list entry. With no memberList, optString gives an empty string, the array parse
         * throws, the trace is printed and uri stays null.
         */
        public final void memberLeave(JSONObject json) {
            if (!json.has(MtcConfIdKey)) {
                return;
            }
            type = 17;
            removeParticipant = new RemoveParticipant();
            removeParticipant.confId = json.optInt(MtcConfIdKey);
            removeParticipant.reason = json.optInt(MtcConfReasonKey);
            String memberList = json.optString("memberList");
            try {
                JSONObject member = new JSONArray(memberList).getJSONObject(0);
                removeParticipant.uri = member.optString("userIdentity");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Role or state change: type 18 with the raw member list text.
         */
        public final void memberUpdate(JSONObject json) {
            if (!json.has(MtcConfIdKey)) {
                return;
            }
            type = 18;
            participantChanged = new ParticipantChanged();
            participantChanged.confId = json.optInt(MtcConfIdKey);
            participantChanged.memberList = json.optString("memberList");
        }

        /**
         * Same shape as the role change but type 45, so callers can tell expanded member data from
         * role changes.
         */
        public final void memberExpandUpdate(JSONObject json) {
            if (!json.has(MtcConfIdKey)) {
                return;
            }
            type = 45;
            participantChanged = new ParticipantChanged();
            participantChanged.confId = json.optInt(MtcConfIdKey);
            participantChanged.memberList = json.optString("memberList");
        }

        /**
         * Stores the raw inputs, then parses notifyInfo (empty becomes "{}") and dispatches on the
         * name. All parsing shares one try, so a JSONException from a required read ends the
         * branch with whatever it had set and prints the trace.
         */
        public Conf2(String notifyName, String notifyInfo) {
            this.notificationName = notifyName;
            this.notificationInfo = notifyInfo;

            try {
                JSONObject json = new JSONObject(TextUtils.isEmpty(notifyInfo) ? "{}":notifyInfo);

                if (TextUtils.equals(notifyName, MtcConf2MessageReceivedNotification)) {

                    String ackId = json.optString("ackId");
                    // The acknowledgement is sent before messageType is examined, so one goes out
                    // even for types the chain below does not recognise; a missing ackId sends an
                    // empty string.
                    MtcEngine.getInstance().conf2Ack(ackId);

                    String messageType = json.optString("messageType");

                    if (TextUtils.equals(messageType, "joinOk")) {
                        joinOk(json);
                    } else if (TextUtils.equals(messageType, "join")) {
                        memberJoin(json);
                    } else if (TextUtils.equals(messageType, "leave")) {
                        memberLeave(json);
                    } else if (TextUtils.equals(messageType, "roleStateChange")) {
                        memberUpdate(json);
                    } else if (TextUtils.equals(messageType, "memberExpand")) {
                        memberExpandUpdate(json);
                    } else if (TextUtils.equals(messageType, "updateMember")) {
                        // Candidate member update: type 42 with conference id and raw member list.
                        type = 42;
                        candidatesChanged = new CandidatesChanged();
                        candidatesChanged.confId = json.optInt(MtcConfIdKey);
                        candidatesChanged.memberList = json.optString("memberList");
                    } else if (TextUtils.equals(messageType, "invite")) {
                        // Invitation: type 43; the inviter uri comes from changeUser and the
                        // conference data stays raw text.
                        type = 43;
                        receiveInvite = new ReceiveInvite();
                        receiveInvite.inviterUri = json.optString("changeUser");
                        receiveInvite.confInfo = json.optString("conference");
                        receiveInvite.memberList = json.optString("memberList");
                    } else if (TextUtils.equals(messageType, "reserveConfStart")) {
                        // Reserved conference start: type 44 with the raw conference text.
                        type = 44;
                        reserveConfStart = new ReserveConfStart();
                        reserveConfStart.confInfo = json.optString("conference");
                    } else {
                        // Any other message type becomes a generic command, type 30, carrying the
                        // ack id, the type string and the user behind the change.
                        type = 30;

                        commandReceived = new CommandReceived();
                        commandReceived.confId = json.optInt(MtcConfIdKey);
                        commandReceived.ackId = ackId;
                        commandReceived.type = messageType;
                        commandReceived.uri = json.optString("changeUser");

                        // The has checks keep conference and memberList null when absent, rather
                        // than the empty string optString would return.
                        if(json.has("conference")) {
                            commandReceived.conference = json.optString("conference");
                        }
                        
                        if(json.has("memberList")) {
                            commandReceived.memberList = json.optString("memberList");
                        }
                    }
                } else if (TextUtils.equals(notifyName, MtcConf2JoinOkNotification)) {

                    // Named join success, type 1: only id, number, user data and screen user; the
                    // message route in joinOk(JSONObject) fills more fields.
                    type = 1;
                    joinOk = new JoinOk();
                    joinOk.confId = json.optInt(MtcConfIdKey);
                    joinOk.number = json.optLong(MtcConfNumberKey);
                    joinOk.userData = json.optString(MtcConfDataKey);
                    joinOk.screenUserUri = json.optString(MtcConfScreenUserKey);
                    if (!TextUtils.isEmpty(joinOk.screenUserUri)) {
                        joinOk.screenUserId = MtcEngine.getInstance().userUriToUserId(joinOk.screenUserUri);
                        joinOk.screenRenderId = MtcConf.Mtc_ConfGetProp(joinOk.confId, "ScreenURI");
                    }
                } else if (TextUtils.equals(notifyName, MtcConf2JoinDidFailNotification)) {
                    // Named join failure adds a text detail that the older Conf parser does not
                    // keep.
                    type = 2;
                    joinFail = new JoinFail();

                    joinFail.confId = json.optInt(MtcConfIdKey);
                    joinFail.number = json.optLong(MtcConfNumberKey);
                    joinFail.event = json.optInt(MtcConfEventKey);
                    joinFail.reason = json.optInt(MtcConfReasonKey);
                    joinFail.detailReason = json.optString(MtcConfDetailReasonKey);
                } else if (TextUtils.equals(notifyName, MtcConf2DidLeaveNotification)) {
                    // Leave, error and terminate success all produce type 3 with a Leave holder,
                    // so event and reason are what separate them.
                    type = 3;
                    leave = new Leave();

                    leave.confId = json.optInt(MtcConfIdKey);
                    leave.number = json.optLong(MtcConfNumberKey);
                    leave.event = json.optInt(MtcConfEventKey);
                    leave.reason = json.optInt(MtcConfReasonKey);

                } else if (TextUtils.equals(notifyName, MtcConf2ErrorNotification)) {
                    type = 3;
                    leave = new Leave();

                    leave.confId = json.optInt(MtcConfIdKey);
                    leave.number = json.optLong(MtcConfNumberKey);
                    leave.event = json.optInt(MtcConfEventKey);
                    leave.reason = json.optInt(MtcConfReasonKey);
                } else if (TextUtils.equals(notifyName, MtcConf2TerminateOkNotification)) {
                    type = 3;
                    leave = new Leave();
                    leave.confId = json.optInt(MtcConfIdKey);
                    // Terminate success sets reason to the fixed value 2005 and reads no number or
                    // event, so both stay 0.
                    leave.reason = 2005;
                } else if (TextUtils.equals(notifyName, MtcConf2JoinedNotification)) {
                    // Named joined notification: type 16 as on the message route, marked with
                    // isJsmsNotify true.
                    String deliveryUri;
                    String userUri = json.optString(MtcConfUserUriKey);
                    int confId = json.optInt(MtcConfIdKey);
                    deliveryUri = MtcConf.Mtc_ConfGetProp(confId, "DeliveryURI");
                    type = 16;
                    addParticipant = new AddParticipant();

                    addParticipant.isJsmsNotify = true;

                    addParticipant.confId = confId;

                    // isDelivery compares the joiner with the native DeliveryURI property;
                    // memberList here holds that single user uri, not a list.
                    addParticipant.isDelivery = TextUtils.equals(deliveryUri, userUri);
                    addParticipant.memberList = userUri;
                } else if (TextUtils.equals(notifyName, MtcConf2VolumeChangedNotification)) {
                    type = 19;
                    volumeChanged = new VolumeChanged();

                    volumeChanged.confId = json.optInt(MtcConfIdKey);
                    volumeChanged.number = json.optLong(MtcConfNumberKey);

                    // Keyed by user id, so repeated ids keep the later volume.
                    volumeChanged.mapVolume = new HashMap<String, Integer>();

                    JSONArray pvl = json.optJSONArray(MtcConfPartpVolumeLstKey);
                    for (int i = 0; i < pvl.length(); i++) {
                        JSONObject jsonPV = pvl.getJSONObject(i);
                        volumeChanged.mapVolume.put(MtcEngine.getInstance()
                                .userUriToUserId(jsonPV.optString(MtcConfUserUriKey)),
                                jsonPV.optInt(MtcConfVolumeKey));
                    }
                } else if (TextUtils.equals(notifyName, MtcConf2ChangeRoleOkNotification)) {
                    // 角色变更成功不改变通知类型
                } else if (TextUtils.equals(notifyName, MtcConf2ChangeRoleDidFailNotification)) {
                    // Only the failure of a role change gets a type and holder, with the text
                    // detail of the reason.
                    type = 48;
                    changeRoleFail = new JCConf2ChangeRoleFail();
                    changeRoleFail.detailReason = json.optString(MtcConfDetailReasonKey);
                } else if (TextUtils.equals(notifyName, MtcConf2MuteUserOkNotification)) {
                    // Mute and unmute share 40 for success and 41 for failure; notificationName
                    // tells them apart.
                    type = 40;
                } else if (TextUtils.equals(notifyName, MtcConf2MuteUserDidFailNotification)) {
                    type = 41;
                } else if (TextUtils.equals(notifyName, MtcConf2UnmuteUserOkNotification)) {
                    type = 40;
                } else if (TextUtils.equals(notifyName, MtcConf2UnmuteUserDidFailNotification)) {
                    type = 41;
                } else if (TextUtils.equals(notifyName, MtcConf2LockOkNotification)) {
                    // Lock uses 12 and 13, unlock 33 and 34, delay 14 and 15, all without holder
                    // data.
                    type = 12;
                } else if (TextUtils.equals(notifyName, MtcConf2LockDidFailNotification)) {
                    type = 13;
                } else if (TextUtils.equals(notifyName, MtcConf2UnlockOkNotification)) {
                    type = 33;
                } else if (TextUtils.equals(notifyName, MtcConf2UnlockDidFailNotification)) {
                    type = 34;
                } else if (TextUtils.equals(notifyName, MtcConf2DelayOkNotification)) {
                    type = 14;
                } else if (TextUtils.equals(notifyName, MtcConf2DelayDidFailNotification)) {
                    type = 15;
                } else if (notifyName.equals(MtcConf2ReserveOkNotification)) {
                    // Reservation success and failure both use type 4, and succeed separates them.
                    // On success the conference number is read as a string from the confId key and
                    // uuid defaults to an empty string.
                    type = 4;
                    reserveResult = new ReserveResult();
                    reserveResult.succeed = true;
                    reserveResult.confNumber = json.optString("confId");
                    reserveResult.uuid = json.optString("confUuid", "");
                } else if (notifyName.equals(MtcConf2ReserveDidFailNotification)) {
                    type = 4;
                    reserveResult = new ReserveResult();
                    reserveResult.succeed = false;
                    reserveResult.reason = json.optInt(MtcConfReasonKey);
                    reserveResult.detailReason = json.optString(MtcConfDetailReasonKey);
                } else if (notifyName.equals(MtcConf2CancelReservationOkNotification)) {
                    type = 6;
                    reserveCancelOk = new ReserveCancelOk();
                    // -1 marks a payload without a number, because optLong is given that fallback.
                    reserveCancelOk.number = json.optLong(MtcConfNumberKey, -1);
                } else if (notifyName.equals(MtcConf2CancelReservationDidFailNotification)) {
                    type = 7;
                    reserveCancelFail = new ReserveCancelFail();
                    reserveCancelFail.reason = json.optInt(MtcConfReasonKey);
                } else if (notifyName.equals(MtcConf2EditReserveOkNotification)) {
                    type = 8;
                    reserveEditOk = new ReserveEditOk();
                    // Same -1 fallback for an edited reservation; uuid defaults to an empty
                    // string.
                    reserveEditOk.number = json.optLong(MtcConfNumberKey, -1);
                    reserveEditOk.uuid = json.optString("confUuid", "");
                } else if (notifyName.equals(MtcConf2EditReserveDidFailNotification)) {
                    // Failure to edit a reservation carries no holder, only type 9.
                    type = 9;

                } else if (notifyName.equals(MtcConf2RefreshOkNotification)) {
                    // Refresh: the full list and the added list both feed addConfs, updated
                    // entries feed updateConfs and removed entries, plain strings, feed
                    // removeConfs. E.g. two conferences in the full list and one in the added list
                    // give addConfs of size 3. A present string that is not an array throws and
                    // skips the lists after it.
                    type = 10;
                    confRefreshOk = new ConfRefreshOk();
                    confRefreshOk.lastUpdateTime = json.optLong(MtcConfUpdateTimeKey);
                    String confs = json.optString(MtcConfListKey);
                    if (!TextUtils.isEmpty(confs)) {
                        JSONArray ja = new JSONArray(confs);
                        for (int i = 0; i < ja.length(); i++) {
                            // Each conference object is stored back as JSON text for the caller to
                            // parse.
                            confRefreshOk.addConfs.add(ja.getJSONObject(i).toString());
                        }
                    }
                    confs = json.optString(MtcConfAddedListKey);
                    if (!TextUtils.isEmpty(confs)) {
                        JSONArray ja = new JSONArray(confs);
                        for (int i = 0; i < ja.length(); i++) {
                            confRefreshOk.addConfs.add(ja.getJSONObject(i).toString());
                        }
                    }
                    confs = json.optString(MtcConfUpdatedListKey);
                    if (!TextUtils.isEmpty(confs)) {
                        JSONArray ja = new JSONArray(confs);
                        for (int i = 0; i < ja.length(); i++) {
                            confRefreshOk.updateConfs.add(ja.getJSONObject(i).toString());
                        }
                    }

                    confs = json.optString(MtcConfRemovedListKey);
                    if (!TextUtils.isEmpty(confs)) {
                        JSONArray ja = new JSONArray(confs);
                        for (int i = 0; i < ja.length(); i++) {
                            confRefreshOk.removeConfs.add(ja.getString(i));
                        }
                    }
                } else if (notifyName.equals(MtcConf2RefreshDidFailNotification)) {
                    type = 11;
                } else if (notifyName.equals(MtcConf2InviteOkNotification)) {
                    type = 20;
                } else if (notifyName.equals(MtcConf2InviteDidFailNotification)) {
                    type = 21;
                } else if (notifyName.equals(MtcConf2ChangeChairmanOkNotification)) {
                    type = 22;
                } else if (notifyName.equals(MtcConf2ChangeChairmanDidFailNotification)) {
                    type = 23;
                } else if (notifyName.equals(MtcConf2ChangeDisplayNameOkNotification)) {
                    type = 49;
                } else if (notifyName.equals(MtcConf2ChangeDisplayNameDidFailNotification)) {
                    type = 50;
                } else if (notifyName.equals(MtcConf2SetExCfgOkNotification)) {
                    type = 24;
                } else if (notifyName.equals(MtcConf2SetExCfgDidFailNotification)) {
                    type = 25;
                } else if (TextUtils.equals(notifyName, MtcConf2PropertyChangedNotfication)) {
                    // Property change, type 29; unlike the older Conf parser, custom properties
                    // are not split out and userData keeps the raw data.
                    type = 29;
                    // 会议属性改变回调
                    propChange = new PropChange();
                    // 会议Id
                    propChange.confId = json.optInt(MtcConfIdKey);
                    // 会议号码（识别号）
                    propChange.number = json.optLong(MtcConfNumberKey);

                    propChange.title = json.optString(MtcConfTitleKey);
                    propChange.screenUserUri = json.optString(MtcConfScreenUserKey);
                    if (!TextUtils.isEmpty(propChange.screenUserUri)) {
                        propChange.screenUserId = MtcEngine.getInstance()
                                .userUriToUserId(propChange.screenUserUri);
                        propChange.screenRenderId = MtcConf.Mtc_ConfGetProp(propChange.confId, "ScreenURI");
                    }
                    propChange.userData = json.optString(MtcConfDataKey);
                } else if (notifyName.equals(MtcConf2ValidChatPermissionOkNotification)) {
                    // Chat permission check: 51 on success, 52 on failure with the top-level
                    // reason.
                    type = 51;
                } else if (notifyName.equals(MtcConf2ValidChatPermissionFailedNotification)) {
                    type = 52;
                    reason = json.optInt(MtcConfReasonKey);
                } else if (TextUtils.equals(notifyName, MtcConf2DataReceivedNotification) || TextUtils.equals(notifyName, MtcConfBypassDataReceivedNotification) || TextUtils.equals(notifyName, MtcConfTextReceivedNotification)) {
                    // Three names share type 26. The text layout is chosen only when the name
                    // equals the literal MtcConf2TextReceivedNotification; other matched names
                    // take data type and content from the payload.
                    type = 26;
                    messageReceived = new MessageReceived();
                    messageReceived.confId = json.optInt(MtcConfIdKey);
                    if (TextUtils.equals(notifyName, "MtcConf2TextReceivedNotification")) {
                        messageReceived.type = "text";
                        messageReceived.fromUserId = MtcEngine.getInstance().userUriToUserId(json.optString(MtcConfUserUriKey));
                        messageReceived.content = json.optString(MtcConfTextKey);
                    } else {
                        messageReceived.type = json.optString(MtcConfDataTypeKey);
                        messageReceived.content = json.optString(MtcConfDataContentKey);
                    }
                } else if (TextUtils.equals(notifyName, MtcSgwDeliInviteOkNotification)) {
                    // Gateway delivery invite results, 27 and 28, without holder data.
                    type = 27;
                } else if (TextUtils.equals(notifyName, MtcSgwDeliInviteDidFailNotification)) {
                    type = 28;
                } else if (TextUtils.equals(notifyName, MtcConf2QueryOkNotification)) {
                    type = 31;
                    // Conference search keeps the list and the count as raw strings.
                    searchResult = new SearchResult();
                    searchResult.jsonConfs = json.optString(MtcConfListKey);
                    searchResult.jsonCount = json.optString(MtcConfCountKey);
                } else if (TextUtils.equals(notifyName, MtcConf2QueryDidFailNotification)) {
                    type = 32;
                } else if (TextUtils.equals(notifyName, MtcConf2QueryReservedOkNotification)) {
                    type = 35;
                    // Detail of one reserved conference, kept as raw text.
                    searchSingleResult = new SearchSingleResult();
                    searchSingleResult.jsonConfData = json.optString(MtcConfDetailKey);
                } else if (TextUtils.equals(notifyName, MtcConf2QueryReservedDidFailNotification)) {
                    type = 36;
                } else if (TextUtils.equals(notifyName, MtcConf2QueryGoingOkNotification)) {
                    // Ongoing conference query: the detail text is parsed again; when it holds
                    // both conference and memberList they are split, otherwise the whole detail
                    // becomes confInfo. A missing detail key throws after type and succeed are
                    // set, leaving confInfo null.
                    type = 37;
                    queryGoingConfResult = new QueryGoingConfResult();
                    queryGoingConfResult.succeed = true;
                    String conference = json.getString(MtcConfDetailKey);
                    JSONObject jo = new JSONObject(conference);
                    if (jo.has("conference") && jo.has("memberList")) {
                        queryGoingConfResult.confInfo = jo.getString("conference");
                        queryGoingConfResult.memberList = jo.getString("memberList");
                    } else {
                        queryGoingConfResult.confInfo = json.getString(MtcConfDetailKey);
                    }
                } else if (TextUtils.equals(notifyName, MtcConf2QueryGoingDidFailNotification)) {
                    // Failure variants reuse type 37 with succeed false and the reason from the
                    // payload.
                    type = 37;
                    queryGoingConfResult = new QueryGoingConfResult();
                    queryGoingConfResult.succeed = false;
                    queryGoingConfResult.reason = json.optInt(MtcConfReasonKey);
                } else if (TextUtils.equals(notifyName, MtcConf2QueryByIdOkNotification)) {
                    // Query by id also yields type 37 but needs both conference and memberList in
                    // the detail; a missing one throws and leaves the later field null. The detail
                    // is printed to standard output as well.
                    type = 37;
                    queryGoingConfResult = new QueryGoingConfResult();
                    queryGoingConfResult.succeed = true;
                    String conference = json.getString(MtcConfDetailKey);
                    System.out.print("JCNotify MtcConf2QueryByIdOkNotification" + conference);
                    JSONObject jo = new JSONObject(conference);
                    queryGoingConfResult.confInfo = jo.getString("conference");
                    queryGoingConfResult.memberList = jo.getString("memberList");
                } else if (TextUtils.equals(notifyName, MtcConf2QueryByIdDidFailNotification)) {
                    type = 37;
                    queryGoingConfResult = new QueryGoingConfResult();
                    queryGoingConfResult.succeed = false;
                    queryGoingConfResult.reason = json.optInt(MtcConfReasonKey);
                } else if (TextUtils.equals(notifyName, MtcConf2TerminateDidFailNotification)) {
                    // Terminate failure, type 39; id and reason are read as strings and parsed to
                    // ints.
                    type = 39;
                    terminateFail = new TerminateFail();
                    terminateFail.confId = Integer.parseInt(json.getString(MtcConfIdKey));
                    terminateFail.reason = Integer.parseInt(json.getString(MtcConfReasonKey));
                } else if (TextUtils.equals(notifyName, MtcConf2NetworkStatusChangedNotification)) {

                    // Network status, type 46, built the same way as in Conf; the participant list
                    // is a required read.
                    type = 46;
                    netStatus = new NetStatus();
                    netStatus.partpNetStatusList = new ArrayList<PartpNetStatus>();
                    netStatus.confId = json.optInt(MtcConfIdKey);
                    netStatus.number = json.optInt(MtcConfNumberKey);
                    JSONArray pvl = json.getJSONArray(MtcConfPartpNetworkStatusListKey);
                    for (int i = 0; i < pvl.length(); i++) {
                        JSONObject jsonPVN = pvl.getJSONObject(i);
                        PartpNetStatus pns = new PartpNetStatus();
                        pns.userId = MtcEngine.getInstance().userUriToUserId(jsonPVN.optString(MtcConfUserUriKey));
                        pns.status = jsonPVN.optInt(MtcConfNetworkStatusKey);
                        pns.isUpstream = jsonPVN.optBoolean(MtcConfIsUpstreamKey);
                        netStatus.partpNetStatusList.add(pns);
                    }
                }
            } catch (
                JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Per-conference network report filled by the type 46 branch.
         */
        public class NetStatus {
            public int confId;
            public int number;
            public List<PartpNetStatus> partpNetStatusList;
        }

        /**
         * One participant's network state in a type 46 report; isUpstream tells sending from
         * receiving.
         */
        public class PartpNetStatus {
            public String userId;
            /**
             * 网络状态
             */
            public int status;
            public boolean isUpstream;
        }

        /**
         * 加入会议成功回调信息
         */
        public class JoinOk {

            /** 会议Id */
            public int confId;
            /** 会议号 */
            public long number;
            /**
             * 会议视图模式
             */
            public int viewMode;

            /**
             * 会议视频质量等级
             */
            public int qualityGrade;

            /**
             * 会议是否为方形分辨率
             */
            public boolean videoSquare;

            /**
             * 演讲用户
             */
            public String screenUserUri;
            /**
             * 演讲用户
             */
            public String screenUserId = "";
            /** 演讲用户的渲染id */
            public String screenRenderId;
            /**
             * 用户数据
             */
            public String userData = "";
            public boolean deliveryExist; // 底图用户是否在成员列表中

            public String deliveryUri; // 底图用户

            /**
             * Raw conference JSON, filled only by the message route.
             */
            public String confInfo;

            /**
             * Raw member list JSON, filled only by the message route.
             */
            public String memberList;

            /**
             * Capacity, filled only by the message route; 0 otherwise.
             */
            public int capacity;
        }

        /**
         * 加入会议失败回调信息
         */
        public class JoinFail {
            /**
             * 会议Id
             */
            public int confId;
            /**
             * 会议号码（识别号）
             */
            public long number;
            /**
             * 命令代码 {@link MtcConfConstants MtcConfConstants}
             */
            public int event;
            /**
             * 原因代码 {@link MtcConfConstants MtcConfConstants}
             */
            public int reason;
            /**
             * Text detail of the join failure; empty when absent.
             */
            public String detailReason;
        }

        /**
         * 其他与会人加入会议回调信息
         */
        public class AddParticipant {
            /**
             * True only when built from the named joined notification.
             */
            public boolean isJsmsNotify;
            /**
             * Raw member list text on the message route, a single user uri on the named route.
             */
            public String memberList;
            /**
             * 会议Id
             */
            public int confId;

            /**
             * Computed only on the named route; false on the message route.
             */
            public boolean isDelivery;
        }

        /**
         * 其他与会人离开会议回调信息
         */
        public class RemoveParticipant {
            /**
             * 会议Id
             */
            public int confId;

            /**
             * userIdentity of the first member list entry; null if the list could not be parsed.
             */
            public String uri;

            /**
             * Reason code from the payload; 0 when absent.
             */
            public int reason;

        }

        /**
         * 会议成员发生更新回调信息
         */
        public class ParticipantChanged {
            /**
             * 会议Id
             */
            public int confId;

            /**
             * Raw member list text, shared by types 18 and 45.
             */
            public String memberList;
        }

        /**
         * 会议音量回调信息
         */
        public class VolumeChanged {
            /**
             * 会议Id
             */
            public int confId;
            /**
             * 会议号码（识别号）
             */
            public long number;

            /**
             * 成员的用户id与音量
             */
            public Map<String, Integer> mapVolume;

        }

        /**
         * 会议属性改变回调
         */
        public class PropChange {
            /**
             * 会议Id
             */
            public int confId;
            /**
             * 会议号码（识别号）
             */
            public long number;
            /**
             * 会议标题
             */
            public String title;
            /**
             * 主会场的uri
             */
            public String screenUserUri;
            /**
             * 主会场的id
             */
            public String screenUserId = "";
            /** 主会场的渲染id */
            public String screenRenderId;
            /**
             * 用户数据
             */
            public String userData;
        }

        /**
         * Conference message holder for type 26; fromUserId is filled only in the text layout.
         */
        public class MessageReceived {
            public int confId;
            public String fromUserId;
            public String type;
            public String content;
        }

        /**
         * Holder for a failed role change, type 48.
         */
        public class JCConf2ChangeRoleFail {
            public String detailReason;
        }

        /**
         * Shared by leave, error and terminate success, all type 3.
         */
        public class Leave {
            /**
             * 会议Id
             */
            public int confId;

            /**
             * 会议号码（识别号）
             */
            public long number;
            /**
             * 命令代码 {@link MtcConfConstants MtcConfConstants}
             */
            public int event;
            /**
             * 原因代码 {@link MtcConfConstants MtcConfConstants}
             */
            public int reason;
        }

        /**
         * Generic command for unrecognised message types; conference and memberList are null when
         * absent.
         */
        public class CommandReceived {
            public String ackId;
            public String type;
            public String uri;
            public int confId;
            public String conference;
            public String memberList;
        }

        /**
         * Reservation result; confNumber and uuid are filled on success, reason and detailReason
         * on failure.
         */
        public class ReserveResult {
            public boolean succeed;
            public int reason;
            public String detailReason;
            public String confNumber;
            public String uuid;
        }

        /**
         * 取消会议是否成功
         */
        public class ReserveCancelOk {
            /**
             * Conference number, or -1 when the payload lacks it.
             */
            public long number;
        }

        /**
         * Reason for the failed cancellation; 0 when absent.
         */
        public class ReserveCancelFail {
            public int reason;
        }

        /**
         * 编辑会议是否成功
         */
        public class ReserveEditOk {
            /**
             * Edited reservation number, -1 when absent, with uuid defaulting to an empty string.
             */
            public long number;
            public String uuid;
        }

        /**
         * 刷新会议是否成功
         */
        public class ConfRefreshOk {
            /**
             * Update time reported by the refresh, 0 when absent.
             */
            public long lastUpdateTime;
            /**
             * Conference objects as JSON text: full-list and added entries, then updated ones,
             * then removed ids.
             */
            public List<String> addConfs = new ArrayList<String>();
            public List<String> updateConfs = new ArrayList<String>();
            public List<String> removeConfs = new ArrayList<String>();
        }
        /**
         * 查找会议室是否成功
         */
        public class SearchResult {
            /**
             * Search results as raw strings for the caller to parse.
             */
            public String jsonConfs;
            public String jsonCount;
        }

        /**
         * Raw detail of one reserved conference.
         */
        public class SearchSingleResult {
            public String jsonConfData;
        }

        /**
         * Shared by the ongoing and by-id queries; memberList stays null when the detail lacks it.
         */
        public class QueryGoingConfResult {
            public boolean succeed;
            public int reason;
            public String confInfo;
            public String memberList;
        }

        /**
         * Terminate failure id and reason, parsed from string values.
         */
        public class TerminateFail {
            public int confId;
            public int reason;
        }

        /**
         * Raw conference text of a reserved conference that started.
         */
        public class ReserveConfStart {
            public String confInfo;
        }

        /**
         * Invitation from a message: inviter uri from changeUser, conference and member data as
         * raw text.
         */
        public class ReceiveInvite {
            public String inviterUri;
            public String confInfo;
            public String memberList;
        }

        /**
         * Candidate member update with the raw member list.
         */
        public class CandidatesChanged {
            public int confId;
            public String memberList;
        }
    }

    /**
     * 消息相关的通知
     */
    public class Message implements MtcImConstants {
        /**
         * 1 send success, 2 send failure, 3 received, 0 for unmatched names.
         */
        public int type = 0;
        public SendOk sendOk;
        public SendFail sendFail;
        public Recv recvMessage;

        /**
         * Empty info becomes "{}". Send success and failure hold no data; a received message fills
         * Recv from the payload, turning the sender uri into a user id.
         */
        public Message(String notifyName, String notifyInfo) {
            try {
                JSONObject json = new JSONObject(TextUtils.isEmpty(notifyInfo) ? "{}":notifyInfo);
                if (TextUtils.equals(notifyName, MtcImSendInfoOkNotification)) {
                    type = 1;
                    sendOk = new SendOk();
                } else if (TextUtils.equals(notifyName, MtcImSendInfoDidFailNotification)) {
                    type = 2;
                    sendFail = new SendFail();
                } else if (TextUtils.equals(notifyName, MtcImInfoDidReceiveNotification)) {
                    type = 3;
                    recvMessage = new Recv();

                    recvMessage.userId = MtcEngine.getInstance().userUriToUserId(json.optString(MtcImUserUriKey));
                    recvMessage.messageContent = json.optString(MtcImInfoContentKey);
                    recvMessage.time = json.optLong(MtcImTimeKey);
                    recvMessage.displayName = json.optString(MtcImDisplayNameKey);
                    recvMessage.messageType = json.optString(MtcImInfoTypeKey);
                    recvMessage.messageInfo = json.optString(MtcImUserDataKey);
                    recvMessage.category = json.optInt(MtcImCategoryKey);
                    // groupId is set only for category 2, from the label key; the label is copied
                    // to messageLabel in every case. E.g. category 2 with label g1 gives groupId
                    // g1 and messageLabel g1, while category 1 gives groupId null.
                    recvMessage.groupId = recvMessage.category == 2 ? json.optString(MtcImLabelKey) : null;
                    recvMessage.messageLabel = json.optString(MtcImLabelKey);
                    recvMessage.messageId = json.optLong(MtcImMsgIdKey);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Empty holders that only mark which case occurred.
         */
        public class SendOk {
        }

        public class SendFail {
        }

        /**
         * Received message fields; time and messageId default to 0 and strings to empty when
         * absent.
         */
        public class Recv {
            public long time;
            public String messageContent;
            public String displayName;
            public String userId;
            public String messageType;
            public String messageInfo;
            public int category;
            public String groupId;
            public String messageLabel;
            public long messageId;
        }
    }

    /**
     * Parses file-storage transfer results and progress from the MtcFs2 names, reading keys
     * defined by the MtcFs constants.
     */
    public class Storage implements MtcFs2Constants, MtcFsConstants {
        public int type = 0;
        public SendOk sendOk;
        public SendFail sendFail;
        public Progress storageProgress;
        public RecvOk recvOk;
        public RecvFail recvFail;

        /**
         * Empty info becomes "{}". Upload and download names are tested in two separate if chains,
         * and both chains run; progress in either direction reports type 1, so the direction is
         * not visible from type alone.
         */
        public Storage(String notifyName, String notifyInfo) {
            try {
                JSONObject json = new JSONObject(TextUtils.isEmpty(notifyInfo) ? "{}":notifyInfo);
                if (TextUtils.equals(notifyName, MtcFs2UploadProgressNotification)) {
                    type = 1;
                    storageProgress = new Progress();
                    // Progress is copied as an int; 0 when the key is absent.
                    storageProgress.progress = json.optInt(MtcFsProgressKey);
                } else if (TextUtils.equals(notifyName, MtcFs2UploadOkNotification)) {
                    type = 2;
                    sendOk = new SendOk();
                    // Upload success carries the link uri, empty when absent.
                    sendOk.uri = json.optString(MtcFsLinkUriKey);
                } else if (TextUtils.equals(notifyName, MtcFs2UploadDidFailNotification)) {
                    type = 3;
                    sendFail = new SendFail();
                    sendFail.statusCode = json.optInt(MtcFsStatusCodeKey);
                }
                // This chain is evaluated after the upload chain, not as part of it, so it sees
                // every name.
                if (TextUtils.equals(notifyName, MtcFs2DownloadProgressNotification)) {
                    type = 1;
                    storageProgress = new Progress();
                    storageProgress.progress = json.optInt(MtcFsProgressKey);
                } else if (TextUtils.equals(notifyName, MtcFs2DownloadOkNotification)) {
                    type = 4;
                    // Download success carries no data; only download failure has a status code.
                    recvOk = new RecvOk();
                } else if (TextUtils.equals(notifyName, MtcFs2DownloadDidFailNotification)) {
                    type = 5;
                    recvFail = new RecvFail();
                    recvFail.statusCode = json.optInt(MtcFsStatusCodeKey);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        public class Progress {
            public int progress;
        }

        public class SendOk {
            public String uri;

        }

        public class SendFail {
            public int statusCode;
        }

        public class RecvOk {

        }

        public class RecvFail {
            public int statusCode;
        }
    }

    /**
     * Parses group creation, refresh, removal, change and member or property updates; RidType in
     * the payload picks between one group's details and the list of groups.
     */
    public class Group implements MtcGroupConstants {
        public int type = 0;

        public CreateOk createOk;
        public CreateFail createFail;
        public FetchGroupInfoOk fetchGroupInfoOk;
        public FetchGroupInfoFail fetchGroupInfoFail;
        public DissolveOk dissolveOk;
        public DissolveFail dissolveFail;
        public LeaveOk leaveOk;
        public LeaveFail leaveFail;
        public GroupInfoChange groupInfoChange;
        public FetchGroupOk fetchGroupOk;
        public FetchGroupFail fetchGroupFail;
        public GroupListChange groupListChange;
        public DealMembersOk dealMembersOk;
        public DealMembersFail dealMembersFail;
        public ChangeGroupPropOk changeGroupPropOk;
        public ChangeGroupPropFail changeGroupPropFail;

        /**
         * Parses the payload and returns early with type 0 when it is missing or unparseable. A
         * RidType of 0 selects the per-group variant of refresh, remove and change; other values
         * select the group-list variant.
         */
        public Group(String notifyName, String notifyInfo) {
            JSONObject json = null;
            if (notifyInfo != null) {
                try {
                    json = new JSONObject(notifyInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(json == null){
                return;
            }
            if (MtcGroupCreateOkNotification.equals(notifyName)) {
                type = 1;
                createOk = new CreateOk();
                createOk.groupId = json.optString("Rid");
                // The group name comes from the nested Properties object, not the top level.
                JSONObject properties = json.optJSONObject("Properties");
                createOk.name = properties.optString("Name");
            } else if (MtcGroupCreateDidFailNotification.equals(notifyName)) {
                type = 2;
                createFail = new CreateFail();
                createFail.reason = json.optInt("ReasonCode");
                createFail.detail = json.optString("ReasonDetail");
            } else if (MtcGroupRefreshOkNotification.equals(notifyName)) {
                // optInt gives 0 for a missing RidType, so such a payload is treated as one
                // group's details.
                if (json.optInt("RidType") == 0) {
                    type = 6;
                    fetchGroupInfoOk = new FetchGroupInfoOk();
                    fetchGroupInfoOk.groupId = json.optString("Rid");
                    fetchGroupInfoOk.name = json.optString("DisplayName");
                    fetchGroupInfoOk.updateTime = json.optLong("UpdateTime");
                    // fullUpdate is the inverse of IsPartialUpdate, so a payload without that flag
                    // counts as a full update.
                    fetchGroupInfoOk.fullUpdate = !json.optBoolean("IsPartialUpdate");
                    
                    // NotifyMember does not override equals or hashCode, so this set compares by
                    // identity and keeps two entries with the same uid.
                    fetchGroupInfoOk.members = new HashSet<NotifyMember>();
                    // A full update reads RelationList and marks every member with change type 0.
                    if (fetchGroupInfoOk.fullUpdate) {
                        JSONArray relationList = json.optJSONArray("RelationList");
                        if (relationList != null && relationList.length() > 0) {
                            for (int i = 0; i < relationList.length(); i++) {
                                JSONObject m = relationList.optJSONObject(i);
                                NotifyMember member = new NotifyMember();
                                member.memberType = m.optInt("RelationType");
                                member.uid = m.optString("Rid");
                                member.displayName = m.optString("DisplayName");
                                member.changeType = 0;
                                member.tag = m.optString("Tag");
                                fetchGroupInfoOk.members.add(member);
                            }
                        }
                    } else {
                        // A partial update reads three lists: added members get change type 0,
                        // updated 2 and removed 1.
                        JSONArray relationList = json.optJSONArray("AddedRelationList");
                        if (relationList != null && relationList.length() > 0) {
                            for (int i = 0; i < relationList.length(); i++) {
                                JSONObject m = relationList.optJSONObject(i);
                                NotifyMember member = new NotifyMember();
                                member.memberType = m.optInt("RelationType");
                                member.uid = m.optString("Rid");
                                member.displayName = m.optString("DisplayName");
                                member.changeType = 0;
                                member.tag = m.optString("Tag");
                                fetchGroupInfoOk.members.add(member);
                            }
                        }
                        relationList = json.optJSONArray("UpdatedRelationList");
                        if (relationList != null && relationList.length() > 0) {
                            for (int i = 0; i < relationList.length(); i++) {
                                JSONObject m = relationList.optJSONObject(i);
                                NotifyMember member = new NotifyMember();
                                member.memberType = m.optInt("RelationType");
                                member.uid = m.optString("Rid");
                                member.displayName = m.optString("DisplayName");
                                member.changeType = 2;
                                member.tag = m.optString("Tag");
                                fetchGroupInfoOk.members.add(member);
                            }
                        }
                        // Removed entries are bare uid strings, so memberType stays 0 and
                        // displayName and tag stay null.
                        relationList = json.optJSONArray("RemovedRelationList");
                        if (relationList != null && relationList.length() > 0) {
                            for (int i = 0; i < relationList.length(); i++) {
                                NotifyMember member = new NotifyMember();
                                member.uid = relationList.optString(i);
                                member.changeType = 1;
                                fetchGroupInfoOk.members.add(member);
                            }
                        }
                    }

                } else {
                    // Non-zero RidType: the list of groups, with the same full and partial scheme,
                    // each item keyed by group id.
                    type = 3;
                    fetchGroupOk = new FetchGroupOk();
                    fetchGroupOk.updateTime = json.optLong("UpdateTime");
                    fetchGroupOk.fullUpdate = !json.optBoolean("IsPartialUpdate");
                    fetchGroupOk.groupItems = new HashSet<NotifyItem>();
                    if (fetchGroupOk.fullUpdate) {
                        JSONArray relationList = json.optJSONArray("RelationList");
                        if (relationList != null && relationList.length() > 0) {
                            for (int i = 0; i < relationList.length(); i++) {
                                JSONObject m = relationList.optJSONObject(i);
                                NotifyItem item = new NotifyItem();
                                item.groupId = m.optString("Rid");
                                item.name = m.optString("DisplayName");
                                item.changeType = 0;
                                item.tag = m.optString("Tag");
                                fetchGroupOk.groupItems.add(item);
                            }
                        }
                    } else {
                        JSONArray relationList = json.optJSONArray("AddedRelationList");
                        if (relationList != null && relationList.length() > 0) {
                            for (int i = 0; i < relationList.length(); i++) {
                                JSONObject m = relationList.optJSONObject(i);
                                NotifyItem item = new NotifyItem();
                                item.groupId = m.optString("Rid");
                                item.name = m.optString("DisplayName");
                                item.changeType = 0;
                                item.tag = m.optString("Tag");
                                fetchGroupOk.groupItems.add(item);
                            }
                        }
                        relationList = json.optJSONArray("UpdatedRelationList");
                        if (relationList != null && relationList.length() > 0) {
                            for (int i = 0; i < relationList.length(); i++) {
                                JSONObject m = relationList.optJSONObject(i);
                                NotifyItem item = new NotifyItem();
                                item.groupId = m.optString("Rid");
                                item.name = m.optString("DisplayName");
                                item.changeType = 2;
                                item.tag = m.optString("Tag");
                                fetchGroupOk.groupItems.add(item);
                            }
                        }
                        relationList = json.optJSONArray("RemovedRelationList");
                        if (relationList != null && relationList.length() > 0) {
                            for (int i = 0; i < relationList.length(); i++) {
                                NotifyItem item = new NotifyItem();
                                item.groupId = relationList.optString(i);
                                item.changeType = 1;
                                fetchGroupOk.groupItems.add(item);
                            }
                        }
                    }
                }
            } else if (MtcGroupRefreshDidFailNotification.equals(notifyName)) {
                // Refresh failure: type 7 for one group, 4 for the list; both carry Rid,
                // ReasonCode and ReasonDetail.
                if (json.optInt("RidType") == 0) {
                    type = 7;
                    fetchGroupInfoFail = new FetchGroupInfoFail();
                    fetchGroupInfoFail.groupId = json.optString("Rid");
                    fetchGroupInfoFail.reason = json.optInt("ReasonCode");
                    fetchGroupInfoFail.details = json.optString("ReasonDetail");
                } else {
                    type = 4;
                    fetchGroupFail = new FetchGroupFail();
                    fetchGroupFail.groupId = json.optString("Rid");
                    fetchGroupFail.reason = json.optInt("ReasonCode");
                    fetchGroupFail.details = json.optString("ReasonDetail");
                }
            } else if (MtcGroupRemoveOkNotification.equals(notifyName)) {
                // Removal success with a non-zero RidType sets nothing, so type stays 0 and
                // dissolveOk null.
                if (json.optInt("RidType") == 0) {
                    type = 11;
                    dissolveOk = new DissolveOk();
                    dissolveOk.groupId = json.optString("Rid");
                }
            } else if (MtcGroupRemoveDidFailNotification.equals(notifyName)) {
                // Removal failure follows the same rule: only RidType 0 produces type 12.
                if (json.optInt("RidType") == 0) {

                    type = 12;
                    dissolveFail = new DissolveFail();
                    dissolveFail.groupId = json.optString("Rid");
                    dissolveFail.reason = json.optInt("ReasonCode");
                    dissolveFail.details = json.optString("ReasonDetail");
                }
            } else if (MtcGroupRemoveRelationOkNotification.equals(notifyName)) {
                // Leaving a group uses 9 and 10 without checking RidType.
                type = 9;
                leaveOk = new LeaveOk();
                leaveOk.groupId = json.optString("Rid");
            } else if (MtcGroupRemoveRelationDidFailNotification.equals(notifyName)) {
                type = 10;
                leaveFail = new LeaveFail();
                leaveFail.groupId = json.optString("Rid");
                leaveFail.reason = json.optInt("ReasonCode");
                leaveFail.details = json.optString("ReasonDetail");
            } else if (MtcGroupChangedNotification.equals(notifyName)) {
                // Change: type 8 with the group id for one group, type 5 with an empty holder for
                // the list.
                if (json.optInt("RidType") == 0) {
                    type = 8;
                    groupInfoChange = new GroupInfoChange();
                    groupInfoChange.groupId = json.optString("Rid");
                } else {
                    type = 5;
                    groupListChange = new GroupListChange();
                }
            } else if (MtcGroupSetRelationsOkNotification.equals(notifyName)) {
                // Member changes: 13 on success with an empty holder, 14 on failure with reason
                // and detail.
                type = 13;
                dealMembersOk = new DealMembersOk();
            } else if (MtcGroupSetRelationsDidFailNotification.equals(notifyName)) {
                type = 14;
                dealMembersFail = new DealMembersFail();
                dealMembersFail.reason = json.optInt("ReasonCode");
                dealMembersFail.details = json.optString("ReasonDetail");
            } else if (MtcGroupSetPropertiesOkNotification.equals(notifyName)) {
                // Property changes: 15 and 16, both keyed by Rid.
                type = 15;
                changeGroupPropOk = new ChangeGroupPropOk();
                changeGroupPropOk.groupId = json.optString("Rid");
            } else if (MtcGroupSetPropertiesDidFailNotification.equals(notifyName)) {
                type = 16;
                changeGroupPropFail = new ChangeGroupPropFail();
                changeGroupPropFail.groupId = json.optString("Rid");
                changeGroupPropFail.reason = json.optInt("ReasonCode");
                changeGroupPropFail.details = json.optString("ReasonDetail");
            }
        }

        public class CreateOk {
            public String groupId;
            public String name;

        }

        public class CreateFail {
            public int reason;
            public String detail;
        }

        public class FetchGroupInfoOk {
            public String groupId;
            public String name;
            public boolean fullUpdate;
            public long updateTime;
            /**
             * Members from the refresh; change types follow the scheme set in the constructor.
             */
            public Collection<NotifyMember> members;

        }

        public class FetchGroupInfoFail {
            public String groupId;
            public int reason;
            public String details;
        }

        /* 分组信息发生变化 */
        public class GroupInfoChange {
            public String groupId;
        }

        public class DissolveOk {
            public String groupId;
        }

        public class DissolveFail {
            public String groupId;
            public int reason;
            public String details;
        }

        public class LeaveOk {
            public String groupId;
        }

        public class LeaveFail {
            public String groupId;
            public int reason;
            public String details;
        }

        public class FetchGroupOk {
            public long updateTime;
            public boolean fullUpdate;
            /**
             * Group items from the list refresh, with the same change-type scheme as members.
             */
            public Collection<NotifyItem> groupItems;

        }

        public class FetchGroupFail {
            public String groupId;
            public int reason;
            public String details;
        }

        public class GroupListChange {
        }

        public class DealMembersOk {

        }

        public class DealMembersFail {
            public int reason;
            public String details;
        }

        public class ChangeGroupPropOk {
            public String groupId;
        }

        public class ChangeGroupPropFail {
            public String groupId;
            public int reason;
            public String details;
        }

        /**
         * Change type 0 for full-list or added entries, 2 for updated, 1 for removed; removed
         * items carry only groupId.
         */
        public class NotifyItem {
            public String name;
            public String groupId;
            public String tag;
            public int changeType;
        }

        /**
         * Same change-type scheme; removed members carry only uid.
         */
        public class NotifyMember {
            public String uid;
            public String tag;
            public int memberType;
            public String displayName;
            public int changeType;
        }

    }

    /**
     * Parses push check-in, update and check-out results into codes 0 to 5.
     */
    public class Push implements MtcPushConstants {
        public int type;
        public Update update;

        /**
         * Check-in success uses 0, which is also the field's default, so an unmatched name reads
         * the same as a successful check-in. Only update results fill a holder.
         */
        public Push(String notifyName, String notifyInfo) {
            JSONObject json = null;
            if (notifyInfo != null) {
                try {
                    json = new JSONObject(notifyInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (MtcPushCheckInOkNotification.equals(notifyName)) {
                type = 0;
            } else if (MtcPushCheckInFailNotification.equals(notifyName)) {
                type = 1;
            } else if (MtcPushUpdateOkNotification.equals(notifyName)) {
                type = 2;
                update = new Update();
                // Update success keeps the stub from the payload; reason stays 0.
                update.stub = json.optString(MtcPushStubKey);
            } else if (MtcPushUpdateFailNotification.equals(notifyName)) {
                type = 3;
                update = new Update();
                // Update failure keeps the reason code; stub stays null.
                update.reason = json.optInt(MtcPushReasonKey);
            } else if (MtcPushCheckOutOkNotification.equals(notifyName)) {
                type = 4;
            } else if (MtcPushCheckOutFailNotification.equals(notifyName)) {
                type = 5;
            }

        }

        public class Update {
            public String stub;
            public int reason;
        }

    }

    /**
     * Parses file-service upload, download and share results; only share success carries data.
     */
    public class Fs implements MtcFsConstants {
        public int type = 0;

        /**
         * Codes 1 to 4 cover upload and download results without data; 5 and 6 are share success
         * and failure, and unmatched names keep 0.
         */
        public Fs(String notifyName, String notifyInfo) {
            JSONObject json = null;
            if (notifyInfo != null) {
                try {
                    json = new JSONObject(notifyInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (MtcFsUploadOkNotification.equals(notifyName)) {
                type = 1;
            } else if (MtcFsUploadDidFailNotification.equals(notifyName)) {
                type = 2;
            } else if (MtcFsDownloadOkNotification.equals(notifyName)) {
                type = 3;
            } else if (MtcFsDownloadDidFailNotification.equals(notifyName)) {
                type = 4;
            }   else if (MtcFsShareOkNotification.equals(notifyName)) {
                type = 5;
                shareOk = new ShareOk();
                shareOk.linkUri = json.optString(MtcFsLinkUriKey);
           } else if (MtcFsShareDidFailNotification.equals(notifyName)) {
                type = 6;
            }

        }
        
        /**
         * Declared after the constructor but still null until the share-success branch assigns it.
         */
        public ShareOk shareOk;
        
        public class ShareOk {
            public String linkUri;
        }
    }

    /**
     * Parses call-center results into success and failure pairs; conference constants supply the
     * uri key.
     */
    public class CallCenter implements MtcCcConstants, MtcConfConstants {
        public int type;

        /**
         * Codes 1 to 12 form success and failure pairs for create, wait count, check-in,
         * check-out, apply and keep-alive. Only create success, wait-count success and check-out
         * failure fill holders.
         */
        public CallCenter(String notifyName, String notifyInfo) {
            JSONObject json = null;
            if (notifyInfo != null) {
                try {
                    json = new JSONObject(notifyInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (MtcCcCreateOkNotification.equals(notifyName)) {
                type = 1;
                createOk = new CreateOk();
                createOk.uri = json.optString(MtcConfUriKey);
            } else if (MtcCcCreateDidFailNotification.equals(notifyName)) {
                type = 2;
            } else if (MtcCcGetWaitCountOkNotification.equals(notifyName)) {
                type = 3;
                queryWaitCountOk = new QueryWaitCountOk();
                queryWaitCountOk.count = json.optInt(MtcCcWaitCountKey);
            } else if (MtcCcGetWaitCountDidFailNotification.equals(notifyName)) {
                type = 4;
            } else if (MtcCcCheckInOkNotification.equals(notifyName)) {
                type = 5;
            } else if (MtcCcCheckInDidFailNotification.equals(notifyName)) {
                type = 6;
            } else if (MtcCcCheckOutOkNotification.equals(notifyName)) {
                type = 7;
            } else if (MtcCcCheckOutDidFailNotification.equals(notifyName)) {
                type = 8;
                checkOutFail = new CheckOutFail();
                String error = json.optString(MtcCcErrorKey);
                checkOutFail.error = 0;
                // error becomes 1 when the error text contains "the last online operator", and
                // stays 0 otherwise, including when the text is missing.
                if (!TextUtils.isEmpty(error) && error.contains("the last online operator")) {
                    checkOutFail.error = 1;
                }
            } else if (MtcCcApplyOkNotification.equals(notifyName)) {
                type = 9;
            } else if (MtcCcApplyDidFailNotification.equals(notifyName)) {
                type = 10;
            } else if (MtcCcKeepAliveOkNotification.equals(notifyName)) {
                type = 11;
            } else if (MtcCcKeepAliveDidFailNotification.equals(notifyName)) {
                type = 12;
            }

        }

        /**
         * Each holder stays null unless its branch ran.
         */
        public CreateOk createOk;
        public CheckOutFail checkOutFail;
        public QueryWaitCountOk queryWaitCountOk;

        public class QueryWaitCountOk {
            /**
             * Wait count from the payload; 0 when absent.
             */
            public int count;
        }

        public class CreateOk {
            /**
             * Uri read with the conference uri key; empty when absent.
             */
            public String uri;
        }

        public class CheckOutFail {
            /**
             * 1 when check-out failed with the last-online-operator text, otherwise 0.
             */
            public int error;
        }
    }

}
