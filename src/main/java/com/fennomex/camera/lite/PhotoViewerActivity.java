/*
 * Pages through the stored photo paths in a ViewPager whose adapter also places a native ad. The
 * adapter is set on the pager before the ad is given. The ad gets the pager's current item as its
 * position, which is 0 on a fresh pager.
 */
package com.fennomex.camera.lite;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.fennomex.camera.lite.ad.NativeAdView;
import com.fennomex.camera.lite.utils.ImageFileUtils;
import com.fennomex.camera.lite.widget.PhotoPagerAdapter;

/**
 * The photo viewer, opened from the camera's album thumbnail: the photos taken, newest first, one
 * zoomable photo a page; a native ad page follows the first page when the ad SDK has an ad ready.
 */
public class PhotoViewerActivity extends AppCompatActivity {
    ViewPager pager;
    PhotoPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);
        pager = findViewById(R.id.photo_pager);
        adapter = new PhotoPagerAdapter(this);
        adapter.setPathsWithAd(ImageFileUtils.getPhotoPaths(this), 0);
        pager.setAdapter(adapter);
        adapter.setAdData(NativeAdView.getLoadedAd(), pager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        // The adapter is destroyed before super.onDestroy, while the screen still exists.
        adapter.destroy();
        super.onDestroy();
    }
}
