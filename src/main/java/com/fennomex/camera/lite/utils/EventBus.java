/*
 * Wraps greenrobot's default EventBus. Receivers register through this class, and post() sends an
 * EventCenter carrying an int type and optional data. Greenrobot then hands it to each registered
 * receiver's @Subscribe method that takes EventCenter.
 */
package com.fennomex.camera.lite.utils;

/**
 * The app's event channel over greenrobot EventBus: receivers register, and get each posted
 * {@link EventCenter} in their @Subscribe method.
 */
public final class EventBus {

    /** Implemented by classes that register for app events. */
    public interface IEventReceiver {
    }

    public static class EventCenter {
        private final int type;
        private final Object data;

        public EventCenter(int type) {
            this(type, null);
        }

        public EventCenter(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        /**
         * Returns the same value as getType.
         */
        public int getEventId() {
            return type;
        }

        public Object getData() {
            return data;
        }
    }

    private EventBus() {
    }

    public static void register(IEventReceiver receiver) {
        // The check avoids greenrobot's exception on registering an object twice; greenrobot still
        // rejects a receiver that has no @Subscribe method.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(receiver)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(receiver);
        }
    }

    public static void unregister(IEventReceiver receiver) {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(receiver);
    }

    public static void post(EventCenter event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
