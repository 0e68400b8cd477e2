/*
 * An empty message request and the unread count that answers it.
 */
package com.briderix.pie.data.bean.message

class MessageReq

class PlatformMessageCount(val count: Int = 0)
