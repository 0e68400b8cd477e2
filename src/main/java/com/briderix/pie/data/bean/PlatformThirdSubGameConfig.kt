/*
 * Third-party sub-game entries, each pairing a game with its provider's codes. records can be null
 * rather than empty.
 */
package com.briderix.pie.data.bean

class PlatformThirdSubGameConfig(val records: List<Records>? = null) {
    class Req

    class Records(
        val gameLogoUrl: String? = null,
        val gameName: String? = null,
        val thirdGameName: String? = null,
        val gameCode: String? = null,
        val thirdGameCode: String? = null
    )
}
