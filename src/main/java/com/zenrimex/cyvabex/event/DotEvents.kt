package com.zenrimex.cyvabex.event

/** The events that change the red dots of the tabs and menus. */
class DotEvents {
    /**
     * Data-free markers; subscribers tell them apart only by class.
     */
    class NewFriendsUnreadCount
    class PeopleShouldInvite
    class PeopleMayKnow
    class RateDotChangedEvent
    class ThemeDotChangedEvent
    class ThemeSettingChangedEvent
    class RecommendsChanged
    class NewFriendsChanged
    class ContactsChanged
}
