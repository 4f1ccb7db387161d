/*
 * Decides on a background thread whether to show a promotion dialog over the given activity. On
 * the UI thread it then builds the dialog, binds the promotion's image and texts, shows it and
 * tells the provider it was shown. Tapping the cover or the action opens the promotion and logs
 * the click; close only dismisses. Showing is logged in show(), which runs after binding, so the
 * promotion id is present then.
 */
package com.fennomex.camera.lite.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import bolts.Task;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fennomex.camera.common.dialog.DialogUtils;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.ad.widget.PlaceholderDrawable;
import com.fennomex.camera.lite.credit.CoinsManager;
import com.fennomex.camera.lite.globalprop.PromotionProp;
import com.fennomex.camera.lite.stats.StatsTracker;
import com.fennomex.camera.lite.utils.PromotionUtils;

import lib.dialog.app.base.BaseDialog;
import lib.promotion.operation.entrance.data.model.Promotion;
import lib.promotion.operation.entrance.data.model.debug.PromotionDebug;

import org.uma.utils.ScreenUtils;

public class HomePromotionDialog extends BaseDialog {
    @BindView(R.id.iv_cover)
    ImageView mImageView;
    @BindView(R.id.tv_open)
    TextView mActionBut;
    @BindView(R.id.tv_content)
    TextView mContentTxt;
    @BindView(R.id.recommend_app_name)
    TextView mAdIcon;

    private Promotion promotion;

    /**
     * Private, so dialogs come only from showIfEligible; binding must follow setContentView so the
     * views exist.
     */
    private HomePromotionDialog(Context context) {
        super(context, BaseDialog.Theme.DEFAULT);
        setContentView(R.layout.dialog_home_promotion);
        ButterKnife.bind(this);
    }

    public static void showIfEligible(@NonNull final Activity activity) {
        final PromotionProp provider = new PromotionProp();
        // The eligibility check runs in the background; the continuation uses the UI thread
        // executor because the dialog is created and shown there. A null task or a false result
        // shows nothing.
        Task.callInBackground(() -> canShow(activity, provider)).onSuccess(task -> {
            if (task != null && task.getResult()) {
                Promotion promotion = provider.getPromotion();
                HomePromotionDialog dialog = new HomePromotionDialog(activity);
                dialog.bindPromotion(promotion);
                DialogUtils.showSafely(dialog);

                // The provider is told right after the show request.
                provider.onPromotionShown(promotion);
            }
            return null;
            }, Task.UI_THREAD_EXECUTOR);
    }

    private static boolean canShow(Activity activity, PromotionProp provider) {
        // Coin users or an enabled coin feature rule the dialog out before the promotion is even
        // read.
        boolean isInYGroup = (CoinsManager.isCoinsEnabled() || CoinsManager.isCoinsUser());
        if (isInYGroup) {
            return false;
        }
        long curTime = System.currentTimeMillis();
        Promotion promotion = provider.getPromotion();
        if (promotion == null) {
            return false;
        }
        String specifyClassShow = PromotionUtils.getTargetActivityName();
        String curClassName = activity.getClass().getName();
        // The debug force flag skips the activity match. Otherwise the target name must be
        // non-empty and equal the activity's fully qualified class name.
        return PromotionDebug.isForceShow() || (!TextUtils.isEmpty(specifyClassShow) && TextUtils.equals(curClassName, specifyClassShow));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // After dismiss, clicks and show reports log an empty id.
        this.promotion = null;
    }

    @OnClick({R.id.iv_cover, R.id.tv_open})
    void onActionButClick() {

        if (promotion != null) {
            promotion.open(getContext(), "home_promotion_dialog");
        }
        // Logged even when no promotion is bound, with an empty id.
        StatsTracker.logClick("operation_entrance", "dialog", "home", promotion == null ? "" : promotion.getId());
        DialogUtils.dismissSafely(this);

    }

    @OnClick(R.id.iv_close)
    void onCloseButClick() {
        DialogUtils.dismissSafely(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            Point point = ScreenUtils.getScreenSize(getContext());
            // Screen width minus 16 dp on each side: 1080 px at density 3 gives 984 px.
            lp.width = point.x - ScreenUtils.dpToPx(getContext(), 16) * 2;
            window.setAttributes(lp);
        }


    }

    @Override
    public void show() {
        super.show();
        reportShow();
    }

    private void reportShow() {
        StatsTracker.logShow("operation_entrance", "dialog", "home", promotion == null ? "" : promotion.getId());
    }

    private void bindPromotion(@NonNull Promotion promotion) {
        this.promotion = promotion;

        PlaceholderDrawable placeholder = new PlaceholderDrawable(getContext());
        Glide.with(getContext())
                .load(promotion.getImageUrl())
                .placeholder(placeholder)
                .error(placeholder)
                .into(mImageView);

        String content = promotion.getContent();
        // An empty or null text hides the view. Each dialog is bound only once, so it is never
        // made visible again.
        if (!TextUtils.isEmpty(content)) {
            mContentTxt.setText(content);
        } else {
            mContentTxt.setVisibility(View.GONE);
        }

        String action = promotion.getActionText();
        if (!TextUtils.isEmpty(action)) {
            mActionBut.setText(action);
        } else {
            mActionBut.setVisibility(View.GONE);
        }

        // Only promotion type 2 shows the mAdIcon view.
        if (promotion.getType() == 2) {
            mAdIcon.setVisibility(View.VISIBLE);
        } else {
            mAdIcon.setVisibility(View.GONE);
        }
    }
}
