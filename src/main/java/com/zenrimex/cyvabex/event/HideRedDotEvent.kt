package com.zenrimex.cyvabex.event

/** The red dot of the entry named by key (e.g. "rateus") is to be hidden; posted on RxBus. */
class HideRedDotEvent(val key: String)
