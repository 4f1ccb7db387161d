/*
 * Stores one action and one value, each under two field names.
 */
package com.fennomex.camera.lite.square.feed;

/**
 * A like the user made while logged out, kept until the login result arrives. The feed reads it as
 * action/key/value, the moment screen as type/liked.
 */
public class LikeState<K, V> {
    public final int action;
    public final int type;
    public final K key;
    public final V value;
    public final V liked;

    public LikeState(int action, K key, V value) {
        this.action = action;
        // type and liked are assigned from the same arguments as action and value, so each pair
        // can never differ.
        this.type = action;
        this.key = key;
        this.value = value;
        this.liked = value;
    }
}
