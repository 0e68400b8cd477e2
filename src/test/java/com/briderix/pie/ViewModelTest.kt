/*
 * Calls the app component's home view model directly against the test server and checks the typed
 * results, the token handling for guest, expired and trial users, the grouping of lobby sections,
 * and which factories share instances. Before each test, main-thread delivery is rerouted to the
 * trampoline scheduler, so the streams that blockingFirst or toList wait on finish on the test
 * thread. The default handler is restored after each test. The lobby test removes server entries
 * partway through, so it relies on the earlier loads in the same test having run first.
 */
package com.briderix.pie

import com.briderix.arch.data.Status
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.data.bean.third.TGame
import com.briderix.pie.ui.zygote.main.item.lobby.SpacerItem
import com.xwray.groupie.ExpandableGroup
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The view model's calls as the app holds it, and the factories behind it. */
class ViewModelTest : AppTest() {
    /**
     * This is a getter, so each use asks the component again; factoriesGiveTheAppsObjects asserts
     * that every call returns the same instance.
     */
    private val vm get() = MyApp.appComponent().homeViewModel()

    /**
     * With trampoline, work scheduled for the main thread runs synchronously on the calling
     * thread, so the blocking calls below can receive their results.
     */
    @Before
    fun deliverOnTheCallingThread() = RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }

    @After
    fun resetRx() = RxAndroidPlugins.reset()

    @Test
    fun callsReachTheServerWithTypedResults() {
        AppGlobal.globe.token = "t-normal"
        assertEquals(listOf("6222"), vm.loadUserBankInfo().blockingFirst().cards)
        assertEquals(1, vm.loadPieConfig().blockingFirst().isEnvelopeEnabled)
        assertEquals(3, vm.loadUnreadMessageCount().blockingFirst().count)
        assertEquals("tips", vm.loadWlImportTips().blockingFirst().content)
        assertEquals(true, vm.readMessage().blockingFirst())
        assertEquals("k1", vm.loadConfigInfo().blockingFirst().umAndroidKey)
        assertEquals("cs", vm.loadNewCustomerInfo().blockingFirst().single().name)
        assertEquals(0, vm.loadShareConfig().blockingFirst().shareMode)
        // checkAppVersion replaces the global API secret and stores the version, so the old secret
        // is captured first and compared by identity afterwards.
        val secret = AppGlobal.globe.apiSecret
        assertEquals("2.0", vm.checkAppVersion().blockingFirst().versionName)
        assertNotSame(secret, AppGlobal.globe.apiSecret)
        assertEquals(2, AppGlobal.globe.appVersion.versionCode)
        assertEquals(2, vm.loadAppVersionResponse().blockingFirst().body.data!!.versionCode)
        assertEquals(3.0, vm.loadWallet().blockingFirst().body.data!!.balance, 0.0)
        assertTrue(vm.recycleGameBalance(TGame.Req2("AG")).blockingFirst().status())
        assertEquals("1,2,3", vm.loadOrderResult("001", "1").blockingFirst().openNumber)
        assertEquals(4.0, vm.loadYuebaoAccount().blockingFirst().body.data!!.balance, 0.0)
        assertEquals(1, vm.loadJgjStatus().blockingFirst().body.data!!.status)
        assertEquals(5.0, vm.loadTodayReceiveAmount().blockingFirst().body.data!!.amount, 0.0)
        assertEquals(6.0, vm.loadReceivableWashBetAmount().blockingFirst().body.data!!.amount, 0.0)
        assertEquals(1.0, vm.fetchVipUpgradeInfo(com.briderix.pie.data.bean.userVip.VipUpgradeInfo.Req()).blockingFirst().body.data!!.amount, 0.0)
        assertEquals(2.0, vm.fetchFlj2UserSalaryConfig().blockingFirst().body.data!!.salary, 0.0)
        assertEquals("nav_home", vm.loadPageNavigation().blockingFirst().data!![0].jumpPageCode)
        // The login URL echoes the third party, the game and the user name; game "none" gives the
        // maintenance message instead.
        assertEquals("${server.url}game?third=AG&game=bjl&user=normal",
            vm.tLoginGame(TGame.Req("AG", "bjl")).blockingFirst().body.data!!.thirdGameLoginUrl)
        assertEquals("游戏维护中", vm.tLoginGame(TGame.Req("AG", "none")).blockingFirst().message())
    }

    @Test
    fun currentUserNeedsAValidTokenAndATrialGetsOne() {
        // With no token, the call succeeds with an empty user and never sends queryUser.
        val guest = vm.loadCurrentUser().blockingFirst()
        assertTrue(guest.isSuccess)
        assertNull(guest.data!!.userName)
        assertFalse("queryUser" in server.calls)

        // An unknown token gives ERROR with the expiry message and empties the token both globally
        // and in stored preferences.
        AppGlobal.globe.token = "gone"
        val expired = vm.loadCurrentUser().blockingFirst()
        assertEquals(Status.ERROR, expired.status)
        assertEquals("登录过期", expired.error!!.message)
        assertEquals("", AppGlobal.globe.token)
        assertEquals("", MyApp.appComponent().preferences().getString("token", null))

        // toList gathers every emission until completion: first IN_PROGRESS, then SUCCESS, whose
        // token becomes the global token and whose user has userType 1.
        val trial = vm.loadTrialUser().toList().blockingGet()
        assertEquals(listOf(Status.IN_PROGRESS, Status.SUCCESS), trial.map { it.status })
        assertEquals(AppGlobal.globe.token, trial[1].data!!.token)
        assertEquals(1, AppGlobal.globe.user.userType)
    }

    @Test
    fun lobbySectionsGroupTheGamesAndTheListFallsBackToStoredData() {
        // The first group counts its header, three games and a trailing spacer (1 + 3 + 1 = 5)
        // only after one toggle, which shows it starts collapsed; the second counts 1 after the
        // toggle.
        val native = vm.loadLobbySection1().blockingFirst().data!!.map { it as ExpandableGroup }
        native.forEach { it.onToggleExpanded() }
        assertEquals(listOf(1 + 3 + 1, 1), native.map { it.itemCount })
        assertTrue(native[0].getItem(4) is SpacerItem)
        val part3 = vm.loadLobbySection2().blockingFirst().data!!.single() as ExpandableGroup
        part3.onToggleExpanded()
        assertEquals(1 + 2, part3.itemCount)

        // With both server entries removed, the loads must still answer from stored data with the
        // same group shapes as before.
        server.data.remove("queryLobbyNative")
        server.data.remove("queryLobbyPart3")
        assertEquals("七", vm.loadLobbyNative().blockingFirst().data!![0].name)
        val stored = vm.loadLobbySection1().blockingFirst().data!! + vm.loadLobbySection2().blockingFirst().data!!
        stored.forEach { (it as ExpandableGroup).onToggleExpanded() }
        assertEquals(listOf(1 + 3 + 1, 1, 1 + 2), stored.map { it.itemCount })
    }

    @Test
    fun factoriesGiveTheAppsObjects() {
        val component = MyApp.appComponent()
        // homeViewModel gives one shared instance, while mainRepository builds a new object on
        // each call that still shares the database and data service with the view model.
        assertSame(vm, component.homeViewModel())
        assertSame(component.dataService(), vm.dataService)
        assertSame(component.moshi(), vm.moshi)
        assertSame(component.sharedPreferences(), vm.sharedPreferences)
        assertNotNull(vm.prefsRepo.preferences)
        assertNotNull(vm.retrofit)
        assertNotNull(vm.lotteryRepo)
        val repository = component.mainRepository()
        assertNotSame(repository, component.mainRepository())
        assertSame(vm.appDatabase, repository.appDatabase)
        assertSame(vm.dataService, repository.dataService)
    }
}
