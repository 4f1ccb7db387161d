/*
 * Shows one store topic as a grid of items under an optional banner and author line, with an
 * optional coin balance and an optional upload button. The topic comes from one of two places: a
 * deep link parsed in onCreate, which always leads to a presenter fetch, or intent extras carrying
 * a serialized TopicDetail, whose items are shown at once if it has any. The presenter calls back
 * through the TopicListView methods (showData, showLoadError, setTitle, setBannerUrl,
 * setAuthorName) to fill the views that initViews has bound. EventBus registration, the coins
 * listener and the presenter's attached view are all acquired in onCreate and undone in onDestroy.
 */
package com.fennomex.camera.lite.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.credit.CoinsManager;
import com.fennomex.camera.lite.credit.CoinsManager.CoinsListener;
import com.fennomex.camera.lite.credit.coins.CoinsObservable;
import com.fennomex.camera.lite.credit.member.MemberManager;
import com.fennomex.camera.lite.credit.ui.widget.CoinsAmountView;
import com.fennomex.camera.lite.materialugc.data.config.MaterialUgcConfig;
import com.fennomex.camera.lite.materialugc.activities.MaterialReportActivity;
import com.fennomex.camera.lite.materialugc.stats.tracker.MaterialUgcTracker;
import com.fennomex.camera.lite.store.StoreEventTracker;
import com.fennomex.camera.lite.store.DownLoadMessage;
import com.fennomex.camera.lite.store.R;
import com.fennomex.camera.lite.store.adapter.StoreTopicAdapter;
import com.fennomex.camera.lite.store.source.error.StoreErrorCode;
import com.fennomex.camera.lite.store.data.bean.StoreItem;
import com.fennomex.camera.lite.store.solid.bean.TopicDetail;
import com.fennomex.camera.lite.store.solid.mvp.contract.StorePresenter;
import com.fennomex.camera.lite.store.solid.mvp.contract.TopicListView;
import com.fennomex.camera.lite.store.solid.mvp.presenter.TopicPresenter;
import com.fennomex.camera.lite.store.solid.stats.TopicStatsTracker;
import com.fennomex.camera.lite.store.deeplink.TopicLinkParser;
import com.fennomex.camera.lite.store.PolymerizeInstaller;
import com.fennomex.camera.lite.store.util.GridSpanCalculator;
import com.fennomex.camera.lite.store.util.RoundCornerTransformation;
import com.fennomex.camera.lite.store.view.SolidStoreLoadErrorView;
import com.fennomex.camera.lite.views.GridSpacingItemDecoration;
import com.fennomex.camera.lite.views.BubbleMenuView;
import org.uma.utils.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SolidStoreTopicMoreActivity extends BaseActivity implements TopicListView, BubbleMenuView.MenuClickCallback {
    public static final Companion Companion = new Companion();
    /**
     * Lazily created by findCachedView; maps boxed view ids to the views found for them.
     */
    private HashMap viewCache;
    private StorePresenter<TopicListView> presenter;
    private SolidStoreLoadErrorView errorView;
    private RecyclerView recyclerView;
    private View moreView;
    private View authorLayout;
    private TextView authorView;
    private ImageView bannerView;
    private TextView titleView;
    private StoreTopicAdapter adapter;
    private PopupWindow menuWindow;
    /**
     * Both classify ids and topicId stay at -1 when neither the deep link nor the extras supply
     * them, because -1 is also the getIntExtra default.
     */
    private int classifyId1 = -1;
    private int classifyId2 = -1;
    private int topicId = -1;
    private String bannerUrl;
    private String authorName;
    private String topicName;
    private String twoClassName;
    /**
     * Membership as last seen; onResume compares it with the current state to decide whether the
     * grid needs rebinding.
     */
    private boolean hasResumed = false;
    private boolean isMember;
    private CoinsListener coinsListener;
    private boolean debugEnabled;
    /**
     * Computed once while the object is constructed, from debugEnabled's value at that moment; no
     * initializer above sets it, so it is false there and TAG is the empty string.
     */
    private final String TAG = (debugEnabled ? "SolidStoreTopicMoreActivity" : "");
    /**
     * Replaced in onCreate before initViews runs; GridLayoutManager rejects a span count below 1,
     * so the -1 placeholder must never reach it.
     */
    private int spanCount = -1;

    /**
     * Sizes the banner to the screen width minus 13dp on each side, with height half of that
     * width; then loads the image and refreshes the author line, which sits next to it.
     */
    private void loadBanner() {
        if (!TextUtils.isEmpty(bannerUrl)) {
            if (bannerView != null) {
                bannerView.setVisibility(View.VISIBLE);
            }

            int screenWidth = ScreenUtils.getScreenSize(MainApplication.getContext()).x;
            int horizontalPadding = ScreenUtils.dpToPx(MainApplication.getContext(), 13.0F);
            // Despite the name, this is the total horizontal margin, both sides together.
            int rightPadding = horizontalPadding * 2;

            // Example: on a 1080px-wide screen where 13dp converts to 39px, the width is 1080 - 78
            // = 1002 and the height below is 501.
            int imgWidth = screenWidth - rightPadding;
            ViewGroup.LayoutParams layoutParams = bannerView != null ? bannerView.getLayoutParams() : null;
            if (layoutParams != null) {
                layoutParams.width = imgWidth;
            }

            if (layoutParams != null) {
                layoutParams.height = (int) ((double) imgWidth * 0.5);
            }

            if (bannerView != null) {
                // The CenterCrop and rounded-corner transforms below shape the bitmap itself; this
                // scale type only governs how the finished bitmap sits in the view.
                bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // Glide.with(this) ties the request to this activity's lifecycle. The placeholder
            // drawable is shown both while loading and on failure.
            Glide.with(this)
                    .load(bannerUrl)
                    .placeholder(R.drawable.store_banner_placeholder)
                    .error(R.drawable.store_banner_placeholder)
                    .listener(new BannerLoadListener(this))
                    .transform(new BitmapTransformation[]{
                            new CenterCrop(this), new RoundCornerTransformation(this, 6)
                    }).into(bannerView);
        } else {
            if (bannerView != null) {
                bannerView.setVisibility(View.VISIBLE);
            }
        }
        updateAuthor();
    }


    public int getLayoutId() {
        return R.layout.screen_solid_store_topic_more;
    }

    /**
     * Does nothing unless coins are enabled. The listener is kept in a field so onDestroy can
     * remove the same instance from CoinsManager.
     */
    private void initCoins() {
        if (!CoinsManager.isEnabled()) {
            return;
        }

        CoinsAmountView coinsAmountView = (CoinsAmountView) findCachedView(R.id.coins_amount_view);
        coinsAmountView.setVisibility(View.VISIBLE);

        coinsAmountView.setCoinsAmount(CoinsManager.getCoinsAmount());
        coinsAmountView.setOnClickListener((View.OnClickListener) (new SolidStoreTopicClickListener(this)));

        coinsListener = (CoinsListener) (new SolidStoreTopicCreditListener(this, coinsAmountView));

        CoinsObservable observable = CoinsManager.INSTANCE;

        observable.addListener((CoinsListener) (coinsListener));
    }

    /**
     * Shows the upload entrance when uploads are enabled, except for classify 1100000, which gets
     * no button.
     */
    private void initUpload() {
        if (MaterialUgcConfig.isUploadEnabled()) {
            if (classifyId1 == 1100000) {
                return;
            }

            TextView uploadBtn = (TextView) findCachedView(R.id.upload_btn);
            uploadBtn.setVisibility(View.VISIBLE);
            // The click listener gets the holder rather than a string, so the page value set by
            // the switch below is reachable through it even though the listener is created first.
            // Classify ids outside the three cases leave the value null, and null is also what
            // gets logged.
            Ref.ObjectRef<String> pageRef = new Ref.ObjectRef<>();
            pageRef.element = null;
            findCachedView(R.id.upload_btn).setOnClickListener(new MaterialUploadClickListener(this, pageRef));
            switch (classifyId1) {
                case 800000:
                    pageRef.element = "cuteditov_topic";
                    break;
                case 900000:
                    pageRef.element = "sticker_topic";
                    break;
                case 1000000:
                    pageRef.element = "status_topic";
                    break;
            }
            MaterialUgcTracker.logShow("material_upload_entrance", pageRef.element);
        }
    }

    /**
     * Must run after onCreate has read the topic fields and computed spanCount: the title, adapter
     * class name and grid all read them here.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        errorView = findViewById(R.id.error_view);
        moreView = findViewById(R.id.tv_more);
        authorLayout = findViewById(R.id.ll_author);
        authorView = findViewById(R.id.tv_author);
        bannerView = findViewById(R.id.img_topic_banner);

        // The "more" entry, which opens the report menu, is shown only for classify 900000.
        if (classifyId1 == 900000) {
            if (moreView != null) {
                moreView.setVisibility(View.VISIBLE);
            }
        }
        titleView = findViewById(R.id.titlebar_text);
        findViewById(R.id.titlebar_left).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.store_load_failed_retry).setOnClickListener(new RetryClickListener(this));
        if (moreView != null) {
            moreView.setOnClickListener((new MoreClickListener(this)));
        }
        if (titleView != null) {
            titleView.setText(topicName);
        }
        adapter = new StoreTopicAdapter(this, true, "store_topic_page", twoClassName);
        // Gap between grid cells, 8dp converted to pixels; it is passed to the decoration together
        // with the same span count as the layout manager.
        int itemofferThin = ScreenUtils.dpToPx(this, 8.0F);
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }

        if (recyclerView != null) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, itemofferThin, false));
        }

        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }

        if (recyclerView != null) {
            // Disabling nested scrolling lets an enclosing scroll container move the banner and
            // grid together.
            recyclerView.setNestedScrollingEnabled(false);
        }

        loadBanner();
    }

    /**
     * A null or empty author name hides the whole author row, so no empty label is left on screen.
     */
    private void updateAuthor() {
        if (!TextUtils.isEmpty(authorName)) {
            if (authorLayout != null) {
                authorLayout.setVisibility(View.VISIBLE);
            }

            if (authorView != null) {
                authorView.setText(authorName);
            }
        } else {
            if (authorLayout != null) {
                authorLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called on the main thread for every DownLoadMessage posted to the default EventBus; the
     * whole grid is rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void notifyDownLoadRefresh(DownLoadMessage downLoadMessage) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9000 is passed on to the installer; all other results go no further
        // than the base class.
        if (requestCode == 9000) {
            PolymerizeInstaller.INSTANCE.onInstallResult(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<StoreItem> items = new ArrayList<StoreItem>();
        EventBus.getDefault().register(this);
        isMember = MemberManager.isMember();
        String from = "";
        TopicLinkParser linkParser = new TopicLinkParser();
        // A parsed deep link wins over the extras. On that path no items or banner are known yet,
        // so items stays empty and the presenter fetches them further down.
        if (linkParser.parse(this, getIntent().getData())) {
            classifyId1 = linkParser.getClassifyId1();
            classifyId2 = linkParser.getClassifyId2();
            topicId = linkParser.getTopicId();
            String linkFrom = linkParser.getFrom();
            if (linkFrom != null) {
                from = linkFrom;
            }
        } else {
            Intent intent = getIntent();
            Intent it = intent != null ? (intent) : null;
            if (it != null) {
                classifyId1 = it.getIntExtra("classifyId_1", -1);
                classifyId2 = it.getIntExtra("classifyId_2", -1);
                twoClassName = it.getStringExtra("two_class_name");
                // getStringExtra yields null when the extra is absent, replacing the empty default
                // set above.
                from = it.getStringExtra("EXTRA_FROM");
                Serializable s = it.getSerializableExtra("topic_detail");
                // Without a serialized TopicDetail there is nothing to show, so the activity
                // closes before any view is set up.
                if (s != null) {
                    TopicDetail topicDetail = (TopicDetail) s;

                    if (topicDetail.getItems() != null) {
                        items = topicDetail.getItems();
                    }
                    // Only overwrites topicId when the detail carries one; otherwise the -1
                    // default or the deep-link value stays.
                    if (topicDetail.getTopicId() != null) {
                        topicId = topicDetail.getTopicId();
                    }
                    bannerUrl = topicDetail.getBannerUrl();
                    topicName = topicDetail.getTopicName();
                    authorName = topicDetail.getAuthorName();
                } else {
                    finish();
                    return;
                }
            }
        }

        // Must come before initViews, which builds the grid with this span count.
        spanCount = GridSpanCalculator.getSpanCount(classifyId1);
        TopicStatsTracker.logPageShow(this, classifyId1, from, twoClassName, topicId);
        initViews();

        presenter = new TopicPresenter(this);
        if (presenter != null) {
            presenter.attachView(this);
        }
        // Preloaded items are shown directly with paging and cache both false; otherwise a load is
        // started with the loading state shown until showData or showLoadError answers.
        if (items.isEmpty()) {
            if (presenter != null) {
                presenter.loadData(classifyId1, classifyId2, topicId, true);
            }
            if (errorView != null) {
                errorView.showLoading(true);
            }
        } else {
            showData(items, false, false);
        }

        initCoins();
        initUpload();
    }

    /**
     * Undoes each registration made in onCreate. The coins listener is removed only if initCoins
     * created one, that is, when coins were enabled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (coinsListener != null) {
            CoinsManager.removeListener(coinsListener);
        }

        CoinsAmountView coinsAmountView = (CoinsAmountView) findCachedView(R.id.coins_amount_view);
        if (coinsAmountView != null) {
            coinsAmountView.release();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!hasResumed) {
            hasResumed = true;
        }
        // Members never see the coin balance, so it is hidden on every resume while membership
        // holds.
        if (MemberManager.isMember()) {
            CoinsAmountView coinsAmountView = (CoinsAmountView) findCachedView(R.id.coins_amount_view);
            if (coinsAmountView != null) {
                coinsAmountView.setVisibility(View.GONE);
            }
        }
        // Example: a user who is not a member when the page opens becomes one elsewhere and
        // returns; the grid is rebound once and the snapshot turns true, so later resumes skip
        // this.
        if (!isMember && MemberManager.isMember()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            isMember = MemberManager.isMember();
        }
    }

    public static final class Companion {
        /**
         * Puts in the bundle only the arguments that are non-null; missing ids then read as -1. A
         * call without topicDetail leads to an activity that finishes at once, unless its intent
         * carries data that parses as a topic link.
         */
        public final void start(Context context, Integer classifyId1, Integer classifyId2, String twoClassName, TopicDetail topicDetail, String fromSource) {
            if (context == null) {
                return;
            }
            Intent intent = new Intent(context, SolidStoreTopicMoreActivity.class);
            Bundle bundle = new Bundle();
            if (classifyId1 != null) {
                bundle.putInt("classifyId_1", classifyId1);
            }

            if (classifyId2 != null) {
                bundle.putInt("classifyId_2", classifyId2);
            }

            if (twoClassName != null) {
                bundle.putString("two_class_name", twoClassName);
            }

            if (topicDetail != null) {
                bundle.putSerializable("topic_detail", topicDetail);
            }

            if (fromSource != null) {
                bundle.putString("EXTRA_FROM", fromSource);
            }

            intent.putExtras(bundle);
            if (context != null) {
                context.startActivity(intent);
            }
        }

        private Companion() {
        }
    }

    // 供监听器类读取私有字段
    public static final int getClassifyId1(SolidStoreTopicMoreActivity activity) {
        return activity.classifyId1;
    }

    public static final int getClassifyId2(SolidStoreTopicMoreActivity activity) {
        return activity.classifyId2;
    }

    public static final int getTopicId(SolidStoreTopicMoreActivity activity) {
        return activity.topicId;
    }

    public static final boolean isDebugEnabled(SolidStoreTopicMoreActivity activity) {
        return activity.debugEnabled;
    }

    public static final SolidStoreLoadErrorView getErrorView(SolidStoreTopicMoreActivity activity) {
        return activity.errorView;
    }

    public static final StorePresenter getPresenter(SolidStoreTopicMoreActivity activity) {
        return activity.presenter;
    }

    public static final ImageView getBannerView(SolidStoreTopicMoreActivity activity) {
        return activity.bannerView;
    }

    public static final String getTag(SolidStoreTopicMoreActivity activity) {
        return activity.TAG;
    }

    public static final String getTopicName(SolidStoreTopicMoreActivity activity) {
        return activity.topicName;
    }

    /**
     * Lets the "more" click listener open the report menu, since showMoreMenu is private.
     */
    public static final void onMoreClick(SolidStoreTopicMoreActivity activity, View view) {
        activity.showMoreMenu(view);
    }

    @Override
    public void showLoadError(StoreErrorCode errorCode) {
        if ((adapter == null || !adapter.hasData())) {
            if (errorView != null) {
                errorView.showError(true, errorCode);
            }
        }
    }

    @Override
    public void onMenuItemClick(int positon) {
        if (debugEnabled) {
            Log.i(TAG, "onClickMenu() called with: position = [" + positon + "]");
        }
        if (menuWindow != null) {
            menuWindow.dismiss();
        }
        StoreEventTracker.getInstance().logClick("report_btn", "store_topic_page", "", "", String.valueOf(topicId));
        List<StoreItem> itemList = null;
        if (adapter != null) {
            itemList = adapter.getItems();
        }
        // The report is filed against the first item in the adapter's list, when there is one.
        StoreItem item = null;
        if (itemList != null && !itemList.isEmpty()) {
            item = itemList.get(0);
        }
        if (item != null) {
            // The resource id must be a decimal string that fits in a long, or Long.parseLong
            // throws NumberFormatException.
            MaterialReportActivity.Companion.start(this, Long.parseLong(item.getResourceId()), "store_topic_page");
        }
    }

    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void showData(Object elements, boolean isPaging, boolean isCache) {
        if (errorView != null) {
            errorView.showLoading(false);
        }
        ArrayList data = (ArrayList) elements;
        if (adapter != null) {
            adapter.setItems(data);
        }
        if (errorView != null) {
            errorView.showError(false, null);
        }
    }

    @Override
    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
        loadBanner();
    }

    @Override
    public void setAuthorName(String authorName) {
        this.authorName = authorName;
        updateAuthor();
    }

    /**
     * The label and icon arrays are parallel, one entry each. The returned window is kept so
     * onMenuItemClick can dismiss it.
     */
    private void showMoreMenu(View view) {
        int[] menuLabel = new int[]{R.string.ugc_resource_report_entry};
        int[] menuIcon = new int[]{R.drawable.square_moment_report_ikon};
        BubbleMenuView.Builder builder = BubbleMenuView.createBuilder(view);
        builder.setIcons(menuIcon);
        builder.setLabels(menuLabel);
        builder.setDirection(6);
        builder.setClickCallback((BubbleMenuView.MenuClickCallback) this);
        menuWindow = builder.show();
        if (debugEnabled) {
            Log.i(TAG, "onMoreClick: show menu window");
        }
    }


    // 按 id 缓存已查找到的视图
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A lookup that finds nothing stores null, so the next call for that id searches the view
        // hierarchy again rather than returning a remembered miss.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }


}
