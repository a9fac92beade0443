/*
 * Defines a wheel's data source: an item count, a view for each index with an optional convertView
 * to reuse, a view without an index, and data-change observers.
 */
package com.valronia.plugin.timepicker;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter
{
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
