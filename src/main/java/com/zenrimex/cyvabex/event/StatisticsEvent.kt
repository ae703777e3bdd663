package com.zenrimex.cyvabex.event

/** The call screen's statistics toggle (three taps on it) for the call of callId. */
class StatisticsEvent(val callId: Int, val isVideo: Boolean)
