/*
 * Serves the store's pages straight from the activity's current fragment list, read again on every
 * call, so the count and items follow the list as it changes. Item ids come from fragment identity
 * rather than position.
 */
package com.fennomex.camera.lite.store.activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The store's pages: one fragment per category, in the activity's order. */
final class SolidStoreFragmentPagerAdapter extends FragmentPagerAdapter {
    private final SolidStoreActivity activity;

    SolidStoreFragmentPagerAdapter(SolidStoreActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return activity.getFragmentList().get(position);
    }

    /** A page replaced by a later delivery has its own id, so its new fragment is the one shown. */
    @Override
    public long getItemId(int position) {
        // The same fragment object always gives the same identityHashCode, so a page that is not
        // replaced keeps its id across calls.
        return System.identityHashCode(getItem(position));
    }

    @Override
    public int getCount() {
        return activity.getFragmentList().size();
    }
}
