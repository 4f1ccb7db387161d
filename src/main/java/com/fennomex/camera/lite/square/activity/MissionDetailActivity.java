/*
 * Displays one mission: a detail header, a tab strip with a view pager of related pages, and a
 * join button, all loaded through a MissionController. parseIntent resolves the mission id from
 * the intent, and onCreate builds the controller and views, registers with the event bus and calls
 * loadMission, which hides the content and shows a loading state until onSuccess or onError
 * answers. The joined flag mirrors the account login state and is compared again on resume and on
 * activity results, and any change notifies the pager with event 9101 and reloads. missionId stays
 * -1 when no valid id was ever received, and the activity then finishes without creating the
 * controller or views.
 */
package com.fennomex.camera.lite.square.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.bean.Mission;
import com.fennomex.camera.lite.square.stats.EventTracker;
import com.fennomex.camera.lite.square.feed.MissionController;
import com.fennomex.camera.lite.square.views.JudgeNestedScrollView;
import com.fennomex.camera.lite.square.views.MissionDetailView;
import com.fennomex.camera.lite.square.views.SquareTitleBar;
import com.fennomex.camera.lite.square.views.adapter.MissionPagerAdapter;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.utils.EventBus;
import com.fennomex.camera.lite.views.PageLoadErrorView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.njord.account.core.api.AccountManager;

public class MissionDetailActivity extends BaseActivity implements DataQuery.DataQueryCallback<Mission>,
        EventBus.IEventReceiver {
  private SquareTitleBar titleBar;
  private MissionDetailView detailView;
  ViewPager viewPager;
  private TabLayout tabLayout;
  JudgeNestedScrollView scrollView;
  private View joinButton;
  private PageLoadErrorView pageLoadErrorView;

  private boolean initialized;
  private MissionPagerAdapter pagerAdapter;
  MissionController presenter;

  View tabLayoutContainer;
  private boolean joined;

  /**
   * -1 marks "no mission yet"; once set, a later intent with no id leaves it unchanged.
   */
  private long missionId = -1;
  String fromSource;
  /**
   * Not read or written by the methods in this class.
   */
  boolean loading;

  private void parseIntent() {
    Intent intent = getIntent();
    if (intent == null) {
      // Finishes only on the first launch; an activity already showing a mission keeps it.
      if (missionId == -1) {
        finish();
      }
      return;
    }
    fromSource = intent.getStringExtra("from");
    // The id may arrive as a long or as a string; for a string extra "42", getLongExtra returns
    // the -1 default and the parse below yields 42.
    long missionId = intent.getLongExtra("extra_m_id", -1);
    if (-1 == missionId) {
      String idString = intent.getStringExtra("extra_m_id");
      try {
        missionId = Long.parseLong(idString);
      } catch (Exception e) {
        //ignore
      }
    }
    if (missionId == -1) {
      if (this.missionId == -1) {
        finish();
      }
      return;
    }
    // Reloads only after onCreate has finished setup and the id actually changed, so a repeated
    // intent for the same mission does nothing.
    if (initialized && this.missionId != missionId) {
      this.missionId = missionId;
      presenter.setMissionId(missionId);
      // 加载新的任务
      loadMission();
    }
    this.missionId = missionId;
  }

  private void initViews() {
    titleBar = (SquareTitleBar) findViewById(R.id.title_bar);
    titleBar.setBackClickListener(v -> {
      if (!ClickUtils.isClickAllowed()) {
        return;
      }
      finish();
    });

    // 页面出错的展示视图
    pageLoadErrorView = (PageLoadErrorView) findViewById(R.id.page_load_state_view);
    pageLoadErrorView.setRetryClickListener(view -> {
      if (!ClickUtils.isClickAllowed()) {
        return;
      }
      // Ignores retry when no mission id is known.
      if (missionId == -1) {
        return;
      }
      loadMission();
    });

    detailView = (MissionDetailView) findViewById(R.id.mission_detail_view);
    // The controller must exist before this call, which is why onCreate creates it before
    // initViews.
    detailView.setPresent(presenter);
    detailView.setFromSource(fromSource);

    tabLayoutContainer = findViewById(R.id.tab_layout_container);
    tabLayout = (TabLayout) findViewById(R.id.tab_layout);
    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    viewPager = (ViewPager) findViewById(R.id.view_pager);
    viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new PagerLayoutListener(this));

    pagerAdapter = new MissionPagerAdapter(this, presenter, getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    // Keeps up to three pages on each side of the current one alive so switching tabs does not
    // rebuild them.
    viewPager.setOffscreenPageLimit(3);
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.addOnTabSelectedListener(new MissionTabSelectedListener(this));

    scrollView = (JudgeNestedScrollView) findViewById(R.id.scroll_view);
    scrollView.setScrollListener(new MissionScrollListener(this));
    joinButton = findViewById(R.id.join_btn);
    joinButton.setVisibility(View.GONE);
    joinButton.setOnClickListener(new JoinClickListener(this));
  }

  @Override
  public int getLayoutId() {
    return R.layout.square_mission_detail_activity;
  }

  private void loadMission() {
    // Content views are hidden and only the loading view is shown; onSuccess reveals them and
    // onError leaves them hidden.
    pageLoadErrorView.setLoadingState(true);
    pageLoadErrorView.setVisibility(View.VISIBLE);
    // Results come back through this activity's onSuccess or onError.
    presenter.reload(this);
    joinButton.setVisibility(View.GONE);
    detailView.setVisibility(View.GONE);
    tabLayoutContainer.setVisibility(View.GONE);
    viewPager.setVisibility(View.GONE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (1001 == requestCode && pagerAdapter != null) {
      // Result code 1001 counts as joined and any other code as not joined; nothing happens unless
      // this differs from the stored flag.
      boolean join = resultCode == 1001;
      if (joined != join) {
        pagerAdapter.onEvent(9101, join);
        loadMission();
      }
      joined = join;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    parseIntent();
    // parseIntent has already called finish in this case, so setup is skipped and presenter stays
    // null.
    if (missionId == -1) {
      return;
    }
    // Seeded from the login state so onResume only reacts to later changes.
    joined = AccountManager.isLogin(MainApplication.getContext());
    presenter = new MissionController(missionId);
    initViews();
    EventBus.register(this);
    initialized = true;
    loadMission();

    EventTracker.logMissionDetailShow(missionId, fromSource);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.unregister(this);
    if (presenter != null) {
      presenter.cancelLoad();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @Keep
  public void onEventMainThread(EventBus.EventCenter eventCenter) {
    int eventId = eventCenter.getEventId();
    // Event 6 also moves to the third page and scrolls to the bottom before the event is forwarded
    // like every other one.
    if (eventId == 6) {
      viewPager.setCurrentItem(2);
      scrollView.fullScroll(View.FOCUS_DOWN);
    }
    pagerAdapter.onEvent(eventId, eventCenter.getData());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent so parseIntent reads the new extras; restart sends no mission id,
    // so the current mission is kept.
    setIntent(intent);
    parseIntent();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (missionId == -1) {
      return;
    }
    boolean join = AccountManager.isLogin(MainApplication.getContext());
    if (join != joined) {
      if (pagerAdapter != null) {
        pagerAdapter.onEvent(9101, join);
      }
      loadMission();
    }
    joined = join;
  }

  public boolean isTabLayoutPinned(boolean checkHasScrolled) {
    int[] locationFlagView = new int[2];
    tabLayout.getLocationOnScreen(locationFlagView);
    int[] locationScrollView = new int[2];
    scrollView.getLocationOnScreen(locationScrollView);
    // Returns false while the scroll view sits at the top unless the caller asks to skip that
    // check.
    if (scrollView.getScrollY() == 0 && !checkHasScrolled) {
      return false;
    }
    // Compares on-screen tops: a tab strip at y 300 with the scroll view at y 100 gives true.
    return locationFlagView[1] > locationScrollView[1];
  }

  public static void start(Context context, long missionId, String fromSource) {
    Intent intent = new Intent(context, MissionDetailActivity.class);
    if (!(context instanceof Activity)) {
      // Starting an activity from a non-activity context needs a new task flag.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("extra_m_id", missionId);
    intent.putExtra("from", fromSource);
    context.startActivity(intent);
  }

  public static void restart(Activity activity) {
    // Intended to bring an existing instance to the front via onNewIntent rather than stack a new
    // one, since both flags are set.
    Intent intent = new Intent(activity, MissionDetailActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    activity.startActivity(intent);
  }

  @Override
  public void onSuccess(@NonNull Mission mission) {
    // The response may arrive after the screen closed, so no views are touched then.
    if (isFinishing() || isDestroyed()) {
      return;
    }
    presenter.setMission(mission);
    titleBar.setMenuIconRes(getResources().getDrawable(R.drawable.share_ikon));
    titleBar.setMenuClickListener(new ShareMenuClickListener(this, mission));
    detailView.setVisibility(View.VISIBLE);
    // The join button is shown for a mission in state 1, or for any mission that allows joining
    // after its end.
    boolean canJoin = mission.state == 1 || mission.joinAfterEnd;
    joinButton.setVisibility(canJoin ? View.VISIBLE : View.GONE);
    joinButton.setTag(mission);

    pageLoadErrorView.setErrorState(false, 0);
    pageLoadErrorView.setVisibility(View.GONE);
    detailView.bindMission(mission);
    tabLayoutContainer.setVisibility(View.VISIBLE);
    pagerAdapter.setMissionId(missionId);
    viewPager.setVisibility(View.VISIBLE);
  }

  @Override
  public void onError(int errorCode, @Nullable String errorMsg) {
    if (isFinishing() || isDestroyed()) {
      return;
    }
    // Network and response errors show error state 1 with retry, code 44010 shows the offline
    // image and text, and any other code shows error state 3.
    switch (errorCode) {
      case DataQuery.ERROR_NETWORK:
      case DataQuery.ERROR_RESPONSE:
        pageLoadErrorView.setErrorState(true, 1);
        pageLoadErrorView.setVisibility(View.VISIBLE);
        break;
      case 44010:
        pageLoadErrorView.showMessage(R.drawable.square_mission_offline_state_ikon,
                R.string.square_mission_offline, false);
        pageLoadErrorView.setVisibility(View.VISIBLE);
        break;
      default:
        pageLoadErrorView.setErrorState(true, 3);
        pageLoadErrorView.setVisibility(View.VISIBLE);
        break;
    }
  }
}
