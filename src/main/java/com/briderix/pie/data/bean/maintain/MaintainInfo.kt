/*
 * Maintenance content, null when the server gives none.
 */
package com.briderix.pie.data.bean.maintain

class MaintainInfo(val content: String? = null)
