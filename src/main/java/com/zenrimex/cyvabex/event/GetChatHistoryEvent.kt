package com.zenrimex.cyvabex.event

/** The chat history picked for a web page, as JSON (null when the pick was cancelled): SuperJsWebView posts it from the picker's result and hands it to the page. */
class GetChatHistoryEvent(val chatHistoryJson: String?)
