package com.fennomex.camera.base.mvp;

/** Marks a screen's presenter. */
public interface BasePresenter {
}
