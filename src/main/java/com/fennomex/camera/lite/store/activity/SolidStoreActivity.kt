/*
 * Hosts the store home screen. A presenter loads a list of categories, and each delivery rebuilds
 * one fragment per category inside a non-swipeable ViewPager bound to a bottom indicator. onCreate
 * parses a deep link first, so its source and its category and topic ids shape tracking, fragment
 * creation and the indicator's first selection. EventBus download messages, scroll callbacks from
 * fragments and back presses all route into this activity. It forwards selection and shown events
 * to the matching StoreCategoryFragment by index, because fragmentList and categoryList share
 * positions. The search box animation, coins display and member guide popup are set up along with
 * the views, and onDestroy undoes the EventBus and coins listener registrations.
 */
package com.fennomex.camera.lite.store.activity

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.fennomex.camera.base.BaseActivity
import org.uma.utils.ScreenUtils
import com.fennomex.camera.lite.ad.AdLoader
import com.fennomex.camera.lite.ad.AdManager
import com.fennomex.camera.lite.credit.CoinsManager.CoinsListener
import com.fennomex.camera.lite.credit.CoinsManager
import com.fennomex.camera.lite.credit.member.MemberManager
import com.fennomex.camera.lite.credit.ui.widget.CoinsAmountView
import com.fennomex.camera.lite.globalprop.core.GlobalPropManager
import com.fennomex.camera.lite.store.DownLoadMessage
import com.fennomex.camera.lite.store.R
import com.fennomex.camera.lite.store.StoreEventTracker
import com.fennomex.camera.lite.store.fragment.factory.CategoryFragmentFactory
import com.fennomex.camera.lite.store.listener.StoreFragmentListener
import com.fennomex.camera.lite.store.listener.StoreFragmentWithListener
import com.fennomex.camera.lite.store.source.error.StoreErrorCode
import com.fennomex.camera.lite.store.data.bean.CategoryItem
import com.fennomex.camera.lite.store.data.mvp.contract.StorePresenter
import com.fennomex.camera.lite.store.data.mvp.contract.StoreView
import com.fennomex.camera.lite.store.data.mvp.presenter.StorePresenterImpl
import com.fennomex.camera.lite.store.ui.StoreCategoryFragment
import com.fennomex.camera.lite.store.deeplink.TopicLinkParser
import com.fennomex.camera.lite.store.PolymerizeInstaller
import com.fennomex.camera.lite.store.view.SearchBoxView
import com.fennomex.camera.lite.store.view.SolidStoreBottomIndicator
import com.fennomex.camera.lite.store.view.SolidStoreLoadErrorView
import com.fennomex.camera.lite.widget.NoScrollViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements StoreView so the presenter can push data or errors here, and StoreFragmentListener so
 * category fragments can report their scroll direction.
 */
class SolidStoreActivity : BaseActivity(), StoreView, StoreFragmentListener {

    val TAG = "SoreActivity"

    /**
     * Always false, so every debug log guarded by it is skipped.
     */
    val debugEnabled = false

    // presenter
    private var presenter: StorePresenter<StoreView>? = null
    /**
     * Empty until the first onDataLoaded. onLoadError uses that emptiness to decide whether an
     * error is shown at all.
     */
    private var categoryList: ArrayList<CategoryItem> = arrayListOf()
    /**
     * Filled in setupFragments with one entry per category in the same order, so an index into
     * categoryList is also an index here.
     */
    val fragmentList = arrayListOf<Fragment>()
    private var viewPager: ViewPager? = null
    private var titleText: TextView? = null
    private var bottomIndicator: SolidStoreBottomIndicator? = null
    private var loadErrorView: SolidStoreLoadErrorView? = null
    // 数据来自的页面
    private var fromSource: String? = null
    /**
     * Assigned at the start of onCreate. Reading it before then throws, because it is lateinit.
     */
    private lateinit var context: Context
    private var hasResumed = false

    // 深度链接
    private var deepLinkHandler: TopicLinkParser? = null
    /**
     * Holds the parse result. Only a value of true lets the deep link's source replace the intent
     * extra.
     */
    private var deepLinkResult: Boolean? = false

    // 金币监听
    private var coinsListener: CoinsListener? = null

    // 会员引导
    private var memberGuidePopup: PopupWindow? = null

    // 搜索动画
    private var searchAnimator: ValueAnimator? = null
    // 搜索布局
    private var searchBoxView: SearchBoxView? = null
    // 搜索布局状态
    private var searchCancelled = false

    companion object {

        @JvmStatic
        fun launch(context: Context, fromSource: String) {
            val intent = Intent(context, SolidStoreActivity::class.java)
            intent.putExtra("EXTRA_FROM", fromSource)
            // The NEW_TASK flag lets callers pass a non-activity context, such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        // The same-package Java listeners reach the screen's state through these.
        @JvmStatic fun getCategoryList(activity: SolidStoreActivity) = activity.categoryList
        @JvmStatic fun getTitleText(activity: SolidStoreActivity) = activity.titleText
        @JvmStatic fun getMemberGuidePopup(activity: SolidStoreActivity) = activity.memberGuidePopup
        @JvmStatic fun getLoadErrorView(activity: SolidStoreActivity) = activity.loadErrorView
        @JvmStatic fun getPresenter(activity: SolidStoreActivity) = activity.presenter
        @JvmStatic fun getSearchBoxView(activity: SolidStoreActivity) = activity.searchBoxView
        @JvmStatic fun getSearchAnimator(activity: SolidStoreActivity) = activity.searchAnimator
        @JvmStatic fun isSearchCancelled(activity: SolidStoreActivity) = activity.searchCancelled
        @JvmStatic fun setSearchCancelled(activity: SolidStoreActivity, cancelled: Boolean) {
            activity.searchCancelled = cancelled
        }
        @JvmStatic fun notifyCategoryChanged(activity: SolidStoreActivity, position: Int, categoryItem: CategoryItem) =
            activity.logPageSelected(position, categoryItem)
    }

    override fun getLayoutId(): Int {
        return R.layout.screen_solid_store
    }

    override fun finish() {
        super.finish()
        // Releases ad slot 41, the same id loaded in onCreate. This also runs when setupFragments
        // finishes an empty store.
        AdManager.getInstance(this).release(41)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyDownLoadRefresh(downLoadMessage: DownLoadMessage) {
        if (debugEnabled) {
            Log.d(TAG, "notifyDownLoadRefresh")
        }
        // Treats the message type as a category id and notifies that category's page.
        selectFragmentByType(downLoadMessage.type)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 9000 are handed to PolymerizeInstaller. Other codes get
        // only the base class handling.
        if (requestCode == 9000) {
            PolymerizeInstaller.onInstallResult(this)
        }
    }

    override fun onBackPressed() {
        // 搜索状态，退出动画
        if (searchBoxView != null && searchBoxView?.visibility == View.VISIBLE) {
            // While the box is visible, back is always consumed. The reverse animation starts only
            // when none is running, so presses during an animation do nothing. The flag is set
            // before reverse, so it is already true when the animator's listener callbacks fire.
            if (searchAnimator != null && !searchAnimator!!.isRunning) {
                searchCancelled = true
                searchAnimator?.reverse()
            }
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the unregister in onDestroy. Between the two calls, notifyDownLoadRefresh
        // receives DownLoadMessage events on the main thread.
        EventBus.getDefault().register(this)

        context = this
        fromSource = intent?.getStringExtra("EXTRA_FROM")

        // 深度链接
        deepLinkHandler = TopicLinkParser()
        // Parsed before initViews and the presenter, so fromSource and the category and topic ids
        // are known when tracking fires and when fragments are created.
        deepLinkResult = deepLinkHandler?.parse(context, intent.data)
        if (deepLinkResult == true) {
            fromSource = deepLinkHandler?.fromSource
        }

        // Views must exist before the presenter starts, because onDataLoaded and onLoadError write
        // to the pager, the indicator and the error view.
        initViews()

        // presenter
        presenter = StorePresenterImpl(context)
        presenter?.attachView(this)
        presenter?.start()

        // 加载广告
        loadErrorView?.showLoading(true)
        AdManager.getInstance(context).load(41, false)

        // Uses fromSource after any deep-link override.
        StoreEventTracker.getInstance().track("store_home_page", fromSource)

        //禁止viewpager左右滑动
        val viewPager: NoScrollViewPager = findViewById(R.id.store_view_pager)
        viewPager.setNoScroll(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        presenter?.destroy()
        // coinsListener stays null when setupCoinsAmount returned early, and then nothing is
        // removed.
        coinsListener?.let {CoinsManager.removeListener(it) }

        val coinsViewRemove : CoinsAmountView = findViewById(R.id.coins_amount_view)
        coinsViewRemove.release()

        memberGuidePopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }

        // 取消广告加载
        if (CoinsManager.isCoinsReady()) {
            AdLoader.getInstance(this).cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!hasResumed) {
            hasResumed = true
        }
        // Coins are refreshed on every resume, not just the first one.
        CoinsManager.refresh()
        // Checked on each resume, so a change in MemberManager.isMember takes effect the next time
        // the screen resumes.
        if (MemberManager.isMember) {
            // 隐藏金币布局
            val coinsLayout: CoinsAmountView? = findViewById(R.id.coins_amount_view)
            coinsLayout.let {
                coinsLayout?.visibility = View.GONE
            }
            // 隐藏订阅查看弹窗
            memberGuidePopup?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }

    // 加载失败
    override fun onLoadError(errorCode: StoreErrorCode) {
        // A cached delivery may already have filled the categories. A later failure then leaves
        // the loaded pages in place instead of covering them with the error view.
        if (categoryList.isNotEmpty()) {
            return
        }
        loadErrorView?.showError(true, errorCode)
    }

    // 设置viewPager
    private fun setupViewPager() {
        viewPager?.addOnPageChangeListener(SolidStoreCategoryPageListener(this))
        viewPager?.adapter = SolidStoreFragmentPagerAdapter(this, supportFragmentManager)
        // bottomIndicator
        bottomIndicator?.setCategories(categoryList)
        bottomIndicator?.setViewPager(viewPager)
        // Runs after both the adapter and the indicator are bound, so the pager picks up the
        // current fragmentList.
        viewPager?.adapter?.notifyDataSetChanged()
        if (categoryList.isNotEmpty()) {
            val firstCategory = categoryList[0]
            // The title starts as the first category's name.
            titleText?.text = firstCategory.name
        }
        // Selects the parser's category id in the indicator, whatever parse returned.
        bottomIndicator?.setSelectedCategoryId(deepLinkHandler?.categoryId)
    }

    private fun initViews() {

        viewPager = findViewById(R.id.store_view_pager)
        titleText = findViewById(R.id.titlebar_text)
        bottomIndicator = findViewById(R.id.solid_bottom_indicator)
        loadErrorView = findViewById(R.id.error_view)

        // 加载失败页
        findViewById<TextView>(R.id.store_load_failed_retry).setOnClickListener(SolidStoreRetryClickListener(this))
        // 返回
        findViewById<ImageView>(R.id.titlebar_left).setOnClickListener(BackClickListener(this))
        // 搜索
        val searchIkonView = findViewById<ImageView>(R.id.search_ikon_view)
        // When search is off, the icon is left as the layout declares it, and the coins view is
        // pinned to the parent's end edge instead.
        if (GlobalPropManager.isSearchEnabled){
            searchIkonView.visibility = View.VISIBLE
            initSearchBox()
            searchIkonView.setOnClickListener(MoreClickListener(this))
        } else {
            val coins_amount_view = findViewById<CoinsAmountView>(R.id.coins_amount_view)
            val params = coins_amount_view.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.ALIGN_PARENT_END)
            findViewById<CoinsAmountView>(R.id.coins_amount_view).layoutParams = params
        }
        // 金币
        setupCoinsAmount()
    }

    override fun onDataLoaded(data: Any, isFromCache: Boolean, isFinished: Boolean) {
        loadErrorView?.showLoading(false)
        // Unchecked cast: data must be an ArrayList of CategoryItem, or a ClassCastException is
        // thrown.
        categoryList = data as ArrayList<CategoryItem>
        // Fragments are built before the pager, so the adapter created in setupViewPager sees the
        // new list.
        setupFragments()
        setupViewPager()
    }

    private fun setupCoinsAmount() {
        // On an early return the coins view keeps its layout visibility, and no listener is
        // registered.
        if (!CoinsManager.isCoinsEnabled()) return

        val coinsLayoutRoot : CoinsAmountView = findViewById(R.id.coins_amount_view)
        coinsLayoutRoot?.let {
            coinsLayoutRoot.visibility = View.VISIBLE
            val amount = CoinsManager.coinsAmount
            coinsLayoutRoot.setCoinsAmount(amount)
            coinsLayoutRoot.setOnClickListener(SolidStoreActivityClickListener(this))

            // The listener receives the view so that CoinsManager updates can reach it. onDestroy
            // removes it again.
            coinsListener = SolidStoreCreditListener(this, coinsLayoutRoot)

            CoinsManager.addListener(coinsListener!!)
        }
    }

    private fun setupFragments() {
        // A later delivery (the fresh result after the cached one) replaces the pages.
        fragmentList.clear()
        categoryList.forEach {
            // 如果是深度链接, 并且对应分类, 就传输topicId
            var topicId: Int? = null
            // Example: with a deep link for category 3 and topic 12, only category 3's fragment
            // gets topicId 12. A topic id of 0 or less passes null.
            if (deepLinkHandler != null && deepLinkHandler!!.categoryId == it.categoryId) {
                if (deepLinkHandler!!.topicId!! > 0) {
                    topicId = deepLinkHandler!!.topicId
                }
            }
            // The factory picks the fragment type. Only StoreFragmentWithListener instances get
            // scroll callbacks.
            var fragment = CategoryFragmentFactory.create(it, fromSource, topicId)
            if (fragment is StoreFragmentWithListener) {
                fragment.setStoreFragmentListener(this)
            }

            fragmentList.add(fragment)
        }
        // The limit equals the category count. With 5 categories, every page stays attached
        // instead of being destroyed when it goes offscreen.
        viewPager?.offscreenPageLimit = categoryList.size
        // 直接退出商店
        if (fragmentList.isEmpty()) {
            // An empty category list closes the store. finish also releases the ad slot.
            finish()
        }
    }

    private fun initSearchBox() {
        searchBoxView = findViewById(R.id.store_search_box_view)
        // 缩放操作点为右上角
        searchBoxView?.pivotX = ScreenUtils.getScreenWidth(this).toFloat()
        searchBoxView?.pivotY = 0f
        // 默认动画
        searchAnimator = ValueAnimator.ofFloat(0f, 1f)
        // The value drives both scale axes. With the accelerate-decelerate curve, at 120 ms the
        // value is 0.5 and the box is at half size. reverse runs the same path from 1 back to 0.
        searchAnimator?.duration = 240L
        searchAnimator?.interpolator = AccelerateDecelerateInterpolator()
        searchAnimator?.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            if (debugEnabled) {
                Log.d(TAG, "initSearchBoxViewAnim() [animatedValue]== $value")
            }
            searchBoxView?.scaleX = value
            searchBoxView?.scaleY = value
        }
        searchAnimator?.addListener(SearchAnimatorListener(this))
        // 搜索文本框 取消按钮 操作监听
        searchBoxView?.setSearchBoxListener(SearchCancelListener(this))
    }

    // 通知下载所属分类的fragment
    private fun selectFragmentByType(typeId: Int) {
        // 数据加载失败
        if (fragmentList.isEmpty() || categoryList.isEmpty()) {
            return
        }
        // 计算定位
        var selectPosition = 0
        categoryList.forEachIndexed { index, categoryItem ->
            if (categoryItem.categoryId == typeId) {
                selectPosition = index
                // The labeled return only ends the current iteration, so scanning continues and
                // the last match wins. Example: with ids [5, 7, 9], type 7 gives position 1 and
                // type 8 gives position 0.
                return@forEachIndexed
            }
        }
        val fragment = fragmentList[selectPosition]
        notifyFragmentShown(fragment)
    }

    override fun onScrollDown() {
        if (debugEnabled) {
            Log.d(TAG, "onScrollDown() called")
        }
        // 隐藏 member引导
        memberGuidePopup?.let {
           // Only the content view is hidden. The popup window stays showing, so onScrollUp can
           // restore it through visibility alone.
           it.contentView?.visibility = View.GONE
        }
    }

    override fun onScrollUp() {
        if (debugEnabled) {
            Log.d(TAG, "onScrollUp() called")
        }
        // 显示 member引导
        if (memberGuidePopup == null) {
            // Created on the first upward scroll, anchored to the bottom indicator. Later scrolls
            // toggle visibility instead of creating it again.
            memberGuidePopup = MemberManager.showGuide(
                    this,
                    findViewById(R.id.solid_bottom_indicator),
                    "store_home_page")
        } else {
            memberGuidePopup!!.contentView.visibility = View.VISIBLE
        }
    }

    // 通知fragment显示
    private fun notifyFragmentShown(fragment: Fragment) {
        if (fragment is StoreCategoryFragment) {
            // Fragments of other types ignore the notice.
            fragment.onFragmentShown()
        }
    }

    private fun logPageSelected(position: Int, categoryItem: CategoryItem) {
        if (debugEnabled) {
            Log.d(TAG, "====一级=====logPageSelected=========" + categoryItem.categoryId)
        }
        // position must lie within fragmentList. It comes from the page listener through
        // notifyCategoryChanged.
        val fragment = fragmentList[position]
        if (fragment is StoreCategoryFragment) {
            fragment.onCategorySelected()
        }
    }
}
