package com.zenrimex.cyvabex.event

/** The server friends have been refreshed. */
class ServerFriendRefreshedEvent
