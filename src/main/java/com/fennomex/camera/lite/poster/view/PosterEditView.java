/*
 * Shows a poster template laid over the user's photo and redraws the same scene into a bitmap for
 * saving. setPoster stores the template, and onMeasure then fits the view to the template's aspect
 * ratio. Once the view has a size, fillChildren builds child views at rects scaled from template
 * units: the fill image, the zoomable photo, the decorative images and the texts. The photo and
 * the texts share one numbering, 0 for the photo and 1 to n for the texts, used in view tags,
 * selectables and childRects. Taps and photo changes use that number to drive updateSelection, and
 * getSaveBitmap reads the zoom, mask and text back from the child views.
 */
package com.fennomex.camera.lite.poster.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.collage.CollageSelectionView;
import com.fennomex.camera.lite.edit.main.EditRecorder;
import com.fennomex.camera.lite.model.Size;
import com.fennomex.camera.lite.poster.model.PosterImage;
import com.fennomex.camera.lite.poster.model.PosterModel;
import com.fennomex.camera.lite.poster.model.PosterPhoto;
import com.fennomex.camera.lite.poster.model.PosterText;
import com.fennomex.camera.lite.poster.model.Selectable;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.widget.PhotoView;
import org.uma.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class PosterEditView extends FrameLayout implements View.OnClickListener, PhotoView.ParentListener {

    /**
     * Receives the model text and the TextView that shows it. getSaveBitmap reads the text back
     * from that view, not from the model.
     */
    public interface Listener {
        void onTextClicked(PosterText text, TextView textView);
    }

    private PosterModel poster = null;
    private Bitmap bitmap = null;
    /**
     * Template size in template units, set by setPoster. It is the aspect ratio in onMeasure and
     * the divisor in scaleRect.
     */
    Size posterSize;
    /**
     * Scaled rect of each selectable part, keyed by its index in selectables: 0 is the photo, and
     * 1 to n are the texts in template order.
     */
    private HashMap<Integer, Rect> childRects = new HashMap<>();
    private List<Selectable> selectables = new ArrayList<>();

    private Listener listener;

    public PosterEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the template over the photo: the view takes the template's shape, then lays out its parts. */
    public void setPoster(PosterModel poster, Bitmap bitmap) {
        this.poster = poster;
        this.bitmap = bitmap;
        posterSize = new Size(poster.width, poster.height);
        setBackgroundColor(poster.backgroundColor);
        requestLayout();
        // If the view already has a size, children are built now; otherwise onSizeChanged builds
        // them once the first size arrives. If requestLayout then changes the size, they are
        // rebuilt.
        if (getWidth() > 0) {
            fillChildren();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (posterSize != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // The products are widened to long so large sizes cannot overflow int. Example: a 600
            // by 800 template in 1080 by 1920 gives 864000, which is not greater than 1152000, so
            // height becomes 1080*800/600 = 1440 and the result is 1080 by 1440.
            if ((long) width * posterSize.getHeight() > (long) height * posterSize.getWidth()) {
                width = height * posterSize.getWidth() / posterSize.getHeight();
            } else {
                height = width * posterSize.getHeight() / posterSize.getWidth();
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (poster != null) {
            // Posted so that fillChildren runs after this layout pass, when getWidth and getHeight
            // already hold the new size.
            post(this::fillChildren);
        }
    }

    /**
     * The fill image, the photo (picture number 0, filling its frame, zoomable, masked once its
     * mask has loaded in the background), the images, then the texts (numbers 1 on), each at its
     * rect scaled to this view.
     */
    private void fillChildren() {
        // Everything is cleared first, so a rebuild for a new size or template leaves no old
        // views, rects or selection state.
        removeAllViews();
        childRects.clear();
        selectables.clear();
        // Only the template's first photo entry is used.
        PosterPhoto photo = poster.posterPhotos.get(0);
        if (!TextUtils.isEmpty(photo.backgroundImagePath)) {
            addChild(image(photo.backgroundImagePath), scaleRect(photo.backgroundImageRect));
        }
        PhotoView photoView = new PhotoView(getContext());
        photoView.setZoomable(true);
        photoView.setCenterCrop(true);
        photoView.setBitmap(bitmap);
        // Tag 0 ties the photo to index 0 in selectables and lets findPhotoView and findZoomedRect
        // find it again.
        photoView.setTag(R.id.tag_picture_number, 0);
        addPart(photoView, photo, photo.frameRect);
        if (!TextUtils.isEmpty(photo.maskPath)) {
            // loadBitmap waits on Glide, so it runs in the background. The mask is applied on the
            // UI thread because that step touches the view.
            Task.callInBackground(() -> loadBitmap(photo.maskPath)).onSuccess(task -> {
                photoView.setMaskBitmap(task.getResult());
                photoView.invalidate();
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        }
        for (PosterImage image : poster.posterImages) {
            addChild(image(image.imagePath), scaleRect(image.imageRect));
        }
        for (int i = 1; i <= poster.posterTexts.size(); i++) {
            PosterText text = poster.posterTexts.get(i - 1);
            TextView textView = new TextView(getContext());
            textView.setText(text.text);
            textView.setTextColor(text.color);
            // The template size is scaled by this view's width over the screen width, then
            // converted with scaledDensity. getSaveBitmap uses the same formula, so saved text
            // matches the on-screen size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), scaleByScreenWidth(text.size)));
            // An align of 1 centers the text, 2 right-aligns it, and any other value left-aligns
            // it; text is always vertically centered in its rect.
            textView.setGravity(Gravity.CENTER_VERTICAL
                    | (text.align == 1 ? Gravity.CENTER_HORIZONTAL : text.align == 2 ? Gravity.RIGHT : Gravity.LEFT));
            // Tag i equals the text's index in selectables, because the photo took 0; onClick and
            // findTextContent look this tag up.
            textView.setTag(R.id.tag_picture_number, i);
            textView.setOnClickListener(this);
            addPart(textView, text, text.textRect);
        }
    }

    /**
     * Parts must be added in tag order: the part goes in at the next selectables index, and its
     * rect is stored under the same number.
     */
    private void addPart(View view, Selectable part, Rect posterRect) {
        Rect rect = scaleRect(posterRect);
        childRects.put(selectables.size(), rect);
        selectables.add(part);
        addChild(view, rect);
    }

    private void addChild(View view, Rect rect) {
        // Children are placed by top-left margins in the FrameLayout, so they may overlap and keep
        // their scaled size.
        LayoutParams params = new LayoutParams(rect.width(), rect.height());
        params.setMargins(rect.left, rect.top, 0, 0);
        addView(view, params);
    }

    /**
     * The image is stretched to fill its rect. When the template's fromSource is 0 the path is
     * read from the app's assets; otherwise it is used as given.
     */
    private ImageView image(String path) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getContext()).load(poster.fromSource == 0 ? "file:///android_asset/" + path : path).into(view);
        return view;
    }

    /**
     * Maps template coordinates onto this view's content area, scaling each edge on its own axis.
     * It needs posterSize set and the view measured. Example: content 1080 wide, template 600 wide
     * and left 300 give 300*1080/600 = 540.
     */
    private Rect scaleRect(Rect rect) {
        Rect r = new Rect();
        r.left = (int) ((float) (rect.left * (getWidth()-getPaddingLeft()-getPaddingRight())) / posterSize.getWidth());
        r.top = (int) ((float) (rect.top * (getHeight()-getPaddingTop()-getPaddingBottom())) / posterSize.getHeight());
        r.right = (int) ((float) (rect.right * (getWidth()-getPaddingLeft()-getPaddingRight())) / posterSize.getWidth());
        r.bottom = (int) ((float) (rect.bottom * (getHeight()-getPaddingTop()-getPaddingBottom())) / posterSize.getHeight());
        return r;
    }

    int margin = ScreenUtils.dpToPx(MainApplication.getContext(), 8.0F);

    /**
     * Marks part pos as selected and keeps at most one CollageSelectionView overlay, placed at
     * that part's rect. The photo, pos 0, is selected with no overlay.
     */
    private void updateSelection(int pos) {
        // When ClickUtils rejects the call, nothing changes, not even the selection flags.
        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        for (int i = 0; i < selectables.size(); i++) {
            selectables.get(i).removeSelection();
        }

        selectables.get(pos).setSelected();
        Rect frame = childRects.get(pos);

        int totalChildCount = this.getChildCount();
        boolean alreadyCreatedView = false;

        // An overlay already tagged for this same pos means the selection is already shown, so
        // nothing is rebuilt.
        for (int i = 0; i < totalChildCount; i++) {
            if (getChildAt(i) instanceof CollageSelectionView) {
                if (getChildAt(i).getTag(R.id.tag_tag).toString().equals("Selection" + pos)) {
                    alreadyCreatedView = true;
                    break;
                }
            }
        }

        if (alreadyCreatedView) {
            return;
        }

        // Removes from the end so that each removal does not shift the indexes still to be
        // checked.
        for (int i = totalChildCount - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof CollageSelectionView) {
                removeView(getChildAt(i));
            }
        }
        if (pos == 0) {
            return;
        }
        CollageSelectionView view = new CollageSelectionView(getContext());
        LayoutParams params = new LayoutParams(frame.right - frame.left, frame.bottom - frame.top);
        params.setMargins(frame.left, frame.top, 0, 0);
        view.setLayoutParams(params);
        view.setTag(R.id.tag_tag, "Selection" + pos);
        addView(view);
        invalidate();
    }

    /**
     * Scans the children for the PhotoView whose picture-number tag equals index, and returns null
     * if none matches.
     */
    private PhotoView findPhotoView(int index) {
        int totalChildCount = this.getChildCount();
        for (int i = 0; i < totalChildCount; i++) {
            View child = getChildAt(i);
            if (child instanceof PhotoView) {
                PhotoView pv = (PhotoView) child;
                if ((int) pv.getTag(R.id.tag_picture_number) == index) {
                    return pv;
                }
            }
        }
        return null;
    }

    /**
     * Returns the text currently shown by the TextView tagged with index, or null if no TextView
     * has that tag.
     */
    private String findTextContent(int index) {
        int totalChildCount = this.getChildCount();
        for (int i = 0; i < totalChildCount; i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                TextView tv =  (TextView) child;
                if ((int) tv.getTag(R.id.tag_picture_number) == index) {
                    return tv.getText().toString();
                }
            }
        }
        return null;
    }

    /**
     * getSaveBitmap treats the edges of this rect as fractions of the photo bitmap's width and
     * height.
     */
    private RectF findZoomedRect(int index) {
        int totalChildCount = this.getChildCount();
        for (int i = 0; i < totalChildCount; i++) {
            View child = getChildAt(i);
            if (child instanceof PhotoView) {
                PhotoView pv = (PhotoView) child;
                if ((int) pv.getTag(R.id.tag_picture_number) == index) {
                    return pv.getZoomedRect();
                }
            }
        }
        return null;
    }

    /**
     * Redraws the poster at view size, in the same layer order as the children, then records the
     * save. It needs fillChildren to have run, because the photo zoom, the mask and the strings
     * are read from the child views. Each image load waits on Glide before drawing.
     */
    public Bitmap getSaveBitmap() {
        Bitmap result = null;
        try {
            // If ARGB_8888 cannot be allocated, RGB_565 is tried, which uses half the bytes per
            // pixel.
            result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError outOfMemoryError){
            try {
                result =  Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError outOfMemoryError2) {
            }
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        // background color
        canvas.drawColor(poster.backgroundColor);

        // background image
        if (!TextUtils.isEmpty(poster.backgroundImagePath)) {
            Bitmap background = loadBitmap(poster.backgroundImagePath);
            // The template background is drawn at its own pixel size from the top-left corner, not
            // scaled to the view.
            canvas.drawBitmap(background, 0, 0, paint);
            background.recycle();
        }
        if (!TextUtils.isEmpty(poster.posterPhotos.get(0).backgroundImagePath)) {
            Rect dst = scaleRect(poster.posterPhotos.get(0).backgroundImageRect);
            Bitmap fillImage = loadBitmap(poster.posterPhotos.get(0).backgroundImagePath);
            // The fill image is stretched from its full size into its scaled rect.
            canvas.drawBitmap(fillImage, new Rect(0, 0, fillImage.getWidth(), fillImage.getHeight()), dst, paint);
            fillImage.recycle();
        }

        // photo, clipped by the frame mask when there is one
        Rect frame = scaleRect(poster.posterPhotos.get(0).frameRect);
        RectF rectF = findZoomedRect(0);
        // Example: a 2000 by 1500 photo with a zoomed rect of 0.25, 0.1, 0.75, 0.6 gives a source
        // rect from 500,150 to 1500,900, which is then stretched into the frame.
        int srcTop = (int) (bitmap.getHeight() * rectF.top);
        int srcLeft = (int) (bitmap.getWidth() * rectF.left);
        int srcRight = (int) (bitmap.getWidth() * rectF.right);
        int srcBottom = (int) (bitmap.getHeight() * rectF.bottom);
        Rect src = new Rect(srcLeft, srcTop, srcRight, srcBottom);
        if (!TextUtils.isEmpty(poster.posterPhotos.get(0).maskPath)) {
            // The mask and the photo are drawn into a layer bounded by the frame. With SRC_IN the
            // photo keeps only pixels where the mask has alpha, and restoreToCount composites the
            // result onto the canvas.
            int saveCount = canvas.saveLayer(new RectF(frame), paint, Canvas.ALL_SAVE_FLAG);
            // The mask used is the bitmap the photo view already holds from fillChildren.
            Bitmap mask = findPhotoView(0).getMaskBitmap();
            canvas.drawBitmap(mask, new Rect(0, 0, mask.getWidth(), mask.getHeight()), frame, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, src, frame, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(saveCount);
            mask.recycle();
        } else {
            canvas.drawBitmap(bitmap, src, frame, paint);
        }

        if (poster.posterImages != null && poster.posterImages.size() > 0) {
            for (PosterImage image : poster.posterImages) {
                Rect dst = scaleRect(image.imageRect);
                Bitmap imageBackground = loadBitmap(image.imagePath);
                canvas.drawBitmap(imageBackground,  new Rect(0, 0, imageBackground.getWidth(), imageBackground.getHeight()), dst, paint);
                imageBackground.recycle();
            }
        }

        if (poster.posterTexts != null && poster.posterTexts.size() > 0) {
            TextPaint textPaint = new TextPaint();
            for (int i = 1; i <= poster.posterTexts.size(); i++) {
                PosterText text = poster.posterTexts.get(i-1);
                // reset clears the previous text's size, color and alignment before this text's
                // values are set.
                textPaint.reset();
                Rect dst = scaleRect(text.textRect);
                textPaint.setTextSize(dpToPx(getContext(), scaleByScreenWidth(text.size)));
                textPaint.setColor(text.color);
                Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
                // Centers the glyphs vertically: the baseline is the rect's middle minus the
                // middle of the font's top and bottom. Example: a rect from 100 to 200 with top
                // -40 and bottom 10 gives (300 - 10 + 40) / 2 = 165.
                int baseLine = (dst.bottom + dst.top - metricsInt.bottom - metricsInt.top) / 2;
                // Align values 0, 1 and 2 draw at the left edge, the center and the right edge;
                // other values draw no text here.
                if (text.align == 0) {
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    // The text comes from the TextView tagged i rather than from the model, so the
                    // output holds whatever that view shows.
                    canvas.drawText(findTextContent(i), dst.left, baseLine, textPaint);
                } else if (text.align == 1) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(findTextContent(i), dst.centerX(), baseLine, textPaint);
                } else if (text.align == 2) {
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(findTextContent(i), dst.right, baseLine, textPaint);
                }
            }
        }

        if (this.poster != null) {
            // Records the save with the template id as a string.
            EditRecorder.getInstance().onPosterSaved(this.poster.id + "");
        }

        return result;
    }

    public PosterModel getSelectedPoster() {
        return poster;
    }

    @Override
    public void onClick(View v) {
        // pn is 0 for the photo and 1 to n for texts; a text at pn maps to posterTexts index pn -
        // 1.
        int pn = (int) v.getTag(R.id.tag_picture_number);
        if (v instanceof TextView) {
            if (listener != null) {
                listener.onTextClicked(poster.posterTexts.get((int) v.getTag(R.id.tag_picture_number) - 1), (TextView) v);
            }
        }
        updateSelection(pn);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Integer division drops the fraction. Example: size 30 in a view 540 wide on a 1080-wide
     * screen gives 30*540/1080 = 15.
     */
    public int scaleByScreenWidth(int original) {
        return original * getWidth() / ScreenUtils.getScreenSize(getContext()).x;
    }

    @Override
    public void onPhotoChanged(PhotoView pv) {
        // Selecting the photo's number, 0, removes any text overlay.
        if (pv != null) {
            updateSelection((int) pv.getTag(R.id.tag_picture_number));
        }
        invalidate();
    }

    /**
     * Uses scaledDensity, so the user's font scale applies; adding 0.5 before the int cast rounds
     * to the nearest pixel. Example: 15 at 3.0 gives 45.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Blocks the calling thread until Glide decodes the image. Integer.MIN_VALUE for both sizes
     * asks Glide for the original size, and the memory cache is skipped. If the load is
     * interrupted or fails, it returns null.
     */
    public Bitmap loadBitmap(final String url) {
        Uri uri;
        if (poster.fromSource == 0) {
            uri = Uri.parse("file:///android_asset/" + url);
        } else {
            uri = Uri.parse(url);
        }
        try {
            return Glide.with(getContext()).load(uri.toString()).asBitmap().skipMemoryCache(true).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (final InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }
}
