/*
 * Drives vertical drags of PullToRefreshView's target view through ViewDragHelper and advances the
 * view's refresh and load-more state machine as the drag crosses thresholds. During a drag,
 * clampViewPositionVertical updates the state and bounds the position; onViewPositionChanged
 * records the offset and moves header and footer along; onViewReleased settles into REFRESHING,
 * LOADING or IDLE. All state lives in fields of the owning view, read and written here directly.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.fennomex.camera.lite.views.PullToRefreshView.State;

class PullToRefreshDragCallback extends ViewDragHelper.Callback {
  final PullToRefreshView refreshView;

  PullToRefreshDragCallback(PullToRefreshView pullToRefreshView) {
    this.refreshView = pullToRefreshView;
  }

  @Override
  public boolean tryCaptureView(View view, int pointerId) {
    // Only the target view can be dragged; header and footer move only through the offsets applied
    // below.
    return view == this.refreshView.targetView;
  }

  @Override
  public int clampViewPositionVertical(View view, int top, int dy) {
    // Pushing up while refreshing cancels the refresh once the top rises above four fifths of
    // refreshingOffset; with refreshingOffset 100 that is top below 80.
    if (this.refreshView.isAtTop(this.refreshView.targetView)) {
      if (this.refreshView.refreshEnabled && dy < -1) {
        if (this.refreshView.state == State.REFRESHING && top < (this.refreshView.refreshingOffset * 4) / 5) {
          this.refreshView.setState(State.IDLE);
        }
      }
    }

    if (this.refreshView.isAtTop(this.refreshView.targetView)) {
      if (this.refreshView.refreshEnabled) {
        // Below the trigger offset the state reads pull, at or past it release; REFRESHING and the
        // load states are left untouched.
        if (top < this.refreshView.refreshTriggerOffset) {
          if (this.refreshView.state == State.IDLE
              || this.refreshView.state == State.RELEASE_TO_REFRESH) {
            this.refreshView.setState(State.PULL_TO_REFRESH);
          }
        } else if (this.refreshView.state == State.IDLE
            || this.refreshView.state == State.PULL_TO_REFRESH) {
          this.refreshView.setState(State.RELEASE_TO_REFRESH);
        }
      }
    }

    if (this.refreshView.isAtBottom(this.refreshView.targetView) && this.refreshView.loadMoreEnabled) {
      // Dragging upward past zero at the bottom starts a load pull unless one is already pulling
      // or loading.
      if (dy < -1 && top < 0 && (this.refreshView.state != State.PULL_TO_LOAD && this.refreshView.state != State.LOADING)) {
        this.refreshView.setState(State.PULL_TO_LOAD);
      }

      // Moving back down by at least 3 pixels to within a third of loadMoreOffset drops it; with
      // loadMoreOffset 90 that is top at -30 or more.
      if (dy >= 3 && top >= (-this.refreshView.loadMoreOffset) / 3 && (this.refreshView.state == State.PULL_TO_LOAD
          || this.refreshView.state == State.LOADING)) {
        this.refreshView.setState(State.IDLE);
      }
    }

    // Bounds top to the range from -loadMoreOffset to maxDragOffset; with 90 and 300, a top of 350
    // becomes 300 and -120 becomes -90.
    if (top < (-this.refreshView.loadMoreOffset)) {
      top = -this.refreshView.loadMoreOffset;
    } else if (top > this.refreshView.maxDragOffset) {
      top = this.refreshView.maxDragOffset;
    }

    return top;
  }

  @Override
  public int getViewVerticalDragRange(View view) {
    return this.refreshView.maxDragOffset;
  }

  @Override
  public void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
    // The header moves by each delta so it stays in step with the target; the footer follows only
    // while the target sits above its rest position.
    this.refreshView.currentOffset = top;
    this.refreshView.headerView.offsetTopAndBottom(dy);
    if (this.refreshView.loadMoreEnabled && top < 0) {
      this.refreshView.footerView.offsetTopAndBottom(dy);
    }
  }

  @Override
  public void onViewReleased(View view, float xVel, float yVel) {
    if (this.refreshView.isAtTop(this.refreshView.targetView) && this.refreshView.refreshEnabled) {
      if (this.refreshView.state == State.REFRESHING) {
        // A refresh dragged back above refreshingOffset is cancelled; otherwise the view settles
        // at refreshingOffset with the loading header.
        if (this.refreshView.currentOffset < this.refreshView.refreshingOffset) {
          this.refreshView.setState(State.IDLE);
        } else {
          this.refreshView.smoothScrollTo(this.refreshView.refreshingOffset);
          this.refreshView.headerView.showLoading();
        }
      }

      if (this.refreshView.state == State.RELEASE_TO_REFRESH || this.refreshView.state == State.PULL_TO_REFRESH) {
        // Releasing at or past the trigger offset starts a refresh; releasing short of it returns
        // to IDLE.
        if (this.refreshView.currentOffset < this.refreshView.refreshTriggerOffset) {
          this.refreshView.setState(State.IDLE);
        } else {
          this.refreshView.setState(State.REFRESHING);
        }
      }
    }

    if (this.refreshView.isAtBottom(this.refreshView.targetView) && this.refreshView.loadMoreEnabled) {
      if (this.refreshView.state == State.LOADING && this.refreshView.currentOffset > (-this.refreshView.loadMoreOffset)) {
        this.refreshView.setState(State.IDLE);
      }

      if (this.refreshView.state == State.PULL_TO_LOAD) {
        // A load starts only when the release is past a third of loadMoreOffset; with 90,
        // currentOffset must be below -30.
        if (this.refreshView.currentOffset < (-this.refreshView.loadMoreOffset) / 3) {
          this.refreshView.setState(State.LOADING);
        } else {
          this.refreshView.setState(State.IDLE);
        }
      }
    }
  }
}
