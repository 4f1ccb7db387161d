/*
 * Serves two profile pages, materials at 0 and moments at 1, and keeps each instantiated page in
 * pages so that events can be passed on to it. setPrimaryItem reports the shown page to the
 * listener once per change.
 */
package com.fennomex.camera.lite.usercenter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.utils.EventBus;

/**
 * The profile's pages: the user's materials, then the user's moments. The listener hears which
 * page is shown, and events are passed on to the pages.
 */
public class UserCenterPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fixed page order: materials first, moments second.
     */
    public final int materialIndex = 0;
    public final int momentIndex = 1;
    private final FragmentActivity activity;
    /**
     * The array length of 2 sets getCount. A slot stays null until the pager instantiates that
     * page.
     */
    private final UserCenterPageFragment[] pages = new UserCenterPageFragment[2];
    private OnChildPageChangeListener listener;
    /**
     * -1 matches no page, so the first setPrimaryItem call always reports.
     */
    private int shownPage = -1;

    public interface OnChildPageChangeListener {
        void onChildPageSelected(int position);
    }

    public UserCenterPagerAdapter(FragmentManager fragmentManager, FragmentActivity activity, AccountHelper helper) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.activity = activity;
    }

    public void setOnChildPageChangeListener(OnChildPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Called only for a page the fragment manager does not already hold; position 1 builds the
        // moments page.
        return UserCenterPageFragment.create(position == momentIndex);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super returns the fragment the manager already holds for this position when there is
        // one, so pages keeps the live instance rather than a new one from getItem.
        pages[position] = (UserCenterPageFragment) super.instantiateItem(container, position);
        return pages[position];
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls setPrimaryItem on many layout passes; this check reports only real page
        // changes.
        if (position != shownPage) {
            shownPage = position;
            if (listener != null) {
                listener.onChildPageSelected(position);
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(position == momentIndex ? R.string.user_center_moments : R.string.user_center_materials);
    }

    public void dispatchEvent(EventBus.EventCenter center) {
        for (UserCenterPageFragment page : pages) {
            // Pages that have not been instantiated yet are skipped.
            if (page != null) {
                page.onEventReceived(center);
            }
        }
    }
}
