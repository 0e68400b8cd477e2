/*
 * Builds and drives the home tab: a banner pager, a scrolling notice marquee, a row of shortcut
 * icons, a grid of home icons and game categories, floating advertisements and a line-latency
 * label. The view is inflated and wired once and kept in reusedView. Data arrives through
 * loadData, which actualLazyLoad runs on first display and onRefresh runs on each pull. Results
 * from model and dataService are applied to the binding after applySchedulers, and several
 * subscriptions are tied to onDestroyComposite. Clicks go either through onClick, which dispatches
 * on view id and shortcut action code, or through a groupAdapter listener that dispatches on icon
 * run type and third-party code; the two cached advertisements, the notices list and grid
 * selection state link loading to clicks.
 */
package com.briderix.pie.ui.zygote.main

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.asksira.loopingviewpager.LoopingViewPager
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.briderix.arch.adapter.AdapterUtils
import com.briderix.arch.adapter.ItemAdapter
import com.briderix.arch.adapter.ItemImageLoader
import com.briderix.arch.adapter.ItemViewHolder
import com.briderix.arch.adapter.SimpleRecyclerItem
import com.briderix.arch.common.NetworkUtils
import com.briderix.arch.common.ToastUtils
import com.briderix.arch.data.Status
import com.briderix.arch.presentation.inflate
import com.briderix.arch.presentation.showDialog
import com.briderix.arch.presentation.startFromActivity
import com.briderix.arch.presentation.startFromFragment
import com.briderix.arch.rx.RxBus
import com.briderix.arch.rx.addTo
import com.briderix.arch.rx.applySchedulers
import com.briderix.arch.rx.runDelayed
import com.briderix.pie.AppFlags
import com.briderix.pie.MyApp
import com.briderix.pie.R
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.data.bean.AdvertisingByPage
import com.briderix.pie.data.bean.HomeApi
import com.briderix.pie.data.bean.hb.EmptyReq
import com.briderix.pie.data.bean.lottery.QueryById
import com.briderix.pie.data.bean.third.TGame
import com.briderix.pie.data.bean.userLetter.Page
import com.briderix.pie.data.http.DataService
import com.briderix.pie.data.http.toApiRequest
import com.briderix.pie.databinding.FragmentHomeBinding
import com.briderix.pie.di.GlideApp
import com.briderix.pie.ui.LineManager
import com.briderix.pie.ui.Navigator
import com.briderix.pie.ui.common.UserStatus
import com.briderix.pie.ui.common.flatMap
import com.briderix.pie.ui.envelope.DailyEnvelopeActivity
import com.briderix.pie.ui.game.DateUtils
import com.briderix.pie.ui.game.GameConfigs
import com.briderix.pie.ui.im.ImActivity
import com.briderix.pie.ui.proxy.DevelopSubordinatesActivity
import com.briderix.pie.ui.sambo.goldenbutler.JingjFljActivity
import com.briderix.pie.ui.sambo.jiebei.JiebeiActivity
import com.briderix.pie.ui.sambo.yuebao.YuebaoActivity
import com.briderix.pie.ui.universal.OpenRecordActivity
import com.briderix.pie.ui.universal.UniversalActivity
import com.briderix.pie.ui.user.AdvertisingWebViewActivity
import com.briderix.pie.ui.user.accountinfo.SettingAccount
import com.briderix.pie.ui.user.faq.CustomerServiceActivity
import com.briderix.pie.ui.zygote.main.adapter.BannerAdapter
import com.briderix.pie.ui.zygote.main.home.HomeItems
import com.briderix.pie.utils.ImageLoader
import com.briderix.pie.utils.MoneyUtils
import com.briderix.pie.utils.tools.ViewCapture
import com.briderix.pie.utils.tools.loadAvatar
import com.briderix.pie.utils.tools.openGameByCode
import com.briderix.pie.utils.tools.showLetters
import com.briderix.pie.utils.tools.showLineSwitch
import com.briderix.pie.utils.tools.showNotices
import com.briderix.pie.utils.tools.toast
import com.briderix.pie.utils.tools.views.ViewEffects
import com.briderix.pie.utils.tools.views.pull.QMUIPullRefreshLayout
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.URL
import java.util.Date

/**
 * Implements ItemImageLoader so the shortcut adapter asks loadImage for images, and OnPullListener
 * so the pull-to-refresh layout calls onRefresh; view clicks registered with this are handled by
 * the overridden onClick.
 */
class HomeFragment : MainFragment(), ItemImageLoader, QMUIPullRefreshLayout.OnPullListener {

    /**
     * Assigned only inside the first onCreateView; every later use assumes that call has already
     * happened.
     */
    private lateinit var binding: FragmentHomeBinding
    /**
     * Advertisement fetched with AdvertisingByPage.Req(8) in loadData and read when layout_hb is
     * clicked; stays null until a response with a non-empty image URL arrives.
     */
    private var advertisingByHomePage: AdvertisingByPage? = null
    /**
     * Advertisement fetched with AdvertisingByPage.Req(12) in loadData and read when the floating
     * image imgCaliforniaGame is clicked.
     */
    private var advertisingBySuspendPage: AdvertisingByPage? = null

    /**
     * Lazy because requireContext works only once the fragment is attached; first touched in
     * onCreateView.
     */
    private val bannerAdapter by lazy {
        BannerAdapter(requireContext())
    }

    /**
     * Mirrors the notices handed to the marquee, in the same order, so the marquee's currentNews
     * index picks the matching notice on click.
     */
    private val notices = mutableListOf<HomeApi.Notice>()

    /**
     * Holds HomeIconItem and GameCategoryItem entries plus at most one LotterySectionItem at a
     * time; its spanSizeLookup drives the grid's column spans.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Shortcut row adapter; its clicks reach onClick and its images are requested through
     * loadImage.
     */
    private val shortcutAdapter = ItemAdapter()
    /**
     * Taken from the application component when the fragment object is constructed.
     */
    private val dataService: DataService = MyApp.appComponent().dataService()


    /**
     * The setup block runs only while reusedView is null, so listeners and adapters are attached
     * once and a recreated view reuses the same binding; the online poll, envelope visibility and
     * portal animation below run on every call.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (reusedView == null) {
            binding = inflate(inflater, R.layout.fragment_home, container)
            binding.refreshLayout.setOnPullListener(this)
            binding.rv.adapter = groupAdapter
            // Nested scrolling is off so the grid scrolls with its parent; the cast on the next
            // line requires the layout to declare a GridLayoutManager, and giving it
            // groupAdapter's lookup lets each item choose its span.
            binding.rv.isNestedScrollingEnabled = false
            (binding.rv.layoutManager as GridLayoutManager).spanSizeLookup = groupAdapter.spanSizeLookup
            binding.txtToolbarTitle.text = AppGlobal.globe.platformName
            // Shortcut adapter
            shortcutAdapter.setOnClickListener(this)
            binding.shortcutRv.adapter = shortcutAdapter
            shortcutAdapter.setImageLoader(this)
            // Red packet envelope
            binding.imgEnvelope.setOnClickListener(this)
            // The pulse effect is started once, together with the click listener above.
            ViewEffects.pulse(binding.imgEnvelope)
            // User authentication
            binding.layoutAuth.setOnClickListener(this)
            // Detect line latency
            binding.tvLineChange.setOnClickListener(this)
            // Installs the LineManager listener that rewrites tvLineChange; setUserVisibleHint
            // installs it again on every visibility change.
            observeLineLatency()
            // Banner
            binding.pagerBanner.adapter = bannerAdapter

            binding.pagerBanner.setIndicatorPageChangeListener(object : LoopingViewPager.IndicatorPageChangeListener {
                override fun onIndicatorProgress(selectingPosition: Int, progress: Float) {}

                // Keeps the separate indicator view in step with the looping pager.
                override fun onIndicatorPageChange(newIndicatorPosition: Int) {
                    binding.viewIndicator.setSelection(newIndicatorPosition)
                }
            })

            // 跑马灯
            binding.txtMarquee.setOnClickListener {
                // Posts the notice currently shown, converted with toRecord, through
                // AppGlobal.liveEvent with code 2 before the page opens; the index assumes notices
                // was filled by the last load.
                AppGlobal.liveEvent.postValue(RxBus.Event(2, notices[binding.txtMarquee.currentNews].toRecord()))
                Navigator.openPage(this, 9)
            }

            binding.imgPromotion.setOnClickListener {
                Navigator.openPromotion(requireActivity())
            }
            updateToolbar()
            setupWebView()
            // Stored before returning so later onCreateView calls skip the block above.
            reusedView = binding.root
        }

        // Each onCreateView subscribes anew to the online-count poll; the disposable goes into
        // onDestroyComposite.
        model.pollUserOnline().applySchedulers()
                .subscribe { online ->
                    updateOnlineCount(online.userOnlineCount)
                }.addTo(onDestroyComposite)

        // Also evaluated in onResume, so a changed GameConfigs setting shows when the tab comes
        // back.
        binding.imgEnvelope.visibility = if (GameConfigs.isEnvelopeEnabled()) View.VISIBLE else View.GONE

        // Runs on every onCreateView, restarting the scale animation and reattaching the floating
        // portal's listeners.
        setupEnvelopeAnimation()
        return reusedView
    }

    /**
     * Animates and wires the floating advertisement image and its close button, not the envelope
     * image.
     */
    private fun setupEnvelopeAnimation() {
        // Scales from 1.1 down to 0.9 on both axes, pivoting at 90% of the view's own width and
        // height.
        val an = ScaleAnimation(1.1f, 0.9f, 1.1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.9f, Animation.RELATIVE_TO_SELF, 0.9f)
        an.duration = 1000
        // With REVERSE mode and 20 repeats the animation plays 21 passes of 1000 ms, about 21
        // seconds, then stops.
        an.repeatCount = 20//设置重复次数
        an.repeatMode = Animation.REVERSE
        binding.imgCaliforniaGame.startAnimation(an)
        binding.imgCloseCalifornia.setOnClickListener {
            // Hides the portal only until a later loadData response with an image makes it visible
            // again.
            binding.rlCaliforniaGamePortal.visibility = View.GONE
        }
        //加州游戏门户
        binding.imgCaliforniaGame.setOnClickListener {
            // Does nothing until the Req(12) advertisement has loaded.
            if (null != advertisingBySuspendPage) {
                handleAdvertisingClick(advertisingBySuspendPage!!)
            }
        }
    }

    /**
     * Created on first access, with the hosting activity as context.
     */
    private val webView by lazy {
        WebView(requireActivity())
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // A plain WebViewClient keeps page navigation inside this WebView.
        val webViewClient = WebViewClient()
        webView.webViewClient = webViewClient
        val settings = webView.settings
        settings.defaultTextEncodingName = "utf-8"
        settings.javaScriptEnabled = true
        try {
            // Loads a bundled asset page with JavaScript on; an exception from loadUrl is only
            // printed.
            webView.loadUrl("file:///android_asset/LotteryTimer/index.html")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateOnlineCount(count: Int) {
        // Count is appended to a fixed label, e.g. 37 gives "当前在线37".
        binding.onlineNumberTv.text = "当前在线$count"
    }

    /**
     * Refreshes visibility from global config each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        binding.imgEnvelope.visibility = if (GameConfigs.isEnvelopeEnabled()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Shortcut row and layoutHb are shown one at a time: value 1 shows the shortcut row, any
        // other value shows layoutHb with its click routed to onClick.
        if (AppGlobal.globe.pieConfig.isShortcutEntryShow == 1) {
            binding.llShortcut.visibility = View.VISIBLE
            binding.layoutHb.visibility = View.GONE
        } else {
            binding.llShortcut.visibility = View.GONE
            binding.layoutHb.visibility = View.VISIBLE
            binding.layoutHb.setOnClickListener(this)
        }
    }

    /**
     * Runs the first, non-forced load once the lazy-load base decides the tab is ready, and loads
     * the envelope drawable with Glide.
     */
    override fun actualLazyLoad() {
        super.actualLazyLoad()
        loadData(false)
        Glide.with(requireContext()).load(R.drawable.envelope_daily_logo).into(binding.imgEnvelope)
    }

    override fun onRefresh() {
        // Pull-to-refresh entry; finishRefresh is called on both the success and error path of the
        // home-page load.
        loadData(true)
    }

    /**
     * Starts up to three requests that finish independently, two advertisements and the home page;
     * forceRefresh reaches only model.loadHomePage, and the pop-up notice check follows at the
     * end.
     */
    private fun loadData(forceRefresh: Boolean) {
        // The grid is emptied first, and again when the data arrives, so that a refresh (even one
        // made while a load is in flight) rebuilds the icon and game items instead of adding them
        // a second time.
        groupAdapter.clear()
        // 首页首屏活动的弹出
        if (AppGlobal.globe.pieConfig.isShortcutEntryShow == 0) {
            // Requested only when isShortcutEntryShow is 0; an empty imageUrl hides layoutHb and
            // leaves any earlier advertisement cached, and errors are ignored.
            dataService.getAdvertisingByPage(AdvertisingByPage.Req(8).toApiRequest()).applySchedulers()
                .flatMap { it.flatMap() }
                .subscribe({ data ->
                    if (data.imageUrl.isNotEmpty()) {
                        binding.layoutHb.visibility = View.VISIBLE
                        ImageLoader.load(binding.imgBg, data.imageUrl)
                        advertisingByHomePage = data
                    } else {
                        binding.layoutHb.visibility = View.GONE
                    }
                }, {})
        }
        //浮动悬浮
        dataService.getAdvertisingByPage(AdvertisingByPage.Req(12).toApiRequest()).applySchedulers()
            .flatMap { it.flatMap() }
            .subscribe({ data ->
                if (data.imageUrl.isNotEmpty()) {
                    // Portal shown and advertisement cached only for a non-empty image URL; a
                    // failed request leaves the portal as it was.
                    binding.rlCaliforniaGamePortal.visibility = View.VISIBLE
                    ImageLoader.load(binding.imgCaliforniaGame, data.imageUrl)
                    advertisingBySuspendPage = data
                } else {
                    binding.rlCaliforniaGamePortal.visibility = View.GONE
                }
            }, {})

        // On success rebuilds banners, marquee, shortcuts and the icon grid and replaces the grid
        // click listener; on error shows a toast.
        model.loadHomePage(forceRefresh)
                .subscribe({ t ->
                    binding.txtToolbarTitle.text = AppGlobal.globe.platformName
                    updateOnlineCount(t.onlineUsers)

                    // Banners are filled only while the adapter is empty, so later refreshes keep
                    // the first banner list and indicator count.
                    if (bannerAdapter.count == 0) {
                        binding.viewIndicator.count = t.homeApi.banners.size
                        bannerAdapter.setItemList(t.homeApi.banners)
                    }
                    binding.pagerBanner.reset()

                    // Marquee hidden and paused when there are no notices; notices is replaced
                    // wholesale so marquee indices stay aligned with it.
                    binding.itemHomeMarquee.visibility = if (t.homeApi.notices.isNotEmpty()) View.VISIBLE else View.GONE
                    notices.clear()
                    notices.addAll(t.homeApi.notices)
                    binding.txtMarquee.setNews(t.homeApi.notices.map { n -> n.rollContent }.toTypedArray(),
                            t.homeApi.notices.map { n -> n.toString() }.toTypedArray())
                    if (t.homeApi.notices.isEmpty()) binding.txtMarquee.pauseScroll() else binding.txtMarquee.startScroll()
                    // One row of at most five: 7 shortcuts give a 5-column grid with the first
                    // five, 3 give a 3-column grid, and 0 leave the previous layout and items
                    // untouched.
                    if (t.shortcuts.size > 5) { //5个icon
                        binding.shortcutRv.layoutManager = GridLayoutManager(baseActivity(), 5)
                        shortcutAdapter.replaceItems(t.shortcuts.take(5).map { HomeItems.ShortcutItem(it) })
                    } else if (t.shortcuts.size in 1..5) {
                        binding.shortcutRv.layoutManager = GridLayoutManager(baseActivity(), t.shortcuts.size)
                        shortcutAdapter.replaceItems(t.shortcuts.take(t.shortcuts.size).map { HomeItems.ShortcutItem(it) })
                    }

                    // Loading items
                    groupAdapter.clear()
                    // Home icons are added first, then game categories when enabled, so icons
                    // always precede categories in the grid.
                    t.homeIconConfigPage.forEach {
                        groupAdapter.add(HomeIconItem(it))
                    }

                    // Categories appear only when isThirdSubGameEnabled equals 1; records is
                    // asserted non-null.
                    if (AppGlobal.globe.pieConfig.isThirdSubGameEnabled == 1){
                        t.platformThirdSubGameConfig.records!!.forEach {
                            groupAdapter.add(GameCategoryItem(it))
                        }
                    }
                    // Replaces any listener from an earlier load; one listener serves both
                    // HomeIconItem and GameCategoryItem clicks.
                    groupAdapter.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(item: Item<GroupieViewHolder>, view: View) {
                            if (item is HomeIconItem) {
                                // runType 1 routes by thirdId to internal screens, 2 maps thirdId
                                // to a fixed Navigator.openGame number, 3 opens or expands a
                                // lottery group, any other value is ignored.
                                when (item.pageData.runType) {
                                    1 ->// 内部跳转
                                        // 根据服务端这个type来判断跳转
                                        when (item.pageData.thirdId) {
                                            //客服
                                            "ZXKF" -> baseActivity().startActivity(Intent(baseActivity(), CustomerServiceActivity::class.java))
                                            //彩灵助手
                                            "CLZS" -> Navigator.openAssistant(baseActivity())
                                            //聊天室
                                            "LTS" -> {
                                                // Strategy 0 opens chat for anyone; 1 needs login
                                                // and a VIP level at least intoChatVipLevel, so
                                                // level 3 passes a threshold of 3 while level 2 gets
                                                // the toast; other values show the chat-closed
                                                // message.
                                                when (AppGlobal.globe.imConfig.intoChatStrategy) {
                                                    0 -> startFromActivity(baseActivity(), ImActivity::class.java)
                                                    1 -> {
                                                        if (Navigator.checkLoggedIn(this@HomeFragment)) {
                                                            val intoChatVipLevel = AppGlobal.globe.imConfig.intoChatVipLevel
                                                            if (AppGlobal.globe.user.vipLevel >= intoChatVipLevel) {
                                                                startFromActivity(baseActivity(), ImActivity::class.java)
                                                            } else {
                                                                ToastUtils.show("VIP等级" + intoChatVipLevel + "及以上等级才能进入聊天室")
                                                            }
                                                        }
                                                    }
                                                    else -> {
                                                        ToastUtils.showRes(R.string.alert_chat_closed)
                                                    }
                                                }

                                            }
                                            //红包
                                            "HB" -> Navigator.openHbGame(baseActivity())
                                            //其他
                                            else -> openGameByCode(baseActivity(), item.pageData.thirdId, 1)
                                        }
                                    // thirdId values not listed fall through with no action; AGDZ
                                    // picks between two numbers by whether thirdName contains
                                    // "PA".
                                    2 ->
                                        when (item.pageData.thirdId) {
                                            "AGDZ" -> if (item.pageData.thirdName.contains("PA")) Navigator.openGame(baseActivity(), 611) else Navigator.openGame(baseActivity(), 61)
                                            "BGBY" -> Navigator.openGame(baseActivity(), 74)
                                            "DTDZ" -> Navigator.openGame(baseActivity(), 84)
                                            "FGBY" -> Navigator.openGame(baseActivity(), 71)
                                            "HBDZ" -> Navigator.openGame(baseActivity(), 83)
                                            "KABY" -> Navigator.openGame(baseActivity(), 82)
                                            "KADZ" -> Navigator.openGame(baseActivity(), 81)
                                            "LEDZ" -> Navigator.openGame(baseActivity(), 73)
                                            "LEQP" -> Navigator.openGame(baseActivity(), 72)
                                            "MGDZ" -> Navigator.openGame(baseActivity(), 63)
                                            "OBDZ" -> Navigator.openGame(baseActivity(), 67)
                                            "PGDZ" -> Navigator.openGame(baseActivity(), 87)
                                            "PPDZ" -> Navigator.openGame(baseActivity(), 86)
                                            "RTDZ" -> Navigator.openGame(baseActivity(), 85)
                                            "SWDZ" -> Navigator.openGame(baseActivity(), 80)
                                            "CQ9BY" -> Navigator.openGame(baseActivity(), 78)
                                            "CQ9DZ" -> Navigator.openGame(baseActivity(), 77)
                                            "CQ9QP" -> Navigator.openGame(baseActivity(), 76)
                                            "JDBBY" -> Navigator.openGame(baseActivity(), 65)
                                            "JDBDZ" -> Navigator.openGame(baseActivity(), 64)
                                            "JDBQP" -> Navigator.openGame(baseActivity(), 66)
                                            "BBINDZ" -> Navigator.openGame(baseActivity(), 75)
                                        }
                                    // A group with one lottery opens it directly; with several,
                                    // each click toggles a LotterySectionItem below the icon.
                                    3 -> {
                                        if (item.pageData.lotteryList.size == 1) {//线上只有1个彩种的情况
                                            val l = item.pageData.lotteryList.first()
                                            Navigator.openLottery(baseActivity(), l.categoryId, l.id, l.plateType, l.lotteryName)
                                        } else {
                                            // isSelected still holds the state from before this
                                            // click, flipped at the end of the branch, so true
                                            // here means collapse.
                                            if (item.isSelected) {//移除二级栏目
                                                groupAdapter.run {
                                                    toItems().firstOrNull { it is LotterySectionItem }?.let {
                                                        remove(it)
                                                    }
                                                }
                                            } else {
                                                groupAdapter.run {
                                                    // Iterates a snapshot from toItems(), so removing
                                                    // the old section and deselecting other icons inside
                                                    // the loop is allowed; afterwards no other icon is
                                                    // selected.
                                                    toItems().forEach { g ->
                                                        if (g is LotterySectionItem) {//已经存在，先关闭
                                                            remove(g)
                                                        }
                                                        if (g is HomeIconItem) {
                                                            if (g != item && g.isSelected) {//遍历热门栏目容器
                                                                g.isSelected = false
                                                                notifyItemChanged(getAdapterPosition(g))
                                                            }
                                                        }
                                                    }

                                                    // Read after the old section was removed, so the
                                                    // position reflects the grid without it.
                                                    val index = getAdapterPosition(item)
                                                    // When the item is the last one, the section is
                                                    // appended at the end of the list.
                                                    if (index == itemCount - 1) {//插印最后一排
                                                        lifecycleScope.launch {
                                                            // Insertion waits 370 ms in lifecycleScope while the
                                                            // selection toggle below runs at once; the coroutine
                                                            // is cancelled if the lifecycle ends first.
                                                            delay(370)
                                                            update(toItems() + LotterySectionItem(item.pageData))
                                                        }
                                                    } else {//在指定index位置或者下一排第一位插入二级栏目
                                                        val list = toItems().toMutableList()
                                                        // Odd positions insert right after the icon and even
                                                        // ones one slot further: index 3 inserts at 4, index
                                                        // 4 inserts at 6.
                                                        list.add(index + (if (index % 2 == 1) 1 else 2), LotterySectionItem(item.pageData))
                                                        lifecycleScope.launch {
                                                            delay(370)
                                                            update(list)
                                                        }
                                                    }
                                                }
                                            }

                                            // Runs synchronously, before the delayed insertion
                                            // lands, so the icon's selected look changes first.
                                            val idx = groupAdapter.getAdapterPosition(item)
                                            item.isSelected = item.isSelected.not()
                                            groupAdapter.notifyItemChanged(idx)
                                        }
                                    }
                                    else -> {

                                    }
                                }
                            }

                            if (item is GameCategoryItem) {
                                // Stops here unless Navigator.checkLoggedIn passes; otherwise a
                                // loading indicator is shown for the login request.
                                if (!Navigator.checkLoggedIn(this@HomeFragment)) return
                                baseActivity().showLoading()
                                // Game code and title are stored globally before the login
                                // request; the record fields are asserted non-null.
                                AppGlobal.globe.run {
                                    this.thirdGameCode = item.record.gameCode!!
                                    this.thirdGameTitle = item.record.gameName!!
                                }
                                val disposable =
                                    model.tLoginGame(TGame.Req(
                                        thirdGameCode = item.record.thirdGameCode!!,
                                        gameCode = item.record.gameCode!!)
                                    )
                                        .subscribe({ response ->
                                            baseActivity().dismissLoading()
                                            // Opens the game only when status is true and data is
                                            // present; a true status with null data just dismisses
                                            // the loading indicator.
                                            if (response.status()) {
                                                if (response.body.data != null) {
                                                    AppGlobal.globe.thirdGameLoginUrl = response.body.data!!.thirdGameLoginUrl!!
                                                    Navigator.openThirdGame(baseActivity())
                                                }
                                            } else {
                                                ToastUtils.show(response.message())
                                            }
                                        }, {
                                            // Transport errors also dismiss loading, then show the
                                            // error as a toast.
                                            baseActivity().dismissLoading()
                                            it.toast()
                                        })
                                disposable.addTo(onDestroyComposite)
                            }
                        }
                    })
                    // Ends the pull animation after a successful load.
                    binding.refreshLayout.finishRefresh()
                }, { e ->
                    e?.toast()
                    binding.refreshLayout.finishRefresh()
                }).addTo(onDestroyComposite)

        // Called at the end of every loadData, regardless of how the requests above turn out.
        showPopNotice()
    }

    /**
     * Runs on every visibility change and reinstalls the latency listener first.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        observeLineLatency()
        if (!isVisibleToUser && isViewCreated()) {
            // A capture of the whole view is published to model.bannerBitmap when the tab is
            // hidden.
            model.bannerBitmap.value = ViewCapture.capture(view)
        }

        // Needs the view and lazy load done; the pop-up is retried when not dismissed, or when
        // dismissed and DateUtils.compareDate(now, dissData) returns -1 or less.
        if (isVisibleToUser && isViewCreated() && isLazyDone()) {
            if (!AppGlobal.globe.isPopNoticeDissmiss) showPopNotice() else if (AppGlobal.globe.isPopNoticeDissmiss) {
                if (DateUtils.compareDate(Date(), AppGlobal.globe.dissData) <= -1) showPopNotice()
            }
        }
    }

    /**
     * Shows pop-up announcements and then user letters, only for logged-in users while
     * AppFlags.popNoticeShown is false.
     */
    fun showPopNotice() {
        if (!UserStatus.isLoggedIn()) return

        if (!AppFlags.popNoticeShown) {
            dataService.queryAllPopupAnnouncement(EmptyReq().toApiRequest())
                .flatMap { it.flatMap() }
                .applySchedulers()
                .subscribe({ popNotice ->
                    if (1 == popNotice.status) {
                        // Nothing is shown unless status is 1; with announcements, letters load
                        // only through the listener given to showNotices, and without them letters
                        // load at once.
                        if (!popNotice.list.isEmpty()) {
                            showNotices(requireActivity(), popNotice.list, null, null, View.OnClickListener {
                                // Page.Req(1, 20, 0) is the same request in both paths; an empty
                                // records list shows nothing.
                                MyApp.appComponent().dataService().getUserLetterPage(Page.Req(1, 20, 0).toApiRequest())//公告
                                    .applySchedulers()
                                    .flatMap { it.flatMap() }
                                    .subscribe({ page ->
                                        val records = page.records
                                        if (!records.isEmpty()) {
                                            showLetters(requireActivity(), records, null, null)
                                        }
                                    }, {}).addTo(onDestroyComposite)
                            })
                        } else {
                            // Same letter request as in the listener above, issued directly
                            // because there are no announcements.
                            MyApp.appComponent().dataService().getUserLetterPage(Page.Req(1, 20, 0).toApiRequest())//公告
                                .applySchedulers()
                                .flatMap { it.flatMap() }
                                .subscribe({ page ->
                                    val records = page.records
                                    if (!records.isEmpty()) {
                                        showLetters(requireActivity(), records, null, null)
                                    }
                                }, {}).addTo(onDestroyComposite)
                        }
                    }
                }, {}).addTo(onDestroyComposite)
        }
    }


    /**
     * Dispatches by view id with v asserted non-null; any id not listed is treated as a shortcut
     * item from shortcutAdapter.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.img_envelope -> if (Navigator.checkLoggedIn(this)) startFromFragment(this, DailyEnvelopeActivity::class.java)
            // Account settings open for authorized users or for trial accounts.
            R.id.layout_auth -> if (Navigator.checkAuthorized(this) || UserStatus.isTrialAccount()) startFromFragment(this, SettingAccount::class.java)
            R.id.tv_line_change -> {
                // Line switching needs a network connection; otherwise a disconnection toast is
                // shown.
                if (NetworkUtils.isConnected()) {
                    showLineSwitch(baseActivity(), model)
                } else {
                    ToastUtils.show("网络连接已断开，请检查网络连接")
                }
            }
            // Nothing happens until the Req(8) advertisement has loaded.
            R.id.layout_hb ->//首页首屏活动的跳转
                if (advertisingByHomePage != null) {
                    handleAdvertisingClick(advertisingByHomePage!!)
                }
            // Starts the trial login flow.
            R.id.c11 ->
                trialLogin()
            else -> {
                //shortcut item part
                val s = AdapterUtils.getHolder(v).getItem<SimpleRecyclerItem>()

                //游客目可见客服页面
                if (s is HomeItems.ShortcutItem) {
                    // Checked before the authorization gate, so customer service opens without an
                    // authorized account.
                    if (s.action.code == "customerService") {
                        startFromFragment(this, CustomerServiceActivity::class.java)
                        return
                    }
                    //跳转到指定界面前校验，如果未登陆，前往登录界面
                    if (!Navigator.checkAuthorized(this)) return
                    // Past the checkAuthorized gate; several codes add a checkLoggedIn check, and
                    // unknown codes do nothing.
                    when (s.action.code) {
                        "withdraw" -> if (Navigator.checkLoggedIn(this)) {
                            // Internal testers are refused withdrawal with a toast.
                            if (UserStatus.isInternalTester()) {
                                ToastUtils.show("内测用户不能提现")
                                return
                            }
                            openWithdraw()
                        }
                        "recharge" -> //充值
                            if (Navigator.checkLoggedIn(this)) Navigator.openWalletPage(baseActivity(), 4)
                        "rechargeWithdraw" ->// 充值提现
                            baseActivity().selectChargeTab()
                        "thirdWashBet" ->// 第三方洗码投注
                            if (Navigator.checkLoggedIn(this)) {
                                val bundle = Bundle()
                                // Values passed to UniversalActivity under the keys "01" and "02".
                                bundle.putInt("01", 69)
                                bundle.putInt("02", 0)
                                startFromActivity(baseActivity(), UniversalActivity::class.java, bundle)
                            }
                        "shareEarn" -> if (Navigator.checkLoggedIn(this)) startFromActivity(baseActivity(), DevelopSubordinatesActivity::class.java)
                        "loan" ->// 借呗
                            if (Navigator.checkLoggedIn(this)) startFromActivity(baseActivity(), JiebeiActivity::class.java)
                        "yuEBao" -> //余额宝
                            if (Navigator.checkLoggedIn(this)) {
                                startFromActivity(baseActivity(), YuebaoActivity::class.java)
                            }
                        "hbGame" -> Navigator.openHbGame(requireContext())
                        "discountActivity" -> //优惠活动
                            Navigator.openPromotion(baseActivity())
                        "openNumber" -> startFromActivity(baseActivity(), OpenRecordActivity::class.java)
                        "chatroom" -> //聊天室
                            GameConfigs.openChatRoom(baseActivity())
                        "agency" -> //代理
                            if (Navigator.checkLoggedIn(this)) Navigator.openAgency(baseActivity())
                        "messageCenter" -> //消息中心
                            if (Navigator.checkAuthorized(this)) Navigator.openMessageCenter(baseActivity(), 3)
                        "salary" -> //日工资
                            if (Navigator.checkLoggedIn(this)) startFromActivity(baseActivity(), JingjFljActivity::class.java)
                        "walletManage" -> //钱包管理
                            if (Navigator.checkLoggedIn(this)) Navigator.openWalletPage(baseActivity(), 1)
                        "longDragon" -> //长龙
                            if (AppGlobal.globe.pieConfig.getLongDragonSwitch() == "0") {
                                ToastUtils.show("长龙助手功能升级中，敬请期待。")
                            } else {
                                Navigator.openAssistant(baseActivity())
                            }
                        else -> {
                        }
                    }
                }
            }
        }
    }


    /**
     *处理广告的跳转
     *
     */
    private fun handleAdvertisingClick(advertising: AdvertisingByPage) {

        // Types 0 and 1 open fixed game numbers, 2 opens a web page, 3 does nothing, 4 looks up a
        // lottery by id, 5 opens a game by code; any other type is ignored.
        when (advertising.advertisingType) {
            0 ->
                Navigator.openGame(baseActivity(), 9)
            1 ->
                Navigator.openGame(baseActivity(), 8)
            2 -> {
                //html
                AppGlobal.globe.advertisingUrl = advertising.redirectUrl
                val intent = Intent(baseActivity(), AdvertisingWebViewActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                baseActivity().startActivity(intent)
            }
            3 -> //不跳转
                return
            // redirectId is converted with toInt and the lottery fetched before opening; failures
            // show a toast.
            4 -> {
                //彩票类
                dataService.getQueryById(QueryById.Req(advertising.redirectId.toInt()).toApiRequest())
                    .flatMap { it.flatMap() }
                    .applySchedulers()
                    .subscribe({ lottery ->
                        //根据id查询彩种
                        Navigator.openLottery(baseActivity(), lottery.categoryId, lottery.id, lottery.plateType, lottery.lotteryName)
                    }, { it.toast() })
            }
            // redirectId is used as the game code.
            5 -> //其他
                openGameByCode(baseActivity(), advertising.redirectId, 1)
        }
    }

    /**
     * Reflects login state in the toolbar; called once during view setup and again on RxBus code
     * -1024.
     */
    private fun updateToolbar() {
        val u = AppGlobal.globe.user

        // Trial accounts hide the right action first; the branches below may change it again.
        if (UserStatus.isTrialAccount()) binding.txtToolbarActionRight.visibility = View.GONE

        if (UserStatus.isLoggedIn()) {
            binding.txtToolbarActionLeft.text = u.userName
            binding.imgProfile.visibility = View.VISIBLE

            val glide = GlideApp.with(this)
            loadAvatar(binding.imgProfile, glide)

            binding.txtToolbarActionRight.visibility = View.GONE

            // Logged-in users also trigger a bank card load when none are cached.
            checkBankCard()

        } else {
            binding.txtToolbarActionLeft.setText(R.string.game_home_login_register)
            binding.imgProfile.visibility = View.GONE
            // The right action, handled by onClick, shows only when tryPlay is "1"; otherwise it
            // is invisible and loses its listener.
            if (AppGlobal.globe.pieConfig.tryPlay == "1") {
                binding.txtToolbarActionRight.visibility = View.VISIBLE
                binding.txtToolbarActionRight.setOnClickListener(this)
            } else {
                binding.txtToolbarActionRight.visibility = View.INVISIBLE
                binding.txtToolbarActionRight.setOnClickListener(null)
            }
        }
    }

    /**
     * Only banner items get images: a logo ending in ".svga" is decoded and played when the target
     * is an SVGAImageView, other logos go through ImageLoader.
     */
    override fun loadImage(imageView: ImageView, holder: ItemViewHolder) {
        val item = holder.getItem<SimpleRecyclerItem>()
        if (item is HomeItems.BannerItem) {
            if (item.banner.logo.endsWith(".svga")) {
                // An SVGA logo in a view of any other type gets no image.
                if (imageView is SVGAImageView) {
                    val parser = SVGAParser(requireContext())
                    parser.decodeFromURL(URL(item.banner.logo), object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            imageView.setVideoItem(videoItem)
                            imageView.startAnimation()
                        }

                        // Decode errors leave the view empty.
                        override fun onError() {
                        }
                    })
                }
            } else {
                ImageLoader.load(imageView, item.banner.logo)
            }
        }
    }

    private fun checkBankCard() {
        // Loads bank info only when the cached card list is empty and the user is logged in;
        // errors show a toast.
        if (AppGlobal.globe.user.cardInfoList.cards.cards.isEmpty() && UserStatus.isLoggedIn()) {
            model.loadUserBankInfo()
                    .subscribe({}, { it.toast() })
                    .addTo(onDestroyComposite)
        }
    }


    /**
     * -1024 redraws the toolbar; -107 shows event.data, which must be a String, as a centered long
     * toast after 300 ms.
     */
    override fun onRxBus(event: RxBus.Event) {
        when (event.code) {
            -1024 -> updateToolbar()
            -107 -> Toast.makeText(activity, event.data as String, Toast.LENGTH_LONG).apply {
                setGravity(
                        Gravity.CENTER, 0, 0)
                runDelayed(Runnable { show() }, 300)
            }
        }
    }

    private fun observeLineLatency() {
        // Marks the line saved under "server_cdn_select", or an empty string when absent, as
        // current, then replaces any earlier listener.
        LineManager.setCurrent(MyApp.appComponent().sharedPreferences().getString("server_cdn_select", ""), "下单线路1(当前)")
        LineManager.setListener(object : LineManager.LineSelectListener {
            // Colour bands by delay are 1–99, 100–299, 300–999, and everything else, including 0
            // and 1000 or more; e.g. 150 ms takes the second colour and 1200 ms the fallback.
            override fun onLatency(delay: Long, url: String, lineSelectNumber: String) {
                // A delay of 0 shows dashes instead of a number.
                binding.tvLineChange.text = when (delay) {
                    0L -> "    --ms(切换)"
                    else -> "    ${delay}ms(切换)"
                }
                // 按延迟设置颜色
                when (delay.toInt()) {
                    in 1..99 -> binding.tvLineChange.setTextColor(Color.parseColor("#6ce315"))
                    in 100..299 -> binding.tvLineChange.setTextColor(Color.parseColor("#ff9900"))
                    in 300..999 -> binding.tvLineChange.setTextColor(Color.parseColor("#ef2929"))
                    else -> binding.tvLineChange.setTextColor(Color.parseColor("#c9c9c9"))
                }
            }
        })
    }

    /**
     * Drives the loading UI from each emitted status: IN_PROGRESS shows loading, ERROR toasts and
     * hides it, SUCCESS hides it and shows the formatted balance in a dialog.
     */
    private fun trialLogin() {
        val disposable = model.loadTrialUser()
            .subscribe({ source ->
                when (source.status) {
                    Status.IN_PROGRESS -> baseActivity().showLoading()
                    Status.ERROR -> {
                        source.error?.toast()
                        baseActivity().dismissLoading()
                    }
                    Status.SUCCESS -> {
                        // Posts code 107 on RxBus before the dialog.
                        RxBus.post(107)
                        baseActivity().dismissLoading()
                        showDialog(baseActivity(), "温馨提示",
                                "试玩登录成功，你的账户余额：${source.data?.let { MoneyUtils.format(it.balance) }}")
                    }
                    else -> {
                    }
                }
            }, {})
        disposable.addTo(onDestroyComposite)
    }

    /**
     * Clears the lock by calling setLock(false).
     */
    fun unlock() {
        setLock(false)
    }

    /**
     * Empty implementation required by OnPullListener.
     */
    override fun onMoveTarget(offset: Int) {

    }

    override fun onMoveRefreshView(offset: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView on fragment destroy rather than view destroy, since the view and
        // its setup are reused.
        webView.destroy()
    }

    companion object {
        /**
         * Factory returning a new instance with no arguments.
         */
        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

}
