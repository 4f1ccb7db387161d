package com.nox.update;

/** Stand-in for the update kit's record of an update request: its state, -1 when none. */
public class UpdateInfo {

    public final int state;

    public UpdateInfo(int state) {
        this.state = state;
    }
}
