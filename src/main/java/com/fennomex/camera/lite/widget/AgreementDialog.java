/*
 * Builds a themed agreement dialog whose layout, link styling and click handlers are all set up in
 * the constructor, so onCreate adds nothing of its own. Close, privacy-link and agree taps each go
 * to a separate handler object that receives this dialog, and the agree callback sits in a
 * package-visible field set through setOnAgreeClickListener.
 */
package com.fennomex.camera.lite.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennomex.camera.lite.R;

public class AgreementDialog extends Dialog {

    OnAgreeClickListener agreeListener;

    private TextView policyLink;

    public AgreementDialog(@NonNull Context context) {
        super(context, R.style.AgreementDialogTheme);
        setContentView(R.layout.dialog_agreement);
        policyLink = findViewById(R.id.privacy_policy);
        // setFlags replaces the paint's flags with underline alone, so the privacy text is drawn
        // like a link.
        policyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.close).setOnClickListener(new CloseClickHandler(this));
        policyLink.setOnClickListener(new PolicyLinkClickHandler(this, context));
        TextView textView = findViewById(R.id.agree_button);
        // Normalizes the agree label taken from the inflated layout: an all-caps ACCEPT becomes
        // Accept, and either Chinese wording for allow becomes the Chinese wording for accept.
        if("ACCEPT".equals(textView.getText().toString())) {
            textView.setText("Accept");
        }
        if("允許".equals(textView.getText().toString()) || "允许".equals(textView.getText().toString())) {
            textView.setText("接受");
        }
        textView.setOnClickListener(new AgreeClickHandler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnAgreeClickListener(OnAgreeClickListener listener) {
        this.agreeListener = listener;
    }

    public interface OnAgreeClickListener {
        void onAgree();
    }
}
