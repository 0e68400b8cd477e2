/*
 * Mutable global state shared through AppGlobal.globe. Each configuration bean starts as an empty
 * default and is replaced as a whole by the setValue overload for its type, so a reader sees
 * either the default or the latest object. platformName and event are JvmFields, which get no
 * generated setters, so setPlatformName and setEvent give Java callers an accessor.
 */
package com.briderix.pie.base

import com.briderix.pie.data.bean.ApiSecret
import com.briderix.pie.data.bean.GameContentConfig
import com.briderix.pie.data.bean.ImConfig
import com.briderix.pie.data.bean.PieConfig
import com.briderix.pie.data.bean.user.QueryConfigInfo
import com.briderix.pie.data.bean.user.ShareConfig
import com.briderix.pie.data.bean.user.User
import com.briderix.pie.data.bean.update.AppVersion
import java.util.Date

/** The app's global state: the loaded configuration, the session and what screens hand on. */
class Globe {
    @JvmField var platformName = ""
    var configInfo = QueryConfigInfo()
    var pieConfig = PieConfig()
    var gameContent: List<GameContentConfig> = emptyList()
    var imConfig = ImConfig()
    var shareConfig = ShareConfig()
    var apiSecret = ApiSecret()
    var appVersion = AppVersion()
    var user = User()
    var token: String? = null
    var deviceId = ""
    /**
     * Read from user each time, so it is 0 until a user with an id is stored, and it changes
     * whenever user is replaced.
     */
    val userId: Long get() = user.id
    var groupId = 0L
    var thirdGameCode = ""
    var thirdGameTitle = ""
    var thirdGameLoginUrl = ""
    var advertisingUrl = ""
    var isPopNoticeDissmiss = false
    var dissData = Date()
    /** What a banner click hands to the page it opens. */
    @JvmField var event: Any? = null

    fun setPlatformName(name: String) { platformName = name }
    fun setValue(value: QueryConfigInfo) { configInfo = value }
    fun setValue(value: PieConfig) { pieConfig = value }
    fun setValue(value: List<GameContentConfig>) { gameContent = value }
    fun setValue(value: ImConfig) { imConfig = value }
    fun setValue(value: ApiSecret) { apiSecret = value }
    fun setValue(value: AppVersion) { appVersion = value }
    fun setEvent(value: Any?) { event = value }
}
