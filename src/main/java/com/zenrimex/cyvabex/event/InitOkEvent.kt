package com.zenrimex.cyvabex.event

/** The calling engine has finished its initialisation. */
class InitOkEvent
