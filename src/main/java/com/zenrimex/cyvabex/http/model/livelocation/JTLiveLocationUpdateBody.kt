package com.zenrimex.cyvabex.http.model.livelocation

/**
 * Body carrying the user's own position for the live-location upload (LiveLocationMonitor).
 */
data class JTLiveLocationUpdateBody(val latitude: Double, val longitude: Double)
