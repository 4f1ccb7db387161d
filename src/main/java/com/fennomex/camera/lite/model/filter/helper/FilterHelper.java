/*
 * Builds a fixed, ordered catalogue of filters once, in a static block, and serves it as copies,
 * as a list sorted by name, or grouped by group in a fixed order. Every filter uses the same
 * preset thumbnail, and DEFAULT_FILTER is both the first entry and NO_FILTER.
 */
package com.fennomex.camera.lite.model.filter.helper;

import android.content.Context;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.model.data.lut.LutTexture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The app's filters, in groups; "Original" holds the filter that changes nothing. */
public final class FilterHelper {
    public static final Filter DEFAULT_FILTER = new Filter("Original", "Original", 0, R.drawable.filter_preset);
    /**
     * The same object, so identity and equality checks against either constant agree.
     */
    public static final Filter NO_FILTER = DEFAULT_FILTER;

    /**
     * Sets the order of the grouped map and of the group names; every group used in the catalogue
     * must be listed, or getGroupedFilters finds no list for it.
     */
    private static final String[] GROUPS = {"Original", "Color", "Hot", "Beauty", "Film", "Lomo", "Sketch"};
    private static final List<Filter> FILTERS = new ArrayList<>();

    static {
        FILTERS.add(DEFAULT_FILTER);
        add("Vivid", "Color", 0);
        add("Fresh", "Color", 0);
        add("FlashEye", "Hot", 2);
        // add returns the new filter, so a flag can be set on it in place.
        add("Glow", "Hot", 2).isNewResource = true;
        add("Rosy", "Beauty", 0);
        add("Soft", "Beauty", 0);
        add("Retro", "Film", 0);
        add("Faded", "Film", 0);
        add("Lomo", "Lomo", 0);
        add("Dark Edge", "Lomo", 0);
        add("Pencil", "Sketch", 0);
        add("Ink", "Sketch", 0);
    }

    private FilterHelper() {
    }

    private static Filter add(String name, String group, int type) {
        Filter filter = new Filter(name, group, type, R.drawable.filter_preset);
        FILTERS.add(filter);
        return filter;
    }

    public static List<Filter> getAllFilters() {
        // A fresh copy on each call, so callers may sort or change it without touching the
        // catalogue.
        return new ArrayList<>(FILTERS);
    }

    public static List<Filter> getFilters() {
        return getAllFilters();
    }

    public static void sortFilters(List<Filter> filters) {
        // Sorts the given list in place by name, case-sensitively, so upper case comes before
        // lower case.
        Collections.sort(filters, (a, b) -> a.name.compareTo(b.name));
    }

    public static Map<String, List<Filter>> getGroupedFilters() {
        // Every group gets a list first, so empty groups still appear, in GROUPS order; filters
        // then join them in catalogue order.
        Map<String, List<Filter>> groups = new LinkedHashMap<>();
        for (String group : GROUPS) {
            groups.put(group, new ArrayList<>());
        }
        for (Filter filter : FILTERS) {
            groups.get(filter.group).add(filter);
        }
        return groups;
    }

    public static Map<String, List<Filter>> getFilterMap() {
        return getGroupedFilters();
    }

    /** The group names in strip order; no store groups are installed, whatever withStore says. */
    public static List<String> getGroupNames(Context context, boolean withStore) {
        return Arrays.asList(GROUPS);
    }

    public static LutTexture createLutTexture(Context context, Filter filter) {
        // Every filter gets a new LutTexture built from the context alone; the filter plays no
        // part in it.
        return new LutTexture(context);
    }
}
