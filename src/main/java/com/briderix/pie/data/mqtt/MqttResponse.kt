package com.briderix.pie.data.mqtt

/** An MQTT message: the header names the command, the body is its payload. */
class MqttResponse<T>(val header: Header = Header(), val body: T? = null) {
    /**
     * The command is 0 when the header gives none.
     */
    class Header(val cmd: Int = 0)
}
