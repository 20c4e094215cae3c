/*
 * Stand-in for Realm (io.realm), with the members this app calls: an in-memory object store shared
 * by the whole process. Managed objects are kept per class; queries match field values read by
 * reflection (Kotlin properties are private fields). Nothing is written to disk, and a transaction
 * only brackets the writes (no isolation, no rollback).
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

public class Realm {
    /** The store: the managed objects of each class, in insertion order. */
    private static final Map<Class<?>, List<RealmObject>> TABLES = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    /** A process starts on what it finds: an in-memory store starts empty with each application. */
    public static void init(Context context) {
        synchronized (TABLES) {
            TABLES.clear();
        }
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void close() {
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    /** A new managed object of cls, made by its no-arg constructor. */
    public <E extends RealmObject> E createObject(Class<E> cls) {
        E object = newInstance(cls);
        manage(object);
        return object;
    }

    /** Stores a managed copy; the object itself stays unmanaged. Managed objects are returned as they are. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        return object.isManaged() ? object : copyInto(object, (E) newInstance(object.getClass()));
    }

    /** Overwrites the stored object with the same @PrimaryKey value, or stores a copy when there is none. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Class<E> cls = (Class<E>) object.getClass();
        E existing = null;
        for (Field field : fields(cls)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                existing = new RealmQuery<>(cls).equalTo(field.getName(), get(field, object)).findFirst();
            }
        }
        return existing == null ? copyToRealm(object) : copyInto(object, existing);
    }

    public void insert(RealmObject object) {
        copyToRealm(object);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> cls) {
        return new RealmQuery<>(cls);
    }

    /** Copies each field of from into to (unmanaged objects and lists become managed copies), then stores to. */
    private <E extends RealmObject> E copyInto(E from, E to) {
        for (Field field : fields(from.getClass())) {
            Object value = get(field, from);
            if (value instanceof RealmObject) {
                value = copyToRealm((RealmObject) value);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.add(item instanceof RealmObject ? copyToRealm((RealmObject) item) : item);
                }
                value = list;
            }
            try {
                field.set(to, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        manage(to);
        return to;
    }

    private static void manage(RealmObject object) {
        synchronized (TABLES) {
            List<RealmObject> table = TABLES.get(object.getClass());
            if (table == null) {
                TABLES.put(object.getClass(), table = new ArrayList<>());
            }
            if (!contains(table, object)) {
                table.add(object);
            }
        }
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmList) {
                ((RealmList<?>) value).managed = true;
            }
        }
    }

    static boolean isManaged(RealmObject object) {
        synchronized (TABLES) {
            List<RealmObject> table = TABLES.get(object.getClass());
            return table != null && contains(table, object);
        }
    }

    /** Removes the object from its table and from every managed list that holds it. */
    static void delete(RealmObject object) {
        synchronized (TABLES) {
            List<RealmObject> table = TABLES.get(object.getClass());
            if (table != null) {
                table.removeIf(o -> o == object);
            }
            for (List<RealmObject> objects : TABLES.values()) {
                for (RealmObject owner : objects) {
                    for (Field field : fields(owner.getClass())) {
                        Object value = get(field, owner);
                        if (value instanceof RealmList) {
                            ((RealmList<?>) value).removeIf(o -> o == object);
                        }
                    }
                }
            }
        }
    }

    /** A snapshot of the managed objects of cls. */
    @SuppressWarnings("unchecked")
    static <E extends RealmObject> List<E> all(Class<E> cls) {
        synchronized (TABLES) {
            List<RealmObject> table = TABLES.get(cls);
            return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
        }
    }

    private static boolean contains(List<RealmObject> table, RealmObject object) {
        for (RealmObject o : table) {
            if (o == object) {
                return true;
            }
        }
        return false;
    }

    /** The instance fields of cls and its superclasses below RealmObject. */
    static List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No no-arg constructor in " + cls, e);
        }
    }
}
