/*
 * Retrofit interface in which each call returns an Observable of the ApiResponse envelope. Nothing
 * is sent until the Observable is subscribed to, and each subscription sends a new request. The
 * paths have no leading slash, so they resolve under the Retrofit base URL's own path, and
 * changing the base URL moves every call. Callers check status() and read body.data themselves,
 * because nothing here unwraps the envelope or turns a failure code into an ApiException.
 */
package com.briderix.pie.data.http

import com.briderix.pie.data.bean.AdvertisingByPage
import com.briderix.pie.data.bean.GameContentConfig
import com.briderix.pie.data.bean.HomeApi
import com.briderix.pie.data.bean.HomeIconConfigPage
import com.briderix.pie.data.bean.ImConfig
import com.briderix.pie.data.bean.LobbyNative
import com.briderix.pie.data.bean.LobbyPart3
import com.briderix.pie.data.bean.PieConfig
import com.briderix.pie.data.bean.PlatformThirdSubGameConfig
import com.briderix.pie.data.bean.PopupAnnouncement
import com.briderix.pie.data.bean.UserOnline
import com.briderix.pie.data.bean.hb.EmptyReq
import com.briderix.pie.data.bean.lottery.QueryAllLottery
import com.briderix.pie.data.bean.lottery.QueryById
import com.briderix.pie.data.bean.lottery.QueryFlj2UserSalaryConfig
import com.briderix.pie.data.bean.lottery.TodayReceiveAmountBean
import com.briderix.pie.data.bean.lottery.TotalReceiveAmountBean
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
import com.briderix.pie.data.bean.userLetter.Page
import com.briderix.pie.data.bean.userVip.VipUpgradeInfo
import com.briderix.pie.data.bean.wchat.WlImportTips
import com.briderix.pie.ui.sambo.pojo.JgjStatusData
import com.briderix.pie.ui.sambo.pojo.YuebaoAccount
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** The platform's API: each call POSTs an [ApiRequest] to the current line, at the method's name. */
interface DataService {
    /**
     * Asks for the advert of the page in Req. The answer is a single object, not a list.
     */
    @POST("getAdvertisingByPage")
    fun getAdvertisingByPage(@Body req: ApiRequest<AdvertisingByPage.Req>): Observable<ApiResponse<AdvertisingByPage>>

    /**
     * Looks up one lottery by the id in QueryById.Req.
     */
    @POST("getQueryById")
    fun getQueryById(@Body req: ApiRequest<QueryById.Req>): Observable<ApiResponse<QueryById>>

    /**
     * Takes no parameters. The envelope's code and the announcement's own status are separate
     * checks.
     */
    @POST("queryAllPopupAnnouncement")
    fun queryAllPopupAnnouncement(@Body req: ApiRequest<EmptyReq>): Observable<ApiResponse<PopupAnnouncement>>

    /**
     * Requests one page of letters by page number, page size and status.
     */
    @POST("getUserLetterPage")
    fun getUserLetterPage(@Body req: ApiRequest<Page.Req>): Observable<ApiResponse<Page>>

    /**
     * Sends an empty HomeApi.Req, like several configuration and home calls below, so only the
     * path tells them apart.
     */
    @POST("queryConfigInfo")
    fun queryConfigInfo(@Body req: ApiRequest<HomeApi.Req>): Observable<ApiResponse<QueryConfigInfo>>

    @POST("pieConfig")
    fun pieConfig(@Body req: ApiRequest<HomeApi.Req>): Observable<ApiResponse<PieConfig>>

    /**
     * The data is a list of entries rather than one object.
     */
    @POST("queryGameContentConfig")
    fun queryGameContentConfig(@Body req: ApiRequest<EmptyReq>): Observable<ApiResponse<List<GameContentConfig>>>

    @POST("imConfig")
    fun imConfig(@Body req: ApiRequest<HomeApi.Req>): Observable<ApiResponse<ImConfig>>

    /**
     * Logs into a third-party game by provider code and game code, and the TGame answer holds the
     * login URL.
     */
    @POST("tLoginGame")
    fun tLoginGame(@Body req: ApiRequest<TGame.Req>): Observable<ApiResponse<TGame>>

    @POST("getUnreceivedFirstRechargeCashgift")
    fun getUnreceivedFirstRechargeCashgift(@Body req: ApiRequest<VipUpgradeInfo.Req>): Observable<ApiResponse<VipUpgradeInfo>>

    @POST("queryFlj2UserSalaryConfig")
    fun queryFlj2UserSalaryConfig(@Body req: ApiRequest<EmptyReq>): Observable<ApiResponse<QueryFlj2UserSalaryConfig>>

    @POST("getUserBankInfo")
    fun getUserBankInfo(@Body req: ApiRequest<EmptyReq>): Observable<ApiResponse<UserBindBankInfo>>

    @POST("getUserOnline")
    fun getUserOnline(@Body req: ApiRequest<HomeApi.Req>): Observable<ApiResponse<UserOnline>>

    @POST("getUnreadMessageCount")
    fun getUnreadMessageCount(@Body req: ApiRequest<MessageReq>): Observable<ApiResponse<PlatformMessageCount>>

    @POST("getWLGuideLanguage")
    fun getWLGuideLanguage(@Body req: ApiRequest<EmptyReq>): Observable<ApiResponse<WlImportTips>>

    /**
     * The answer is typed Any, so body.data stays untyped for the caller.
     */
    @POST("readMessage")
    fun readMessage(@Body req: ApiRequest<MessageReq>): Observable<ApiResponse<Any>>

    @POST("queryNewCustomerInfo")
    fun queryNewCustomerInfo(@Body req: ApiRequest<HomeApi.Req>): Observable<ApiResponse<List<CustomerConfig>>>

    @POST("shareConfig")
    fun shareConfig(@Body req: ApiRequest<EmptyReq>): Observable<ApiResponse<ShareConfig>>

    @POST("appVersion")
    fun appVersion(@Body req: ApiRequest<AppVersion.Req>): Observable<ApiResponse<AppVersion>>

    @POST("queryWallet")
    fun queryWallet(@Body req: ApiRequest<queryWallet.Req>): Observable<ApiResponse<queryWallet>>

    /**
     * Takes only the provider code in TGame.Req2, yet answers with the same TGame type as
     * tLoginGame.
     */
    @POST("recycleAllGameBalance")
    fun recycleAllGameBalance(@Body req: ApiRequest<TGame.Req2>): Observable<ApiResponse<TGame>>

    /**
     * Looks up a draw result by issue number and lottery id, both sent as strings.
     */
    @POST("queryOrderResult")
    fun queryOrderResult(@Body req: ApiRequest<queryOrderResult.Req>): Observable<ApiResponse<queryOrderResult>>

    /**
     * The request and answer types of this call and the next come from the ui.sambo.pojo package,
     * not data.bean.
     */
    @POST("getYebAccount")
    fun getYebAccount(@Body req: ApiRequest<YuebaoAccount.Req>): Observable<ApiResponse<YuebaoAccount>>

    @POST("getJgjStatus")
    fun getJgjStatus(@Body req: ApiRequest<JgjStatusData.Req>): Observable<ApiResponse<JgjStatusData>>

    @POST("queryTodayReceiveAmount")
    fun queryTodayReceiveAmount(@Body req: ApiRequest<EmptyReq>): Observable<ApiResponse<TodayReceiveAmountBean>>

    /**
     * Answers with TotalReceiveAmountBean, which has the same single-amount shape as the
     * TodayReceiveAmountBean from the call above.
     */
    @POST("queryReceivableWashBetAmount")
    fun queryReceivableWashBetAmount(@Body req: ApiRequest<EmptyReq>): Observable<ApiResponse<TotalReceiveAmountBean>>

    /**
     * Returns the platform name, banners and marquee notices together in one HomeApi.
     */
    @POST("homePage")
    fun homePage(@Body req: ApiRequest<HomeApi.Req>): Observable<ApiResponse<HomeApi>>

    @POST("homeRecently")
    fun homeRecently(@Body req: ApiRequest<HomeApi.Req>): Observable<ApiResponse<List<HomeApi.Recently>>>

    @POST("queryPlatformHomeIconConfig")
    fun queryPlatformHomeIconConfig(@Body req: ApiRequest<HomeApi.Req>): Observable<ApiResponse<List<HomeIconConfigPage>>>

    /**
     * Answers with the list of shortcut actions, each chosen by its code.
     */
    @POST("queryShortcutEntryList")
    fun queryShortcutEntryList(@Body req: ApiRequest<HomeApi.ShotcutReq>): Observable<ApiResponse<List<HomeApi.Action>>>

    /**
     * The records inside the answer can be null as well as empty.
     */
    @POST("queryPlatformThirdSubGameConfig")
    fun queryPlatformThirdSubGameConfig(@Body req: ApiRequest<PlatformThirdSubGameConfig.Req>): Observable<ApiResponse<PlatformThirdSubGameConfig>>

    // The stores' calls (OkRepo, LotteryRepo)
    @POST("queryLobbyNative")
    fun queryLobbyNative(@Body req: ApiRequest<HomeApi.Req>): Observable<ApiResponse<List<LobbyNative>>>

    /**
     * Takes HomeApi.ThirdGameReq, while queryLobbyNative takes the plain HomeApi.Req.
     */
    @POST("queryLobbyPart3")
    fun queryLobbyPart3(@Body req: ApiRequest<HomeApi.ThirdGameReq>): Observable<ApiResponse<List<LobbyPart3>>>

    @POST("queryUser")
    fun queryUser(@Body req: ApiRequest<User.Req>): Observable<ApiResponse<User>>

    /**
     * Sends the isTry flag and the invite code as strings. The answer has the same User shape as
     * queryUser.
     */
    @POST("trialLogin")
    fun trialLogin(@Body req: ApiRequest<User.TrialReq>): Observable<ApiResponse<User>>

    /**
     * Returns the pages of the main pager, each with the code that chooses its fragment.
     */
    @POST("queryPageNavigationConfig")
    fun queryPageNavigationConfig(@Body req: ApiRequest<EmptyReq>): Observable<ApiResponse<List<queryPageNavigationBarConfig>>>

    /**
     * QueryAllLottery.Req is empty, and the answer is a list of lotteries.
     */
    @POST("queryAllLottery")
    fun queryAllLottery(@Body req: ApiRequest<QueryAllLottery.Req>): Observable<ApiResponse<List<QueryAllLottery>>>
}
