/*
 * Contract through which a presenter is handed to the view it drives.
 */
package com.fennomex.camera.base.mvp;

/** The view side of a screen, which its presenter hands itself to. */
public interface BaseView<P extends BasePresenter> {
    void setPresenter(P presenter);
}
