/*
 * View that draws a stroked rectangle around its whole area, with stroke width and colour taken
 * from resources.
 */
package com.fennomex.camera.lite.collage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.fennomex.camera.lite.R;

/** The frame drawn around the selected part of a poster. */
public class CollageSelectionView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CollageSelectionView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.collage_selection_stroke));
        paint.setColor(getResources().getColor(R.color.collage_selection));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // A stroke is centred on its path, so insetting by half the width keeps it inside the
        // view: a 4 px stroke draws from 2 to width - 2.
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
