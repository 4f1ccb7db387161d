/*
 * Renders a thumbnail of a source bitmap through a lookup-table GPU filter at a fixed width and
 * height, packaged as a Callable so it can be handed to an executor. The default filter gets a LUT
 * texture built straight from the holder's context; any other filter gets one from FilterHelper.
 * Both branches attach the filter to an offscreen thumbnail image, feed in the bitmap, read the
 * result and then release the texture, filter and image.
 */
package com.fennomex.camera.lite.views;

import android.graphics.Bitmap;

import com.fennomex.camera.lite.gpu.GpuImageLutFilter;
import com.fennomex.camera.lite.gpu.GpuThumbnailImage;
import com.fennomex.camera.lite.model.data.lut.LutTexture;
import com.fennomex.camera.lite.model.filter.helper.Filter;
import com.fennomex.camera.lite.model.filter.helper.FilterHelper;

import java.util.concurrent.Callable;

class FilterBitmapTask implements Callable<Bitmap> {
  final int width;
  final int height;
  final Bitmap bitmap;
  final FilterItemViewHolder holder;
  final Filter filter;
  FilterBitmapTask(
      FilterItemViewHolder holder, Filter filter, int width,int height, Bitmap bitmap) {
    this.holder = holder;
    this.filter = filter;
    this.width = width;
    this.height = height;
    this.bitmap = bitmap;
  }

  @Override
  public Bitmap call() throws Exception {
    // Exceptions in this branch propagate out of call(), unlike in the other branch.
    if (filter.equals(FilterHelper.DEFAULT_FILTER)) {
      LutTexture lutTexture = new LutTexture(this.holder.context);
      GpuImageLutFilter gpuImageLutFilter = new GpuImageLutFilter(lutTexture);
      gpuImageLutFilter.setScaleType(GpuImageLutFilter.ScaleType.CENTER_CROP);
      GpuThumbnailImage gpuThumbnailImage =
          new GpuThumbnailImage(this.width, this.height);
      gpuThumbnailImage.setFilter(gpuImageLutFilter);
      gpuImageLutFilter.setBitmap(this.bitmap, false);
      // The result is read before the three releases below free the objects it was drawn with.
      Bitmap result = gpuThumbnailImage.getBitmap();
      lutTexture.release();
      gpuImageLutFilter.destroy();
      gpuThumbnailImage.release();
      System.gc();
      return result;
    } else {
      try {
        LutTexture lutTexture = FilterHelper.createLutTexture(this.holder.context,filter);
        GpuImageLutFilter gpuImageLutFilter = new GpuImageLutFilter(lutTexture);
        gpuImageLutFilter.setScaleType(GpuImageLutFilter.ScaleType.CENTER_CROP);
        GpuThumbnailImage gpuThumbnailImage =
            new GpuThumbnailImage(this.width, this.height);
        gpuThumbnailImage.setFilter(gpuImageLutFilter);
        gpuImageLutFilter.setBitmap(this.bitmap, false);
        Bitmap result = gpuThumbnailImage.getBitmap();
        lutTexture.release();
        gpuImageLutFilter.destroy();
        gpuThumbnailImage.release();
        System.gc();
        return result;
      } catch (Exception e) {
        // Any failure yields a null bitmap, so callers must handle null.
        return null;
      }
    }
  }
}
