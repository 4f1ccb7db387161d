package com.nox;

import com.nox.data.NoxInfo;

/** Stand-in for the update kit's handler of a loaded info. */
public interface InfoHandler {
    void prepare(NoxInfo info);
}
