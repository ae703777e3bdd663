package com.zenrimex.cyvabex.event

/** The badge number of the home tab that type names. */
class TabBadgeNumberEvent(val type: Int, val number: Int)
