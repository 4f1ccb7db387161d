/*
 * Shows a sheet of share apps in a four by two grid and hands the tapped choice to a
 * SharePresenter. onCreate sets the layout, registers a one-shot layout listener that slides the
 * sheet up once it has a height, then reads the intent, where constructing SharePresenterImpl
 * binds itself back through setPresenter before setImagePaths runs. Text-only intents load text
 * targets, intents with image paths load image targets, and anything else finishes with a toast.
 */
package com.fennomex.camera.lite.socialshare;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennomex.camera.base.BaseFragmentActivity;
import com.fennomex.camera.lite.socialshare.model.ShareTarget;
import com.fennomex.camera.lite.utils.ClickUtils;

import org.uma.utils.ScreenUtils;

import java.util.ArrayList;

public class PickShareAppActivity
        extends BaseFragmentActivity implements ShareAppsView, View.OnClickListener {

    private SharePresenter presenter;
    protected boolean fromMoment;

    View shareContent;

    private GridLayout appGrid;
    private final boolean pendingFlag = false;
    protected ArrayList<String> imagePaths;
    private final String TAG = "";


    ObjectAnimator slideAnimator;

    private String textToShow = null;

    ArrayList<ShareTarget> shareTargets;

    private boolean singleImage = true;
    private boolean onlyText = false;

    private Uri h5Uri;

    private void initViews() {
        shareContent = findViewById(R.id.shareContent);
        // Height is 0 before the first layout pass, so the slide-in waits for this listener.
        shareContent.getViewTreeObserver().addOnGlobalLayoutListener(new ShareLayoutListener(PickShareAppActivity.this));
        FrameLayout background = findViewById(R.id.act_pick_share_background);
        background.setOnClickListener(new BackgroundClickListener(PickShareAppActivity.this));
        appGrid = findViewById(R.id.gridLayout);
    }

    private void readIntentExtras() {
        Intent i = getIntent();
        if (i == null) {
            return;
        }
        onlyText = i.getBooleanExtra(SharePresenter.EXTRA_SHARE_ONLY_TEXT, false);
        singleImage = i.getBooleanExtra(SharePresenter.EXTRA_IMAGE_SINGLE, true);
        h5Uri = i.getParcelableExtra(SharePresenter.EXTRA_H5URL);
        imagePaths = i.getStringArrayListExtra(SharePresenter.EXTRA_SHARE_IMAGES);
        textToShow = i.getStringExtra(SharePresenter.EXTRA_TEXT);
        fromMoment = i.getBooleanExtra(SharePresenter.EXTRA_MOMENT_FLAG, false);
        // The constructor stores itself in presenter via setPresenter, so presenter is usable once
        // this line runs.
        SharePresenterImpl sharePresenter = new SharePresenterImpl(this);
        sharePresenter.setMomentPage(fromMoment);
        // Text mode wins over images; with empty text loadMomentShareTargets shows nothing and the
        // grid stays empty.
        if (onlyText) {
            sharePresenter.loadMomentShareTargets(textToShow);
        } else if (imagePaths != null) {
            sharePresenter.loadShareTargets(singleImage, h5Uri);
        } else {
            // Neither text mode nor image paths: the sheet closes before it slides in, since
            // ShareLayoutListener checks isFinishing.
            PickShareAppActivity.this.finish();
            Toast.makeText(getApplicationContext(), getString(R.string.error_msg_no_file_information), Toast.LENGTH_SHORT).show();
        }
    }

    final void slideIn() {
        // Starts one full height below its resting place and animates to 0 over 300 ms;
        // shareContent must already be laid out for getHeight to be nonzero.
        slideAnimator = ObjectAnimator.ofFloat(shareContent, "translationY", shareContent.getHeight(), 0);
        slideAnimator.setDuration(300);
        slideAnimator.addListener(new ShareAnimatorListener(PickShareAppActivity.this));
        slideAnimator.start();
    }

    protected int getLayoutId() {
        return R.layout.screen_pick_share_app;
    }

    public void closeSheet() {
        presenter.finishWithResult(true);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the fade to every finish, including the one the presenter triggers after a
        // share.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    public void onClick(View v) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        Object tag = v.getTag();
        // indexOf matches by equals and returns the first equal target. Example: with 10 targets
        // only indices 0 to 7 are shown, so tapping index 7 takes the more path while index 3
        // shares directly.
        if (tag != null && tag instanceof ShareTarget) {
            int index = shareTargets.indexOf(tag);
            // the eighth cell becomes "more" when there are more than eight targets
            if (shareTargets.size() > 8 && index >= 7) {
                closeSheet();
            } else {
                shareTo((ShareTarget) tag);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.social_mask_color);
        setContentView(getLayoutId());
        initViews();
        readIntentExtras();
        // Relies on readIntentExtras having created the presenter; SharePresenterImpl ignores a
        // null list.
        presenter.setImagePaths(imagePaths);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (slideAnimator != null && slideAnimator.isRunning()) {
            // Ending jumps the sheet to its final position rather than leaving it mid-slide.
            slideAnimator.end();
        }
    }

    public static Intent createIntent(Activity context, ArrayList<String> picPath, boolean singleImage, String storkUrl) {
        Intent i = new Intent(context, PickShareAppActivity.class);
        // The literal equals SharePresenter.EXTRA_TEXT; no text-only flag is set, so the sheet
        // opens in image mode.
        i.putExtra("text_to_show", storkUrl);
        i.putStringArrayListExtra(SharePresenterImpl.EXTRA_SHARE_IMAGES, picPath);
        i.putExtra(SharePresenterImpl.EXTRA_IMAGE_SINGLE, singleImage);
        return i;
    }


    @Override
    public void setPresenter(SharePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showShareTargets(ArrayList<ShareTarget> shareTargets) {
        this.shareTargets = shareTargets;
        appGrid.removeAllViews();
        // Up to eight cells: 5 targets give 5 cells, 12 give 8 with the last shown as more.
        appGrid.setColumnCount(4);
        appGrid.setRowCount(2);
        final int maxCount = Math.min(8, shareTargets.size());
        for (int i = 0; i < maxCount; i++) {
            View view = createShareItemView(i, shareTargets);
            if (view == null) {
                break;
            }
            appGrid.addView(view);
        }
    }

    private View createShareItemView(int index, ArrayList<ShareTarget> shareTargets) {
        if (index >= shareTargets.size()) {
            return null;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout params are set by hand below.
        View shareItemView = inflater.inflate(R.layout.share_apps_grid_item, null, false);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        // The int cast applies before doubling. Example: a 1080 px screen with 10dp equal to 30 px
        // gives (1080 - 60) / 4 = 255 px per cell.
        int deltaPadding = (int) getResources().getDimension(R.dimen.dimen_10dp) * 2;
        params.width = (ScreenUtils.getScreenSize(PickShareAppActivity.this).x - deltaPadding) / 4;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        shareItemView.setLayoutParams(params);
        View itemRoot = shareItemView.findViewById(R.id.item_root);
        ImageView appIcon = shareItemView.findViewById(R.id.appIcon);
        TextView appName = shareItemView.findViewById(R.id.appName);
        itemRoot.setOnClickListener(this);
        ShareTarget shareTarget = shareTargets.get(index);
        itemRoot.setTag(shareTarget);
        // Keeps the real target as the tag so onClick can find its index, but shows the more icon
        // and label.
        if (index == 7 && shareTargets.size() > 8) {
            appIcon.setImageResource(R.drawable.common_ikon_more);
            appIcon.setColorFilter(getResources().getColor(R.color.social_mask_color));
            appName.setText(R.string.store_more);
            return shareItemView;
        }
        if (shareTarget.getPackageName() != null) {
            try {
                ComponentName componentNamer = new ComponentName(shareTarget.getPackageName(), shareTarget.getClassName());
                // If the app's activity cannot be found, the layout's default icon stays.
                appIcon.setImageDrawable(getPackageManager().getActivityIcon(componentNamer));
            } catch (PackageManager.NameNotFoundException ignore) {
            }
        }
        appName.setText(shareTarget.getLabel());
        return shareItemView;
    }

    public void shareTo(ShareTarget shareTarget) {
        // true asks the presenter to set a result and finish once the share launches.
        presenter.shareTo(shareTarget, textToShow, true);
    }

}
