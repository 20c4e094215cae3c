/*
 * Stand-in for io.realm.RealmQuery: the objects of one class in the Realm stand-in's store whose
 * named fields equal the given values.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> cls;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> cls) {
        this.cls = cls;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, (Object) value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalTo(fieldName, (Object) value);
    }

    RealmQuery<E> equalTo(String fieldName, Object value) {
        names.add(fieldName);
        values.add(value);
        return this;
    }

    public E findFirst() {
        List<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        for (E object : Realm.all(cls)) {
            if (matches(object)) {
                results.add(object);
            }
        }
        return results;
    }

    private boolean matches(E object) {
        List<Field> fields = Realm.fields(cls);
        for (int i = 0; i < names.size(); i++) {
            // A field name that cls lacks reads as null here, so it matches a null value; Realm
            // itself throws IllegalArgumentException for an unknown field name.
            Object value = null;
            for (Field field : fields) {
                if (field.getName().equals(names.get(i))) {
                    value = Realm.get(field, object);
                }
            }
            if (!Objects.equals(value, values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
