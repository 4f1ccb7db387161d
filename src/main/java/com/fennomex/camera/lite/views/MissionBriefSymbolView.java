/*
 * Builds a vertical two-line caption for a mission entirely in code: a white 12sp name with " >"
 * appended and a translucent 10sp description. Each line is single-line and ellipsized, and each
 * is hidden when its text is empty. A tap creates a MissionController for the bound mission,
 * passes it the presenter given through setPresent, and logs a stats event carrying the mission
 * id. bindMission and setPresent also forward to the controller once one exists, so either may be
 * called before or after a click.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fennomex.camera.lite.square.bean.Mission;
import com.fennomex.camera.lite.square.mission.MissionController;
import com.fennomex.camera.lite.square.feed.MissionPresenter;
import com.fennomex.camera.lite.stats.StatsTracker;

import org.uma.utils.ScreenUtils;

public class MissionBriefSymbolView extends LinearLayout implements View.OnClickListener {

    private TextView nameView;
    private TextView descView;

    /**
     * Null until the first click; each click replaces it with a new controller from
     * MissionController.create.
     */
    private MissionController controller;

    private Mission mission;

    private MissionPresenter presenter;

    /**
     * If mission is null, bindMission returns early, so both text views stay visible with no text
     * and clicks do nothing.
     */
    public static MissionBriefSymbolView create(Context context, Mission mission) {
        MissionBriefSymbolView symbolView = new MissionBriefSymbolView(context);
        symbolView.bindMission(mission);
        return symbolView;
    }

    public MissionBriefSymbolView(Context context) {
        this(context, null);
    }

    public MissionBriefSymbolView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // These params describe how this view sits in its parent; a parent that adds it with its
        // own params replaces them.
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        int nameTopMargin = ScreenUtils.dpToPx(context, 8.0F);
        int descTopMargin = ScreenUtils.dpToPx(context, 2.0F);
        int descBottomMargin = ScreenUtils.dpToPx(context, 16.0F);

        nameView = new TextView(context);
        nameView.setTextSize(12);
        nameView.setTextColor(0xffffffff);
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(Gravity.CENTER);

        LayoutParams nameLayoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        nameLayoutParams.topMargin = nameTopMargin;
        nameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(nameView, nameLayoutParams);

        descView = new TextView(context);
        descView.setTextSize(10);
        // ARGB white with alpha 0x66 (102 of 255, about 40% opacity), so the description is dimmer
        // than the opaque white name.
        descView.setTextColor(0x66ffffff);
        descView.setMaxLines(1);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setGravity(Gravity.CENTER);

        LayoutParams descLayoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        descLayoutParams.topMargin = descTopMargin;
        descLayoutParams.bottomMargin = descBottomMargin;
        descLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(descView, descLayoutParams);

        setOnClickListener(this);
    }

    /**
     * A null mission is ignored and keeps the previous mission and texts; for example, the name
     * "Daily" is shown as "Daily >".
     */
    public void bindMission(Mission mission) {
        if (mission == null) {
            return;
        }
        this.mission = mission;
        if (!TextUtils.isEmpty(mission.name)) {
            nameView.setText(mission.name+" >");
            nameView.setVisibility(VISIBLE);
        } else {
            nameView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(mission.desc)) {
            descView.setText(mission.desc);
            descView.setVisibility(VISIBLE);
        } else {
            descView.setVisibility(GONE);
        }

        // Keeps a controller created by an earlier click in step with the newly bound mission.
        if (controller != null) {
            controller.setMission(this.mission);
        }
    }

    @Override
    public void onClick(View view) {
        // Does nothing until a mission is bound; after that each click builds a fresh controller
        // rather than reusing the previous one.
        if (mission == null) {
            return;
        }
        controller = MissionController.create(getContext(), mission);
        controller.setPresenter(presenter);
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "cuteditov_screen_guide");
        // The id is sent as a string, so a mission id of 42 is logged as "42" under "text_s".
        bundle.putString("text_s", String.valueOf(mission.id));
        StatsTracker.logEvent(67262581, bundle);
    }

    /**
     * Stored so the controller built on the next click receives it; a controller that already
     * exists is updated straight away.
     */
    public void setPresent(MissionPresenter presenter) {
        this.presenter = presenter;
        if (controller != null) {
            controller.setPresenter(this.presenter);
        }
    }
}
