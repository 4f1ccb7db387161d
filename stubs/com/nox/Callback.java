package com.nox;

/** Stand-in for the update kit's callback type. */
public interface Callback<T> {
    boolean invoke(T value);
}
