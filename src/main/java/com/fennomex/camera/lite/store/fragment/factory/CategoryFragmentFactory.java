/*
 * Builds a StoreCategoryFragment whose arguments carry the category id, the entry source and, when
 * given, a topic id. The fragment reads these in onCreateView, load and onSuccess.
 */
package com.fennomex.camera.lite.store.fragment.factory;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fennomex.camera.lite.store.data.bean.CategoryItem;
import com.fennomex.camera.lite.store.ui.StoreCategoryFragment;

/** Makes a category's store page; a deep link's topic id makes the page open that topic once it is loaded. */
public final class CategoryFragmentFactory {

    private CategoryFragmentFactory() {
    }

    public static Fragment create(CategoryItem item, String fromSource, Integer topicId) {
        Bundle args = new Bundle();
        args.putInt(StoreCategoryFragment.ARG_CATEGORY_ID, item.getCategoryId());
        args.putString(StoreCategoryFragment.ARG_FROM, fromSource);
        // The topic key is left out when null, because the fragment checks it with containsKey to
        // decide whether to open a topic.
        if (topicId != null) {
            args.putInt(StoreCategoryFragment.ARG_TOPIC_ID, topicId);
        }
        Fragment fragment = new StoreCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
