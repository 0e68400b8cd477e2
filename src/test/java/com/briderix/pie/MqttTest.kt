/*
 * Checks how the MQTT layer builds its connection options, its topic filter arrays with matching
 * QoS arrays, the command number taken from a topic and payload, and the Moshi type chosen for
 * each command. The first test sets the global token, device id, user and group before building
 * any topic, because the expected topic strings contain those values. The second test decodes
 * sample JSON through the app's shared Moshi instance, using the type that typeFromCmd returns for
 * each command.
 */
package com.briderix.pie

import com.briderix.pie.base.AppGlobal
import com.briderix.pie.data.bean.MqttMarquee
import com.briderix.pie.data.bean.MqttNotice
import com.briderix.pie.data.bean.HbChatRecord
import com.briderix.pie.data.bean.user.User
import com.briderix.pie.data.mqtt.MqttResponse
import com.briderix.pie.data.mqtt.createMqttConnectOptions
import com.briderix.pie.data.mqtt.createQOS
import com.briderix.pie.data.mqtt.createQOSC2C
import com.briderix.pie.data.mqtt.createQOSGroup
import com.briderix.pie.data.mqtt.createTopicFilters
import com.briderix.pie.data.mqtt.createTopicFiltersC2C
import com.briderix.pie.data.mqtt.createTopicFiltersGroup
import com.briderix.pie.data.mqtt.resolveCmd
import com.briderix.pie.data.mqtt.typeFromCmd
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/** MQTT connection options, topics with their QoS, and commands with their payload types. */
@RunWith(RobolectricTestRunner::class)
class MqttTest {
    @Test
    fun optionsAndTopicsFollowTheSession() {
        // The expected topics below contain these values: token "tok" and device "dev" in the chat
        // response topic, user id 5 and parent id 9 in the notice topics, and group id 3 when no
        // group list is passed.
        AppGlobal.globe.apply { token = "tok"; deviceId = "dev"; user = User(id = 5, parentId = 9); groupId = 3 }
        val options = createMqttConnectOptions(arrayOf("tcp://a:1883", "tcp://b:1883"))
        assertEquals(MqttConnectOptions.MQTT_VERSION_3_1_1, options.mqttVersion)
        assertEquals(2, options.serverURIs.size)
        // Both broker URIs are kept, the session is clean, and automatic reconnect is off.
        assertTrue(options.isCleanSession && !options.isAutomaticReconnect)

        val topics = createTopicFilters()
        // Filters and QoS pair index by index, so their sizes must match; only indices 0, 4 and 13
        // are spot-checked.
        assertEquals(topics.size, createQOS().size)
        assertEquals(listOf("/new/chatResponse/25/tok/dev/", "/new/topNotice/25/5/", "/new/topNotice/25/p/9/"), listOf(topics[0], topics[4], topics[13]))
        assertEquals(listOf("/new/c2c/chat/broadcast/25/D1/"), createTopicFiltersC2C("D1").toList())
        assertEquals(1, createQOSC2C().size)
        val groups = arrayListOf(1L, 2L)
        // Each group id gives two filters, the group topic and the same topic with user id 5
        // appended, in list order, so two groups give four.
        assertEquals(listOf("/new/wlGroup/chat/25/1/", "/new/wlGroup/chat/25/1/5/", "/new/wlGroup/chat/25/2/", "/new/wlGroup/chat/25/2/5/"),
            createTopicFiltersGroup(groups).toList())
        assertEquals(4, createQOSGroup(groups).size)
        // With no argument, the group list falls back to the single global groupId 3.
        assertEquals(listOf("/new/wlGroup/chat/25/3/", "/new/wlGroup/chat/25/3/5/"), createTopicFiltersGroup().toList())
        assertEquals(2, createQOSGroup().size)
    }

    @Test
    fun commandsResolveAndTheirPayloadsDecode() {
        val chat = """{"header":{"cmd":2002},"body":{"content":"hi"}}"""
        // These two topics take the command from the payload header, while every topic in the map
        // below resolves to a fixed command even from an empty object, and an unmatched topic
        // gives -1.
        assertEquals(2002, resolveCmd("/new/chat/broadcast/25/", chat))
        assertEquals(3003, resolveCmd("/new/wlGroup/chat/25/3/", """{"header":{"cmd":3003}}"""))
        // The topic is passed as the assertion message, so a failure names the topic that resolved
        // wrongly.
        mapOf("/new/topNotice/25/" to 920, "/new/homePageRollAnnouncement/25/" to 919, "/new/openNumberNotice/25/" to 1024,
            "/new/mqttBroadcast/" to 12026, "/new/openNumberSettledNotice/25/" to 1028, "/new/offline/25/t/" to 1025,
            "/new/editConfig/25/" to 1026, "/new/platformMaintenance/25/1/" to 1027, "/new/platformMessage/25/" to 1029,
            "/new/vipLevelUp/25/5/" to 1030, "/new/unknown/" to -1
        ).forEach { (topic, cmd) -> assertEquals(topic, cmd, resolveCmd(topic, "{}")) }

        val moshi = MyApp.instance().moshi()
        // Command 919 decodes the body as a list of marquees, 920 as a single notice and 2002 as a
        // chat record.
        val marquee = moshi.adapter<MqttResponse<List<MqttMarquee>>>(typeFromCmd(919))
            .fromJson("""{"header":{"cmd":919},"body":[{"id":1,"rollContent":"a"},{"id":2,"rollContent":"b"}]}""")!!
        assertEquals("b", marquee.body!![1].rollContent)
        val notice = moshi.adapter<MqttResponse<MqttNotice>>(typeFromCmd(920)).fromJson("""{"header":{"cmd":920},"body":{"data":{"title":"t"}}}""")!!
        assertEquals("t", notice.body!!.data!!.title)
        assertEquals("hi", moshi.adapter<MqttResponse<HbChatRecord>>(typeFromCmd(2002)).fromJson(chat)!!.body!!.content)
        // A command with no mapped type throws IOException instead of returning a fallback type.
        assertThrows(IOException::class.java) { typeFromCmd(5) }
    }
}
