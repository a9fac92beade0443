/*
 * Draws a vertical list of adapter items around currentItem, highlights the centre row, and turns
 * vertical drags into selection changes that reach the changing listeners. The item height is
 * measured once from the adapter's first item and cached. That height sets both the measured
 * height (visibleItems rows) and the rate at which dragged pixels become items. onTouchEvent adds
 * up the pixel offset and steps the selection through moveBy and setCurrentItem. On release it
 * rounds the leftover offset to the nearest item. onDraw and onTouchEvent use viewAdapter, so an
 * adapter must be set before the view is drawn or touched.
 */
package com.valronia.plugin.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel. Shows getVisibleItems() rows of its adapter's items centred on the current item
 * and marks the current row. A drag moves the selection by one item for each item height dragged,
 * and on release it settles on the nearest item.
 */
public class WheelView extends View
{
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = WheelDateTimePicker.DEFAULT_VISIBLE_ITEMS;
    /**
     * Listeners are called in registration order on every change, including changes made by a
     * drag. There is no way to remove a listener.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    /**
     * This is zero until the first measurement and cached after it. setViewAdapter does not reset
     * it, so a later adapter keeps the first adapter's height.
     */
    private int itemHeight;
    /**
     * A single view is used to measure and draw every row. It is handed back to the adapter each
     * time as convertView.
     */
    private View itemView;
    private final Paint currentRowPaint = new Paint();

    private boolean dragging;
    private float lastY;
    // Pixels dragged since the current item last changed; positive is downwards.
    private int offset;

    public WheelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        currentRowPaint.setColor(0x401E6FD9);
    }

    public WheelViewAdapter getViewAdapter()
    {
        return viewAdapter;
    }

    /**
     * Keeps the current item, moved into the new range if it falls outside, without notifying the
     * changing listeners.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter)
    {
        this.viewAdapter = viewAdapter;
        // With items 0..59 and currentItem 75, currentItem becomes 59. With an empty adapter the
        // outer max gives 0.
        currentItem = Math.max(0, Math.min(currentItem, viewAdapter.getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public int getCurrentItem()
    {
        return currentItem;
    }

    /**
     * Selects index and notifies each changing listener. An index outside the adapter's range is
     * ignored.
     */
    public void setCurrentItem(int index)
    {
        // Returns early when the index is unchanged, so listeners hear only of real changes.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int oldValue = currentItem;
        currentItem = index;
        invalidate();
        // Listeners run after currentItem has been updated, so calling getCurrentItem inside
        // onChanged returns the new index.
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, index);
        }
    }

    public int getVisibleItems()
    {
        return visibleItems;
    }

    public void setVisibleItems(int count)
    {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener)
    {
        changingListeners.add(listener);
    }

    /**
     * Ends the drag in progress: further moves of the same touch are ignored.
     */
    public void stopScrolling()
    {
        dragging = false;
        offset = 0;
        invalidate();
    }

    private int getItemHeight()
    {
        if (itemHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            // Only item 0 is measured, with unspecified specs and a null parent. Every row is then
            // drawn at this one height.
            itemView = viewAdapter.getItem(0, itemView, null);
            itemView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            itemHeight = itemView.getMeasuredHeight();
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The height is visibleItems times the item height unless the parent's spec limits it. For
        // example, 5 rows of 40 px ask for 200 px.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(visibleItems * getItemHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        int height = getItemHeight();
        // This is the top of the highlighted centre row. A 200 px view with 40 px items gives 80.
        int top = (getHeight() - height) / 2;
        canvas.drawRect(0, top, getWidth(), top + height, currentRowPaint);
        // Rows run from -visibleItems/2 to visibleItems/2. A count of 5 gives -2..2. A count of 4
        // also gives -2..2, so an even count draws one extra row.
        for (int row = -visibleItems / 2; row <= visibleItems / 2; row++) {
            int index = currentItem + row;
            if (index < 0 || index >= viewAdapter.getItemsCount()) {
                continue;
            }
            itemView = viewAdapter.getItem(index, itemView, null);
            // Each row is measured and laid out at full width and the cached height before
            // drawing, because the reused view is never attached to a layout.
            itemView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            itemView.layout(0, 0, getWidth(), height);
            canvas.save();
            // offset shifts every row with the finger, so the list slides between whole-item steps
            // while the highlight stays put.
            canvas.translate(0, top + row * height + offset);
            itemView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int height = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                lastY = event.getY();
                offset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    offset += (int) (event.getY() - lastY);
                    lastY = event.getY();
                    // Dragging down brings earlier items to the centre.
                    int items = offset / height;
                    // Integer division truncates toward zero. With a height of 40, an offset of 95
                    // gives 2 items and leaves 15; -95 gives -2 items and leaves -15.
                    offset -= items * height;
                    // At either end moveBy keeps the selection clamped, but the leftover offset
                    // still draws the rows shifted until release.
                    moveBy(-items);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Rounds the leftover offset. With a height of 40, an offset of 21 moves one
                    // item earlier, -21 moves one item later, and exactly 20 stays.
                    moveBy(offset > height / 2 ? -1 : offset < -height / 2 ? 1 : 0);
                    offset = 0;
                    invalidate();
                }
                break;
        }
        // Every touch event is consumed, so the wheel receives the rest of each gesture.
        return true;
    }

    private void moveBy(int items)
    {
        if (items != 0) {
            // The target is clamped to 0 through count-1, so 3 items on from item 58 of 60 lands
            // on 59.
            setCurrentItem(Math.max(0, Math.min(currentItem + items, viewAdapter.getItemsCount() - 1)));
        }
    }
}
