/*
 * Base class for model repositories that must be closed after use. Only add and remove are
 * required. update does nothing, and query, toList and first return null unless a subclass
 * overrides them.
 */
package com.ralvevex.app11092.db.repository;

import com.ralvevex.app11092.db.specification.Specification;

import java.io.Closeable;
import java.util.List;

public abstract class Repository<T> implements Closeable {

    public abstract void add(T item);

    public void update(T item) {
    }

    public abstract void remove(T item);

    public List<T> query(Specification specification) {
        return null;
    }

    public List<T> toList() {
        return null;
    }

    public T first() {
        return null;
    }
}
