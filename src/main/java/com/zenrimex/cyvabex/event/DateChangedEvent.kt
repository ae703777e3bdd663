package com.zenrimex.cyvabex.event

/** The system date changed. */
class DateChangedEvent
