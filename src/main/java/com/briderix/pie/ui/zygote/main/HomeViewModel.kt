/*
 * Most public methods build an RxJava Observable from the shared dataService calls or OkRepo
 * stores, usually wrapped by applySchedulers, and leave subscribing to the caller. loadHomeConfig
 * runs the startup requests one after another and stores each config in AppGlobal.globe. It then
 * loads the user, starts the lottery fetch as a side effect and ends with the page navigation
 * stream. The lobby loaders fetch from the network and fall back to stored data, turning category
 * lists into expandable groups through buildLobbyGroups. loadHomePage zips six home requests into
 * one HomeData, optionally after fetching the pie and IM configs.
 */
package com.briderix.pie.ui.zygote.main

import android.graphics.Bitmap
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import com.briderix.arch.data.Source
import com.briderix.arch.rx.addTo
import com.briderix.arch.rx.applySchedulers
import com.briderix.pie.MyApp
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.data.bean.ApiSecret
import com.briderix.pie.data.bean.HomeApi
import com.briderix.pie.data.bean.HomeIconConfigPage
import com.briderix.pie.data.bean.ImConfig
import com.briderix.pie.data.bean.LobbyNative
import com.briderix.pie.data.bean.LobbyPart3
import com.briderix.pie.data.bean.PieConfig
import com.briderix.pie.data.bean.PlatformThirdSubGameConfig
import com.briderix.pie.data.bean.UserOnline
import com.briderix.pie.data.bean.hb.EmptyReq
import com.briderix.pie.data.bean.lottery.QueryAllLottery
import com.briderix.pie.data.bean.lottery.QueryFlj2UserSalaryConfig
import com.briderix.pie.data.bean.lottery.TodayReceiveAmountBean
import com.briderix.pie.data.bean.lottery.TotalReceiveAmountBean
import com.briderix.pie.data.bean.maintain.MaintainInfo
import com.briderix.pie.data.bean.message.MessageReq
import com.briderix.pie.data.bean.message.PlatformMessageCount
import com.briderix.pie.data.bean.payment.UserBindBankInfo
import com.briderix.pie.data.bean.queryPageNavigationBarConfig
import com.briderix.pie.data.bean.third.TGame
import com.briderix.pie.data.bean.update.AppVersion
import com.briderix.pie.data.bean.user.CustomerConfig
import com.briderix.pie.data.bean.user.QueryConfigInfo
import com.briderix.pie.data.bean.user.ShareConfig
import com.briderix.pie.data.bean.user.User
import com.briderix.pie.data.bean.user.queryOrderResult
import com.briderix.pie.data.bean.user.queryWallet
import com.briderix.pie.data.bean.userVip.VipUpgradeInfo
import com.briderix.pie.data.bean.wchat.WlImportTips
import com.briderix.pie.data.http.ApiResponse
import com.briderix.pie.data.http.LotteryRepo
import com.briderix.pie.data.http.OkRepo
import com.briderix.pie.data.http.toApiRequest
import com.briderix.pie.ui.common.errorSource
import com.briderix.pie.ui.common.flatMap
import com.briderix.pie.ui.game.isGameContentEnabled
import com.briderix.pie.ui.game.core.GameCoreHolder
import com.briderix.pie.ui.sambo.pojo.JgjStatusData
import com.briderix.pie.ui.sambo.pojo.YuebaoAccount
import com.briderix.pie.ui.zygote.main.item.lobby.NativeGameItem
import com.briderix.pie.ui.zygote.main.item.lobby.NativeLobbyItem
import com.briderix.pie.ui.zygote.main.item.lobby.Part3GameItem
import com.briderix.pie.ui.zygote.main.item.lobby.Part3LobbyItem
import com.briderix.pie.ui.zygote.main.item.lobby.SpacerItem
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.Group
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single injected instance is shared by every caller, so userLoaded, composite subscriptions and
 * the lazily created repositories are common to all of them.
 */
@Singleton
class HomeViewModel @Inject constructor() : AppGlobal() {

    /**
     * Set only inside loadHomeConfig, from whether loadCurrentUser succeeded; it stays false until
     * that chain reaches the user step, and isUserLoaded reads it.
     */
    private var userLoaded = false
    val bannerBitmap = MutableLiveData<Bitmap>()
    val iconBitmap = MutableLiveData<Bitmap>()

    private val lobbyItems = MutableLiveData<ArrayList<Any>>()

    /**
     * Used by triggerLotteryLoad; reading this lateinit field before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var lotteryRepo: LotteryRepo

    private val homeRecentlyStore by lazy { OkRepo.homeRecently() }

    /**
     * Each repository is created on first access through the lazy delegate, and the getXStore
     * functions below return these same instances.
     */
    private val lobbyNativeRepo by lazy { OkRepo.lobbyNative() }

    private val lobbyPart3Repo by lazy { OkRepo.lobbyPart3() }

    private fun getLobbyNativeStore() = lobbyNativeRepo

    private fun getLobbyPart3Store() = lobbyPart3Repo

    private val userRepo by lazy { OkRepo.user() }
    private val trialRepo by lazy { OkRepo.trial() }
    private val pageNavigationRepo by lazy { OkRepo.queryPageNavigationConfig() }

    private fun getUserStore() = userRepo
    private fun getTrialStore() = trialRepo
    private fun getPageNavigationStore() = pageNavigationRepo

    /**
     * Returns false in every case.
     */
    fun isFeatureDisabled(): Boolean {
        return false
    }

    /**
     * Custom error that carries the full maintenance info.
     */
    data class MaintainException(val maintainInfo: MaintainInfo) : RuntimeException()

    /**
     * The steps run strictly in sequence: each flatMap starts the next request only after the
     * previous value arrives. A failure at any step skips the rest, and the final onErrorReturn
     * turns it into an error Source instead of an onError signal.
     */
    fun loadHomeConfig(): Observable<Source<List<queryPageNavigationBarConfig>>> {
        /**
         * retry(2) resubscribes to this request up to two more times, so there are at most three
         * attempts. it.flatMap() then turns the ApiResponse into the payload type read by the next
         * step.
         */
        return applySchedulers(dataService.queryConfigInfo(toApiRequest(req = HomeApi.Req()))
                .retry(2)
                .flatMap { it.flatMap() }
                .doOnNext {
                    // The config info carries the push key and secret, so push setup runs here
                    // before the value is stored in globe.
                    MyApp.instance().initUmengPush(it.umAndroidKey, it.umAndroidPushMessageSecret)
                    AppGlobal.globe.setValue(it)
                }
                .flatMap {
                    // The config info value is dropped here; only the pie config response moves
                    // on, and it has its own retry(2).
                    dataService.pieConfig(toApiRequest(req = HomeApi.Req())).retry(2)
                }
                .flatMap { it.flatMap() }
                .doOnNext { AppGlobal.globe.setValue(it) }
                .flatMap {
                    // When game content is off, an empty list is emitted instead, so the chain
                    // continues and globe.setValue receives that empty list.
                    if (isGameContentEnabled()) {
                        dataService.queryGameContentConfig(toApiRequest(req = EmptyReq())).retry(2)
                            .flatMap { it.flatMap() }
                    } else {
                        Observable.just(emptyList())
                    }
                }
                .doOnNext { AppGlobal.globe.setValue(it) }
                .flatMap {
                    dataService.imConfig(toApiRequest(req = HomeApi.Req())).retry(2)
                }
                .flatMap { it.flatMap() }
                .doOnNext {
                    // A null IM config is replaced by a default ImConfig, so globe still receives
                    // an ImConfig at this step.
                    if (it != null) AppGlobal.globe.setValue(it) else AppGlobal.globe.setValue(ImConfig())
                }
                .flatMap { loadCurrentUser() }
                .doOnNext { userSourceItem -> userLoaded = userSourceItem.isSuccess; triggerLotteryLoad() }
                .flatMap { loadPageNavigation() }
                .onErrorReturn { it.errorSource() })
    }

    fun isUserLoaded(): Boolean = userLoaded

    /**
     * Without a token no request is made, and a blank User is emitted at once as success, outside
     * applySchedulers. With a token, fetch errors become an error Source. If the error message
     * contains the text checked below, the token is cleared and the globe is saved, so later calls
     * take the no-token branch.
     */
    fun loadCurrentUser(): Observable<Source<User>> {
        return if (AppGlobal.globe.token.isNullOrEmpty()) {
            Observable.just(Source.success(User()))
        } else {
            applySchedulers(getUserStore().fetch(User.Req())
                .onErrorReturn { ex ->
                    if (ex.message?.contains("登录过期") == true) {
                        AppGlobal.globe.token = ""
                        MyApp.appComponent().globeRepo().saveGlobe()
                    }
                    ex.errorSource()
                })

        }
    }

    fun tLoginGame(req: TGame.Req): Observable<ApiResponse<TGame>> {
        return applySchedulers(dataService.tLoginGame(toApiRequest(req)))
    }
    fun fetchVipUpgradeInfo(req: VipUpgradeInfo.Req): Observable<ApiResponse<VipUpgradeInfo>> {
        return applySchedulers(dataService.getUnreceivedFirstRechargeCashgift(toApiRequest(req)))

    }
    fun fetchFlj2UserSalaryConfig(): Observable<ApiResponse<QueryFlj2UserSalaryConfig>> {
        return applySchedulers(dataService.queryFlj2UserSalaryConfig(toApiRequest(req = EmptyReq())))
    }

    /**
     * startWith emits inProgress before anything else. On success the trial balance is written as
     * a string to the try_user preference, or as "null" when it is missing, and the stream is
     * replaced by loadCurrentUser. A failed Source is rethrown, and onErrorReturn turns it into an
     * error Source. If error is itself null, the exception from !! ends there too.
     */
    fun loadTrialUser(): Observable<Source<User>> {
        return applySchedulers(getTrialStore().fetch(User.TrialReq("1", ""))
            .flatMap {
                when {
                    it.isSuccess -> {
                        MyApp.appComponent().preferences().edit {
                            putString("try_user", it.data?.balance?.toString() ?: "null")
                        }; loadCurrentUser()
                    }

                    else -> throw it.error!!
                }
            }.onErrorReturn {
                it.errorSource()
            }).startWith(Source.inProgress())
    }

    /**
     * Request errors are swallowed: the stream completes with no item instead of failing.
     */
    fun loadUserBankInfo(): Observable<UserBindBankInfo> {
        return applySchedulers(dataService
            .getUserBankInfo(toApiRequest(EmptyReq()))
            .flatMap { it.flatMap() }
            .onErrorResumeNext(Observable.empty()))
    }

    /**
     * There is no applySchedulers here, so the request runs on whatever scheduler the subscriber
     * provides.
     */
    fun loadPieConfig(): Observable<PieConfig> {
        return dataService.pieConfig(toApiRequest(req = HomeApi.Req()))
            .flatMap { it.flatMap() }
    }

    /**
     * The first request fires five minutes after subscription and then repeats every five minutes.
     * A failed tick yields nothing, so one error does not end the polling.
     */
    fun pollUserOnline(): Observable<UserOnline> {
        return Observable.interval(5, TimeUnit.MINUTES)
            .flatMap {
                dataService.getUserOnline(toApiRequest(req = HomeApi.Req()))
                    .flatMap { it.flatMap() }
                    .onErrorResumeNext(Observable.empty())
            }
    }

    fun loadUnreadMessageCount(): Observable<PlatformMessageCount> {
        return applySchedulers(dataService
            .getUnreadMessageCount(toApiRequest(req = MessageReq()))
            .flatMap { it.flatMap() })
    }

    fun loadWlImportTips(): Observable<WlImportTips> {
        return applySchedulers(dataService
            .getWLGuideLanguage(toApiRequest(req = EmptyReq()))
            .flatMap { it.flatMap() })
    }

    fun readMessage(): Observable<Any?> {
        return applySchedulers(dataService
            .readMessage(toApiRequest(req = MessageReq()))
            .flatMap { it.flatMap() })
    }

    /**
     * On a fetch error, the stored list from load(request) is emitted instead, using the same
     * request object.
     */
    fun loadLobbyNative(): Observable<Source<List<LobbyNative>>> {
        val request = HomeApi.Req()
        return applySchedulers(getLobbyNativeStore().fetch(request, true, false)
            .onErrorResumeNext(getLobbyNativeStore().load(request)))
    }

    /**
     * Native lobby groups from the network, falling back to the stored ones on error.
     */
    fun loadLobbySection1(): Observable<Source<List<Group>>> {
        return applySchedulers(fetchLobbyNativeItems().onErrorResumeNext(loadLobbyNativeItems()))
    }

    /**
     * Third-party lobby groups from the network, falling back to the stored ones on error.
     */
    fun loadLobbySection2(): Observable<Source<List<Group>>> {
        return applySchedulers(fetchLobbyPart3Items().onErrorResumeNext(loadLobbyPart3Items()))
    }

    /**
     * Reads the stored native list rather than the network. The part-3 side is passed as
     * irrelevant and only .first is kept, so this call builds native groups alone.
     */
    private fun loadLobbyNativeItems(): Observable<Source<List<Group>>> {
        val request = HomeApi.Req()
        return getLobbyNativeStore().load(request)
            .map { natives ->
                Source.success(natives) {
                    Source.success(buildLobbyGroups(it, Source.irrelevant()).first)
                }
            }
            .onErrorReturn { it.errorSource() }
            .onErrorResumeNext(Observable.empty())
    }

    /**
     * Stored-data counterpart for third-party categories: the native side is passed as irrelevant
     * and only .second is kept.
     */
    private fun loadLobbyPart3Items(): Observable<Source<List<Group>>> {
        val request = HomeApi.ThirdGameReq()
        return getLobbyPart3Store().load(request)
            .map { part3 ->
                Source.success(part3) {
                    Source.success(buildLobbyGroups(Source.irrelevant(), it).second)
                }
            }
            .onErrorReturn { it.errorSource() }
            .onErrorResumeNext(Observable.empty())
    }

    /**
     * Maps the same way as loadLobbyNativeItems but reads from fetch. Errors propagate here, so
     * loadLobbySection1 can switch to the stored copy.
     */
    private fun fetchLobbyNativeItems(): Observable<Source<List<Group>>> {
        val request = HomeApi.Req()
        return getLobbyNativeStore().fetch(request, true, false)
            .map { natives ->
                Source.success(natives) {
                    Source.success(buildLobbyGroups(it, Source.irrelevant()).first)
                }
            }
    }

    /**
     * Network version of loadLobbyPart3Items; its errors propagate so loadLobbySection2 can fall
     * back to the stored list.
     */
    private fun fetchLobbyPart3Items(): Observable<Source<List<Group>>> {
        val request = HomeApi.ThirdGameReq()
        return getLobbyPart3Store().fetch(request, true, false)
            .map { part3 ->
                Source.success(part3) {
                    Source.success(buildLobbyGroups(Source.irrelevant(), it).second)
                }
            }
    }

    /**
     * Builds one collapsed group per category; games after the first four go into the
     * expandable part, and native categories with an odd game count get a spacer.
     */
    private fun buildLobbyGroups(
        nativeSource: Source<List<LobbyNative>>,
        part3Source: Source<List<LobbyPart3>>
    ): Pair<List<Group>, List<Group>> {
        // Each group starts collapsed (false), and categories with no games are skipped entirely.
        val section1 = mutableListOf<ExpandableGroup>()
        val nativeList = nativeSource.data.orEmpty()
        nativeList.forEach { native ->
            if (native.games.isNotEmpty()) {
                val headerSection = ExpandableGroup(NativeLobbyItem(native), false)
                // Children hold the games from index 4 onward. For example, 7 games add indices 4,
                // 5 and 6 as three children, and because 7 is odd a SpacerItem follows. With 3
                // games there are no children and no spacer, because the spacer check sits inside
                // this size test.
                if (native.games.size > 4) {
                    for (i in 4 until native.games.size) {
                        headerSection.add(NativeGameItem(native.games[i]))
                    }
                    if (native.games.size % 2 == 1) headerSection.add(SpacerItem())
                }
                section1.add(headerSection)
            }
        }
        val section2 = mutableListOf<ExpandableGroup>()
        val part3List = part3Source.data.orEmpty()
        part3List.forEach { part3 ->
            if (part3.games.isNotEmpty()) {
                val headerSection = ExpandableGroup(Part3LobbyItem(part3), false)
                // Third-party categories follow the same index-4 rule but never receive a spacer.
                if (part3.games.size > 4) for (i in 4 until part3.games.size) {
                    headerSection.add(Part3GameItem(part3.games[i]))
                }
                section2.add(headerSection)
            }
        }
        // Both lists hold ExpandableGroup items and are returned as List<Group>; callers keep
        // .first or .second.
        return Pair(section1, section2)
    }

    fun loadConfigInfo(): Observable<QueryConfigInfo> {
        return applySchedulers(dataService.queryConfigInfo(toApiRequest(req = HomeApi.Req()))
                .flatMap { it.flatMap() })
    }

    fun loadNewCustomerInfo(): Observable<List<CustomerConfig>> {
        return applySchedulers(dataService.queryNewCustomerInfo(toApiRequest(req = HomeApi.Req()))
                .flatMap { it.flatMap() })
    }

    fun loadShareConfig(): Observable<ShareConfig> {
        return applySchedulers(dataService
            .shareConfig(toApiRequest(req = EmptyReq()))
            .flatMap {
                it.flatMap()
            }
        )
    }

    /**
     * Returns the raw ApiResponse without unwrapping it and without touching globe, unlike
     * checkAppVersion.
     */
    fun loadAppVersionResponse(): Observable<ApiResponse<AppVersion>> {
        return applySchedulers(dataService.appVersion(toApiRequest(req = AppVersion.Req())))
    }

    /**
     * The callable stores a default ApiSecret in globe before the version request is made, and the
     * resulting AppVersion is stored in globe afterwards. Only the inner request is wrapped by
     * applySchedulers; the callable and the final doOnNext sit outside it.
     */
    fun checkAppVersion(): Observable<AppVersion> {
        return Observable.fromCallable {
            AppGlobal.globe.setValue(ApiSecret())
            true
        }
            .flatMap { applySchedulers(
                    dataService.appVersion(toApiRequest(req = AppVersion.Req())))  }
            .flatMap { it.flatMap() }
            .doOnNext { globe.setValue(it) }
    }

    /**
     * Combined result of loadHomePage, with one field per zipped request; onlineUsers is taken
     * from UserOnline.userOnlineCount.
     */
    data class HomeData(
        val homeApi: HomeApi,
        val recentGames: List<HomeApi.Recently>,
        val homeIconConfigPage: List<HomeIconConfigPage>,
        val shortcuts: List<HomeApi.Action>,
        val onlineUsers: Int,
        val platformThirdSubGameConfig: PlatformThirdSubGameConfig
    )

    /**
     * Subscribes on its own and adds the Disposable to composite, so callers get nothing back. A
     * fetch error falls back to the stored lottery list, and a success or irrelevant Source sets
     * GameCoreHolder's list through data!!. Any error left after that is swallowed.
     */
    private fun triggerLotteryLoad() {
        val request = QueryAllLottery.Req()
        applySchedulers(
            lotteryRepo
                .fetch(QueryAllLottery.Req(), true, true)
                .onErrorResumeNext(lotteryRepo.load(request))
                .doOnNext {
                    if (it.isSuccess || it.isIrrelevant) {
                        GameCoreHolder.setLotteryList(it.data!!)
                    }
                }
                .onErrorResumeNext(Observable.empty())
        ).subscribe().addTo(composite)
    }

    fun loadWallet(): Observable<ApiResponse<queryWallet>> {
        return applySchedulers(dataService.queryWallet(toApiRequest(req = queryWallet.Req())))
    }

    fun recycleGameBalance(req: TGame.Req2): Observable<ApiResponse<TGame>> {
        return applySchedulers(dataService.recycleAllGameBalance(toApiRequest(req)))
    }

    /**
     * Fetches the navigation config, maps it through Source.success using up.data!!, and turns
     * errors into an error Source; loadHomeConfig ends with this stream.
     */
    fun loadPageNavigation(): Observable<Source<List<queryPageNavigationBarConfig>>> {
        val req = EmptyReq()
        return applySchedulers(
                   getPageNavigationStore().fetch(req, true, false)
                .map {
                    Source.success(it) { up ->
                        Source.success(up.data!!)
                    }
                }
                .onErrorReturn { it.errorSource() })
    }

    fun loadOrderResult(issueNo: String, lotteryId: String): Observable<queryOrderResult> {
        return applySchedulers(dataService.queryOrderResult(toApiRequest(req = queryOrderResult.Req(issueNo, lotteryId)))
            .flatMap { it.flatMap() })
    }

    fun loadYuebaoAccount(): Observable<ApiResponse<YuebaoAccount>> {
        return applySchedulers(dataService.getYebAccount(toApiRequest(req = YuebaoAccount.Req())))
    }

    fun loadJgjStatus(): Observable<ApiResponse<JgjStatusData>> {
        return applySchedulers(dataService.getJgjStatus(toApiRequest(req = JgjStatusData.Req())))
    }

    fun loadTodayReceiveAmount(): Observable<ApiResponse<TodayReceiveAmountBean>> {
        return applySchedulers(dataService.queryTodayReceiveAmount(toApiRequest(req = EmptyReq())))
    }

    fun loadReceivableWashBetAmount(): Observable<ApiResponse<TotalReceiveAmountBean>> {
        return applySchedulers(dataService.queryReceivableWashBetAmount(toApiRequest(req = EmptyReq())))
    }

    /**
     * Builds six cold request streams; none of them runs until the returned Observable is
     * subscribed. The home page response also sets the platform name in globe as a side effect.
     * Only the recently played request falls back, to an empty list, on error; an error from any
     * other request fails the whole zip.
     */
    fun loadHomePage(shouldLoadUser: Boolean): Observable<HomeData> {
        val homeApi = dataService.homePage(toApiRequest(req = HomeApi.Req()))
            .flatMap { it.flatMap() }
            .doOnNext { AppGlobal.globe.setPlatformName(it.platformName) }

        val homeRecentlyApi = dataService.homeRecently(toApiRequest(req = HomeApi.Req()))
            .flatMap { it.flatMap() }
            .onErrorReturn { emptyList() }

        val platformHomeIconConfigApi = dataService.queryPlatformHomeIconConfig(toApiRequest(req = HomeApi.Req()))
            .flatMap { it.flatMap() }

        val shortcutEntryListApi = dataService.queryShortcutEntryList(toApiRequest(req = HomeApi.ShotcutReq()))
            .flatMap { it.flatMap() }

        val userOnlineApi = dataService.getUserOnline(toApiRequest(req = HomeApi.Req()))
            .flatMap { it.flatMap() }

        val platformThirdSubGameConfigApi = dataService.queryPlatformThirdSubGameConfig(toApiRequest(req = PlatformThirdSubGameConfig.Req()))
            .flatMap { it.flatMap() }

        // Parallel requests with zip - all 6 APIs at once
        val parallelRequests = Observable.zip(
            homeApi, homeRecentlyApi, platformHomeIconConfigApi,
            shortcutEntryListApi, userOnlineApi, platformThirdSubGameConfigApi
        ) { homeResult, recentlyResult, platformHomeIconConfigResult,
            queryShortcutEntryListResult, userOnline, platformThirdSubGameConfig ->
            HomeData(homeResult, recentlyResult, platformHomeIconConfigResult, queryShortcutEntryListResult, userOnline.userOnlineCount, platformThirdSubGameConfig)
        }

        // Load pie and IM configs first when requested
        return if (shouldLoadUser) {
            // The pie and IM configs are fetched one after the other and their values are
            // discarded without being stored in globe. The zipped requests start only after the IM
            // config emits.
            applySchedulers(dataService.pieConfig(toApiRequest(req = HomeApi.Req()))
                .flatMap { it.flatMap() }
                .flatMap { dataService.imConfig(toApiRequest(req = HomeApi.Req())) }
                .flatMap { it.flatMap() }
                .flatMap { parallelRequests })
        } else {
            applySchedulers(parallelRequests)
        }
    }
}
