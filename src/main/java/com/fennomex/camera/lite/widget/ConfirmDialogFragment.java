/*
 * Shows a confirm dialog built by CustomDialog from arguments packed in newInstance, and relays
 * its enable and cancel taps to a Listener together with the caller's type code. The listener
 * comes from setListener or, if none was set, from the host activity on attach. After either
 * button the fragment removes itself with a state-loss-tolerant transaction and tells a
 * BaseActivity host that the dialog is gone. Both show overrides swallow IllegalStateException, so
 * showing after the activity saved its state does not crash.
 */
package com.fennomex.camera.lite.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fennomex.camera.base.BaseActivity;

import common.ui.dialog.base.CustomDialog;

public class ConfirmDialogFragment extends DialogFragment implements CustomDialog.CustomDialogListener {

    public interface Listener {
        void onEnable(int type);

        void onCancel(int type);
    }

    /**
     * Null until setListener or onAttach supplies one; while it stays null, button taps skip the
     * callback but still remove the fragment.
     */
    private Listener listener = null;

    /**
     * remove the fragment
     */
    private void removeFragment() {
        // A detached fragment has no activity whose fragment manager could remove it, so nothing
        // is done.
        if (getActivity() == null) {
            return;
        }

        // Committing with state loss allowed lets the removal go through even after the activity
        // has saved its state.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .remove(this)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .commitAllowingStateLoss();
    }

    /**
     * new instance
     *
     * @return instance
     */
    public static ConfirmDialogFragment newInstance(Context context, String title, String description,
                                                    int type, String cancelButtonText, String enableButtonText,
                                                    boolean isCancelButtonVisible, boolean isEnableButtonVisible) {
        // Values go into the arguments bundle rather than fields, so a fragment recreated by the
        // system still has them; onCreateDialog reads them back under the same keys.
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        dialogFragment.setCancelable(true);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        args.putInt("type", type);
        args.putString("cancelButtonText", cancelButtonText);
        args.putString("enableButtonText", enableButtonText);
        args.putBoolean("isCancelButtonVisible", isCancelButtonVisible);
        args.putBoolean("isEnableButtonVisible", isEnableButtonVisible);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    public void onEnableClicked(int type) {
        if (listener != null) {
            listener.onEnable(type);
        }
        removeFragment();
        // getActivity is read again after removal, and the dismissal notice is sent only when the
        // host is a BaseActivity.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).onDialogDismissed();
        }
    }

    public void onCancelClicked(int type) {
        if (listener != null) {
            listener.onCancel(type);
        }
        removeFragment();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).onDialogDismissed();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An explicitly set listener wins; otherwise the activity is used when it implements
            // Listener, and the cast failure from any other activity is swallowed, leaving the
            // listener null.
            if (listener == null) {
                listener = (Listener) activity;
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Depends on newInstance having set the arguments; getBoolean returns false for an absent
        // visibility key.
        Bundle args = getArguments();
        String title = args.getString("title");
        String description = args.getString("description");
        int type = args.getInt("type");
        String cancelButtonText = args.getString("cancelButtonText");
        String enableButtonText = args.getString("enableButtonText");
        Boolean isCancelButtonVisible = args.getBoolean("isCancelButtonVisible");
        Boolean isEnableButtonVisible = args.getBoolean("isEnableButtonVisible");
        // This fragment is passed as the CustomDialogListener, so the dialog can report button
        // taps back to it.
        return new CustomDialog(getContext(), this, title, description, type, cancelButtonText, enableButtonText, isCancelButtonVisible, isEnableButtonVisible);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Adds the fragment with its own transaction instead of the base show and commits with
            // state loss allowed; if an IllegalStateException is still thrown, the dialog is
            // simply not shown.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Tries the normal show first; on IllegalStateException it commits the same transaction
        // with state loss allowed, and returns -1 if that also fails.
        try {
            return super.show(transaction, tag);
        } catch (IllegalStateException ignored) {
            try {
                return transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                return -1;
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
