/*
 * Signed-in profile page: a user info header above a TabLayout and ViewPager inside a nested
 * scroll view, plus an optional floating upload button. onViewCreated reads the current account,
 * builds the pager adapter and custom tabs, then adds the button; with no account it asks the host
 * to switch back to login. Tab badges are refreshed from MaterialRepository and MomentRepository
 * counts when a child page is selected or a count event arrives, and events are then passed to the
 * adapter. onResume rebinds the header when the account's avatar URL or user name differs from
 * what onViewCreated read.
 */
package com.fennomex.camera.lite.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.materialugc.activities.MaterialUploadActivity;
import com.fennomex.camera.lite.materialugc.data.config.MaterialUgcConfig;
import com.fennomex.camera.lite.materialugc.data.MaterialRepository;
import com.fennomex.camera.lite.materialugc.stats.tracker.MaterialUgcTracker;
import com.fennomex.camera.lite.square.data.MomentRepository;
import com.fennomex.camera.lite.square.views.JudgeNestedScrollView;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.utils.EventBus;

import org.njord.account.core.api.AccountManager;
import org.njord.account.core.model.Account;
import org.uma.utils.ScreenUtils;

public class UserCenterTabFragment extends UserCenterFragment implements UserCenterPagerAdapter.OnChildPageChangeListener {
    /**
     * Package-private so ScrollHeightListener and TabSelectListener in this package can reach
     * these fields.
     */
    JudgeNestedScrollView scrollView;
    TabLayout tabLayout;
    ViewPager viewPager = null;
    UserCenterPagerAdapter pagerAdapter;
    @Nullable
    ImageView materialUploadButton;
    /**
     * Snapshot taken in onViewCreated and compared in onResume.
     */
    private String avatarUrl = null;
    private String userName = null;
    private UserInfoView userInfoView;
    private FrameLayout container;
    protected AccountHelper dataHelper;

    private void addMaterialUploadButton() {
        // When upload is disabled nothing is added and materialUploadButton stays null, hence the
        // annotation.
        if (!MaterialUgcConfig.isUploadEnabled()) {
            return;
        }
        final Context context = this.getContext();
        if (context == null) {
            return;
        }
        // Width and height are both 52 dp in pixels, so the button is square.
        int widthPx = ScreenUtils.dpToPx(context, 52.0F);
        int heightPx = widthPx;

        materialUploadButton = new ImageView(context);

        materialUploadButton.setImageDrawable(getResources().getDrawable(R.drawable.user_center_upload_ikon));
        materialUploadButton.setBackground(getResources().getDrawable(R.drawable.user_center_upload_bg));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(widthPx, heightPx);
        lp.bottomMargin = ScreenUtils.dpToPx(context, 24.0F);
        lp.rightMargin = ScreenUtils.dpToPx(context, 12.0F);
        lp.gravity = Gravity.BOTTOM | Gravity.END;
        int defaultPadding = ScreenUtils.dpToPx(context, 14.0F);
        materialUploadButton.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
        // Relies on container, which onViewCreated looks up just before calling this method.
        container.addView(materialUploadButton, lp);

        MaterialUgcTracker.logShow("material_upload_entrance", "my_profile");

        // Shown and clickable only when the material page is the first tab; otherwise it is hidden
        // with no listener.
        if (pagerAdapter.materialIndex == 0) {
            materialUploadButton.setVisibility(View.VISIBLE);
            materialUploadButton.setOnClickListener(uploadClickListener);

        } else {
            materialUploadButton.setVisibility(View.GONE);
            materialUploadButton.setOnClickListener(null);
        }
    }

    View.OnClickListener uploadClickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps that ClickUtils rejects are ignored; accepted ones log the click and open
            // MaterialUploadActivity from "my_profile".
            if (!ClickUtils.isClickAllowed()) {
                return;
            }
            MaterialUgcTracker.logClick("material_upload_entrance", "my_profile");
            MaterialUploadActivity.launch(view.getContext(), "my_profile");
        }
    };


    private void setupTabs() {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager creates one tab per adapter page; the loop below replaces each tab's
        // view with a MarkItemTabLayout.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        for (int idx = 0; idx < pagerAdapter.getCount(); idx++) {
            TabLayout.Tab tabView = tabLayout.getTabAt(idx);
            if (tabView != null) {
                MarkItemTabLayout markItemTabLayout = new MarkItemTabLayout(viewPager.getContext());
                markItemTabLayout.setTitle(pagerAdapter.getPageTitle(idx));
                tabView.setCustomView(markItemTabLayout);
                // TabSelectListener was added after setupWithViewPager had already selected the
                // first tab, so the initial colors are set here by hand.
                if (idx == 0) {
                    markItemTabLayout.highlightTitle();
                } else {
                    markItemTabLayout.resetTitleColor();
                }
            }
        }
    }

    /**
     * Compares the screen Y of the tab bar with that of the scroll view. With needCheckScrolled
     * false, an unscrolled view returns false without comparing. Example: tab at y 300 and scroll
     * view at y 200 returns true once scrolled.
     */
    final boolean isTabLayoutPinned(boolean needCheckScrolled) {
        int[] tabLocation = new int[2];
        tabLayout.getLocationOnScreen(tabLocation);
        int[] svLocation = new int[2];
        scrollView.getLocationOnScreen(svLocation);
        if (scrollView.getScrollY() == 0 && !needCheckScrolled) {
            return false;
        }
        return tabLocation[1] > svLocation[1];
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Account account = AccountManager.getCurrentAccount(view.getContext().getApplicationContext());
        // With no account the host switches to LoginFragment, and none of the views below are
        // bound.
        if (account == null) {
            if (loginListener != null) {
                loginListener.onLoginStateChanged();
            }
            return;
        }
        dataHelper = new AccountHelper();
        avatarUrl = account.avatarUrl;
        userName = account.userName;
        userInfoView = view.findViewById(R.id.user_info_view);
        scrollView = view.findViewById(R.id.user_center_scroll_view);
        scrollView.setScrollListener(new NestedScrollListener(this));


        viewPager = view.findViewById(R.id.user_center_view_pager);
        tabLayout = view.findViewById(R.id.user_center_tab_layout);
        // The pager height depends on the measured scroll view and tab bar, so it is set after the
        // first layout pass.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollHeightListener(this));
        FragmentActivity activity = getActivity();
        // dataHelper was just created, so only a detached fragment skips the adapter and tabs.
        if (activity != null && dataHelper != null) {
            this.pagerAdapter = new UserCenterPagerAdapter(getChildFragmentManager(), activity, dataHelper);
            pagerAdapter.setOnChildPageChangeListener(this);
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            setupTabs();
        }
        container = view.findViewById(R.id.user_center_tab_container);
        addMaterialUploadButton();

        // The header is bound last, after the tabs and the upload button.
        userInfoView.bindData(account);
    }

    public void onResume() {
        super.onResume();
        final Activity activity = getActivity();
        // A finishing or missing activity skips both the account check and the rebind.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        Account account = AccountManager.getCurrentAccount(activity.getApplicationContext());

        //异常处理
        if (account == null) {
            if (loginListener != null) {
                loginListener.onLoginStateChanged();
            }
            return;
        }

        // TextUtils.equals treats two nulls as equal, so only a real change in avatar URL or name
        // triggers a rebind.
        if (!TextUtils.equals(avatarUrl, account.avatarUrl) ||
                !TextUtils.equals(userName, account.userName)) {
            userInfoView.bindData(account);
        }

    }

    @Override
    public void onChildPageSelected(int position) {
        updateTabCount(position);
    }

    private void updateTabCount(int position) {
        int count;
        // A position matching neither index gets count 0, which setCount turns into a hidden
        // badge.
        if (position == pagerAdapter.materialIndex) {
            MaterialRepository materialRepository = MaterialRepository.getInstance();
            count = materialRepository.getMaterialCount();
        } else if (position == pagerAdapter.momentIndex) {
            MomentRepository repository = MomentRepository.getInstance();
            count = repository.getMomentCount();
        } else {
            count = 0;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // A missing tab, for example when setupTabs never ran, leaves nothing to update.
        if (tab == null) {
            return;
        }
        View tabView = tab.getCustomView();
        if (tabView instanceof MarkItemTabLayout) {
            ((MarkItemTabLayout) tabView).setCount(count);
        }
    }

    @Override
    public void onEventReceived(EventBus.EventCenter center) {
        super.onEventReceived(center);
        // Before the pages exist, or without an account, there is nothing to update.
        if (pagerAdapter == null) {
            return;
        }
        switch (center.getType()) {
            case MomentRepository.EVENT_MOMENT_COUNT:
                updateTabCount(pagerAdapter.momentIndex);
                break;
            case MaterialRepository.EVENT_MATERIAL_COUNT:
                updateTabCount(pagerAdapter.materialIndex);
                break;
            default:
                break;
        }
        // Every event goes on to the adapter, not only the two count events.
        pagerAdapter.dispatchEvent(center);
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_center_tab, container, false);
    }

}
