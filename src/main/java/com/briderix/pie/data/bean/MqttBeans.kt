package com.briderix.pie.data.bean

// Payloads of the MQTT commands (see data.mqtt.typeFromCmd); fields the server may send are
// decoded when the app reads them, the rest of a payload is skipped.
class Cmd1000(val content: String? = null)
class Cmd1002(val content: String? = null)
class Cmd1009(val content: String? = null)
class Cmd1010(val content: String? = null)
class Cmd1012(val content: String? = null)
class Cmd2009(val content: String? = null)
/**
 * Carries only the id of the message to remove.
 */
class DeleteMessage(val messageId: Long = 0)
class HbChatRecord(val content: String? = null)
class HbRain(val content: String? = null)
class MqttEditConfig(val content: String? = null)
class MqttLivepPush(val content: String? = null)
class MqttMaintain(val content: String? = null)
/**
 * Same fields as HomeApi.Notice: an id and its rollContent.
 */
class MqttMarquee(val id: Long = 0, val rollContent: String = "")
class MqttMessage(val title: String? = null, val content: String? = null)
class MqttOffline(val content: String? = null)
/**
 * issueNo and openNumber are null when the payload leaves them out.
 */
class MqttOpen(val lotteryId: Int = 0, val issueNo: String? = null, val openNumber: String? = null)
/**
 * Carries only the room id.
 */
class RoomId(val roomId: Long = 0)

/** A top notice; its payload is held in [data]. */
class MqttNotice(val data: Data? = null) {
    /**
     * Either field is null when the payload leaves it out.
     */
    class Data(val title: String? = null, val content: String? = null)
}
