/*
 * LobbyNative and LobbyPart3 have identical fields: a section name and its games.
 */
package com.briderix.pie.data.bean

class LobbyGame(val gameName: String = "", val gameCode: String = "")

class LobbyNative(val name: String = "", val games: List<LobbyGame> = emptyList())

class LobbyPart3(val name: String = "", val games: List<LobbyGame> = emptyList())
