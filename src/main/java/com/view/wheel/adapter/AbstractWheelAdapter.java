/*
 * Keeps the data set observers that wheels register, and calls each one's onChanged when a
 * subclass reports changed items.
 */
package com.view.wheel.adapter;

import android.database.DataSetObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps a wheel adapter's observers.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    private List<DataSetObserver> datasetObservers;

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            // The list is made on the first registration; before that, unregistering and notifying
            // do nothing.
            datasetObservers = new LinkedList<>();
        }
        // There is no duplicate check, so an observer registered twice is told twice and needs two
        // unregisters.
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    /** Tells the wheels the items changed. */
    protected void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                observer.onChanged();
            }
        }
    }
}
