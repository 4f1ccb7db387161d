/*
 * A process-wide singleton with a public count per scene name and a Handler on the main thread. A
 * message with what 0 and a scene name as obj removes that scene's count when the count is zero or
 * below. Other messages, scenes with a positive count and unknown scenes are left alone.
 */
package com.vision.lib.lua;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

/** Counts the open screens of each Lua scene; a scene closed for a while with none open is dropped. */
public final class SceneCounter {

    private static final SceneCounter INSTANCE = new SceneCounter();

    public HashMap<String, Integer> counts = new HashMap<>();

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // The message's obj is the lookup key; an obj that is not a known key gives null, and
            // nothing is removed.
            Integer count = counts.get(message.obj);
            if (message.what == 0 && count != null && count <= 0) {
                counts.remove(message.obj);
            }
        }
    };

    private SceneCounter() {
    }

    public static SceneCounter getInstance() {
        return INSTANCE;
    }
}
