/*
 * Command payloads that each hold one optional content string, a guidance text, and a message list
 * that is empty by default.
 */
package com.briderix.pie.data.bean.wchat

class WlImportTips(val content: String = "")

class Cmd3004(val content: String? = null)
class Cmd3005(val content: String? = null)
class Cmd3006(val content: String? = null)
class Cmd3008(val content: String? = null)
class Cmd3011(val content: String? = null)
class WlMsg(val content: String? = null)
class WlMsgAdd(val content: String? = null)
class WlMsgList(val list: List<WlMsg> = emptyList())
