package com.valronia.plugin.timepicker;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when wheel view has started scrolling
 * <li>The onScrollingFinished() method is called when wheel view has stopped scrolling
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when wheel view has started scrolling
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when wheel view has stopped scrolling
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
