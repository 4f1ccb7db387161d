/*
 * Shows one store item in detail and drives its download or unlock button. Launch goes through
 * Companion, which packs the item and source strings into intent extras. onCreate reads them,
 * finishes early when no item arrives, builds the views and, except for type 2000000, a more menu.
 * Button state comes from the local material record and is refreshed on every DownLoadMessage
 * posted to the EventBus, which the activity joins in onCreate and leaves in onDestroy. A button
 * tap either unlocks through CoinsManager and then downloads, or downloads straight away, with
 * type 1100000 taking the PolymerizeHelper path.
 */
package com.fennomex.camera.lite.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.common.util.ContextCleaner;
import com.fennomex.camera.lite.credit.CoinsManager;
import com.fennomex.camera.lite.credit.member.MemberManager;
import com.fennomex.camera.lite.credit.ui.widget.CoinsAmountView;
import com.fennomex.camera.lite.store.DownLoadMessage;
import com.fennomex.camera.lite.store.PolymerizeInstaller;
import com.fennomex.camera.lite.store.R;
import com.fennomex.camera.lite.store.data.bean.StoreItem;
import com.fennomex.camera.lite.store.data.stat.StoreStatistics;
import com.fennomex.camera.lite.store.db.MaterialBean;
import com.fennomex.camera.lite.store.db.MaterialDao;
import com.fennomex.camera.lite.store.exception.PolymerizeApkNotFindException;
import com.fennomex.camera.lite.store.ui.menu.StoreMoreMenu;
import com.fennomex.camera.lite.store.util.MaterialActionHelper;
import com.fennomex.camera.lite.store.util.PolymerizeHelper;
import com.fennomex.camera.lite.store.util.RoundCornerTransformation;
import com.fennomex.camera.lite.store.view.LargeProgressButton;
import com.fennomex.camera.lite.utils.ClickUtils;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class StoreResDetailActivity extends BaseActivity implements DialogInterface.OnDismissListener, View.OnClickListener {
    public static final Companion companion = new Companion();
    /**
     * A lazily created map from view id to the view found for it, filled only by findCachedView.
     */
    private HashMap viewCache;
    private boolean isDebug;
    private final String TAG = isDebug ? "StoreResDetailActivity" : "";
    private int typeId;
    private StoreItem storeInfo;
    /**
     * This is never null, because readIntentData falls back to an empty string when the item
     * carries no resource id.
     */
    private String resourceId = "";
    private String fromSource;
    private String twoClassName;
    private ImageView previewImage;
    private TextView titleBarText;
    private TextView nameText;
    private TextView descText;
    private View moreView;
    private FrameLayout downloadLayout;
    private LargeProgressButton downloadButton;
    private RelativeLayout loadFailedContainer;
    private TextView coinPriceText;
    private ImageView coinIcon;
    /**
     * Holds the membership state seen at creation. onResume compares it with the current state to
     * notice membership gained while the screen was away, then updates it.
     */
    private boolean isMember;
    /**
     * Set only when credit is enabled, and removed from CoinsManager in onDestroy only if it was
     * set.
     */
    private CoinsManager.CoinsListener creditListener;
    /**
     * Read from the owner extra with false as the default, and passed to the more menu.
     */
    private boolean owner;
    /**
     * Stays null for type 2000000 items, in which case showMoreMenu does nothing.
     */
    private StoreMoreMenu moreMenu;

    @Override
    public int getLayoutId() {
        return R.layout.screen_store_material_detail;
    }

    /**
     * Public so the unlock callback can read the button when the callback runs.
     */
    public final LargeProgressButton getDownloadButton() {
        return this.downloadButton;
    }

    public final void setMoreView(View view) {
        this.moreView = view;
    }

    @Override
    public void finish() {
        super.finish();
        // The screen transition is applied only when this activity is not the root of its task.
        if (!this.isTaskRoot()) {
            this.overridePendingTransition(R.anim.screen_in, R.anim.screen_out);
        }
    }

    /**
     * Runs on the main thread for every DownLoadMessage. The message content is ignored, and the
     * button state is re-read from the local record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void notifyDownLoadRefresh(DownLoadMessage downLoadMessage) {
        this.updateButtonState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 9000 are handed to PolymerizeInstaller; other results are
        // ignored here.
        if (requestCode == 9000) {
            PolymerizeInstaller.INSTANCE.onInstallResult(this);
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves the back button, the more view and the download layout, told apart
        // by view id. A null view does nothing.
        if (view != null && view.getId() == R.id.titlebar_left) {
            this.finish();
        } else if (view != null && view.getId() == R.id.tv_more) {
            this.showMoreMenu(view);
        } else if (view != null && view.getId() == R.id.store_detail_download) {
            this.onDownloadClick();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration happens before the intent check, so the activity stays registered even when
        // it finishes early, until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        this.readIntentData();
        // readIntentData calls finish when the item extra is missing, but finish does not stop
        // onCreate, so this return is what skips view setup.
        if (this.storeInfo == null) {
            return;
        }
        this.initViews();
        // Hiding the more view must come after initViews, which makes it visible.
        if (this.storeInfo != null && this.storeInfo.getTypeId() == 2000000) {
            View view = this.moreView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            // The more menu takes the resource id as a number, so the id string is parsed here.
            this.moreMenu = new StoreMoreMenu(this, Long.parseLong(this.resourceId), this.owner);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Goes through the view cache, and the counter is released only if the layout has it.
        CoinsAmountView coinsAmountView = (CoinsAmountView) this.findCachedView(R.id.coins_amount_view);
        if (coinsAmountView != null) {
            coinsAmountView.release();
        }
        CoinsManager.CoinsListener creditListener = this.creditListener;
        if (creditListener != null) {
            CoinsManager.Companion.removeCoinsListener(creditListener);
        }
        ContextCleaner.clean(this);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.isDebug) {
            Log.d(this.TAG, "onDismiss: download dialog dismiss");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The coin counter is hidden on every resume while the user is a member; 8 is View.GONE.
        if (MemberManager.isMember()) {
            CoinsAmountView coinsAmountView = (CoinsAmountView) this.findCachedView(R.id.coins_amount_view);
            if (coinsAmountView != null) {
                coinsAmountView.setVisibility(8);
            }
        }
        // Only a switch from non-member to member hides the coin price and icon and resets the
        // button.
        if (!this.isMember && MemberManager.isMember()) {
            ImageView imageView = this.coinIcon;
            if (imageView != null) {
                imageView.setVisibility(8);
            }
            TextView textView = this.coinPriceText;
            if (textView != null) {
                textView.setVisibility(8);
            }
            // Storing the new state makes this block run once per change.
            this.isMember = MemberManager.isMember();
            LargeProgressButton largeProgressButton = this.downloadButton;
            // A button left in status 8 is switched to the download state; any other status is
            // kept.
            if (largeProgressButton != null && largeProgressButton.getStatus() == 8) {
                LargeProgressButton largeProgressButton2 = this.downloadButton;
                if (largeProgressButton2 != null) {
                    largeProgressButton2.showDownloadState();
                }
            }
        }
    }

    /**
     * The unlock callback in onDownloadClick calls the private startDownload through this static
     * method.
     */
    public static final void startDownloadFrom(StoreResDetailActivity activity, Context context, StoreItem storeItem, String page, String twoClassName, LargeProgressButton largeProgressButton) {
        activity.startDownload(context, storeItem, page, twoClassName, largeProgressButton);
    }

    /**
     * The choice depends on button status. Status 2 downloads at once. Status 8 passes the
     * ClickUtils check, then asks CoinsManager to unlock with the consume type for the item's type
     * id, and downloads only on success. Any other status, or a missing button, downloads
     * directly.
     */
    private final void onDownloadClick() {
        final String page = "store_asset_detail_page";
        LargeProgressButton downloadButton = this.downloadButton;
        if (downloadButton != null && downloadButton.getStatus() == 2) {
            Context context = (Context) this;
            this.startDownload(context, this.storeInfo, page, this.twoClassName, this.downloadButton);
        } else {
            LargeProgressButton downloadButton2 = this.downloadButton;
            if (downloadButton2 != null && downloadButton2.getStatus() == 8) {
                // Only the unlock path is checked by ClickUtils; both direct download paths skip
                // the check.
                if (!ClickUtils.isClickAllowed()) {
                    return;
                }
                CoinsManager.ConsumeType consumeType = CoinsManager.Companion.getConsumeType(Integer.valueOf(this.storeInfo.getTypeId()));
                CoinsManager.Companion.unlock((Activity) this, consumeType, page, new CoinsManager.UnlockCallback() {

                    @Override
                    public void onUnlockSuccess() {
                        // The item, sub-class name and button are read from the activity when the
                        // callback runs, not captured at the tap.
                        Context context = (Context) StoreResDetailActivity.this;
                        String twoClassName = StoreResDetailActivity.getTwoClassName(StoreResDetailActivity.this);
                        LargeProgressButton downloadButton = StoreResDetailActivity.this.getDownloadButton();
                        StoreResDetailActivity.startDownloadFrom(StoreResDetailActivity.this, context, StoreResDetailActivity.getStoreInfo(StoreResDetailActivity.this), page, twoClassName, downloadButton);
                    }

                    @Override
                    public void onUnlockFail() {
                    }
                });
            } else {
                Context context = (Context) this;
                this.startDownload(context, this.storeInfo, page, this.twoClassName, this.downloadButton);
            }
        }
    }

    /**
     * Reads the extras written by Companion.openWithOwner, where the item sits under detail_info
     * and must be a StoreItem. Once the item is read, a detail-show event is logged with the type,
     * source and resource id.
     */
    private final void readIntentData() {
        this.isMember = MemberManager.isMember();
        this.fromSource = this.getIntent().getStringExtra("from_source");
        this.twoClassName = this.getIntent().getStringExtra("two_class_name");
        this.owner = this.getIntent().getBooleanExtra("owner", false);
        Serializable serializable = this.getIntent().getSerializableExtra("detail_info");
        // With no item the screen has nothing to show, so it finishes. onCreate then sees
        // storeInfo still null and stops.
        if (serializable == null) {
            this.finish();
            return;
        }
        this.storeInfo = (StoreItem) serializable;
        this.typeId = this.storeInfo.getTypeId();
        String resourceId = this.storeInfo != null ? this.storeInfo.getResourceId() : null;
        this.resourceId = resourceId != null ? resourceId : "";
        StoreStatistics.logDetailShow(this, Integer.valueOf(this.typeId), this.fromSource, this.resourceId);
    }

    /**
     * Called only when credit is enabled. It shows the coin counter with the current total,
     * attaches its click listener, and registers a credit listener that onDestroy later removes.
     */
    private final void initCoinsView() {
        CoinsAmountView coinsAmountView = (CoinsAmountView) this.findCachedView(R.id.coins_amount_view);
        // 0 is View.VISIBLE.
        coinsAmountView.setVisibility(0);
        coinsAmountView.setCoinsAmount(CoinsManager.Companion.getCoinsAmount());
        coinsAmountView.setOnClickListener(new StoreResDetailCoinsClickListener(this));
        this.creditListener = new StoreResDetailCreditListener(this, coinsAmountView);
        CoinsManager.Companion.addCoinsListener(this.creditListener);
    }

    /**
     * Looks up each view once and wires the three clickable views to this activity's onClick. It
     * then loads the preview, sets the button state, name and description, and sets up the coin
     * views only when credit is enabled.
     */
    private final void initViews() {
        this.coinPriceText = this.findViewById(R.id.tv_coin_price);
        this.coinIcon = this.findViewById(R.id.img_coin);
        this.previewImage = this.findViewById(R.id.store_detail_preview_normal);
        this.titleBarText = this.findViewById(R.id.titlebar_text);
        this.nameText = this.findViewById(R.id.store_detail_name);
        this.descText = this.findViewById(R.id.store_detail_desc);
        this.moreView = this.findViewById(R.id.tv_more);
        this.downloadLayout = this.findViewById(R.id.store_detail_download);
        this.downloadButton = this.findViewById(R.id.store_detail_download_progress);
        this.loadFailedContainer = this.findViewById(R.id.store_load_failed_container);
        // The more view is made visible here, so onCreate must hide it after this call for type
        // 2000000.
        View view = this.moreView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        this.findViewById(R.id.titlebar_left).setOnClickListener(this);
        view = this.moreView;
        if (view != null) {
            view.setOnClickListener(this);
        }
        this.findViewById(R.id.store_detail_download).setOnClickListener(this);
        // The preview is center-cropped and then rounded with a radius argument of 8, in that
        // order, with a placeholder shown while it loads.
        Glide.with(this).load(this.storeInfo != null ? this.storeInfo.getPreviewUrl() : null).placeholder(R.drawable.store_item_placeholder).transform(new CenterCrop(this), new RoundCornerTransformation(this, 8)).into(this.previewImage);
        this.updateButtonState();
        String authorName = this.storeInfo != null ? this.storeInfo.getAuthorName() : null;
        // The name line shows the author through the at_tag string only when an author name is
        // present; otherwise it keeps its layout text.
        if (!(authorName == null || authorName.length() == 0)) {
            TextView textView = this.nameText;
            if (textView != null) {
                textView.setText(this.getResources().getString(R.string.at_tag, authorName));
            }
        }
        TextView descView = this.descText;
        if (descView != null) {
            descView.setText(this.storeInfo != null ? this.storeInfo.getDescription() : null);
        }
        if (CoinsManager.Companion.isCreditEnabled()) {
            this.initCoinsView();
            this.updateCoinPrice();
        }
    }

    /**
     * Brings the item in line with its local record, then picks one of three button states. A
     * downloaded item shows the downloaded state. If unlock is enabled and the price is above 0,
     * the unlock state is shown. Anything else, including a price of 0, shows the download state.
     */
    private final void updateButtonState() {
        MaterialBean materialBean = MaterialDao.findMaterial((Context) this, this.resourceId);
        // A saved, non-blank file path means the material is already on the device
        if (materialBean != null && materialBean.filePath != null && !StringsKt.isBlank(materialBean.filePath)) {
            this.storeInfo.setDownloaded(true);
            this.storeInfo.setLocalPath(materialBean.filePath);
        } else if (materialBean != null) {
            Boolean bl2 = materialBean.isUnLock;
            if (bl2.booleanValue()) {
                this.storeInfo.setPrice(0);
            }
        }
        if (this.storeInfo.isDownloaded()) {
            LargeProgressButton largeProgressButton = this.downloadButton;
            if (largeProgressButton != null) {
                largeProgressButton.showDownloadedState();
            }
        } else if (CoinsManager.Companion.isUnlockEnabled() && this.storeInfo.getPrice() > 0) {
            LargeProgressButton largeProgressButton = this.downloadButton;
            if (largeProgressButton != null) {
                largeProgressButton.showUnlockState();
            }
        } else {
            LargeProgressButton largeProgressButton = this.downloadButton;
            if (largeProgressButton != null) {
                largeProgressButton.showDownloadState();
            }
        }
    }

    private final void updateCoinPrice() {
        // The coin price and icon are shown only for items not yet downloaded with a price above
        // 0; otherwise they keep their layout visibility.
        if (this.storeInfo.isDownloaded()) {
            return;
        }
        if (this.storeInfo.getPrice() > 0) {
            ImageView imageView = this.coinIcon;
            if (imageView != null) {
                imageView.setVisibility(0);
            }
            TextView textView = this.coinPriceText;
            if (textView != null) {
                textView.setVisibility(0);
            }
            if ((textView = this.coinPriceText) != null) {
                textView.setText(String.valueOf(this.storeInfo.getPrice()));
            }
        }
    }

    private final void showStoreDialog(String page) {
        MaterialActionHelper.handle(this, this.storeInfo, page);
    }

    /**
     * Items of type 1100000 that are not yet downloaded go to PolymerizeHelper. If it throws
     * PolymerizeApkNotFindException, the button is set to the install status and
     * PolymerizeInstaller is asked to install. A downloaded item of that type opens the store
     * dialog, and every other type goes to MaterialActionHelper with the given context and item.
     */
    private final void startDownload(Context context, StoreItem storeItem, String page, String twoClassName, LargeProgressButton dldButton) {
        block7 : {
            block6 : {
                if (storeItem.getTypeId() != 1100000) break block6;
                if (!storeItem.isDownloaded()) {
                    try {
                        PolymerizeHelper.INSTANCE.launch(this, this.storeInfo, page, twoClassName, dldButton);
                    }
                    catch (PolymerizeApkNotFindException polymerizeApkNotFindException) {
                        if (dldButton != null) {
                            dldButton.setStatus(LargeProgressButton.STATUS_INSTALL);
                        }
                        PolymerizeInstaller.INSTANCE.requestInstall(this.storeInfo, dldButton, page, twoClassName);
                    }
                    break block7;
                }
                // The store dialog always uses the detail page name, whatever page was passed in.
                this.showStoreDialog("store_asset_detail_page");
                break block7;
            }
            MaterialActionHelper.handle(context, storeItem, page);
        }
    }

    private final void showMoreMenu(View view) {
        StoreMoreMenu storeMoreMenu = this.moreMenu;
        if (storeMoreMenu != null) {
            storeMoreMenu.show(view);
        }
    }

    // Caches views looked up by id
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // Null lookups are stored too, but because get returns null for them, the view is searched
        // for again on the next call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public static final String getLogTag(StoreResDetailActivity storeResDetailActivity) {
        return storeResDetailActivity.TAG;
    }

    /**
     * The unlock callback reads twoClassName and storeInfo through these static accessors.
     */
    public static final String getTwoClassName(StoreResDetailActivity storeResDetailActivity) {
        return storeResDetailActivity.twoClassName;
    }

    public static final StoreItem getStoreInfo(StoreResDetailActivity storeResDetailActivity) {
        return storeResDetailActivity.storeInfo;
    }

    public static final boolean isDebug(StoreResDetailActivity storeResDetailActivity) {
        return storeResDetailActivity.isDebug;
    }

    /**
     * launch and launchWithOwner are static shortcuts into the single Companion instance, and
     * launch passes owner as false.
     */
    public static final void launch(Context context, String fromSource, String twoClassName, StoreItem storeInfo) {
        companion.open(context, fromSource, twoClassName, storeInfo);
    }

    public static final void launchWithOwner(Context context, String fromSource, String twoClassName, StoreItem storeInfo, boolean owner) {
        companion.openWithOwner(context, fromSource, twoClassName, storeInfo, owner);
    }

    public static final class Companion {
        private Companion() {
        }

        public final void open(Context context, String fromSource, String twoClassName, StoreItem storeInfo) {
            this.openWithOwner(context, fromSource, twoClassName, storeInfo, false);
        }

        /**
         * A null context opens nothing. All four values go into one bundle under the keys
         * readIntentData reads, so renaming a key on one side requires renaming it on the other.
         */
        public final void openWithOwner(Context context, String fromSource, String twoClassName, StoreItem storeInfo, boolean owner) {
            if (context == null) {
                return;
            }
            Intent intent = new Intent(context, StoreResDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("detail_info", storeInfo);
            bundle.putString("from_source", fromSource);
            bundle.putString("two_class_name", twoClassName);
            bundle.putBoolean("owner", owner);
            intent.putExtras(bundle);
            if (context != null) {
                context.startActivity(intent);
            }
        }

    }

}
