package com.briderix.pie.data.bean.userLetter

/** One page of the user's letters. */
class Page(val records: List<Record> = emptyList()) {
    /**
     * Paging request: the current page, the page size and a status filter.
     */
    class Req(val current: Int, val size: Int, val status: Int)

    class Record(val title: String = "", val content: String = "")
}
