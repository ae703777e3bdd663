package com.zenrimex.cyvabex.event

/** A recalled text message's "re-edit" was tapped: the chat's input box takes [text] back. */
class ReEditTextEvent(val text: String)
