/*
 * A third-party game login URL and the two requests that return it.
 */
package com.briderix.pie.data.bean.third

class TGame(val thirdGameLoginUrl: String? = null) {
    class Req(val thirdGameCode: String, val gameCode: String)

    class Req2(val thirdGameCode: String = "")
}
