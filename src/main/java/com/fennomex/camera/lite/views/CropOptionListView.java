/*
 * Shows a row of six crop-ratio buttons and keeps exactly one CropType marked as selected by
 * restyling the old and new buttons. A click on a ratio restyles the row and then reports the type
 * to the Listener given through setListener. Two more buttons lock the ratio buttons and hand
 * control to an EditLevel2Listener. enableCropButtons is the only way to unlock them again. Every
 * click handler first checks ClickUtils.isClickAllowed.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.edit.listener.EditLevel2Listener;
import com.fennomex.camera.lite.model.crop.CropType;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.utils.DrawableUtils;

public class CropOptionListView extends LinearLayout {


    /**
     * ButterKnife fills these fields in init. The TextViews carry icon and text styling, and the
     * matching parent views below receive the clicks.
     */
    @BindView(R.id.crop_free_button)
    TextView cropFreeButton;

    @BindView(R.id.crop_34_button)
    TextView crop34Button;

    @BindView(R.id.crop_11_button)
    TextView crop11Button;

    @BindView(R.id.crop_43_button)
    TextView crop43Button;

    @BindView(R.id.crop_916_button)
    TextView crop916Button;

    @BindView(R.id.crop_169_button)
    TextView crop169Button;

    @BindView(R.id.crop_free_button_parent)
    View cropFreeButtonParent;

    @BindView(R.id.crop_34_button_parent)
    View crop34ButtonParent;

    @BindView(R.id.crop_11_button_parent)
    View crop11ButtonParent;

    @BindView(R.id.crop_43_button_parent)
    View crop43ButtonParent;

    @BindView(R.id.crop_916_button_parent)
    View crop916ButtonParent;

    @BindView(R.id.crop_169_button_parent)
    View crop169ButtonParent;



    /**
     * Stays null until setListener runs. selectCropType calls it without a null check, so it must
     * be set before any ratio button is clicked.
     */
    private Listener listener = null;
    /**
     * Starts as FREE, which matches the button that init selects, so the first deselect pass
     * restyles the right button.
     */
    private CropType cropType = CropType.CROP_TYPE_FREE;

    private EditLevel2Listener editViewLevel2Listener;


    /**
     * resourceId supplies the highlight color only when pressed. An unpressed button gets the
     * plain pressedId icon and the edit_text_normal text color instead.
     */
    private void styleCropButton(TextView button, int resourceId, int pressedId, boolean isPressed) {
        int normalColor = R.color.edit_text_normal;
        if (isPressed) {
            Drawable d = DrawableUtils.getTintedDrawable(MainApplication.getContext(), pressedId, getResources().getColor(resourceId));

            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // intrinsic size first or the icon would not show.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            button.setCompoundDrawables(null, d, null, null);
            button.setTextColor(getResources().getColor(resourceId));
        } else {
            Drawable d = getResources().getDrawable(pressedId);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            button.setCompoundDrawables(null, d, null, null);
            button.setTextColor(getResources().getColor(normalColor));
        }
    }


    /**
     * Restyles the previous selection as unpressed and then styles the new one as pressed. For
     * example, going from FREE to 1_1 unpresses the free button and presses the 1:1 button.
     * Passing the current type unpresses it and then presses it again, so the button ends up
     * selected.
     */
    public void updateCropSelection(CropType type) {
        //deselect the already selected crop option
        switch (cropType) {
            case CROP_TYPE_1_1:
                styleCropButton(crop11Button, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_crop_1_1, false);
                break;
            case CROP_TYPE_4_3:
                styleCropButton(crop43Button, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_crop_4_3, false);
                break;
            case CROP_TYPE_FREE:
                styleCropButton(cropFreeButton, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_crop_free, false);
                break;
            case CROP_TYPE_16_9:
                styleCropButton(crop169Button, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_crop_16_9, false);
                break;
            case CROP_TYPE_3_4:
                styleCropButton(crop34Button, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_crop_3_4, false);
                break;
            case CROP_TYPE_9_16:
                styleCropButton(crop916Button, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_crop_9_16, false);
                break;
            default:
                break;
        }

        //select the one selected now
        cropType = type;
        // cropType already holds the new type at this point, so the next call's deselect pass
        // targets this button.
        switch (type) {
            case CROP_TYPE_1_1:
                styleCropButton(crop11Button, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_crop_1_1, true);
                break;
            case CROP_TYPE_4_3:
                styleCropButton(crop43Button,  R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_crop_4_3, true);
                break;
            case CROP_TYPE_FREE:
                styleCropButton(cropFreeButton, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_crop_free, true);
                break;
            case CROP_TYPE_16_9:
                styleCropButton(crop169Button, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_crop_16_9, true);
                break;
            case CROP_TYPE_3_4:
                styleCropButton(crop34Button, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_crop_3_4, true);
                break;
            case CROP_TYPE_9_16:
                styleCropButton(crop916Button, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_crop_9_16, true);
                break;
            default:
                break;
        }

    }



    /**
     * The row is restyled before the listener is told, so the UI already shows the new choice when
     * onCropSelected runs.
     */
    private void selectCropType(CropType type) {
        updateCropSelection(type);
        listener.onCropSelected(type);
    }


    public void onEditDismissed() {

    }


    /**
     * Only the six ratio parents lose clickability. The showEdit and select_ok views stay
     * clickable.
     */
    private void disableCropButtons() {

        crop11ButtonParent.setClickable(false);

        crop34ButtonParent.setClickable(false);

        crop43ButtonParent.setClickable(false);

        crop169ButtonParent.setClickable(false);

        crop916ButtonParent.setClickable(false);

        cropFreeButtonParent.setClickable(false);
    }

    /**
     * Reverses disableCropButtons, and is the only code here that does so after
     * onClickEditIndividual or onClickEditIndividualSave.
     */
    public void enableCropButtons() {

        crop11ButtonParent.setClickable(true);

        crop34ButtonParent.setClickable(true);

        crop43ButtonParent.setClickable(true);

        crop169ButtonParent.setClickable(true);

        crop916ButtonParent.setClickable(true);

        cropFreeButtonParent.setClickable(true);
    }


    /**
     * Chooses FREE without notifying the listener, which may still be null during construction.
     */
    private void selectDefaultCrop() {
        updateCropSelection(CropType.CROP_TYPE_FREE);
    }


    public interface Listener {
        void onCropSelected(CropType type);
    }

    public CropOptionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * inflate must come before bind so the bound ids exist, and bind must come before
     * selectDefaultCrop because styling uses the bound TextViews.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_crop_option_list, this);
        ButterKnife.bind(this);

        selectDefaultCrop();
    }

    public void setEditViewLevel2Listener(EditLevel2Listener editLevel2Listener) {
        editViewLevel2Listener = editLevel2Listener;
    }

    /**
     * The argument is cast to Listener, so anything that does not implement it throws
     * ClassCastException here.
     */
    public void setListener(Object object) {
        listener = (Listener) object;
    }


    @OnClick(R.id.crop_free_button_parent)
    void onClickCropFree() {
        // This same early return guards each click handler below.
        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        selectCropType(CropType.CROP_TYPE_FREE);
    }

    @OnClick(R.id.crop_34_button_parent)
    void onClickCrop34() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        selectCropType(CropType.CROP_TYPE_3_4);
    }

    @OnClick(R.id.crop_11_button_parent)
    void onClickCrop11() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        selectCropType(CropType.CROP_TYPE_1_1);
    }

    @OnClick(R.id.crop_43_button_parent)
    void onClickCrop43() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        selectCropType(CropType.CROP_TYPE_4_3);
    }

    @OnClick(R.id.crop_169_button_parent)
    void onClickCrop169() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        selectCropType(CropType.CROP_TYPE_16_9);
    }

    @OnClick(R.id.crop_916_button_parent)
    void onClickCrop916() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        selectCropType(CropType.CROP_TYPE_9_16);
    }


    @OnClick(R.id.showEdit)
    void onClickEditIndividual() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        // The ratio buttons are locked before control passes to editViewLevel2Listener. That
        // listener must have been set through setEditViewLevel2Listener, since it is called
        // without a null check.
        disableCropButtons();
        editViewLevel2Listener.onEditIndividual();

    }

    @OnClick(R.id.select_ok_layout)
    void onClickEditIndividualSave() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        // This path also locks the ratio buttons, and they stay locked until enableCropButtons is
        // called.
        disableCropButtons();
        editViewLevel2Listener.onSaveIndividual();
    }

}
