/*
 * Shows a mission's winning artifacts as a row of winner cards. For a signed-in user who is among
 * the winners, it also shows a contact entry and a one-time award dialog. setWinners rebuilds the
 * row from the given list, then calls showAwardPrompt with the presenter's mission, which checks
 * that mission's own winner list against the current account. Clicks on the contact entry or a
 * winner card pass a global click throttle and go to the presenter. setPresent must be called
 * before setWinners, because setWinners dereferences the presenter.
 */
package com.fennomex.camera.lite.square.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.bean.Artifact;
import com.fennomex.camera.lite.square.bean.Award;
import com.fennomex.camera.lite.square.bean.Mission;
import com.fennomex.camera.lite.square.dialog.AwardDialogHelper;
import com.fennomex.camera.lite.square.feed.MissionController;
import com.fennomex.camera.lite.square.feed.base.Presentable;
import com.fennomex.camera.lite.square.store.MissionRecordStore;
import com.fennomex.camera.lite.ugc.bean.User;
import com.fennomex.camera.lite.utils.ClickUtils;

import org.njord.account.core.model.Account;
import org.njord.account.core.api.AccountManager;
import org.uma.utils.ScreenUtils;

import java.util.List;

public class WinnerListView extends ConstraintLayout implements Presentable, View.OnClickListener {


    private Context context;
    private ViewGroup container;
    private MissionController presenter;
    /**
     * End margin between winner cards: 8 dp, converted to pixels once in init.
     */
    private int marginPx;
    private TextView contactView;

    public WinnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.square_winner_list_region_view, this);
        container = findViewById(R.id.winner_container);
        contactView = findViewById(R.id.contact_us);
        contactView.setOnClickListener(this);
        marginPx = ScreenUtils.dpToPx(context, 8);
    }

    @Override
    public void onClick(View v) {
        // A disallowed click returns before any other check, so rapid taps on both the contact
        // entry and the cards are dropped.
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        if (presenter != null) {
            if (v.getId() == R.id.contact_us) {
                presenter.shareMissionName(context);
            } else if (v instanceof WinnerView) {
                // Each card's tag holds the artifact it was built from, set in setWinners.
                Artifact artifact = (Artifact) v.getTag();
                if (artifact != null) {
                    presenter.openMomentDetail(context, artifact.id, "winner_view");
                }
            }
        }
    }

    @Override
    public void setPresent(MissionController presenter) {
        this.presenter = presenter;
    }

    public void setWinners(List<Artifact> winArts) {
        // The contact entry is hidden first and reappears only if showAwardPrompt finds the user
        // among the winners. A null list returns right after hiding it and leaves the existing
        // cards in place.
        contactView.setVisibility(GONE);
        if (winArts == null) {
            return;
        }

        container.removeAllViews();
        // 逐个获取获奖者数据
        for (Artifact artifact : winArts) {
            // Entries without an author are skipped, so the row can hold fewer cards than the list
            // has entries.
            if (artifact == null || artifact.author == null) {
                continue;
            }

            WinnerView winnerView = new WinnerView(context);
            winnerView.bind(artifact.author, artifact.thumbnailUrl, artifact.winRank);

            //添加到容器里面去
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.setMarginEnd(marginPx);
            container.addView(winnerView, params);

            winnerView.setOnClickListener(this);
            winnerView.setTag(artifact);
        }

        // The prompt reads the mission's own winArts, not the list passed in here.
        showAwardPrompt(presenter.getMission());
    }

    private void showAwardPrompt(Mission mission) {
        if (mission == null) {
            return;
        }
        // A mission in state 1 gets neither the contact entry nor the dialog.
        if (mission.state == 1) {
            return;
        }
        Account account = AccountManager.getCurrentAccount(context);
        boolean signedIn = AccountManager.isLogin(context) && account != null;
        if (!signedIn) {
            return;
        }

        List<Artifact> winArts = mission.winArts;
        if (winArts == null || winArts.isEmpty()) {
            return;
        }
        // find the signed-in user's winning artifact
        Artifact winArt = null;
        for (Artifact artifact : mission.winArts) {
            User author = artifact.author;
            // An artifact matches when its author id equals the account uid. The first match wins,
            // and an author with an empty id never matches.
            if (author != null && !TextUtils.isEmpty(author.id) && artifact.author.id.equals(account.uid)) {
                winArt = artifact;
                break;
            }
        }
        if (winArt == null) {
            return;
        }
        // show contact entry
        contactView.setText(context.getResources().getString(R.string.contact_us) + " >");
        contactView.setVisibility(VISIBLE);

        // award dialog is shown only once per mission
        if (MissionRecordStore.getInstance().hasShownAwardDialog(mission.id)) {
            return;
        }
        // prompt
        List<Award> awards = mission.awards;
        if (awards == null) {
            return;
        }
        Award award = null;
        for (Award candidate : awards) {
            // The winning artifact's awardId selects the award by id. With no match, no dialog
            // appears and the mission is not marked as shown.
            if (candidate.id == winArt.awardId) {
                award = candidate;
                break;
            }
        }
        if (award == null) {
            return;
        }
        // The dialog's callback shares the mission name, the same action as tapping the contact
        // entry.
        AwardDialogHelper.showAwardDialog(context, award, () -> {
            if (presenter != null) {
                presenter.shareMissionName(context);
            }
        });
        // The mission is marked as soon as the dialog is shown, not when it is dismissed, so
        // closing it without sharing still counts as shown.
        MissionRecordStore.getInstance().markAwardDialogShown(mission.id);
    }
}
