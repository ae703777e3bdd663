package com.zenrimex.cyvabex.event

/** A message came from someone who is not a friend. */
class MsgFromStrangerEvent
