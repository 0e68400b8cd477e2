package com.briderix.pie

/** Flags that live as long as the process. */
object AppFlags {
    /** Set once the popup announcements or letters have been shown. */
    var popNoticeShown = false
}
