/*
 * Title bar of fixed height with an optional back button, title and menu icon, configured from XML
 * attributes in initView and later through setters. initView also registers a
 * TitleBarLayoutListener built with the bar. expandTouchArea enlarges a child's touch area by 12
 * dp on each side through its parent's TouchDelegate.
 */
package com.fennomex.camera.lite.square.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.fennomex.camera.lite.square.R;

import org.uma.utils.ScreenUtils;

public class SquareTitleBar extends FrameLayout {
    View backButton;

    private ImageView menuButton;

    /**
     * Read from the square_title_bar_height dimension; onMeasure ignores the parent's height spec
     * in favour of it.
     */
    private int barHeight;

    private int touchPadding;

    private TextView titleView;

    public SquareTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed through unchanged, so only the height is forced.
        super.onMeasure(widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
    }

    public void setBackClickListener(OnClickListener listener) {
        this.backButton.setOnClickListener(listener);
    }

    public void setMenuClickListener(OnClickListener listener) {
        this.menuButton.setOnClickListener(listener);
    }

    /**
     * Despite the name it takes a Drawable; null hides the menu button.
     */
    public void setMenuIconRes(Drawable drawable) {
        if (drawable != null) {
            this.menuButton.setImageDrawable(drawable);
            this.menuButton.setVisibility(VISIBLE);
        } else {
            this.menuButton.setVisibility(GONE);
        }
    }

    public void setTitleRes(@StringRes int res) {
        this.titleView.setText(res);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflation comes first because every findViewById below depends on it.
        LayoutInflater.from(context).inflate(R.layout.square_title_bar, this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareTitleBar, 0, 0);
        boolean backVisible = a.getBoolean(R.styleable.SquareTitleBar_backVisible, true);
        // -1 marks no icon; only a positive resource id replaces the layout's menu drawable.
        int menuIconRes = a.getResourceId(R.styleable.SquareTitleBar_menuIcon, -1);
        int bgColor = a.getColor(R.styleable.SquareTitleBar_backgroundColor, Color.WHITE);
        String title = a.getString(R.styleable.SquareTitleBar_title);
        a.recycle();

        setBackgroundColor(bgColor);
        touchPadding = ScreenUtils.dpToPx(context, 12);
        titleView = findViewById(R.id.title_bar_title);
        // An empty or missing title hides the title view instead of showing blank text.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(title);
        }
        backButton = findViewById(R.id.title_bar_back);
        menuButton = findViewById(R.id.title_bar_menu);
        barHeight = context.getResources().getDimensionPixelSize(R.dimen.square_title_bar_height);
        backButton.setVisibility(backVisible ? VISIBLE : GONE);
        if (menuIconRes > 0) {
            menuButton.setImageDrawable(context.getResources().getDrawable(menuIconRes));
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new TitleBarLayoutListener(this));
    }

    /**
     * v must already be laid out, because getHitRect reads its current bounds; a 24 dp icon
     * becomes a 48 dp square target. A parent holds a single TouchDelegate, so a second call for
     * another child of the same parent replaces the first.
     */
    final void expandTouchArea(final View v) {
        Rect rect = new Rect();
        v.getHitRect(rect);
        rect.top -= touchPadding;
        rect.left -= touchPadding;
        rect.right += touchPadding;
        rect.bottom += touchPadding;
        TouchDelegate extendTouchArea = new TouchDelegate(rect, v);
        ((ViewGroup) v.getParent()).setTouchDelegate(extendTouchArea);
    }
}
