/*
 * Turns raw AppBarLayout offsets into three states and calls onStateChanged only when the new
 * state differs from the one last stored. An offset of 0 means EXPANDED. An offset whose magnitude
 * reaches the total scroll range means COLLAPSED, and anything in between is IDLE. onOffsetChanged
 * is final, so subclasses react only through onStateChanged.
 */
package com.library.zomato.ordering.nitro.menu.customisation;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so a first offset in the middle of the range fires no callback. Writing this
     * public field changes which later offset counts as a change.
     */
    public State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (this.state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            this.state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (this.state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            this.state = State.COLLAPSED;
        } else {
            if (this.state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            this.state = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State newState);

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE;
    }
}
