/*
 * Steers nested pre-scrolls coming from an inner scrolling child. When dy is positive and the
 * listener reports the header as shown, this view takes the whole dy and the child gets none.
 * Otherwise the normal NestedScrollView handling decides.
 */
package com.fennomex.camera.lite.square.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

/**
 * A scroll view over a header and a paged list: while its listener judges that the header still
 * shows, an upward scroll of the inner list scrolls this view first.
 */
public class JudgeNestedScrollView extends NestedScrollView {
    public interface ScrollListener {
        boolean isHeaderShown();
    }

    private ScrollListener scrollListener;

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Positive dy means content moving up under the finger. With no listener set, the view
        // behaves as a plain NestedScrollView.
        if (dy > 0 && scrollListener != null && scrollListener.isHeaderShown()) {
            scrollBy(0, dy);
            // Marking all of dy as consumed, for example 30 of 30 pixels, leaves nothing for the
            // child to scroll in this pass.
            consumed[1] = dy;
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }
}
