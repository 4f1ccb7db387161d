/*
 * Shows the signed-out screen of the user center and runs a Facebook login through a LoginManager.
 * bindViews fills in the app name and icon, wires the login button and builds an agreement text
 * with two clickable spans. A tap on the button creates the manager and starts login.
 * onLoginStarted shows a loading dialog; the cancel, failure and success callbacks dismiss it, and
 * success also tells loginListener so the host can swap fragments. While a manager exists,
 * activity results, permission results, resume and destroy are passed on to it, and fromPage tags
 * every statistics event.
 */
package com.fennomex.camera.lite.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennomex.camera.account.AccountStatistics;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.square.SquareHelper;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.utils.ToastUtils;

import common.ui.dialog.loading.LoadingDialog;

import com.fennomex.camera.lite.MainApplication;
import org.njord.account.core.exception.LoginException;
import org.njord.account.core.login.LoginCallback;
import org.njord.account.core.login.LoginManager;
import org.njord.account.core.model.Account;
import com.fennomex.camera.common.dialog.DialogUtils;

public class LoginFragment extends UserCenterFragment implements View.OnClickListener, LoginCallback {
    /**
     * 在派生类重写这两个方法，可以更新加载状态
     */
    protected void dismissProgressDialog() {
        // Nulling the field makes the next showProgressDialog build a fresh LoadingDialog for the
        // current activity.
        DialogUtils.dismissSafely(progressDialog);
        progressDialog = null;
    }

    /**
     * A new manager is made for each login attempt. It stays null if creation throws, which is why
     * every forwarding method checks it first.
     */
    private LoginManager loginManager;
    private LoadingDialog progressDialog;
     /**
      * Filled from the "from" argument in onViewCreated; stays null when no arguments were set.
      */
     String fromPage;

    public void loginWithFacebook() {
        // Cleared first, so a failed create leaves no manager from an earlier attempt to receive
        // forwarded callbacks.
        loginManager = null;
        try {
            loginManager = LoginManager.FACTORY.create(getActivity(), 3);
        } catch (LoginException e) {

        }
        if (loginManager != null) {
            // Passing this registers the fragment as the LoginCallback, so the outcome arrives in
            // the on… methods below.
            loginManager.login(this);
        }
    }

    @Override
    public void onLoginCancelled(int lType) {
        dismissProgressDialog();
    }

    @Override
    public void onLoginFailed(int lType, String message) {
        dismissProgressDialog();
        ToastUtils.show(MainApplication.getContext(), getString(R.string.login_failed));
    }

    @Override
    public void onLoginFinished() {
    }

    @Override
    public void onLoginStarted(int lType) {
        showProgressDialog(getActivity(), getString(R.string.login_progress));
    }

    @Override
    public void onLoginSucceeded(Account account) {
        // A null account returns early: the dialog stays up and the listener is not called.
        if (account == null) {
            return;
        }
        dismissProgressDialog();

        if (loginListener != null) {
            // The host re-checks login state and replaces this fragment when the state changed.
            loginListener.onLoginStateChanged();
        }
    }

    @Override
    public void trackPageView() {
        super.trackPageView();

        AccountStatistics.log("page", "home", fromPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginManager != null) {
            // Without this, a login begun in loginWithFacebook would never receive the activity
            // result.
            loginManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        AccountStatistics.log("page", "back", fromPage);
        // The base class returns false, so the activity still does its default back action.
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (R.id.login_facebook_btn == v.getId()) {
            // When ClickUtils rejects the tap, nothing happens: no login starts and nothing is
            // logged.
            if (!ClickUtils.isClickAllowed()) {
                return;
            }
            loginWithFacebook();
            AccountStatistics.log("page", "facebook", fromPage);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_user_center_login, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginManager != null) {
            loginManager.onDestroy();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (loginManager != null) {
            loginManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loginManager != null) {
            loginManager.onResume();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the arguments are read; bindViews does not use fromPage.
        bindViews(view);
        Bundle args = getArguments();
        if (args != null) {
            fromPage = args.getString("from");
        }

        //PV
        AccountStatistics.log("page", fromPage);
    }

    private void bindViews(View view) {
        TextView appNameView = view.findViewById(R.id.login_app_name);
        // Name and icon come from the shared SquareHelper configuration.
        appNameView.setText(SquareHelper.getConfiguration().getAppName());
        ImageView loginIconView = view.findViewById(R.id.login_app_icon);
        loginIconView.setImageResource(SquareHelper.getConfiguration().getAppIcon());
        view.findViewById(R.id.login_facebook_btn).setOnClickListener(this);
        setupAgreementText(view.findViewById(R.id.login_agreement));
    }

    private void setupAgreementText(TextView textView) {
        Resources res = getResources();
        String policy = res.getString(R.string.login_privacy_policy);
        String tos = res.getString(R.string.login_terms_of_service);
        // The format string gets the policy text as its first argument and the terms text as its
        // second. Each span is then placed by searching for that substring in the formatted
        // result.
        String agreementText = String.format(getResources().getString(R.string.login_agreement_text), policy, tos);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(agreementText);
        try {
            // If the terms text is not found, index is -1 and setSpan throws. The catch absorbs
            // this, so neither span is set and the text shows without links.
            int index = agreementText.indexOf(tos);
            spannableString.setSpan(new TermsClickSpan(this), index, index + tos.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            index = agreementText.indexOf(policy);
            spannableString.setSpan(new PolicyClickSpan(this), index, index + policy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {

        }
        // Set outside the try, so the text is shown even when span setup fails.
        textView.setText(spannableString);
        textView.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        // LinkMovementMethod routes touches on the text to the click spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        //开始响应点击事件
    }

    protected void showProgressDialog(Activity activity, String message) {
        // An existing dialog is reused with only its message changed, so repeated starts show a
        // single dialog.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity);
        }
        progressDialog.setMessage(message);
        DialogUtils.showSafely(progressDialog);
    }
}
