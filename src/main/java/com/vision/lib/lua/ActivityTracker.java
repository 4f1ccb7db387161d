/*
 * Keeps a public static list of open Lua screen classes. Duplicates are allowed, and remove drops
 * only the first matching entry.
 */
package com.vision.lib.lua;

import java.util.ArrayList;
import java.util.List;

/** The Lua screens that are open, by class. */
public final class ActivityTracker {

    public static final List<Class<?>> open = new ArrayList<>();

    private ActivityTracker() {
    }

    public static void add(Class<?> activity) {
        open.add(activity);
    }

    public static void remove(Class<?> activity) {
        open.remove(activity);
    }
}
