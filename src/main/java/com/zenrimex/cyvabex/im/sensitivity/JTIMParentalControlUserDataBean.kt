package com.zenrimex.cyvabex.im.sensitivity

import androidx.annotation.Keep

/**
 * @param infoType 通知类型
 * @param senderUid 发送者uid
 * @param senderName  发送者昵称
 * @param receiverUid  被发送者uid
 * @param receiverName  被发送者昵称
 * @param type 被拦截类型
 * @param encryptedUrl 路径地址
 * @param fileUrl 文件路径地址
 * @param movieTime 视频时长
 * @param duration 消息时长
 * @param imdnId  消息messageId
 * @param logId 消息log
 * @param allowed 是否被允许
 * @param from 来源
 * @param groupName 群名
 * @param friend 绑定的好友bean
 * @param link 拦截内容是链接
 * @param bluetoothModel 蓝牙Model
 * @param bluetoothName 蓝牙name
 * @param bluetoothMac 蓝牙Mac
 * @param triggerLevel 屏蔽等级
 */
@Keep
data class JTIMParentalControlUserDataBean(
    val infoType: String,
    val senderUid: String? = null,
    val senderName: String? = null,
    val receiverUid: String? = null,
    val receiverName: String? = null,
    val type: String,
    val encryptedUrl: String? = null,
    val fileUrl: String? = null,
    val movieTime: String? = null,
    val duration: Long = 0,
    val imdnId: String = "",
    val logId: Int = -1,
    var allowed: String? = null,
    val from: String? = null,
    val groupName: String? = null,
    val friend: JTFriendBean? = null,
    val link: String? = null,
    val bluetoothModel: String? = null,
    val bluetoothName: String? = null,
    val bluetoothMac: String? = null,
    val triggerLevel: Int? = null
) {
    /**
     * These keys match the constructor parameter names, except KEY_NICK_NAME, KEY_UID and KEY_URI,
     * which have no matching property here.
     */
    companion object {
        // 基础信息
        const val KEY_INFO_TYPE = "infoType"
        const val KEY_SENDER_UID = "senderUid"
        const val KEY_RECEIVER_UID = "receiverUid"
        const val KEY_SENDER_NAME = "senderName"
        const val KEY_RECEIVER_NAME = "receiverName"
        const val KEY_NICK_NAME = "nickName"
        const val KEY_UID = "uid"
        const val KEY_FROM = "from"
        const val KEY_GROUP_NAME = "groupName"
        const val KEY_LINK = "link"

        // 消息内容
        const val KEY_FILE_URL = "fileUrl"
        const val KEY_ENCRYPTED_URL = "encryptedUrl"
        const val KEY_URI = "uri"
        const val KEY_DURATION = "duration"
        const val KEY_TYPE = "type"
        const val KEY_MOVIE_TIME = "movieTime"
        const val KEY_IMDNID = "imdnId"

        // 好友信息
        const val KEY_FRIEND = "friend"

        /**
         * allowed is the only var property, so it can be updated after the bean is built.
         */
        const val KEY_ALLOWED = "allowed"

        // 蓝牙
        const val KEY_BLUETOOTH_MODEL = "bluetoothModel"
        const val KEY_BLUETOOTH_NAME = "bluetoothName"
        const val KEY_BLUETOOTH_MAC = "bluetoothMac"

        /**
         * A null triggerLevel means no level was supplied; the constructor gives it no numeric
         * default.
         */
        const val KEY_TRIGGER_LEVEL = "triggerLevel"

        // 类型
        const val TYPE_VIDEO = "video"
        const val TYPE_IMAGE = "image"
        const val TYPE_STICKERS = "Stickers"

        @JvmStatic
        fun isSupport(infoType: String, type: String) = when (infoType) {
            "Sensitivity" -> {
                type == TYPE_VIDEO || type == TYPE_IMAGE
            }

            "SensitivityControl" -> {
                // Type names compared here are case-sensitive and differ from the "Sensitivity"
                // set ("Movie"/"Photo" vs "video"/"image"); only TYPE_STICKERS keeps its capital
                // S.
                type == "Movie" || type == "Photo" || type == "ChatHistory"
                        || type == "kidsFriendControl" || type == "kidsParentControl" || type == "VideoCall" || type == TYPE_STICKERS
            }

            "TalkiePodsControl" -> {
                type == "RewardClaimRequest" || type == "RewardClaimed" || type == "RewardAvailable" || type == "RewardUnavailable"
            }

            else -> false
        }

        @JvmStatic
        fun trackType(type: String): String {
            // Maps both naming schemes onto one tracking name, e.g. "Photo" and "image" both give
            // "photo", "Movie" and "video" both give "video".
            return when (type) {
                "Photo" -> "photo"
                "Movie" -> "video"
                "VideoCall" -> "videoCall"
                "ChatHistory" -> "chatHistory"
                "image" -> "photo"
                "video" -> "video"
                // Any type not listed passes through unchanged, so new types are tracked under
                // their raw name.
                TYPE_STICKERS -> "stickers"
                else -> type
            }
        }
    }
}
