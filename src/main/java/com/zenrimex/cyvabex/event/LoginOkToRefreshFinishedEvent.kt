package com.zenrimex.cyvabex.event

/** The refresh that follows a login has finished. */
class LoginOkToRefreshFinishedEvent
