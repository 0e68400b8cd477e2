/*
 * Gives the app one shared Store over the server's lottery query. fetch asks the server and by
 * default keeps the answer, and load hands back the list kept last without making a request.
 */
package com.briderix.pie.data.http

import com.briderix.arch.data.Source
import com.briderix.pie.data.bean.lottery.QueryAllLottery
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

/** Every lottery of the platform, kept after each fetch. */
@Singleton
class LotteryRepo @Inject constructor(dataService: DataService) {
    private val store = Store(dataService::queryAllLottery)

    fun fetch(req: QueryAllLottery.Req, keep: Boolean = true, withKept: Boolean = false): Observable<Source<List<QueryAllLottery>>> =
        store.fetch(req, keep, withKept)

    fun load(req: QueryAllLottery.Req): Observable<Source<List<QueryAllLottery>>> = store.load(req)
}
