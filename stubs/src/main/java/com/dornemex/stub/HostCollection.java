// Part of the host stand-in: base of every business-object Collection.
package com.dornemex.stub;

import com.dornemex.bos.dao.IObjectCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HostCollection<T extends HostInfo> implements IObjectCollection, Iterable<T> {
    final List<T> items = new ArrayList<T>();

    public int size() {
        return items.size();
    }

    public T get(int index) {
        return items.get(index);
    }

    public T getObject(int index) {
        return items.get(index);
    }

    @SuppressWarnings("unchecked")
    public void addObject(com.dornemex.bos.dao.IObjectValue value) {
        items.add((T) value);
    }

    public boolean add(T item) {
        return items.add(item);
    }

    public void removeObject(int index) {
        items.remove(index);
    }

    public void removeObject(T item) {
        items.remove(item);
    }

    public void clear() {
        items.clear();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public Iterator<T> iterator() {
        return items.iterator();
    }
}
