/*
 * Card that shows one winner: the artifact thumbnail, the author's avatar and name, and a medal
 * for ranks 1 to 3. Both constructors inflate the layout, size and style the card, and apply a
 * shadow. bind then fills the views from a user, a thumbnail URL and a rank.
 */
package com.fennomex.camera.lite.square.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.ugc.bean.User;
import com.fennomex.camera.lite.widget.RoundCornerHelper;

import org.uma.utils.ScreenUtils;

public class WinnerView extends CardView {

    private Context context;
    private ImageView bannerView;
    private ImageView avatarView;
    private TextView nameView;
    private ImageView medalView;

    public WinnerView(@NonNull Context context) {
        this(context,null);
    }

    private void init(Context context) {
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.square_winner_view,this);

        // These params set a width of 100 dp in pixels and a wrapping height. They apply only
        // until a parent adds the card with its own params, as WinnerListView does with
        // wrap-content width and height.
        setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dpToPx(context,100), ViewGroup.LayoutParams.WRAP_CONTENT));
        setCardBackgroundColor(0xFFFFFFFF);
        setRadius(ScreenUtils.dpToPx(context, 2));
        // Compat padding reserves room inside the card's bounds for its shadow.
        setUseCompatPadding(true);

        bannerView = (ImageView) findViewById(R.id.moment_banner);
        avatarView = (ImageView) findViewById(R.id.profile_photo);
        nameView = (TextView) findViewById(R.id.profile_name);
        medalView= (ImageView) findViewById(R.id.medal_view);
    }

    private void applyCornerRadius() {
        int radius = getResources().getDimensionPixelSize(R.dimen.dimen_cardCornerRadius);
        RoundCornerHelper.applyShadow(WinnerView.this, radius,
                0x30999999, radius , 0 ,0);
    }
    public WinnerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        applyCornerRadius();
    }

    public void bind(User user, String thumbnailUrl , int winRank) {
        // A null user leaves the whole card unbound, including the thumbnail, even though the
        // thumbnail URL is passed separately.
        if (user == null) {
            return;
        }

        // Thumbnail and avatar each use one placeholder for both loading and error, and
        // dontAnimate shows results without a crossfade.
        Glide.with(context).load(thumbnailUrl).placeholder(R.drawable.a_logo_app_placeholder_ikon_cut_detail).error(R.drawable.a_logo_app_placeholder_ikon_cut_detail).centerCrop().dontAnimate().into(bannerView);
        Glide.with(context).load(user.headUrl).placeholder(R.drawable.profile_photo_place_holder).error(R.drawable.profile_photo_place_holder).dontAnimate().into(avatarView);
        nameView.setText(user.name);

        // Ranks 1, 2 and 3 get gold, silver and bronze medals. Any other rank, such as 0 or 4,
        // hides the medal, which also clears a medal left from an earlier bind.
        if (winRank == 1){
            //第一名
            medalView.setImageDrawable(context.getResources().getDrawable(R.drawable.square_mission_medal_gold));
            medalView.setVisibility(VISIBLE);
        }else if (winRank == 2){
            //第二名
            medalView.setImageDrawable(context.getResources().getDrawable(R.drawable.square_mission_medal_silver));
            medalView.setVisibility(VISIBLE);
        }else if (winRank == 3){
            //第三名
            medalView.setImageDrawable(context.getResources().getDrawable(R.drawable.square_mission_medal_bronze));
            medalView.setVisibility(VISIBLE);
        }else {
            medalView.setVisibility(GONE);
        }
    }

}
