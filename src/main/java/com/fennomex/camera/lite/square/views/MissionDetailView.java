/*
 * Lays out a mission's detail block: title, expandable description, tutorial link, time bar, and
 * three child sections for winners, required materials and rewards. bindMission fills every part
 * from one Mission, decides the visibility of each field, and passes a joinable flag down to the
 * material and reward sections. setPresent and setFromSource push the presenter and the source
 * down into the children, which read them when clicked. Tapping the tutorial views opens the link;
 * tapping the description switches it between 2 and 10 lines.
 */
package com.fennomex.camera.lite.square.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.bean.Mission;
import com.fennomex.camera.lite.square.feed.MissionController;
import com.fennomex.camera.lite.square.feed.base.Presentable;
import com.fennomex.camera.lite.square.stats.EventTracker;
import com.fennomex.camera.lite.square.util.MissionTimeFormatter;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.uma.util.CollectionUtils;
import org.uma.utils.ScreenUtils;

/**
 * 任务详情主体组件，包含了：
 * 任务题目
 * 任务描述
 * 获奖艺术家展示
 * 任务穿透材料展示
 * 任务奖品展示
 */
public class MissionDetailView extends ConstraintLayout implements Presentable, View.OnClickListener {

    /**
     * Holds the sections that receive the presenter; filled once in initView with the winner,
     * material and reward views.
     */
    @NonNull
    private List<Presentable> children;

    private TextView timeBar;
    private View courseIcon;
    private View courseDesc;
    private Mission mission;
    private Context context;
    private TextView titleView;
    private TextView descView;
    private WinnerListView winnerList;
    private DemandMaterialView demandView;
    private MissionRewardView rewardView;
    private MissionController presenter;
    private boolean descExpanded;
    private String fromSource;

    public MissionDetailView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.square_mission_detail_view, this);
        children = new ArrayList<>();
        this.context = context;
        setPadding(0, ScreenUtils.dpToPx(context, 12),
                0, ScreenUtils.dpToPx(context, 16));
        titleView = findViewById(R.id.mission_title);
        descView = findViewById(R.id.mission_desc);
        winnerList = findViewById(R.id.winner_list_container_view);
        demandView = findViewById(R.id.demand_material_container_view);
        rewardView = findViewById(R.id.mission_reward_container_view);
        courseIcon = findViewById(R.id.mission_course_ikon);
        courseDesc = findViewById(R.id.mission_course_desc);
        // The icon and the label go through the same click branch, so either one opens the
        // tutorial link.
        courseIcon.setOnClickListener(this);
        courseDesc.setOnClickListener(this);
        descView.setOnClickListener(this);
        timeBar = findViewById(R.id.mission_time_bar);
        children.add(winnerList);
        children.add(demandView);
        children.add(rewardView);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mission_course_ikon
                || id == R.id.mission_course_desc) {
            if (!ClickUtils.isClickAllowed()) {
                return;
            }
            // The link is followed only when bindMission has stored a mission with a non-empty
            // tutorial link; otherwise bindMission hides these views.
            if (mission != null && !TextUtils.isEmpty(mission.tutorialLink)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(mission.tutorialLink));
                // Checking for a handling activity first avoids the exception startActivity throws
                // when none exists; in that case the user gets a toast instead. The click is
                // logged either way.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    ToastUtils.show(context.getApplicationContext(), R.string.no_browser);
                }

                EventTracker.logClick(mission, "course", fromSource);
            }
        } else if (id == R.id.mission_desc) {
            if (!ClickUtils.isClickAllowed()) {
                return;
            }
            setDescExpanded(!descExpanded);
        }
    }

    /**
     * Forwards the source to the material and reward sections, which include it in their click
     * events; the winner list does not receive it.
     */
    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
        demandView.setFromSource(fromSource);
        rewardView.setFromSource(fromSource);
    }

    @Override
    public void setPresent(MissionController present) {
        this.presenter = present;
        for (Presentable child : children) {
            child.setPresent(present);
        }
    }

    /**
     * Re-binding overwrites every field; a null mission leaves the previous content on screen.
     */
    public void bindMission(Mission mission) {
        if (mission == null) {
            return;
        }
        this.mission = mission;
        if (!TextUtils.isEmpty(mission.name)) {
            titleView.setText(mission.name);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(mission.desc)) {
            descView.setText(mission.desc);
            descView.setVisibility(VISIBLE);
            // The text and visibility are set before this call because setDescExpanded returns
            // early when the description view is not visible.
            setDescExpanded(false);
        } else {
            descView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(mission.tutorialLink)) {
            courseIcon.setVisibility(VISIBLE);
            courseDesc.setVisibility(VISIBLE);
        } else {
            courseIcon.setVisibility(GONE);
            courseDesc.setVisibility(GONE);
        }


        // state 为 0 表示任务已结束
        if (mission.state == 0) {
            timeBar.setText(R.string.square_mission_end);
            timeBar.setVisibility(VISIBLE);
        } else {
            // Negative times hide the bar. Otherwise the formatter's text is shown, and an empty
            // result also hides the bar.
            if (mission.beginTime < 0 || mission.endTime < 0) {
                timeBar.setVisibility(GONE);
            } else {
                timeBar.setVisibility(VISIBLE);
                String timeText = MissionTimeFormatter.format(mission.beginTime, mission.endTime);
                if (!TextUtils.isEmpty(timeText)) {
                    timeBar.setText(timeText);
                    timeBar.setVisibility(VISIBLE);
                } else {
                    timeBar.setVisibility(GONE);
                }
            }
        }

        // Example: an ended mission (state 0) with joinAfterEnd true is still joinable, and state
        // 1 is joinable on its own.
        boolean joinAble = mission.state == 1 || mission.joinAfterEnd;

        // Winners are shown only for ended missions that have winning works.
        if (mission.state == 0
                && !CollectionUtils.isEmpty(mission.winArts)) {
            winnerList.setWinners(mission.winArts);
            winnerList.setVisibility(VISIBLE);
        } else {
            winnerList.setVisibility(GONE);
        }

        if (!CollectionUtils.isEmpty(mission.materials)) {
            demandView.bindMaterials(mission.materialDesc, mission.materials, joinAble);
            demandView.setVisibility(VISIBLE);
        } else {
            demandView.setVisibility(GONE);
        }
        if (!CollectionUtils.isEmpty(mission.awards)) {
            rewardView.bindRewards(mission.awardDesc, mission.awards, joinAble);
            rewardView.setVisibility(VISIBLE);
        } else {
            rewardView.setVisibility(GONE);
        }
    }

    /**
     * 文字描述默认最多展示两行； 有展开与收起操作
     *
     * @param expand true 展开，false 收起
     */
    private void setDescExpanded(boolean expand) {
        // When there is no mission or no visible text, the state is reset to collapsed, so the
        // next tap expands.
        if (mission == null
                || descView.getVisibility() != VISIBLE
                || TextUtils.isEmpty(mission.desc)) {
            descExpanded = false;
            return;
        }

        // Asking for the current state does nothing, so collapsing a view that is already
        // collapsed leaves its line limit unchanged.
        if (expand == descExpanded) {
            return;
        }

        if (expand) {
            descView.setMaxLines(10);
        } else {
            descView.setMaxLines(2);
        }

        // The text is set again and the view invalidated so that the new line limit is drawn.
        descView.setText(mission.desc);
        invalidate();

        descExpanded = expand;
    }
}
