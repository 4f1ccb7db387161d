/*
 * Supplies the mission page's three moment tabs and keeps a reference to each fragment the pager
 * instantiates. That lets a mission id set later, or a reload event, reach every live page. Each
 * page is bound to the shared controller and the current mission id both when it is instantiated
 * and when setMissionId runs. Only the tab on screen is resumed by the fragment manager.
 */
package com.fennomex.camera.lite.square.views.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.feed.MissionController;
import com.fennomex.camera.lite.square.fragment.MissionMomentsFragment;

/** The mission page's tabs of moments: popular, newest and the user's own. */
public class MissionPagerAdapter extends FragmentPagerAdapter {
    /**
     * This array fixes the tab order and count: position 0 is popular, 1 is newest and 2 is the
     * user's own.
     */
    private static final int[] TITLES = {R.string.square_tab_popular, R.string.square_tab_newest, R.string.square_tab_mine};

    private final Activity activity;
    private final MissionController presenter;
    private final MissionMomentsFragment[] pages = new MissionMomentsFragment[TITLES.length];
    /**
     * Stays -1 until setMissionId runs; pages instantiated before then are bound with -1.
     */
    private long missionId = -1;

    public MissionPagerAdapter(Activity activity, MissionController presenter, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Called only when the fragment manager holds no fragment for this position yet; the
        // position tells the new fragment which tab it is.
        return MissionMomentsFragment.newInstance(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super may return a fragment the fragment manager restored rather than one from getItem,
        // so the array is filled here, where both cases pass.
        pages[position] = (MissionMomentsFragment) super.instantiateItem(container, position);
        pages[position].bind(presenter, missionId);
        return pages[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(TITLES[position]);
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
        // Pages not yet instantiated are null here and receive the id later, when instantiateItem
        // binds them.
        for (MissionMomentsFragment page : pages) {
            if (page != null) {
                page.bind(presenter, missionId);
            }
        }
    }

    /** A new upload (6) or a login change (9101) loads the pages again. */
    public void onEvent(int eventId, Object data) {
        // Every other event id is ignored.
        if (eventId != 6 && eventId != 9101) {
            return;
        }
        for (MissionMomentsFragment page : pages) {
            if (page != null) {
                page.reload();
            }
        }
    }
}
