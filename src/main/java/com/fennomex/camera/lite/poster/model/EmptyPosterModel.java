/*
 * One shared PosterModel with id -1 whose isEmptyPoster is true; its size, paths and lists are
 * never set, so its photo, image and text lists stay null.
 */
package com.fennomex.camera.lite.poster.model;

/** The "no poster" entry that heads the poster strip. */
public class EmptyPosterModel extends PosterModel {
    private static final EmptyPosterModel INSTANCE = new EmptyPosterModel();

    private EmptyPosterModel() {
        id = -1;
    }

    public static EmptyPosterModel getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isEmptyPoster() {
        return true;
    }
}
