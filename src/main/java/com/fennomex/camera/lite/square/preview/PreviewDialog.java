/*
 * An alert dialog whose only content is a 300dp-tall ViewPager with one Glide-loaded image per
 * URL, fitted inside its page. It opens at the given index. When joinable, it gets a positive
 * button that reports the page on screen at the moment of the press to the JoinListener. Callers
 * build it with their URL list and show it themselves.
 */
package com.fennomex.camera.lite.square.preview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.fennomex.camera.lite.square.R;

import org.uma.utils.ScreenUtils;

import java.util.List;

/** Pictures shown large, one a page, with a join button while the mission can be joined. */
class PreviewDialog extends AlertDialog {
    interface JoinListener {
        void onJoin(int shownIndex);
    }

    PreviewDialog(Context context, List<String> urls, int index, boolean joinable, JoinListener join) {
        super(context);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per URL; an empty list gives a pager with no pages.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own ImageView, so an identity comparison is
                // enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are built in code, added to the container here and removed in destroyItem.
                // The same placeholder drawable shows while loading and after a load error.
                ImageView image = new ImageView(context);
                Glide.with(context).load(urls.get(position)).placeholder(R.drawable.a_logo_app_placeholder_ikon_cut_detail)
                        .error(R.drawable.a_logo_app_placeholder_ikon_cut_detail).fitCenter().into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // This comes after setAdapter because a ViewPager without an adapter ignores
        // setCurrentItem.
        pager.setCurrentItem(index);
        FrameLayout frame = new FrameLayout(context);
        // Full width, with a fixed height of 300dp converted to pixels for the screen's density.
        frame.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 300)));
        setView(frame);
        if (joinable) {
            // getCurrentItem is read when the button is pressed, so the index is the page the user
            // swiped to, not the starting index.
            setButton(BUTTON_POSITIVE, context.getString(R.string.square_join), (dialog, which) -> join.onJoin(pager.getCurrentItem()));
        }
    }
}
