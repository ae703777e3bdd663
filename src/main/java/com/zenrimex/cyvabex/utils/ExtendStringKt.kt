/*
 * Copies the string to the clipboard as plain text with the label "text".
 */
package com.zenrimex.cyvabex.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

fun String.toClipboard(context: Context) {
    context.getClipboardManager()?.setPrimaryClip(ClipData.newPlainText("text", this))
}
