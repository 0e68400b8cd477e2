package com.briderix.pie.data.bean

/** intoChatStrategy 0: anyone may chat, 1: logged-in users from [intoChatVipLevel] up, else closed. */
class ImConfig(val intoChatStrategy: Int = 0, val intoChatVipLevel: Int = 0)
