package com.briderix.pie.data.bean

/** The home page: platform name, banners and the notices of the marquee. */
class HomeApi(
    val platformName: String = "",
    val banners: List<Banner> = emptyList(),
    val notices: List<Notice> = emptyList()
) {
    /**
     * Empty requests: the call sends only the ApiRequest token.
     */
    class Req
    class ThirdGameReq
    class ShotcutReq

    /** A marquee notice; [toRecord] is what the notice page (9) shows. */
    class Notice(val id: Long = 0, val title: String = "", val rollContent: String = "") {
        /**
         * rollContent becomes the record's content.
         */
        fun toRecord() = Record(id, title, rollContent)
    }

    class Record(val id: Long, val title: String, val content: String)

    /** type 0 opens the banner's page (16), type 1 the notice [targetId] (page 9). */
    class Banner(val imageUrl: String = "", val type: Int = 0, val targetId: Long = 0)

    /**
     * An entry of homeRecently.
     */
    class Recently(val gameName: String = "", val gameCode: String = "")

    /** A shortcut entry: [code] chooses what it opens. */
    class Action(val code: String = "", val name: String = "", val logo: String = "")
}
