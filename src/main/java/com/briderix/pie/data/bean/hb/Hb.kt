package com.briderix.pie.data.bean.hb

/** A request with no parameters. */
class EmptyReq

/**
 * content is null when the payload leaves it out.
 */
class HbRoomAdMqtt(val content: String? = null)
