/*
 * Draws up to three liked-user avatars as overlapping circles in a row sized exactly to fit them.
 * setAvatars keeps the first three URLs, rebuilds the child image views only when their count
 * changes, then loads the URLs in reverse order so the first URL lands in the rightmost child,
 * which is drawn on top.
 */
package com.fennomex.camera.lite.square.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.fennomex.camera.lite.square.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.njord.account.ui.component.widget.CircleImageView;
import org.uma.utils.ScreenUtils;

public class ProfilePictureAssembleView extends FrameLayout {
    private Context context;

    /**
     * Horizontal overlap between neighbouring avatars, 8 dp in pixels.
     */
    private int avatarOverlap;

    private int avatarSize;

    private int borderWidth;

    private List<String> avatarUrls;

    public ProfilePictureAssembleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.avatarSize = ScreenUtils.dpToPx(context, 22);
        this.avatarOverlap = ScreenUtils.dpToPx(context, 8);
        this.borderWidth = ScreenUtils.dpToPx(context, 1);
        this.avatarUrls = new ArrayList<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = avatarUrls.size();
        // Example with three avatars at density 2: 3 × 44 − 2 × 16 = 100 px wide. The height is
        // always one avatar, and with no URLs the width is 0.
        int width = avatarUrls.isEmpty() ? 0 : count * (avatarSize) - (count - 1) * avatarOverlap;
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(avatarSize, MeasureSpec.EXACTLY));
    }

    public void setAvatars(List<String> urls) {
        this.avatarUrls.clear();
        // An empty list clears every child, so the row measures zero wide.
        if (urls.isEmpty()) {
            removeAllViews();
            return;
        }
        int maxAvatarCount = 3;
        if (urls.size() > maxAvatarCount) {
            this.avatarUrls.addAll(urls.subList(0, maxAvatarCount));
        } else {
            this.avatarUrls.addAll(urls);
        }
        // Children are reused when the count matches; otherwise all are recreated with white
        // borders.
        if (getChildCount() != avatarUrls.size()) {
            removeAllViews();
            int addCount = 0;
            for (int i = 0; i < avatarUrls.size(); ++i) {
                CircleImageView avatarView = new CircleImageView(context, null);
                avatarView.setBorderWidth(borderWidth);
                avatarView.setBorderColor(Color.WHITE);
                FrameLayout.LayoutParams layoutParams = new LayoutParams(avatarSize, avatarSize);
                // Each avatar is shifted by size minus overlap: 0, 14 dp and 28 dp for three.
                layoutParams.leftMargin = addCount * (avatarSize - avatarOverlap);
                addView(avatarView, layoutParams);
                addCount++;
            }
            // The measured width depends on the count, so a new layout pass is requested.
            requestLayout();
        }
        // 倒序
        Collections.reverse(avatarUrls);
        // With [a, b, c] the reversed list [c, b, a] puts a in the last child, which FrameLayout
        // draws above its neighbours.
        for (int i = 0; i < getChildCount() && i < avatarUrls.size(); ++i) {
            ImageView iv = (ImageView) getChildAt(i);
            String url = avatarUrls.get(i);
            Glide.with(context).load(url).placeholder(
                R.drawable.profile_photo_place_holder).error(
                R.drawable.profile_photo_place_holder).dontAnimate().into(iv);
        }
    }
}
