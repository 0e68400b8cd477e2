/*
 * Every default is 0, "0" or null, so no switch is on unless the server sends it. longDragonSwitch
 * is a JvmField and has no generated getter, so getLongDragonSwitch provides one.
 */
package com.briderix.pie.data.bean

/** Platform switches; "1"/1 turns a feature on. */
class PieConfig(
    val isShortcutEntryShow: Int = 0,
    val isThirdSubGameEnabled: Int = 0,
    val isEnvelopeEnabled: Int = 0,
    val isGameContentEnabled: Int = 0,
    val isFlatStyle: Int = 0,
    val tryPlay: String = "0",
    val agentRegisterSwitch: String? = null,
    @JvmField val longDragonSwitch: String = "0"
) {
    fun getLongDragonSwitch() = longDragonSwitch
}
