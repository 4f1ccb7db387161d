/*
 * Builds a report form. The radio group is filled from the report_reasons string array, and the
 * submit button hands the chosen reason's index and the typed text to the listener. Radio ids are
 * the array index plus one, which is how a checked id is turned back into an index.
 */
package com.fennomex.camera.lite.ugc.views.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fennomex.camera.lite.R;

/** A report form: one reason out of a list (the first is chosen at the start), a text and submit. */
public class ReportView extends LinearLayout {
    private final RadioGroup reasons;
    private final EditText content;
    private OnSubmitListener submitListener;

    public interface OnSubmitListener {
        void submitReport(int reason, String content);
    }

    public ReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.report_view, this);
        reasons = findViewById(R.id.report_reasons);
        content = findViewById(R.id.report_content);
        String[] labels = getResources().getStringArray(R.array.report_reasons);
        for (int i = 0; i < labels.length; i++) {
            RadioButton button = new RadioButton(context);
            // Ids start at 1, clear of View.NO_ID (-1), which RadioGroup reports when nothing is
            // checked.
            button.setId(i + 1);
            button.setText(labels[i]);
            reasons.addView(button);
        }
        // Checks the first reason, whose id is 1.
        reasons.check(1);
        findViewById(R.id.report_submit).setOnClickListener(v -> {
            if (submitListener != null) {
                // The id minus one gives the zero-based index: the third reason has id 3 and is
                // sent as 2. With no listener set, a tap does nothing.
                submitListener.submitReport(reasons.getCheckedRadioButtonId() - 1, content.getText().toString());
            }
        });
    }

    public void setSubmitListener(OnSubmitListener listener) {
        this.submitListener = listener;
    }
}
