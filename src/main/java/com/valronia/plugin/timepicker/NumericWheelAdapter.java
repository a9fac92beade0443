/*
 * Supplies a wheel with one centred TextView for each integer from minValue to maxValue inclusive.
 * getItem builds or reuses the view and fills it from getItemText, which maps an index to minValue
 * + index. The numbers are fixed at construction, so observers are ignored and no empty item is
 * offered.
 */
package com.valronia.plugin.timepicker;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel items for the whole numbers from minValue to maxValue, each shown through format when one
 * is given.
 */
public class NumericWheelAdapter implements WheelViewAdapter
{
    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue)
    {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format)
    {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * The text of item index, or null outside the range.
     */
    public CharSequence getItemText(int index)
    {
        // Index 0 maps to minValue. With minValue 0 and maxValue 59, the valid indices are 0 to 59
        // and index 60 gives null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // With format "%02d" and value 5, the text is "05". The format is applied with the default
        // locale.
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getItemsCount()
    {
        // The range is inclusive, so 0..59 gives 60 items. If maxValue is below minValue the count
        // is zero or negative, and then getItemText returns null for every index.
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent)
    {
        TextView view;
        // A TextView passed back is reused as it is, keeping the gravity and layout params it
        // already has. Any other convertView is dropped and a new view is built.
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            // The wheel draws its items outside any layout, so each carries its own layout params.
            view = new TextView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
        }
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent)
    {
        // No placeholder view is given for rows past either end. WheelView skips such rows and
        // never asks for one.
        return null;
    }

    // The numbers never change, so there is nothing to observe.
    @Override
    public void registerDataSetObserver(DataSetObserver observer)
    {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
    }
}
