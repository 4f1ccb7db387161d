/*
 * A tab header view, inflated from view_mark_item_tab, with a title and a count badge.
 * UserCenterTabFragment creates one per tab, TabSelectListener switches its title between two
 * fixed colors, and updateTabCount sets its count. Child views are looked up through
 * findCachedView, which remembers each findViewById result by its id.
 */
package com.fennomex.camera.lite.usercenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.ugc.util.CountFormatter;

import java.util.HashMap;

public final class MarkItemTabLayout extends ConstraintLayout {
    public static final Companion companion = new Companion();
    /**
     * Created lazily on the first lookup; keys are boxed view ids.
     */
    private HashMap viewCache;

    public MarkItemTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.view_mark_item_tab, this);
        // Replaces any params from the parent with match-parent in both directions.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public MarkItemTabLayout(Context context) {
        this(context, null);
    }

    public final void setTitle(CharSequence charSequence) {
        ((TextView) findCachedView(R.id.my_artifact_title)).setText(charSequence);
    }

    public final void setCount(int count) {
        // Zero or negative counts hide the badge. For example, setCount(0) sets it GONE, while
        // setCount(5) sets the formatted text and makes it VISIBLE.
        if (count < 1) {
            findCachedView(R.id.my_artifact_num).setVisibility(View.GONE);
            return;
        }
        ((TextView) findCachedView(R.id.my_artifact_num)).setText(CountFormatter.Companion.format(count));
        findCachedView(R.id.my_artifact_num).setVisibility(View.VISIBLE);
    }

    public final void resetTitleColor() {
        ((TextView) findCachedView(R.id.my_artifact_title)).setTextColor(-14540254);
    }

    public final void highlightTitle() {
        ((TextView) findCachedView(R.id.my_artifact_title)).setTextColor(-25344);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A null lookup is stored too, but a null hit falls through, so an id that is not found is
        // searched again on each call.
        if (view != null) {
            return view;
        }
        view = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
