/*
 * Maps a status number to the button's text and background color. setStatus stores the status for
 * getStatus and repaints the button, and the show*State methods are shortcuts to it.
 */
package com.fennomex.camera.lite.store.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fennomex.camera.lite.store.R;

/** The material detail's action button: download, downloaded (use it), get the helper app, or unlock. */
public class LargeProgressButton extends AppCompatTextView {
    public static final int STATUS_DOWNLOAD = 2;
    public static final int STATUS_DOWNLOADED = 4;
    public static final int STATUS_INSTALL = 6;
    public static final int STATUS_UNLOCK = 8;

    /**
     * The last status passed to setStatus; it is 0 until the first call.
     */
    private int status;

    public LargeProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        // Any value other than the three checked here, STATUS_DOWNLOAD included, falls through to
        // the download text and color.
        if (status == STATUS_DOWNLOADED) {
            show(R.string.store_use, R.color.store_downloaded);
        } else if (status == STATUS_INSTALL) {
            show(R.string.store_get_helper, R.color.store_install);
        } else if (status == STATUS_UNLOCK) {
            show(R.string.store_unlock, R.color.store_unlock);
        } else {
            show(R.string.store_download, R.color.store_download);
        }
    }

    private void show(int text, int color) {
        setText(text);
        // Both arguments are resource ids, resolved against this view's resources.
        setBackgroundColor(getResources().getColor(color));
    }

    public void showDownloadState() {
        setStatus(STATUS_DOWNLOAD);
    }

    public void showDownloadedState() {
        setStatus(STATUS_DOWNLOADED);
    }

    public void showUnlockState() {
        setStatus(STATUS_UNLOCK);
    }
}
