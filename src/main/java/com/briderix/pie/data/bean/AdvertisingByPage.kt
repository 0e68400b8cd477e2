/*
 * An advert with its image and redirect target, and Req naming the page it is for.
 */
package com.briderix.pie.data.bean

class AdvertisingByPage(
    val page: Int = 0,
    val imageUrl: String = "",
    val advertisingType: Int = 0,
    val redirectUrl: String = "",
    val redirectId: String = ""
) {
    class Req(val page: Int)
}
