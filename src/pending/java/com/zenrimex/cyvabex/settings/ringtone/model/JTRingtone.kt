/*
 * Describes a ringtone that can be passed between components as a Parcelable, holding a key, usage
 * flag bits, a uri string and a display name given either as a resource id or as a string. The
 * companion builds three kinds of ringtone. File-based ones always carry the notification bit.
 * System ones carry FLAG_USE_FOR_RING and custom ones carry FLAG_USE_FOR_ALARM; both store "" when
 * no uri is given and otherwise fill nameString through queryDisplayName. Extension helpers test
 * the flags, copy a ringtone with some fields replaced, and classify a Uri as playable or as
 * belonging to a media or settings provider.
 */
package com.zenrimex.cyvabex.settings.ringtone.model

import aa.RingtoneFileUtils
import android.content.ContentResolver
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.Settings
import java.io.File
import kotlinx.parcelize.Parcelize
import sh.hasFlag

/**
 * Ringtone model.
 *
 * @param ringtoneKey Key of this ringtone
 * @param flag Usage flags of this ringtone
 * @param uri Uri of ringtone.
 * @param nameResId Resource id of the display name, 0 if none.
 * @param nameString Display name of ringtone
 */
@Parcelize
data class JTRingtone(
    val ringtoneKey: String,
    val flag: Int,
    var uri: String,
    val nameResId: Int = 0,
    var nameString: String? = null
) : Parcelable {

    /**
     * Lists every field, with the string fields in quotes.
     */
    override fun toString(): String {
        return "JTRingtone(ringtoneKey='$ringtoneKey', flag=$flag, uri='$uri', nameResId=$nameResId, nameString=$nameString)"
    }

    companion object {
        /**
         * The three values are distinct bits that can be combined in one flag, so 5 means
         * notification plus alarm.
         */
        private const val FLAG_USE_FOR_NOTIFICATION = 1
        private const val FLAG_USE_FOR_RING = 2
        private const val FLAG_USE_FOR_ALARM = 4

        fun JTRingtone.isNotificationType(): Boolean = flag.hasFlag(FLAG_USE_FOR_NOTIFICATION)

        fun JTRingtone.isRingtoneType(): Boolean = flag.hasFlag(FLAG_USE_FOR_RING)

        fun JTRingtone.isAlarmType(): Boolean = flag.hasFlag(FLAG_USE_FOR_ALARM)

        /**
         * This passes the default flags of 0, so the resulting flag is 1, notification only.
         */
        @JvmStatic
        fun createFromFile(
            context: Context,
            ringtoneKey: String,
            fileName: String,
            nameResId: Int
        ) = createFromFileWithFlags(context, ringtoneKey, fileName, nameResId)

        /**
         * Create JTRingtone from a file name.
         */
        @JvmStatic
        fun createFromFileWithFlags(
            context: Context,
            ringtoneKey: String,
            fileName: String,
            nameResId: Int,
            flags: Int = 0
        ): JTRingtone = JTRingtone(
            ringtoneKey,
            flags or FLAG_USE_FOR_NOTIFICATION,
            RingtoneFileUtils.getUriString(fileName, context),
            nameResId
        )

        /**
         * With no uri, the ringtone gets uri "" and nameString null, and no query is made.
         */
        @JvmStatic
        fun createSystemDefault(context: Context): JTRingtone {
            return createSystemFromUri(context)
        }

        @JvmStatic
        fun createSystem(context: Context, uri: String?): JTRingtone {
            return createSystemFromUri(context, uri)
        }

        /**
         * Create a system ringtone from uri; the display name is queried when uri is given.
         */
        fun createSystemFromUri(
            context: Context,
            uri: String? = null,
            ringtoneKey: String = "systemRingtone"
        ): JTRingtone = JTRingtone(
            ringtoneKey = ringtoneKey,
            flag = FLAG_USE_FOR_RING,
            uri = uri ?: "",
            nameString = uri?.let { queryDisplayName(context, Uri.parse(it), FLAG_USE_FOR_RING) }
        )

        /**
         * Like the system default, but with flag 4 and key "customRingtone".
         */
        @JvmStatic
        fun createCustomDefault(context: Context): JTRingtone {
            return createCustomFromUri(context)
        }

        @JvmStatic
        fun createCustom(context: Context, uri: String?): JTRingtone {
            return createCustomFromUri(context, uri)
        }

        /**
         * Create a custom ringtone from uri; the display name is queried when uri is given.
         */
        fun createCustomFromUri(
            context: Context,
            uri: String? = null,
            ringtoneKey: String = "customRingtone",
        ): JTRingtone = JTRingtone(
            ringtoneKey = ringtoneKey,
            flag = FLAG_USE_FOR_ALARM,
            uri = uri ?: "",
            nameString = uri?.let { queryDisplayName(context, Uri.parse(it), FLAG_USE_FOR_ALARM) }
        )

        /**
         * A null argument keeps the receiver's value, so this copy can replace fields but cannot
         * set nameString back to null.
         */
        fun JTRingtone.copyRingtone(
            ringtoneKey: String? = null,
            flag: Int? = null,
            uri: String? = null,
            nameResId: Int? = null,
            nameString: String? = null
        ) = JTRingtone(
            ringtoneKey = ringtoneKey ?: this.ringtoneKey,
            flag = flag ?: this.flag,
            uri = uri ?: this.uri,
            nameResId = nameResId ?: this.nameResId,
            nameString = nameString ?: this.nameString
        )

        /**
         * System ringtones take their title from RingtoneManager. Other uris take
         * OpenableColumns.DISPLAY_NAME from the content resolver. Every failure falls back to the
         * uri's last path segment.
         */
        @JvmStatic
        fun queryDisplayName(
            context: Context,
            uri: Uri,
            possibleRingtoneFlag: Int
        ): String? {
            // System ringtones: ask RingtoneManager for the title
            if (possibleRingtoneFlag.hasFlag(FLAG_USE_FOR_RING)) {
                try {
                    // Any exception here, including a null ringtone from getRingtone, is caught
                    // and gives the last path segment instead.
                    return RingtoneManager.getRingtone(context, uri).getTitle(context)
                } catch (e: Exception) {
                    return uri.lastPathSegment
                }
            }
            val display: String? = try {
                // A null cursor falls through the elvis to the last path segment.
                context.contentResolver.query(
                    uri,
                    arrayOf(OpenableColumns.DISPLAY_NAME),
                    null,
                    null,
                    null
                )?.use {
                    if (it.moveToFirst()) {
                        // This returns from queryDisplayName itself while use closes the cursor.
                        // Column 0 is the single projected column, DISPLAY_NAME.
                        return it.getString(0)
                    }
                    // Reached when the cursor has no rows.
                    uri.lastPathSegment
                } ?: uri.lastPathSegment
            } catch (e: Exception) {
                uri.lastPathSegment
            }
            return display
        }

        /**
         * Checks that the uri can actually be opened for its scheme. Any exception, and any scheme
         * other than content, file or android.resource, gives false.
         */
        fun Uri.isPlayableUri(context: Context): Boolean {
            return try {
                when (scheme) {
                    "content" -> {
                        // The settings default ringtone and notification uris are accepted without
                        // opening them.
                        if (this == Settings.System.DEFAULT_RINGTONE_URI || this == Settings.System.DEFAULT_NOTIFICATION_URI) {
                            return true
                        }
                        // Opening a read-only descriptor shows that the content is readable, and
                        // use closes it again at once.
                        context.contentResolver.openAssetFileDescriptor(this, "r")?.use {
                            true
                        } ?: false
                    }
                    "file" -> {
                        // A null path becomes File(""), which does not exist, so the result is
                        // false.
                        File(path ?: "").let {
                            it.exists() && it.isFile
                        }
                    }
                    "android.resource" -> {
                        val identifier = when (pathSegments.size) {
                            1 -> pathSegments[0].toInt()
                            2 -> context.resources.getIdentifier(
                                pathSegments[1],
                                pathSegments[0],
                                authority ?: context.packageName
                            )
                            else -> 0
                        }
                        if (identifier != 0) {
                            context.resources.openRawResourceFd(identifier)?.use {
                                true
                            } ?: false
                        } else {
                            false
                        }
                    }
                    else -> false
                }
            } catch (e: Throwable) {
                false
            }
        }

        /**
         * True only for a content uri whose authority is MediaStore's, the media storage
         * provider's or Settings'. A null receiver gives false.
         */
        fun Uri?.isMediaUri(): Boolean {
            if (this == null) {
                return false
            }
            if (scheme != ContentResolver.SCHEME_CONTENT) {
                return false
            }
            val authority = authority ?: return false
            return authority == MediaStore.AUTHORITY
                    || authority == "com.android.providers.media.storage"
                    || authority == Settings.AUTHORITY
        }
    }

}
