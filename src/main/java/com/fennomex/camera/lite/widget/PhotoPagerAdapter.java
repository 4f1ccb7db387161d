/*
 * Pages through photo file paths, with a native ad page represented by the placeholder string
 * ad_index inside the same list. setPathsWithAd and moveAdIndex place that marker relative to the
 * current page, and because getItemPosition returns POSITION_NONE, each notifyDataSetChanged
 * rebuilds every page. instantiateItem builds either an ad view or a zoomable photo page whose
 * image Glide loads into a PhotoImageTarget. destroyItem resets a PhotoView object and clears its
 * listener before removing the view.
 */
package com.fennomex.camera.lite.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.ad.NativeAdView;

import org.saturn.stark.openapi.AdData;

import java.io.File;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

  private List<String> paths;

  private Context context = null;
  /**
   * Set only when the context implements PhotoView.Listener; each photo page then gets this
   * listener.
   */
  private PhotoView.Listener listener = null;

  private AdData adData;

  public PhotoPagerAdapter(Context context) {
    this.context = context;
    if (context instanceof PhotoView.Listener) {
      listener = (PhotoView.Listener) context;
    }
  }

  public void setAdData(AdData data, int currentIndex) {
    // Null ad data is ignored, and any earlier ad stays in place.
    if (data == null) {
      return;
    }
    adData = data;
    // As a new list would: one marker, right after currentIndex, and none after the last page.
    setPathsWithAd(paths, currentIndex);
  }

  public void setPathsWithAd(List<String> paths, int position) {
    // The list is shared, not copied: the marker is removed from and inserted into the caller's
    // own list.
    this.paths = paths;
    if (adData != null && this.paths != null) {
      // An existing marker is dropped first (remove(Object) takes only the first match), so
      // placing it again does not add a second one.
      if (paths.contains("ad_index")) {
        paths.remove("ad_index");
      }
      if (paths.size() == 0) {
        notifyDataSetChanged();
        return;
      }

      // No ad goes after the last page. Example: with five paths, position 4 leaves the list
      // without a marker, while position 1 inserts it at index 2.
      if (position >= paths.size() - 1) {
        notifyDataSetChanged();
        return;
      }

      paths.add(position + 1, "ad_index");
    }
    notifyDataSetChanged();
  }

  /**
   * Linear scan; returns -1 when paths is null or holds no marker.
   */
  public int findAdIndex() {
    if (paths == null) {
      return -1;
    }
    for (int i = 0; i < paths.size(); i++) {
      String path = paths.get(i);
      if ("ad_index".equals(path)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Clearing in place also empties the caller's list, since the adapter holds the same object.
   */
  public void destroy() {
    if (paths != null) {
      paths.clear();
      paths = null;
      notifyDataSetChanged();
    }
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    if (object instanceof PhotoView) {
      PhotoView photoView = (PhotoView) object;
      photoView.reset();
      photoView.setListener(null);
      container.removeView(photoView);
    } else {
      container.removeView(((View) object));
    }
  }

  @Override
  public int getItemPosition(Object object) {
    // Makes the pager drop and rebuild all pages on every data change, since moving the marker
    // shifts positions.
    return POSITION_NONE;
  }

  @Override
  public int getCount() {
    return paths == null ? 0 : paths.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // The objects returned from instantiateItem are the page views themselves.
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    String path = paths.get(position);
    // The ad page is the NativeAdView itself and loads no image.
    if ("ad_index".equals(path)) {
      NativeAdView adView = new NativeAdView(context);
      adView.setAdData(adData);
      container.addView(adView);
      return adView;
    }

    View convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_page, container, false);
    container.addView(convertView);

    PhotoView photoView = convertView.findViewById(R.id.photo_view);
    View loadingView = convertView.findViewById(R.id.loading_view);
    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    photoView.setZoomable(true);
    photoView.setListener(listener);

    loadImage(photoView, position, loadingView);

    photoView.setVisibility(View.VISIBLE);
    return convertView;
  }


  /**
   * Example: paths [a, ad_index, b] with currentIndex 1 becomes [a, b, ad_index]; for [a,
   * ad_index] with currentIndex 1 the result is [ad_index, a].
   */
  public void moveAdIndex(List<String> paths, int currentIndex) {
    this.paths = paths;
    if (this.paths.size() == currentIndex + 1) {
      // current position is the last one: move the ad there one slot back
      if ("ad_index".equals(this.paths.get(currentIndex)) && this.paths.size() > 1) {
        this.paths.remove(currentIndex);
        this.paths.add(currentIndex - 1, "ad_index");
      }
    } else if (this.paths.size() > currentIndex + 1) {
      // ad at the current position: move it one slot forward
      if ("ad_index".equals(this.paths.get(currentIndex))) {
        this.paths.remove(currentIndex);
        this.paths.add(currentIndex + 1, "ad_index");
      }
    } else if (this.paths.size() == currentIndex && this.paths.size() >= 2){
      // current position is past the end: move an ad in the last slot one slot back
      if ("ad_index".equals(this.paths.get(currentIndex-1))){
        this.paths.remove(currentIndex-1);
        this.paths.add(currentIndex-2,"ad_index");
      }
    }
    notifyDataSetChanged();
  }

  private void loadImage(PhotoView photoView, int position, View loadingView) {
    String path = paths.get(position);
    File file = new File(path);
    // Using the last-modified time as the signature makes Glide treat an edited file as a new
    // image, and with the disk cache off only memory caching applies.
    String signature = String.valueOf(file.lastModified());
    loadingView.setVisibility(View.VISIBLE);
    // The application context ties the request to the app's lifecycle rather than to the context
    // handed to the adapter.
    Glide.with(context.getApplicationContext())
            .load(file)
            .asBitmap()
            .priority(Priority.IMMEDIATE)
            .signature(new StringSignature(signature))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .fitCenter()
            .into(new PhotoImageTarget(this, photoView, photoView, position, loadingView));
  }
}
