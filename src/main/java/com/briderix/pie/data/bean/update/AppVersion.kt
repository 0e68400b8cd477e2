/*
 * The latest app version and its download URL; Req is empty.
 */
package com.briderix.pie.data.bean.update

class AppVersion(val versionCode: Int = 0, val versionName: String = "", val downloadUrl: String = "") {
    class Req
}
