/*
 * Immutable holder of a popup entry's id, text resource and icon resource integers.
 */
package com.zenrimex.cyvabex.popup

class PopupFlexViewItem(val id: Int, val textResId: Int, val iconResId: Int)
