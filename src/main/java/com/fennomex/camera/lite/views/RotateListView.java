/*
 * Rotation control panel for the edit screen. It inflates view_rotate_list, binds its children
 * with ButterKnife, and forwards input to two listeners. Listener receives rotate-left,
 * rotate-right, reset and angle changes from the seek bar. EditLevel2Listener receives the
 * individual-edit and save taps. Each tap handler returns early if ClickUtils does not allow the
 * click. The individual-edit and save taps make both rotate buttons unclickable until
 * enableRotateButtons() is called.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.edit.listener.EditLevel2Listener;
import com.fennomex.camera.lite.utils.ClickUtils;

public class RotateListView extends LinearLayout implements SeekBarView.Listener {

    public interface Listener {
        void onRotateRight();
        void onAngleChanged(float angle);
        void onRotateLeft();
        void onReset();
    }

    @BindView(R.id.ll_control)
    LinearLayout llControl;

    @BindView(R.id.edit_reset)
    ImageView edit_reset;

    @BindView(R.id.angle_seekbar)
    SeekBarView angle_seekbar;

    @BindView(R.id.rotate_left_button)
    RelativeLayout rotateLeftButton;

    @BindView(R.id.save_rotate)
    View saveButton;

    @BindView(R.id.rotate_right_button)
    RelativeLayout rotateRightButton;

    private Listener listener = null;
    private EditLevel2Listener editLevel2Listener = null;

    public RotateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void resetAngle(){
        // Reapplies the same arguments that initView sets, so the seek bar returns to its initial
        // state.
        angle_seekbar.setValues(45, -45, 0, 0, 9999, "");
    }

    @OnClick(R.id.edit_individual_ll)
    void onClickEditIndividual() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        rotateLeftButton.setClickable(false);
        rotateRightButton.setClickable(false);
        // Unlike listener, editLevel2Listener is not null-checked, so setEditViewLevel2Listener
        // must be called before this row can be tapped.
        editLevel2Listener.onEditIndividual();
    }

    @OnClick(R.id.save_rotate)
    void onClickEditIndividualSave() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        rotateLeftButton.setClickable(false);
        rotateRightButton.setClickable(false);
        editLevel2Listener.onSaveIndividual();
    }

    @OnClick(R.id.edit_reset)
    void onClickRotatReset() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        // Reset is the only rotate action guarded against a missing listener. The rotate-left and
        // rotate-right handlers call listener directly.
        if (listener != null) listener.onReset();
    }

    @OnClick(R.id.rotate_left_button)
    void onClickRotateLeft() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        // Requires a Listener set through setListener.
        listener.onRotateLeft();
    }

    @OnClick(R.id.rotate_right_button)
    void onClickRotateRight() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        listener.onRotateRight();
    }

    public void setEditViewLevel2Listener(EditLevel2Listener editLevel2Listener) {
        this.editLevel2Listener = editLevel2Listener;
    }

    public void setOnlyCrop(boolean onlyCrop){
        // Crop-only mode hides the control row, the angle seek bar and the reset button together.
        llControl.setVisibility(onlyCrop ? GONE : VISIBLE);
        angle_seekbar.setVisibility(onlyCrop ? GONE : VISIBLE);
        edit_reset.setVisibility(onlyCrop ? GONE : VISIBLE);
    }

    public void setViewVisibility(int visibility){
        // Any value other than VISIBLE, INVISIBLE included, collapses the view to GONE.
        if (visibility == VISIBLE){
            setVisibility(VISIBLE);
        }else {
            setVisibility(GONE);
        }
    }

    public void enableRotateButtons() {
        rotateRightButton.setClickable(true);
        rotateLeftButton.setClickable(true);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_rotate_list, this);
        // Binding must follow inflate, because the bound fields are looked up among the freshly
        // inflated children. Before this call they are null.
        ButterKnife.bind(this);
        angle_seekbar.setDisplayType(1);
        angle_seekbar.setListener(this);
        angle_seekbar.setValues(45, -45, 0, 0, 9999, "");
    }

    @Override
    public void onValueChanged(int controlState, float angle) {
        if (null != listener) {
            listener.onAngleChanged(angle);
        }
    }
}
