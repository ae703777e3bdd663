/*
 * Sends guide page views and actions, both tagged with the caller's guide type.
 */
package com.zenrimex.cyvabex.events

fun toPhoneGuidePage(type: String) {
    Tracker.track("toPhoneGuide_page", "type", type)
}

fun toPhoneGuideAction(type: String, action: String) {
    Tracker.track("toPhoneGuide_action", "type", type, "action", action)
}
