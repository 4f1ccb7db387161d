/*
 * Shows a mission's rewards: an optional description that collapses to 2 lines or expands to 10,
 * above a row of fixed 80dp thumbnails built in code. bindRewards rebuilds the row and stores each
 * Award as a keyed tag on its item; onClick reads the tag back to open RewardPreviewLauncher. The
 * joinable flag from bindRewards goes to the preview, whose join callback opens the mission
 * through the presenter set by setPresent. Each thumbnail shows a placeholder at once and then
 * loads through Glide into MissionRewardImageTarget.
 */
package com.fennomex.camera.lite.square.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.bean.Award;
import com.fennomex.camera.lite.square.feed.MissionController;
import com.fennomex.camera.lite.square.feed.base.Presentable;
import com.fennomex.camera.lite.square.preview.RewardPreviewLauncher;
import com.fennomex.camera.lite.square.stats.EventTracker;
import com.fennomex.camera.lite.utils.ClickUtils;

import java.util.List;

import org.uma.utils.ScreenUtils;

/**
 * 任务奖品区域展示
 * 奖品展示，分为文字描述与图片两部分进行展示；
 * 其中文字描述默认最多显示两行，可展开与收起；
 */
public class MissionRewardView extends ConstraintLayout implements Presentable,
        View.OnClickListener, RewardPreviewLauncher.OnClickCallback {

    private TextView descView;
    private LinearLayout rewardContainer;
    private MissionController presenter;
    /**
     * Package-private, like descExpanded and transBorderBg, so other classes in this package can
     * reach it.
     */
    Context context;
    private int itemSize;
    private int itemSpacing;
    /**
     * Loaded once in initView; every item is given this same Drawable object as its background.
     */
    private Drawable itemBorderBg;
    private boolean joinable;
    boolean descExpanded;
    private String descText;
    Drawable transBorderBg;
    private String fromSource;

    public MissionRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onClick(View view) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        // The tag is keyed by a view id, so it cannot clash with a plain setTag; a view without an
        // award is ignored.
        Award award = (Award) view.getTag(R.id.square_mission_reward_item_view);
        if (award == null) {
            return;
        }
        RewardPreviewLauncher.launch(context, award, joinable, this);
        EventTracker.logClick(presenter.getMission(), "prize", fromSource);
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    @Override
    public void setPresent(MissionController present) {
        this.presenter = present;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.square_mission_reward_region_view, this);
        descView = findViewById(R.id.mission_reward_desc);
        // Taps on the description go to a MissionRewardToggleListener built with this view.
        descView.setOnClickListener(new MissionRewardToggleListener(this));
        rewardContainer = findViewById(R.id.mission_reward_container);
        itemSize = ScreenUtils.dpToPx(context, 80);
        itemSpacing = ScreenUtils.dpToPx(context, 5);
        itemBorderBg = this.context.getResources().getDrawable(R.drawable.square_reward_border_bg);
        transBorderBg = this.context.getResources().getDrawable(R.drawable.square_reward_border_trans_bg);
    }

    /**
     * A null list leaves the old row in place. Otherwise the row is cleared and rebuilt, and null
     * awards are skipped.
     */
    public void bindRewards(String desc, List<Award> rewardList, boolean joinable) {
        if (rewardList == null) {
            return;
        }

        this.joinable = joinable;

        rewardContainer.removeAllViews();
        descView.setText(desc);
        // setDescExpanded reads descText, so it has to be stored before that call below.
        this.descText = desc;
        if (!TextUtils.isEmpty(this.descText)) {
            descView.setText(descText);
            descView.setVisibility(VISIBLE);
            setDescExpanded(false);
        } else {
            descView.setVisibility(GONE);
        }

        for (Award award : rewardList) {
            if (award == null) {
                continue;
            }
            View rewardItemView = createRewardItem(award);
            rewardContainer.addView(rewardItemView);
        }
    }

    /**
     * Each item is an 80dp square with the border background and a 5dp end margin. The placeholder
     * is set right away so the slot is filled while Glide loads.
     */
    private View createRewardItem(Award award) {
        FrameLayout itemView = new FrameLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                itemSize, itemSize);
        rootParams.gravity = Gravity.CENTER_VERTICAL;
        rootParams.setMarginEnd(itemSpacing);
        itemView.setLayoutParams(rootParams);

        itemView.setBackground(itemBorderBg);
        itemView.setTag(R.id.square_mission_reward_item_view, award);
        itemView.setOnClickListener(this);

        ImageView bgView = new ImageView(context);
        bgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        itemView.addView(bgView, new FrameLayout.LayoutParams(itemSize, itemSize));
        bgView.setImageDrawable(context.getResources().getDrawable(
                R.drawable.a_logo_app_placeholder_ikon_cut_detail));
        // Glide loads into a custom target given this view, the image and its frame, rather than
        // straight into the ImageView.
        Glide.with(context)
                .load(award.thumbnailUrl)
                .into(new MissionRewardImageTarget(this, bgView, itemView));
        return itemView;
    }

    @Override
    public void onJoinClick() {
        // The join callback is ignored once the host activity is finishing or destroyed.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        if (presenter != null) {
            presenter.openMission(context, presenter.getMission());
        }
    }

    /**
     * 文字描述默认最多展示两行； 有展开与收起操作
     *
     * @param expand true 展开，false 收起
     */
    void setDescExpanded(boolean expand) {
        // Empty text resets the state to collapsed. Otherwise nothing changes when the state
        // already matches; if it differs, the limit becomes 10 or 2 lines and the text is set
        // again and redrawn.
        if (TextUtils.isEmpty(descText)) {
            descExpanded = false;
            return;
        }

        if (expand == descExpanded) {
            return;
        }

        if (expand) {
            descView.setMaxLines(10);
        } else {
            descView.setMaxLines(2);
        }

        descView.setText(descText);
        invalidate();

        descExpanded = expand;
    }
}
