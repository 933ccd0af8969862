// Stand-in for Google Play services' data buffers (Play services is a host program Robolectric
// doesn't have): the items of one answer with its status; release() frees them.
package com.google.android.gms.common.data;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class DataBuffer<T> implements Iterable<T> {
    private final Status status;
    private final List<T> items;

    protected DataBuffer(Status status, List<T> items) {
        this.status = status;
        this.items = new ArrayList<>(items);
    }

    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return items.size();
    }

    public T get(int position) {
        return items.get(position);
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    public void release() {
        items.clear();
    }
}
