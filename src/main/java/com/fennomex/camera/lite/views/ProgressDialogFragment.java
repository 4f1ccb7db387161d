/*
 * Shows a titled dialog with a progress wheel that can switch to an animated success tick. The
 * title travels through the arguments bundle from newInstance to onCreateView. The host activity
 * becomes the listener in onAttach when it implements Listener, and onDetach tells it the dialog
 * went away unless dismissFragment set the closed flag first. Both showing and removal commit with
 * state loss allowed.
 */
package com.fennomex.camera.lite.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.widget.AnimationLoader;
import com.fennomex.camera.lite.widget.ProgressWheel;
import com.fennomex.camera.lite.widget.SuccessTickView;

public class ProgressDialogFragment extends DialogFragment {

  /**
   * Told from onDetach when the dialog goes away by any route other than dismissFragment.
   */
  public interface Listener {
    void onDismissed();
  }

  public ProgressDialogFragment() {
    setCancelable(true);
  }

  private Listener listener = null;
  private FrameLayout successLayout;
  private ProgressWheel progressWheel;
  private SuccessTickView successTick;
  private View leftPanel;
  private View rightPanel;
  private AnimationSet animationSet;
  /**
   * Set by dismissFragment so that onDetach skips the listener callback.
   */
  boolean closed = false;
  private String title;
  private TextView titleView;

  /**
   * onCreateView reads the title from the arguments under "title", so instances should be created
   * here rather than with the bare constructor.
   */
  public static ProgressDialogFragment newInstance(String title) {
    ProgressDialogFragment f = new ProgressDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    f.setArguments(bundle);
    return f;
  }

  /**
   * The flag is set before the activity check, so even when detached no listener callback follows;
   * commitAllowingStateLoss lets removal run after state has been saved.
   */
  public void dismissFragment() {
    closed = true;
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    activity.getSupportFragmentManager().beginTransaction().remove(this)
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
        .commitAllowingStateLoss();
    if (activity instanceof BaseActivity) {
      ((BaseActivity)activity).onProgressDialogDismissed();
    }
  }

  /**
   * Needs the views from onCreateView. The first two child animations drive the left and right
   * masks; the later startAnimation on rightPanel replaces its mask animation with the fade-in.
   */
  public void showSuccess() {
    Animation fadeIn = AnimationLoader.loadAnimation(getContext(), R.anim.short_fade_in);
    progressWheel.setVisibility(View.GONE);
    successLayout.setVisibility(View.VISIBLE);
    leftPanel.startAnimation(animationSet.getAnimations().get(0));
    rightPanel.startAnimation(animationSet.getAnimations().get(1));
    successTick.startTickAnimation(new SuccessTickAnimationListener(this));

    rightPanel.startAnimation(fadeIn);
  }

  public void showProgress() {
    progressWheel.setVisibility(View.VISIBLE);
    successLayout.setVisibility(View.GONE);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // A listener is adopted only once and only while cancelable; an activity that does not
      // implement Listener throws a ClassCastException, which is swallowed, leaving listener null.
      if (listener == null && isCancelable()) {
        listener = (Listener) activity;
      }
    } catch (Exception e) {
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.progress_dialog_fragment, container);
    getDialog().requestWindowFeature(STYLE_NO_TITLE);
    animationSet = (AnimationSet) AnimationLoader.loadAnimation(getContext(), R.anim.success_mask_layout);
    successLayout = v.findViewById(R.id.success_layout);
    successTick = v.findViewById(R.id.success_tick);
    successTick.setPaintColor(getContext().getResources().getColor(R.color.white));
    successTick.setLineWidth(2);
    progressWheel = v.findViewById(R.id.pb_view);
    progressWheel
        .setBarColor(getContext().getResources().getColor(R.color.white));
    leftPanel = successLayout.findViewById(R.id.mask_left);
    rightPanel = successLayout.findViewById(R.id.mask_right);
    titleView = v.findViewById(R.id.title);
    title = getArguments().getString("title");
    titleView.setText(title);
    // The dialog always opens in the progress state; showSuccess switches it later.
    showProgress();
    return v;
  }

  @Override
  public void onDetach() {
    if (!closed && isCancelable() && listener != null) {
      listener.onDismissed();
    }
    super.onDetach();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Outside taps never dismiss the dialog, though the back key still can because the constructor
    // made it cancelable.
    getDialog().setCanceledOnTouchOutside(false);
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    try {
      FragmentTransaction ft = manager.beginTransaction();
      ft.add(this, tag);
      ft.commitAllowingStateLoss();
    } catch (IllegalStateException e) {
    }
  }
}
