/*
 * Counts the downloaded speech-to-text models that have a language and writes that count into the
 * preference's summary through a format string. refresh is called with the fragment's context
 * before the list is read. As a suspend function, this must run in a coroutine.
 */
package com.zenrimex.cyvabex.ui.settings

import com.cyvabex.view.CustomGeneralPreference
import unnamed.SttModel
import unnamed.SttModelManager
import com.cyvabex.R

/**
 * The speech-to-text row's summary in the chat settings: how many speech-to-text models are
 * downloaded (the block SettingsChatsNavFragment launches in its view's scope). The store it reads
 * (named ChatReminderStore here before) exists nowhere under that name: it is the speech-to-text
 * models' manager, SttModelManager, and the counted items are its downloaded models.
 */
suspend fun showSpeechToTextSummary(preference: CustomGeneralPreference, fragment: SettingsChatsNavFragment) {
    val manager = SttModelManager.getInstance()
    manager.refresh(fragment.requireContext())
    // Both casts are unchecked when compiled. A list that is not Iterable, or an item that is not
    // an SttModel, throws ClassCastException.
    val items = manager.getDownloadedModels() as Iterable<*>
    // Only models with a language are counted.
    val count = items.count { (it as SttModel).language != null }
    preference.setSummaryText(fragment.getString(R.string.continuation_block_2, count))
}
