package com.zenrimex.cyvabex.utils

import androidx.appcompat.widget.PopupMenu

/**
 * Shows the icons of an appcompat popup menu's items, as the platform PopupMenu's
 * setForceShowIcon(true) does (ConfFragment's audio-route popup): through the menu's popup helper.
 */
fun PopupMenu.setForceShowIcon() {
    try {
        // mPopup is appcompat's private field and is reached only by reflection. If it is not
        // found, the catch below handles it.
        val field = PopupMenu::class.java.getDeclaredField("mPopup")
        field.isAccessible = true
        // No helper means no icons to force.
        val helper = field.get(this) ?: return
        // The helper's method takes a primitive boolean, so the lookup uses the primitive type.
        helper.javaClass.getMethod("setForceShowIcon", Boolean::class.javaPrimitiveType).invoke(helper, true)
    } catch (e: ReflectiveOperationException) {
        // an appcompat without that helper shows the items without icons
    }
}
