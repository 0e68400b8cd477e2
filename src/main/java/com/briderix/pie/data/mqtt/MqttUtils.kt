/*
 * Prepares everything an Eclipse Paho MQTT client needs here: connect options, in-memory
 * persistence, topic filter arrays and QoS arrays of matching length. Topic strings are built on
 * each call from the token, device id, user id, parent id and group id held in AppGlobal.globe, so
 * they reflect whatever those values are at that moment. For an incoming message, resolveCmd maps
 * the topic, or the payload's header for chat-style topics, to a numeric command. typeFromCmd
 * turns that command into a Moshi ParameterizedType of MqttResponse with the matching payload
 * class.
 */
package com.briderix.pie.data.mqtt

import com.briderix.arch.data.StoreUtils
import com.briderix.pie.MyApp
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.data.bean.Cmd1000
import com.briderix.pie.data.bean.Cmd1002
import com.briderix.pie.data.bean.Cmd1009
import com.briderix.pie.data.bean.Cmd1010
import com.briderix.pie.data.bean.Cmd1012
import com.briderix.pie.data.bean.Cmd2009
import com.briderix.pie.data.bean.DeleteMessage
import com.briderix.pie.data.bean.HbChatRecord
import com.briderix.pie.data.bean.HbRain
import com.briderix.pie.data.bean.MqttEditConfig
import com.briderix.pie.data.bean.MqttLivepPush
import com.briderix.pie.data.bean.MqttMaintain
import com.briderix.pie.data.bean.MqttMarquee
import com.briderix.pie.data.bean.MqttMessage
import com.briderix.pie.data.bean.MqttNotice
import com.briderix.pie.data.bean.MqttOffline
import com.briderix.pie.data.bean.MqttOpen
import com.briderix.pie.data.bean.RoomId
import com.briderix.pie.data.bean.hb.HbRoomAdMqtt
import com.briderix.pie.data.bean.lottery.UserBetCountAndBetAmountList
import com.briderix.pie.data.bean.wchat.Cmd3004
import com.briderix.pie.data.bean.wchat.Cmd3005
import com.briderix.pie.data.bean.wchat.Cmd3006
import com.briderix.pie.data.bean.wchat.Cmd3008
import com.briderix.pie.data.bean.wchat.Cmd3011
import com.briderix.pie.data.bean.wchat.WlMsg
import com.briderix.pie.data.bean.wchat.WlMsgAdd
import com.briderix.pie.data.bean.wchat.WlMsgList
import com.squareup.moshi.Types
import org.eclipse.paho.client.mqttv3.MqttClientPersistence
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import java.io.IOException
import java.lang.reflect.ParameterizedType

/**
 * Builds options for one connect attempt against every given broker URI; Paho tries serverURIs in
 * order until one accepts the connection.
 */
fun createMqttConnectOptions(urls: Array<String>): MqttConnectOptions {
    val options = MqttConnectOptions()
    // With automatic reconnect off, Paho does not reconnect by itself after a lost connection, and
    // the maxReconnectDelay below only applies when automatic reconnect is on.
    options.isAutomaticReconnect = false
    // A clean session makes the broker drop subscriptions on disconnect, so the topic filters must
    // be subscribed again after every successful connect.
    options.isCleanSession = true
    options.userName = "admin"
    options.password = "YOUR_MQTT_PASSWORD".toCharArray()
    // Keep-alive is 60 seconds and the connect timeout is 10 seconds; both are in seconds, while
    // maxReconnectDelay is in milliseconds.
    options.keepAliveInterval = 60
    options.connectionTimeout = 10
    options.maxReconnectDelay = 30000
    options.maxInflight = 5
    options.serverURIs = urls
    // Pinning 3.1.1 stops Paho's default behaviour of falling back to 3.1 when the broker rejects
    // 3.1.1.
    options.mqttVersion = MqttConnectOptions.MQTT_VERSION_3_1_1
    return options
}

/**
 * In-flight QoS 1 messages are kept only in memory, so they are lost when the process ends.
 */
fun createMqttClientPersistence(): MqttClientPersistence {
    return MemoryPersistence()
}

/**
 * Each string goes through replace("//", "/") so that a doubled slash, such as one left when an
 * interpolated value is empty, collapses into a single separator.
 */
fun createTopicFilters() =
    arrayOf(
        "/new/chatResponse/25/${AppGlobal.globe.token}/${AppGlobal.globe.deviceId}/".replace("//", "/")
        , "/new/chat/broadcast/25/".replace("//", "/")
        , "/new/platformMqttBroadcast/25/".replace("//", "/")
        , "/new/topNotice/25/".replace("//", "/")
        , "/new/topNotice/25/${AppGlobal.globe.userId}/".replace("//", "/")
        , "/new/homePageRollAnnouncement/25/".replace("//", "/")
        , "/new/openNumberNotice/25/".replace("//", "/")
        , "/new/mqttBroadcast/".replace("//", "/")
        , "/new/openNumberSettledNotice/25/".replace("//", "/")
        , "/new/offline/25/${AppGlobal.globe.token}/".replace("//", "/")
        , "/new/editConfig/25/".replace("//", "/")
        , "/new/platformMaintenance/25/1/".replace("//", "/")
        , "/new/platformMessage/25/".replace("//", "/")
        , "/new/topNotice/25/p/${AppGlobal.globe.user.parentId}/".replace("//", "/")
        , "/new/vipLevelUp/25/${AppGlobal.globe.userId}/".replace("//", "/")
    )

/**
 * Paho pairs each topic with the QoS at the same index, so this length must stay equal to the 15
 * filters in createTopicFilters; adding a topic means raising 15.
 */
fun createQOS() = IntArray(15) { 1 }

/**
 * order
 */
fun createTopicFiltersC2C(dealOrderNo: String) = arrayOf(
    "/new/c2c/chat/broadcast/25/$dealOrderNo/".replace("//", "/")
)

/**
 * One QoS entry for the single topic returned by createTopicFiltersC2C.
 */
fun createQOSC2C() = IntArray(1) { 1 }

/**
 * group
 */
fun createTopicFiltersGroup(array: ArrayList<Long>): Array<String> {
    val topics = ArrayList<String>()
    // Adds two topics per group id, the shared group topic and then the per-user one, so ids [7,
    // 9] give four filters in the order 7, 7/user, 9, 9/user.
    array.forEach {
        topics.add("/new/wlGroup/chat/25/$it/".replace("//", "/"))
        topics.add("/new/wlGroup/chat/25/$it/${AppGlobal.globe.userId}/".replace("//", "/"))
    }
    return topics.toTypedArray()
}

/**
 * Produces two QoS 1 entries per id to line up with createTopicFiltersGroup(array); for ids [7, 9]
 * it returns [1, 1, 1, 1].
 */
fun createQOSGroup(array: ArrayList<Long>): IntArray {
    val t = ArrayList<Int>()
    array.forEach { _ ->
        t.add(1)
        t.add(1)
    }
    return t.toIntArray()
}

/**
 * Same pair of group topics as the list version, but for the single group id in AppGlobal.globe.
 */
fun createTopicFiltersGroup() =
    arrayOf(
        "/new/wlGroup/chat/25/${AppGlobal.globe.groupId}/".replace("//", "/"),
        "/new/wlGroup/chat/25/${AppGlobal.globe.groupId}/${AppGlobal.globe.userId}/".replace(
            "//",
            "/"
        )
    )

/**
 * Two entries, matching the two topics returned by the no-argument createTopicFiltersGroup.
 */
fun createQOSGroup() = IntArray(2) { 1 }

/**
 * Maps a command from resolveCmd to the generic type used to decode the whole message body. Any
 * code without a branch, including the -1 that resolveCmd returns for unknown topics, ends in an
 * IOException.
 */
fun typeFromCmd(cmd: Int): ParameterizedType {
    return when (cmd) {
        1000 -> Types.newParameterizedType(
            MqttResponse::class.java,
            Cmd1000::class.java
        )
        // All of these commands decode to the same Cmd1002 payload, so adding a code with that
        // shape only needs it listed here.
        1002, 1003, 1004, 1005, 1006, 1007, 1008, 1011 -> Types.newParameterizedType(
            MqttResponse::class.java,
            Cmd1002::class.java
        )
        1009 -> Types.newParameterizedType(
            MqttResponse::class.java,
            Cmd1009::class.java
        )
        1010 -> Types.newParameterizedType(
            MqttResponse::class.java,
            Cmd1010::class.java
        )
        1012 -> Types.newParameterizedType(MqttResponse::class.java,
            Cmd1012::class.java
        )
        1024 -> Types.newParameterizedType(
            MqttResponse::class.java,
            MqttOpen::class.java
        )
        1028 -> Types.newParameterizedType(
            MqttResponse::class.java,
            MqttOpen::class.java
        )
        1025 -> Types.newParameterizedType(
            MqttResponse::class.java,
            MqttOffline::class.java
        )
        1026 -> Types.newParameterizedType(
            MqttResponse::class.java,
            MqttEditConfig::class.java
        )
        1030 -> Types.newParameterizedType(
            MqttResponse::class.java,
            MqttEditConfig::class.java
        )
        1027 -> Types.newParameterizedType(
            MqttResponse::class.java,
            MqttMaintain::class.java
        )
        1029 -> Types.newParameterizedType(
            MqttResponse::class.java,
            MqttMessage::class.java
        )
        2008 -> Types.newParameterizedType(
            MqttResponse::class.java,
            HbRoomAdMqtt::class.java
        )
        2009 -> Types.newParameterizedType(
            MqttResponse::class.java,
            Cmd2009::class.java
        )
        2010 -> Types.newParameterizedType(
            MqttResponse::class.java,
            DeleteMessage::class.java
        )
        // The 919 payload is a JSON array, decoded as List<MqttMarquee> inside the response.
        919 -> Types.newParameterizedType(
            MqttResponse::class.java,
            Types.newParameterizedType(List::class.java, MqttMarquee::class.java)
        )
        920 -> Types.newParameterizedType(
            MqttResponse::class.java,
            MqttNotice::class.java,
            MqttNotice.Data::class.java
        )
        2012 -> Types.newParameterizedType(
            MqttResponse::class.java,
            HbRain::class.java
        )
        2013 -> Types.newParameterizedType(
            MqttResponse::class.java,
            RoomId::class.java
        )
        4000 -> Types.newParameterizedType(
            MqttResponse::class.java,
            WlMsgList::class.java
        )
        4002 -> Types.newParameterizedType(
            MqttResponse::class.java,
            UserBetCountAndBetAmountList::class.java
        )
        4011, 12026 -> Types.newParameterizedType(
            MqttResponse::class.java,
            MqttLivepPush::class.java
        )
        3002 -> Types.newParameterizedType(
            MqttResponse::class.java,
            WlMsg::class.java
        )
        3003 -> Types.newParameterizedType(
            MqttResponse::class.java,
            WlMsgAdd::class.java
        )
        3005 -> Types.newParameterizedType(
            MqttResponse::class.java,
            Cmd3005::class.java
        )
        3007 -> Types.newParameterizedType(
            MqttResponse::class.java,
            Cmd3005::class.java//一样的
        )
        3006 -> Types.newParameterizedType(
            MqttResponse::class.java,
            Cmd3006::class.java
        )
        3004 -> Types.newParameterizedType(
            MqttResponse::class.java,
            Cmd3004::class.java
        )
        3008 -> Types.newParameterizedType(
            MqttResponse::class.java,
            Cmd3008::class.java
        )
        3009 -> Types.newParameterizedType(
            MqttResponse::class.java,
            WlMsgList::class.java
        )
        3011 -> Types.newParameterizedType(
            MqttResponse::class.java,
            Cmd3011::class.java
        )
        2005, 2017 -> Types.newParameterizedType(
            MqttResponse::class.java,
            HbChatRecord::class.java
        )
        // With Any as the payload type, Moshi yields generic maps, lists, strings, doubles and
        // booleans instead of a typed bean.
        3013 -> Types.newParameterizedType(
            MqttResponse::class.java,
            Any::class.java
        )
        2002, 2003 -> Types.newParameterizedType(
            MqttResponse::class.java,
            HbChatRecord::class.java
        )
        2007 -> Types.newParameterizedType(
            MqttResponse::class.java,
            HbChatRecord::class.java
        )
        else -> throw IOException("createObj Unknown->$cmd")
    }
}

/**
 * The when checks run from top to bottom and the first topic fragment that matches wins.
 * Chat-style topics carry several commands, so their code is read from the payload header, and a
 * malformed payload can fail during that decode. Other topics each map to one fixed code, and an
 * unmatched topic gives -1.
 */
@Throws(IOException::class)
fun resolveCmd(topic: String, response: String): Int {
    return when {
        topic.contains("/new/chatResponse/")
                || topic.contains("/new/chat/broadcast/")
                || topic.contains("/new/hb/chat/broadcast/")
                || topic.contains("/new/platformMqttBroadcast/") -> {
            // Decoding the payload as MqttResponse<Any> reads header.cmd without knowing the
            // payload class yet; the caller can then decode again with typeFromCmd(cmd).
            val type = Types.newParameterizedType(MqttResponse::class.java, Any::class.java)
            val data = StoreUtils.fromJson(response, type, MyApp.instance().moshi())
            (data as MqttResponse<*>).header.cmd
        }
        // This fragment also covers the per-user topic and the "p/" parent topic, so all three
        // notice topics resolve to 920.
        topic.contains("/new/topNotice/") -> 920
        topic.contains("/new/homePageRollAnnouncement/") -> 919
        topic.contains("/new/openNumberNotice/") -> 1024
        topic.contains("/new/mqttBroadcast/") -> 12026
        topic.contains("/new/openNumberSettledNotice/") -> 1028
        topic.contains("/new/offline/") -> 1025
        topic.contains("/new/editConfig/") -> 1026
        topic.contains("/new/platformMaintenance/") -> 1027
        topic.contains("/new/platformMessage/") -> 1029
        // The vip level-up topic shares code 1030, which typeFromCmd decodes with the
        // MqttEditConfig payload.
        topic.contains("/new/vipLevelUp/") -> 1030
        // The group chat topics built by createTopicFiltersGroup land here, so their command also
        // comes from the payload header.
        topic.contains("/new/wl/chat/")
                || topic.contains("/new/wlGroup/chat/") -> {
            val type = Types.newParameterizedType(MqttResponse::class.java, Any::class.java)
            val data = StoreUtils.fromJson(response, type, MyApp.instance().moshi())
            (data as MqttResponse<*>).header.cmd
        }
        else -> -1
    }
}
