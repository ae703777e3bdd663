package com.zenrimex.cyvabex.ui.settings

import com.cyvabex.view.CustomGeneralPreference
import unnamed.ChatReminder
import unnamed.ChatReminderStore

/**
 * The speech-to-text row's summary in the chat settings: how many stored chat reminders carry a
 * reminder (the block SettingsChatsNavFragment launches in its view's scope).
 */
suspend fun showSpeechToTextSummary(preference: CustomGeneralPreference, fragment: SettingsChatsNavFragment) {
    val items = ChatReminderStore.factory.get().loadAll() as Iterable<*>
    // Only reminders with a non-null reminder are counted.
    val count = items.count { (it as ChatReminder).reminder != null }
    preference.setSummaryText(fragment.getString(2132019801, count))
}
