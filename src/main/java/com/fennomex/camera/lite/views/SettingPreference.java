/*
 * A row with a title and an optional indicator, both read from the SettingPreference styleable
 * attributes given in layout XML. The layout is inflated first so the child views exist when the
 * attributes are applied.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennomex.camera.lite.R;

public class SettingPreference extends RelativeLayout {
  private TextView titleView;
  private View indicatorView;

  public SettingPreference(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SettingPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.view_setting_preference, this);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingPreference);
    // Attributes are read by styleable index: index 1 holds the title text and index 0 the
    // indicator flag. Reordering the styleable's attributes therefore changes which is which.
    String title = typedArray.getString(1);

    titleView = findViewById(R.id.title_view);
    titleView.setText(title);
    indicatorView = findViewById(R.id.indicator_view);

    // The indicator is hidden when the attribute is absent. GONE rather than INVISIBLE takes it
    // out of the layout, so it uses no space.
    Boolean indicatorVisible = typedArray.getBoolean(0, false);
    if (indicatorVisible) {
      indicatorView.setVisibility(View.VISIBLE);
    } else {
      indicatorView.setVisibility(View.GONE);
    }
  }
}
