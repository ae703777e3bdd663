/*
 * Mutable top-level chat id, set once from GlobalManager's newId when this file's class is first
 * initialized.
 */
package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.manager.GlobalManager

var CHAT_ID = GlobalManager.getInstance().newId
