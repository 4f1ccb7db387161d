/*
 * Provides a watermark text editor with an OK button. setTextLength records the watermark type and
 * limits input to 15 characters for type 1 and 8 for every other type. Hiding the view with GONE
 * either clears the text (types 1 to 3) or keeps it in savedText. Showing it again focuses the
 * field, opens the keyboard and restores the kept text. OK clicks are forwarded to the
 * SaveListerner if one is set.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennomex.camera.lite.R;

public class EditWaterMarkStyleView extends FrameLayout {

    /**
     * Stays 0 until setTextLength runs, and 0 falls into the branch for other types that keep
     * their text.
     */
    private int watermarkType;
    /**
     * Holds text captured on GONE for types other than 1 to 3, and is cleared again once that text
     * is restored.
     */
    private String savedText;

    private boolean enabled = false;


    @BindView(R.id.watermark_edit_text)
    EditText watermarkEditText;

    @BindView(R.id.ll_ok)
    RelativeLayout llOk;

    /**
     * Optional, and the OK click handler skips it when it is null.
     */
    SaveListerner saveListener;


    public EditWaterMarkStyleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public EditWaterMarkStyleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {

        View v = inflate(getContext(), R.layout.view_edit_watermark, this);
        // Binding must run before bindListeners, which uses both bound views.
        ButterKnife.bind(this, v);
        bindListeners();

    }

    public void setTextLength(int type) {
        this.watermarkType = type;
        // For example, type 1 allows 15 characters, while types 0, 2 and 3 allow 8. Each call
        // replaces all earlier input filters.
        int size = 8;
        if (type == 1) {
            size = 15;
        }
        watermarkEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(size)});
    }

    public interface SaveListerner {
        void onSave();
    }


    public void setText(CharSequence chars) {
        watermarkEditText.setText(chars);
    }

    /**
     * For other types with saved text, this returns the text captured at the last GONE. Showing
     * the view again puts that text back into the field and clears it, so edits typed since then
     * are returned.
     */
    public String getText() {
        if (watermarkType == 1
                || watermarkType == 2
                || watermarkType == 3
                || TextUtils.isEmpty(savedText)) {
            return watermarkEditText.getText().toString();
        } else {
            return savedText;
        }
    }

    public void setSaveListerner(SaveListerner listener) {
        saveListener = listener;
    }


    private void bindListeners() {
        watermarkEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the GO action hides the keyboard, but returning true consumes every editor
                // action.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    hideKeyboard(watermarkEditText);
                }
                return true;
            }
        });

        llOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (saveListener != null) {
                    saveListener.onSave();
                }
            }
        });
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE stores or clears the text. Any other visibility, including INVISIBLE, goes to
        // the focus-and-restore branch below.
        if (visibility == View.GONE) {
            // types 1, 2 and 3 start empty each time; other types keep their last text
            if (watermarkType == 1
                    || watermarkType == 2
                    || watermarkType == 3) {
                watermarkEditText.setText("");
            } else {
                savedText = watermarkEditText.getText().toString();
            }
        } else {
            // The field is made focusable and focused before showSoftInput, because the keyboard
            // request applies to the focused view.
            watermarkEditText.setFocusable(true);
            watermarkEditText.setFocusableInTouchMode(true);
            watermarkEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(watermarkEditText, InputMethodManager.SHOW_IMPLICIT);

            if (watermarkType == 1
                    || watermarkType == 2
                    || watermarkType == 3
                    || TextUtils.isEmpty(savedText)) {

            } else {
                // For example, a type 0 editor holding "abc" saves "abc" on GONE and puts it back
                // here. savedText is then nulled, so getText reads the live field again.
                watermarkEditText.setText(savedText);
                savedText = null;
            }
        }
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed for the window that v belongs to, and flag 0 requests no special
        // hide behavior.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

    }


}
