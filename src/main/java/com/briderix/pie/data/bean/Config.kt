package com.briderix.pie.data.bean

class UserOnline(val userOnlineCount: Int = 0)

/** One page of the main pager: [jumpPageCode] chooses the fragment, [navName] is its title. */
class queryPageNavigationBarConfig(val jumpPageCode: String = "", val navName: String = "")

/**
 * [key] is null when the server sends none.
 */
class ApiSecret(val key: String? = null)

/** An entry of the game content configuration. */
class GameContentConfig(val code: String = "", val name: String = "", val enabled: Int = 0)

/** Popup announcements: shown when [status] is 1. */
class PopupAnnouncement(val status: Int = 0, val list: List<Item> = emptyList()) {
    /**
     * One announcement of the popup.
     */
    class Item(val title: String = "", val content: String = "")
}
