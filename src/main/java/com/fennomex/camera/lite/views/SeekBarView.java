/*
 * Shows a titled seek bar whose progress maps onto a float range set by setValues, with a text
 * label for the current value. setValues stores the range, a starting value and a zero point, and
 * refreshDisplay turns them into percent progress and a threshold for the AceSeekbar. Each
 * progress change is mapped back onto the range, shown in the format chosen by displayType, and
 * reported to the Listener with its type tag. The label can instead show computeValue's per-type
 * scale, which differs from the value sent to the listener.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennomex.camera.lite.R;

import java.text.DecimalFormat;

public class SeekBarView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private Listener listener = null;
    private int displayType = 0;    // 0为显示数字 1为显示角度

    @BindView(R.id.progress_count)
    TextView progressCount;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.seekbar)
    AceSeekbar seekbar;

    private float maxValue;
    private float minValue;
    private float value;
    private float initialValue;
    /**
     * type is both the tag passed back through onValueChanged and the key computeValue uses to
     * pick a display scale.
     */
    private int type;

    public interface Listener {
        void onValueChanged(int type, float value);
    }

    public SeekBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_seekbar, this);
        ButterKnife.bind(this);
        seekbar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is treated as a percentage of the range: with minValue -30, maxValue 30 and
        // progress 75, val is 60*75/100-30 = 15. The listener gets val whatever displayType is. It
        // is called with no null check, so setListener must come before any progress change,
        // including changes made from code, since fromUser is not checked.
        float val = (maxValue - minValue) * progress / 100 + minValue;
        float prettyValue = computeValue(type, progress);
        // Mode 1 shows val rounded to whole degrees, as "15°". Modes 0 and 2 show computeValue's
        // scaled number. Any other mode leaves the text as it was.
        if (displayType == 0) {
            DecimalFormat dformat = new DecimalFormat("#0.0");
            progressCount.setText(dformat.format(prettyValue));
        } else if (displayType == 1) {
            DecimalFormat dformat = new DecimalFormat("#");
            progressCount.setText(dformat.format(val) + "°");
        } else if (displayType == 2) {
            DecimalFormat dformat = new DecimalFormat("#0");
            progressCount.setText(dformat.format(prettyValue));
        }
        listener.onValueChanged(type, val);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * setDisplayType must be called before this, because refreshDisplay formats the label with the
     * current mode. zero_value sets the bar's threshold. maxValue must differ from minValue, or
     * the divisions in refreshDisplay have no finite result.
     */
    public void setValues(float max_value, float min_value, float value, float zero_value, int type, String title) {
        this.maxValue = max_value;
        this.minValue = min_value;
        this.value = value;
        this.initialValue = zero_value;
        this.type = type;
        this.title.setText(title);
        refreshDisplay();
    }

    private void refreshDisplay() {
        // threshold and progress are both percent positions in the range. For example, min -100,
        // max 100, zero 0 and value 25 give threshold 50 and progress 62.5, which the cast
        // truncates to 62.
        float threshold = ((initialValue - minValue) / (maxValue - minValue)) * 100f;
        int progress = (int) (((value - minValue) / (maxValue - minValue)) * 100);
        //progress  seekbar   ==>  float value  显示的怎么转换
        float prettyValue = computeValue(type, progress);
        if (displayType == 0) {
            DecimalFormat dformat = new DecimalFormat("#0.0");
            progressCount.setText(dformat.format(prettyValue));
        } else if (displayType == 1) {
            DecimalFormat dformat = new DecimalFormat("#");
            // This shows value itself, not progress mapped back, so the two labels can differ:
            // value 25 shows 25° here, but once progress 62 is reported onProgressChanged shows
            // 200*62/100-100 = 24°.
            progressCount.setText(dformat.format(value) + "°");
        } else if (displayType == 2) {
            DecimalFormat dformat = new DecimalFormat("#0");
            progressCount.setText(dformat.format(prettyValue));
        }
        seekbar.setThresholdAndProgress(threshold, progress);
    }

    /**
     * Maps percent progress onto a per-type display scale: types 0, 1, 2, 3 and 5 span -6 to 6,
     * types 4 and 6 span 0 to 12, and any other type keeps 0 to 100. For type 0, progress 75 gives
     * 12/100*75-6 = 3, shown as "3.0" in mode 0.
     */
    private float computeValue(int type, int progress) {
        float max = 100;
        float min = 0;
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
                min = -6;
                max = 6;
                break;
            case 4:
            case 6:
                min = 0;
                max = 12;
                break;
        }
        float prettyValue = (max - min) / (100) * progress + min;
        return prettyValue;
    }
}
