/*
 * Renders one feed card for an Artifact and turns taps on it into like, share, join, delete and
 * report actions. bindArtifact fills the author row, banner image, mission keyword, join button,
 * tags and like summary, and stores the artifact that every later click handler reads. setProxy,
 * setPosition and setContainer supply the action proxy and the values passed to each
 * EventTracker.logAction call. Banner taps go through a 400 ms pending state so that a second tap
 * counts as a double-click like, and the more button opens a bubble menu whose choice comes back
 * to onMenuItemClick. Like changes flip artifact.iLike, then either play an animation or refresh
 * through updateLikeState, or only notify the proxy when the login check fails.
 */
package com.fennomex.camera.lite.square.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.l.camera.lite.business.tag.TagBean;
import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.bean.Artifact;
import com.fennomex.camera.lite.square.feed.SquareActionProxy;
import com.fennomex.camera.lite.square.stats.EventTracker;
import com.fennomex.camera.lite.square.views.adapter.TagListAdapter;
import com.fennomex.camera.lite.ugc.util.CountFormatter;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.views.BubbleMenuView;
import com.fennomex.camera.lite.widget.ConfirmDialogFragment;
import com.fennomex.camera.lite.widget.FlowTagLayout;

import org.uma.utils.ScreenUtils;

import java.util.List;

public class MomentCardView extends ConstraintLayout implements View.OnClickListener,
        BubbleMenuView.MenuClickCallback {
    ImageView likeButton;
    ImageView bannerView;
    LottieAnimationView likeAnimView;
    Artifact artifact;
    int position;
    SquareActionProxy proxy;
    Context context;
    private String source;
    String container;
    private TextView authorName;
    private ImageView authorPhoto;
    private ImageView shareButton;
    private ImageView moreButton;
    private TextView joinButton;
    private ProfilePictureAssembleView likeUserPhoto;
    private TextView likeUserTimes;
    private TextView missionKeyword;
    private FlowTagLayout tagLayout;
    private View likeTimesContainer;
    private PopupWindow popupWindow;
    private ViewGroup bannerContainer;
    /**
     * Side of the square double-click like animation: 100 dp, converted to pixels once in
     * initViews.
     */
    private int likeAnimSize;
    ConfirmDialogFragment confirmDialog;
    /**
     * True from a first banner tap until a second tap consumes it; while it is true, the next
     * banner tap is handled as a double-click and cancels doubleClickRunnable.
     */
    boolean bannerClickPending;
    /**
     * Attached to every banner load in loadBanner and built with this card, so it can act on the
     * card when Glide reports the result.
     */
    private RequestListener<String, GlideDrawable> imageLoadListener = new MomentCardRequestListener(
            this);
    /**
     * Posted 400 ms after a first banner tap and removed if a second tap arrives within that
     * window.
     */
    private Runnable doubleClickRunnable = new MomentCardStatRunnable(this);

    public MomentCardView(Context context) {
        this(context, null);
    }

    public MomentCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initViews must run before the attribute is read, because it sets this.context and looks
        // up bannerContainer, which setBannerRatio needs.
        initViews();
        TypedArray a = this.context.obtainStyledAttributes(attrs, R.styleable.MomentCardView, 0, 0);
        String ratio = a.getString(R.styleable.MomentCardView_bcvDimensionRatio);
        a.recycle();
        // A ratio from XML only holds until bindArtifact, since loadBanner always replaces it with
        // one derived from the artifact.
        setBannerRatio(ratio);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.square_user_moment_item_view, this);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        context = getContext();
        this.setPadding(0, ScreenUtils.dpToPx(context, 4), 0, ScreenUtils.dpToPx(context, 12));
        likeAnimSize = ScreenUtils.dpToPx(context, 100);
        authorPhoto = this.findViewById(R.id.author_photo);
        authorName = this.findViewById(R.id.author_name);
        this.bannerView = this.findViewById(R.id.moment_banner_view);
        this.likeButton = this.findViewById(R.id.like_btn);
        this.shareButton = this.findViewById(R.id.share_btn);
        this.moreButton = this.findViewById(R.id.more_btn);
        this.joinButton = this.findViewById(R.id.join_btn);
        likeTimesContainer = this.findViewById(R.id.like_times_container);
        likeUserPhoto = this.findViewById(R.id.like_user_photo);
        likeUserTimes = this.findViewById(R.id.like_user_times);
        missionKeyword = this.findViewById(R.id.mission_keyword);
        likeAnimView = this.findViewById(R.id.like_anim_view);
        tagLayout = this.findViewById(R.id.tf_tag);
        bannerContainer = this.findViewById(R.id.moment_banner_container_view);

        this.findViewById(R.id.author_container).setOnClickListener(this);
        bannerView.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        missionKeyword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every action reads fields of the bound artifact, so taps before bindArtifact do nothing.
        if (this.artifact == null) {
            return;
        }
        int id = v.getId();
        // Any tap on the card closes an open more-menu first, so the menu never stays up while
        // another action runs.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (id == R.id.moment_banner_view) {
            // Second tap within the window: the pending runnable is cancelled and the double-click
            // like runs instead. This branch skips the ClickUtils check, so a fast second tap is
            // not dropped by it.
            if (bannerClickPending) {
                this.removeCallbacks(this.doubleClickRunnable);
                onBannerDoubleClick(true);
                bannerClickPending = false;
            } else {
                if (!ClickUtils.isClickAllowed()) {
                    return;
                }
                // The first tap only arms the window; what happens if no second tap follows is
                // left to doubleClickRunnable.
                bannerClickPending = true;
                this.postDelayed(this.doubleClickRunnable, 400);
            }
        } else if (id == R.id.like_btn) {
            if (!ClickUtils.isClickAllowed()) {
                return;
            }
            // Toggles against the current flag with animation; setLiked ignores a call that would
            // not change the flag.
            setLiked(!artifact.iLike, true);
        } else if (id == R.id.share_btn) {
            if (!ClickUtils.isClickAllowed()) {
                return;
            }
            shareArtifact(this.artifact);
        } else if (id == R.id.more_btn) {
            if (!ClickUtils.isClickAllowed()) {
                return;
            }
            showMorePopup(v);
        } else if (id == R.id.join_btn) {
            if (!ClickUtils.isClickAllowed()) {
                return;
            }
            joinMission();
        } else if (id == R.id.author_container) {
            if (!ClickUtils.isClickAllowed()) {
                return;
            }
            EventTracker.logAction("head_portrait", String.valueOf(artifact.sessionId),
                    String.valueOf(artifact.id), "post", "", String.valueOf(position),
                    artifact.strategy, container);
        } else if (id == R.id.mission_keyword) {
            if (!ClickUtils.isClickAllowed()) {
                return;
            }
            // The mission keyword opens the same join flow as the join button and also logs a
            // "screen_label" event.
            joinMission();
            EventTracker.logAction("screen_label", String.valueOf(artifact.sessionId),
                    String.valueOf(artifact.id), "post", "", String.valueOf(position),
                    artifact.strategy, container);
        }
    }

    public void setBannerRatio(String ratio) {
        // A null or empty ratio leaves the current dimensionRatio unchanged. The string uses
        // ConstraintLayout's dimensionRatio form, such as "h,1:1".
        if (!TextUtils.isEmpty(ratio)) {
            ConstraintLayout.LayoutParams layoutParams = (LayoutParams) bannerContainer
                    .getLayoutParams();
            layoutParams.dimensionRatio = ratio;
            bannerContainer.setLayoutParams(layoutParams);
        }
    }

    private void joinMission() {
        if (this.artifact == null || this.artifact.mission == null) {
            return;
        }
        if (proxy == null) {
            return;
        }
        // Same test bindArtifact uses to show the join button: mission state 1, or a mission that
        // allows joining after it ends. When it fails, nothing is called or logged.
        boolean available = artifact.mission.state == 1
                || artifact.mission.joinAfterEnd;
        if (!available) {
            return;
        }
        // The "button" event is logged only after the proxy has been asked to join.
        proxy.joinMission(context, this.artifact.mission.id, "production_card");
        if (this.artifact != null) {
            EventTracker.logAction("button", String.valueOf(artifact.sessionId),
                    String.valueOf(artifact.id), "post", "", String.valueOf(position),
                    artifact.strategy, container);
        }
    }

    public void setContainer(String source) {
        this.container = source;
    }

    public void updateLikeState(Artifact artifact) {
        if (artifact == null) {
            return;
        }

        likeButton.setImageDrawable(context.getResources().getDrawable(
                artifact.iLike ? R.drawable.square_moment_like
                        : R.drawable.square_moment_dislike));

        // A zero or negative count hides the whole like summary. Exactly one uses the singular
        // string with the raw number; larger counts are formatted by CountFormatter.
        if (artifact.likeTimes > 0) {
            if (artifact.likeTimes == 1) {
                likeUserTimes.setText(String.format(
                        context.getResources().getString(R.string.square_moment_one_like_time),
                        artifact.likeTimes + ""));
            } else {
                likeUserTimes.setText(String.format(
                        context.getResources().getString(R.string.square_moment_like_times),
                        CountFormatter.format(artifact.likeTimes)));
            }
            // ProfilePictureAssembleView shows at most three of these avatars.
            likeUserPhoto.setAvatars(artifact.likePeoples);
            likeTimesContainer.setVisibility(View.VISIBLE);
        } else {
            likeTimesContainer.setVisibility(View.GONE);
        }
    }

    public void bindArtifact(Artifact artifact) {
        if (artifact == null) {
            return;
        }
        // Stored before any view is touched, because updateLikeState at the end and all click
        // handlers read this field.
        this.artifact = artifact;
        if (artifact.author != null) {
            Glide.with(context).load(artifact.author.headUrl).placeholder(
                    R.drawable.profile_photo_place_holder).error(
                    R.drawable.profile_photo_place_holder).dontAnimate().into(authorPhoto);
            authorName.setText(artifact.author.name);
        }
        // Prefers the high-density image and falls back to the thumbnail when its URL is null or
        // empty.
        final String picUrl = TextUtils.isEmpty(
                artifact.highDensityUrl) ? artifact.thumbnailUrl : artifact.highDensityUrl;
        loadBanner(picUrl, artifact.whRatio);
        if (artifact.mission != null && !TextUtils.isEmpty(artifact.mission.name)) {
            missionKeyword.setText(artifact.mission.name);
            missionKeyword.setVisibility(View.VISIBLE);
        } else {
            missionKeyword.setVisibility(View.GONE);
        }
        // Without a mission, or with one that fails the availability test, the join button is
        // hidden.
        if (artifact.mission != null) {
            boolean available = artifact.mission.state == 1
                    || artifact.mission.joinAfterEnd;
            joinButton.setVisibility(available ? View.VISIBLE : View.GONE);
        } else {
            joinButton.setVisibility(View.GONE);
        }
        // Closes a menu opened for the previously bound artifact; its callback reads
        // this.artifact, so a later choice would otherwise act on this new one.
        if (popupWindow != null && popupWindow.isShowing() == true) {
            popupWindow.dismiss();
        }

        List<TagBean> tagBeans = artifact.getTagBeans();
        if (tagBeans != null && tagBeans.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            // A new TagListAdapter is built on each bind from the artifact's tags.
            TagListAdapter adapter = new TagListAdapter(context);
            adapter.setTags(tagBeans);
            tagLayout.setTagAdapter(adapter);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        // Runs last so the like button and summary reflect the artifact just stored.
        updateLikeState(this.artifact);
    }

    /**
     * Builds a new 100 dp Lottie view, centered by its gravity, for the double-click heart;
     * onBannerDoubleClick adds one per double-click, so several can overlap.
     */
    private LottieAnimationView createLikeAnimView() {
        LottieAnimationView animationView = new LottieAnimationView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(likeAnimSize,
                likeAnimSize);
        layoutParams.gravity = Gravity.CENTER;
        animationView.setAnimation(R.raw.square_lottie_anim_double_like_it);
        animationView.setRepeatMode(ValueAnimator.RESTART);
        animationView.setLayoutParams(layoutParams);
        return animationView;
    }

    /**
     * The null check is on the argument, but the logged ids come from this.artifact; the only
     * caller here passes this.artifact, so both match.
     */
    private void shareArtifact(Artifact artifact) {
        if (artifact == null) {
            return;
        }
        if (proxy == null) {
            return;
        }
        proxy.share(artifact);
        EventTracker.logAction("share", String.valueOf(this.artifact.sessionId),
                String.valueOf(this.artifact.id), "post", "", String.valueOf(position),
                this.artifact.strategy, container);
    }

    /**
     * Only ratios above 1 use the artifact's ratio; everything else falls back to square. The test
     * 1/ratio between 0 and 1 holds exactly when ratio > 1: whRatio 1.5 gives "h,1.5:1", while 0.8
     * (1/0.8 = 1.25) and 0 both give "h,1:1".
     */
    private void loadBanner(String picUrl, double ratio) {
        if (ratio > 0 && 1d / ratio > 0 && 1d / ratio < 1) {
            setBannerRatio("h," + ratio + ":1");
        } else {
            setBannerRatio("h,1:1");
        }
        // Background, placeholder drawable and scale type are reset before each load, so a rebound
        // card does not show the previous image while the new one loads.
        bannerView.setBackgroundColor(
                context.getResources().getColor(R.color.square_placeholder_ikon_bg));
        bannerView.setImageDrawable(
                context.getResources().getDrawable(R.drawable.a_logo_app_placeholder_ikon_cut_detail));
        bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // SOURCE disk caching keeps the original download; imageLoadListener receives the outcome
        // of every load.
        Glide.with(context).load(picUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(imageLoadListener).placeholder(
                R.drawable.a_logo_app_placeholder_ikon_cut_detail).into(bannerView);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onMenuItemClick(int id) {
        // The menu is closed first, even when nothing is bound or there is no proxy.
        if (popupWindow != null && popupWindow.isShowing() == true) {
            popupWindow.dismiss();
        }

        if (artifact == null) {
            return;
        }

        if (proxy == null) {
            return;
        }
        // Index 0 means delete only for the user's own posts, matching showMorePopup, which lists
        // delete then report for own posts and only report otherwise; every other case reports.
        if (this.artifact.mine && id == 0) {
            confirmDialog = ConfirmDialogFragment.newInstance(context,
                    context.getResources().getString(R.string.edit_delete), context.getResources()
                            .getString(R.string.square_moment_delete_warning_dialog_title), 8,
                    context.getResources().getString(R.string.cancel), context.getResources()
                            .getString(R.string.confirm), true, true);
            // MomentCardDialogListener is built with this card, so the choice made in the dialog
            // is handled by card code.
            confirmDialog.setListener(new MomentCardDialogListener(this));
            confirmDialog.setCancelable(true);
            // The dialog needs a FragmentActivity's fragment manager; with any other context it is
            // not shown, yet the "delete" event below is still logged.
            if (context instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) context;
                confirmDialog.show(fragmentActivity.getSupportFragmentManager(), null);
            }
            EventTracker.logAction("delete", String.valueOf(artifact.sessionId),
                    String.valueOf(artifact.id), "post", "", String.valueOf(position),
                    artifact.strategy, container);
        } else {
            proxy.report(artifact);
            EventTracker.logAction("report", String.valueOf(artifact.sessionId),
                    String.valueOf(artifact.id), "post", "", String.valueOf(position),
                    artifact.strategy, container);
        }
    }

    /**
     * Returns true when the drawable is null, has no positive intrinsic size, or its width/height
     * ratio falls outside 0.75 to 1.34. Example: 1080×1920 gives 0.5625, true; 1000×1000 gives
     * 1.0, false; 400×300 gives 1.333, false.
     */
    boolean isInvalidRatio(Drawable drawable) {
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if (width <= 0 || height <= 0) {
                return true;
            }
            float ratio = (float) width / height;
            return ratio > 1.34f || ratio < 0.75f;
        }
        return true;
    }

    /**
     * 喜欢或者取消喜欢（先检查登录）
     *
     * @param liked   是否喜欢
     * @param animate 是否进行动画
     */
    private void setLiked(final boolean liked, boolean animate) {
        if (artifact == null) {
            return;
        }
        // Returns when the flag already equals the request, so a double-click on a liked post does
        // nothing further and never unlikes.
        if (artifact.iLike == liked) {
            return;
        }
        // The flag is written before the login check, so it changes even when the view is not
        // refreshed below.
        artifact.iLike = liked;

        // 未登录时，不刷新界面，直接通知代理
        if (proxy == null || !proxy.checkLogin(context)) {

            if (proxy != null) {
                if (artifact != null) {
                    proxy.onLikeChanged(artifact, liked);
                }
            }
            return;
        }
        if (animate) {
            if (liked) {
                likeAnimView.setAnimation(R.raw.square_lottie_anim_like_it);
            } else {
                likeAnimView.setAnimation(R.raw.square_lottie_anim_dislike_it);
            }

            // Cancels a running like or unlike animation so the newly selected one starts from its
            // beginning.
            if (likeAnimView.isAnimating()) {
                likeAnimView.cancelAnimation();
            }
            likeAnimView.playAnimation();
            // Built with this card; the animated path does not call updateLikeState itself, unlike
            // the branch below.
            likeAnimView.addAnimatorListener(new MomentCardAnimatorListener(this));
            EventTracker.logAction("like", String.valueOf(artifact.sessionId), String.valueOf(artifact.id),
                    "post", "", String.valueOf(position), artifact.strategy, container);
        } else {
            // Without animation the button and like summary are redrawn at once.
            updateLikeState(artifact);
        }

        // The proxy hears of the change on both the animated and the plain path, after the view is
        // updated or the animation started.
        if (proxy != null) {
            proxy.onLikeChanged(artifact, liked);
        }
    }

    private void onBannerDoubleClick(boolean doubleClick) {
        // onClick, the only caller shown, always passes true.
        if (!doubleClick) {
            return;
        }
        EventTracker.logAction("like_dblclick", String.valueOf(artifact.sessionId),
                String.valueOf(artifact.id), "post", "", String.valueOf(position),
                artifact.strategy, container);
        // Without login the overlay is skipped, and setLiked only flips the flag and notifies the
        // proxy.
        if (proxy == null || !proxy.checkLogin(context)) {
            setLiked(true, false);
            return;
        }
        // The overlay goes inside the banner container; LottieFadeOutListener receives the view so
        // it can deal with it when the animation ends.
        LottieAnimationView animationView = createLikeAnimView();
        bannerContainer.addView(animationView);
        animationView.addAnimatorListener(new LottieFadeOutListener(this, animationView));
        animationView.playAnimation();
        // Not animated here because the overlay already plays; on an already liked post setLiked
        // returns at once.
        setLiked(true, false);
    }

    private void showMorePopup(View anchor) {
        if (this.artifact == null) {
            return;
        }

        boolean isMine = artifact.mine;
        // 40 dp per menu row: 40 dp with report only, 80 dp when the delete row is added for own
        // posts.
        final int yOff = ScreenUtils.dpToPx(context, 40 + (isMine ? 40 : 0));

        // 先假定弹窗出现在上部
        int direction = 1;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int viewTop = location[1];

        // 实际的popupWindow的位置
        int popupWindowTop = viewTop - yOff;

        // 假设的是出现在上部，如果popUpWindow的位置在上面的空间区域，则反向或者不动
        int[] parentLocation = new int[2];
        ((View) getParent()).getLocationOnScreen(parentLocation);

        // 计算出父View的位置
        int parentTop = parentLocation[1];
        // Example: anchor top at 500 px and yOff 120 px (80 dp at density 1.5) give 380; with the
        // parent's top at 400 px the menu would reach above the parent, so direction becomes 2.
        // getParent() must be a View, so the card has to be attached.
        if (popupWindowTop <= parentTop) {
            // 如果弹窗的位置在防遮挡区域中，则反向
            direction = 2;
        }

        // Icons and labels are parallel arrays and must stay in the same order as each other and
        // as the id 0 delete check in onMenuItemClick.
        int[] drawables;
        int[] titles;
        if (artifact.mine) {
            titles = new int[] {
                    R.string.square_moment_delete_title, R.string.square_moment_report_title
            };
            drawables = new int[] {
                    R.drawable.square_moment_delete_ikon, R.drawable.square_moment_report_ikon
            };
        } else {
            titles = new int[] {
                    R.string.square_moment_report_title
            };
            drawables = new int[] {
                    R.drawable.square_moment_report_ikon
            };
        }
        BubbleMenuView.Builder builder = BubbleMenuView.createBuilder(anchor);
        builder.setIcons(drawables);
        builder.setLabels(titles);
        builder.setDirection(direction);
        builder.setClickCallback(this);
        // The window is kept so later taps, rebinds and menu choices can dismiss it.
        popupWindow = builder.show();
    }

    public void setFromSource(String name) {
        this.source = name;
    }

    public void setMaxTagLines(int line) {
        tagLayout.setMaxLine(line);
    }

    /**
     * Without a proxy, join, share and menu actions return early, and likes only flip the local
     * flag.
     */
    public void setProxy(SquareActionProxy proxy) {
        this.proxy = proxy;
    }
}
