/*
 * Shows a mission's material requirements: an optional description line above a horizontal row of
 * thumbnails built in code inside the inflated list container. bindMaterials stores the list, the
 * joinable flag and the per-item tags that onClick later turns into an index for
 * MaterialPreviewLauncher. The presenter from setPresent and the source from setFromSource are
 * read only at click time: for the preview's mission name, for event logging and, through
 * onTrigger, for opening the mission. With more than five materials the row stops at three plain
 * cards, one stacked card and a "more" label.
 */
package com.fennomex.camera.lite.square.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.bean.Material;
import com.fennomex.camera.lite.square.bean.Mission;
import com.fennomex.camera.lite.square.feed.MissionController;
import com.fennomex.camera.lite.square.feed.base.Presentable;
import com.fennomex.camera.lite.square.preview.MaterialPreviewLauncher;
import com.fennomex.camera.lite.square.stats.EventTracker;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.views.roundedImageView.RoundedImageView;

import java.util.List;

import org.uma.util.CollectionUtils;
import org.uma.utils.ScreenUtils;

/**
 * 任务要求区域展示
 * 素材展示，分为文字描述与图片两部分进行展示；
 * 素材超过五个时，只显示前三个、一个带重叠效果的第四个以及更多提示；
 */
public class DemandMaterialView extends ConstraintLayout implements Presentable,
        View.OnClickListener, MaterialPreviewLauncher.OnClickCallback {

    /**
     * Both are looked up once from the inflated layout in initView, so every rebind reuses the
     * same views.
     */
    private TextView descView;
    private ViewGroup listContainer;

    /**
     * Set through setPresent and may stay null; onClick and onTrigger check it before use.
     */
    private MissionController presenter;
    private Context context;
    /**
     * Pixel sizes are computed once in initView from 2, 80 and 6 dp, so every thumbnail built
     * later shares them.
     */
    private int cornerRadius;
    private int thumbSize;
    private int itemMargin;
    /**
     * Passed on to the preview launcher and taken from the last bindMaterials call.
     */
    private boolean joinable;
    private String fromSource;
    /**
     * The list from the last bind; onClick indexes into it with positions derived from the tags
     * built from this same list.
     */
    private List<Material> materials;

    public DemandMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        cornerRadius = ScreenUtils.dpToPx(context, 2);
        thumbSize = ScreenUtils.dpToPx(context, 80);
        itemMargin = ScreenUtils.dpToPx(context, 6);
        // Inflating with this view as the root attaches the layout's children directly, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.square_demand_material_region_view, this);
        // 任务描述文字
        descView = findViewById(R.id.mission_demand_desc);
        // 素材列表容器
        listContainer = findViewById(R.id.demand_material_list_container);
    }

    /**
     * Wraps one 80dp square ImageView in a rounded CardView, appends the card to the container
     * with an end margin and starts an asynchronous Glide load; bindMaterials then gives the
     * returned card its tag and click listener.
     */
    private View createThumbCard(ViewGroup container, String url) {
        CardView cardView = new CardView(context);
        cardView.setCardElevation(0);
        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        cardView.setRadius(cornerRadius);
        // The placeholder colour replaces the transparent background set just above, so the card
        // shows a filled rounded square until the image arrives.
        int bgColor = getResources().getColor(R.color.square_placeholder_ikon_bg);
        cardView.setCardBackgroundColor(bgColor);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardParams.gravity = Gravity.CENTER_VERTICAL;
        cardParams.setMarginEnd(itemMargin);
        container.addView(cardView, cardParams);
        ImageView thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        cardView.addView(thumbView, new ViewGroup.LayoutParams(thumbSize, thumbSize));
        // Glide shows the placeholder drawable while loading and on failure; dontAnimate skips the
        // fade-in, and centerCrop fills the whole 80dp square.
        Glide.with(context).load(url)
                .placeholder(R.drawable.a_logo_app_placeholder_ikon_cut_detail)
                .error(R.drawable.a_logo_app_placeholder_ikon_cut_detail)
                .dontAnimate()
                .centerCrop()
                .into(thumbView);

        return cardView;
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive after the host activity starts finishing or is destroyed are dropped,
        // so no preview is launched from a closing screen.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        // There is nothing to preview until bindMaterials has stored a non-empty list.
        if (CollectionUtils.isEmpty(materials)) {
            return;
        }

        // Tags are 1-based counts set in bindMaterials, so pos - 1 is a 0-based position; for
        // example, the third thumbnail has tag 3 and opens the preview at index 2.
        int pos = (Integer) view.getTag();
        MaterialPreviewLauncher launcher = MaterialPreviewLauncher.launch(
                context, materials, pos - 1, joinable, this);
        // Without a presenter the preview still opens, but with no mission name and no logged
        // event.
        if (presenter != null) {
            Mission mission = presenter.getMission();
            if (mission != null) {
                launcher.setMissionName(mission.name);
            }
            EventTracker.logClick(presenter.getMission(), "material", fromSource);
        }
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    @Override
    public void setPresent(MissionController present) {
        this.presenter = present;
    }

    /**
     * Rebuilds the row from scratch on every call. A null list leaves the previous row and fields
     * untouched, while an empty list clears the row and hides nothing else.
     */
    public void bindMaterials(String desc, List<Material> materialList, boolean joinable) {
        if (materialList == null) {
            return;
        }

        materials = materialList;
        this.joinable = joinable;

        listContainer.removeAllViews();
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
            descView.setVisibility(VISIBLE);
        } else {
            descView.setVisibility(GONE);
        }
        int count = 0;
        // Example: with 7 materials showMore is true. Counts 1 to 3 get plain cards, count 4 gets
        // the stacked card, the label reads 7 - 5 + 1 = 3, and the loop stops. With exactly 5
        // materials, all five are plain cards.
        boolean showMore = materials.size() > 5;
        View moreView;
        View itemView;
        for (Material material : materials) {
            // Null entries are skipped without advancing count, so tags number only the items
            // actually shown.
            if (material == null) {
                continue;
            }
            ++count;
            if (!showMore || count < 4) {
                itemView = createThumbCard(listContainer, material.thumbnailUrl);
                itemView.setTag(count);
                itemView.setOnClickListener(this);
            } else {
                itemView = createOverlapThumb(listContainer, material.thumbnailUrl);
                itemView.setTag(count);
                itemView.setOnClickListener(this);
                // The remaining count is computed from the full list size, null entries included.
                moreView = createMoreCountView(listContainer, materials.size() - 5 + 1);
                moreView.setTag(-1);
                moreView.setOnClickListener(this);
                // Stopping here keeps the "more" label as the last child of the row.
                break;
            }
        }
    }

    /**
     * 素材超过五个时，第四个素材显示重叠叠加特殊效果
     */
    private View createOverlapThumb(ViewGroup container, String url) {
        // Builds the stacked card as a FrameLayout of three layers drawn in the order they are
        // added: a 72dp back layer shifted 20dp right, a 77dp middle layer shifted 9dp right, then
        // the 80dp thumbnail at the left edge on top. The right edges land at 92, 86 and 80dp, so
        // the back layers stick out past the thumbnail.
        FrameLayout materialItemView = new FrameLayout(context);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardParams.gravity = Gravity.CENTER_VERTICAL;
        cardParams.setMarginEnd(itemMargin);
        materialItemView.setLayoutParams(cardParams);

        View level2View = new View(context);
        level2View.setBackground(context.getResources().getDrawable(R.drawable.square_overlapping_level_2_bg));
        int offset = ScreenUtils.dpToPx(context, 20);
        int thumbRootSize = ScreenUtils.dpToPx(context, 72);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(thumbRootSize, thumbRootSize);
        rootParams.gravity = Gravity.CENTER | Gravity.LEFT;
        rootParams.leftMargin = offset;
        materialItemView.addView(level2View, rootParams);

        View level1View = new View(context);
        level1View.setBackground(context.getResources().getDrawable(R.drawable.square_overlapping_level_1_bg));
        offset = ScreenUtils.dpToPx(context, 9);
        thumbRootSize = ScreenUtils.dpToPx(context, 77);
        rootParams = new FrameLayout.LayoutParams(thumbRootSize, thumbRootSize);
        rootParams.gravity = Gravity.CENTER | Gravity.LEFT;
        rootParams.leftMargin = offset;
        materialItemView.addView(level1View, rootParams);

        RoundedImageView thumbView = new RoundedImageView(context);
        thumbView.setCornerRadius(cornerRadius);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        thumbView.setBackgroundColor(getResources().getColor(R.color.square_placeholder_ikon_bg));
        rootParams = new FrameLayout.LayoutParams(thumbSize, thumbSize);
        rootParams.gravity = Gravity.CENTER | Gravity.LEFT;
        materialItemView.addView(thumbView, rootParams);

        // The params were set on the FrameLayout itself, so the stacked card gets the same
        // vertical centering and end margin as a plain card.
        container.addView(materialItemView);

        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.a_logo_app_placeholder_ikon_cut_detail)
                .error(R.drawable.a_logo_app_placeholder_ikon_cut_detail)
                .dontAnimate()
                .centerCrop()
                .into(thumbView);

        return materialItemView;
    }

    /**
     * Builds a vertical pair of centered yellow 14sp labels: the formatted remaining count above
     * the "click more" text with " >" appended. The pair sits centered with a 6dp start margin and
     * a 16dp end margin.
     */
    private View createMoreCountView(ViewGroup container, int more) {
        LinearLayout moreLayout = new LinearLayout(context);
        moreLayout.setOrientation(LinearLayout.VERTICAL);
        int startPadding = ScreenUtils.dpToPx(context, 6);
        int endPadding = ScreenUtils.dpToPx(context, 16);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootParams.setMarginStart(startPadding);
        rootParams.setMarginEnd(endPadding);
        rootParams.gravity = Gravity.CENTER;
        moreLayout.setLayoutParams(rootParams);
        TextView moreCount = new TextView(context);
        moreCount.setTextColor(0xffffc600);
        moreCount.setTextSize(14);
        moreCount.setGravity(Gravity.CENTER);
        moreCount.setText(String.format(
                context.getResources().getString(R.string.square_more_count), more));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        moreLayout.addView(moreCount, textParams);
        // “点击查看更多”提示
        TextView clickCheck = new TextView(context);
        clickCheck.setTextColor(0xffffc600);
        clickCheck.setTextSize(14);
        clickCheck.setGravity(Gravity.CENTER);
        clickCheck.setText(getResources().
                getString(R.string.square_click_more) + " >");
        LinearLayout.LayoutParams textParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams2.gravity = Gravity.CENTER_HORIZONTAL;
        moreLayout.addView(clickCheck, textParams2);
        listContainer.addView(moreLayout);
        return moreLayout;
    }

    /**
     * Callback from the preview launcher: asks the presenter to open the current mission and
     * ignores the trigger value.
     */
    @Override
    public void onTrigger(long trigger) {
        if (presenter != null) {
            presenter.openMission(this.context, presenter.getMission());
        }
    }
}
