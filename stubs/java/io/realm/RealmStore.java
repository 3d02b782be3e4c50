/*
 * Stand-in for Realm's Java API (Realm's native core cannot load on this JVM).
 * The in-memory store behind one Realm file: the stored model objects of each class (keyed by the
 * field marked @PrimaryKey, read by reflection), the write lock, rollback of cancelled
 * transactions, deep copies into and out of the store, and change-listener delivery.
 * As in Realm, each Realm instance reads one committed version of which objects are stored: a
 * write transaction works on its own copy of the tables, and another thread's Realm takes a new
 * commit only when it refreshes, begins a write, or (on a looper thread) when its looper delivers
 * the commit. Objects are shared, so values written into a stored object are seen at once.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

/**
 * Keeps one in-memory set of tables per file path, shared by every Realm opened on that path, and
 * gives each Realm either the snapshot it last took or, while it holds the write lock, a private
 * copy of the tables. A write begins by copying the committed tables and recording every stored
 * row's field values and list contents, so cancelWrite can put them back into the shared objects.
 * commitWrite first copies into the store any unstored objects the app linked by plain field
 * writes, then publishes the tables as a new snapshot. Every stored object is registered in a weak
 * identity map, which storeOf, isDeleted and owns check against the calling thread's view. After
 * each commit, looper Realms are advanced and listeners are posted to their handlers, and a
 * listener fires only when a hash of its collection has changed.
 */
final class RealmStore {

    /** Guards every store's tables and the stored-object registry. */
    static final Object LOCK = new Object();

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    /**
     * Object once stored -> its store (weakly held). It is valid for a thread while it is in the
     * tables that thread's Realm reads.
     */
    private static final WeakIdentityMap STORED = new WeakIdentityMap();
    private static final Map<Class<?>, ModelInfo> INFOS = new ConcurrentHashMap<>();

    final String path;
    final RealmConfiguration configuration;
    private long schemaVersion;
    /** The last commit's tables: never changed, a write copies them. */
    private Snapshot committed = new Snapshot(new LinkedHashMap<>(), 0);
    /** The tables of the write transaction in progress (null outside a write). */
    private Map<Class<?>, Table> tables;
    private volatile long version;

    private volatile Realm writer;
    private IdentityHashMap<Object, Object[]> rollbackValues;

    private final List<Registration> registrations = new ArrayList<>();
    /** Open Realms of looper threads, which take each commit when their looper delivers it. */
    private final List<Realm> loopers = new ArrayList<>();

    private RealmStore(RealmConfiguration configuration) {
        this.path = configuration.getPath();
        this.configuration = configuration;
        this.schemaVersion = configuration.getSchemaVersion();
    }

    static RealmStore forConfiguration(RealmConfiguration configuration) {
        synchronized (LOCK) {
            RealmStore store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new RealmStore(configuration);
                STORES.put(configuration.getPath(), store);
            } else if (store.schemaVersion != configuration.getSchemaVersion()) {
                // No schema is kept in memory, so a new schema version only matters to a
                // configuration that asks for its data to be dropped on migration.
                if (configuration.shouldDeleteRealmIfMigrationNeeded() && store.writer == null) {
                    store.committed = new Snapshot(new LinkedHashMap<>(), ++store.version);
                }
                store.schemaVersion = configuration.getSchemaVersion();
            }
            return store;
        }
    }

    // ---------------------------------------------------------------- model metadata

    static final class ModelInfo {
        final Class<?> type;
        final Field[] fields;
        final Field primaryKey;
        final Map<String, Field> byName = new HashMap<>();

        ModelInfo(Class<?> type) {
            this.type = type;
            List<Field> list = new ArrayList<>();
            Field pk = null;
            // Fields declared in model superclasses below RealmObject are collected too, and only
            // the first @PrimaryKey found is used, starting from the class itself; Realm's
            // annotation processor instead rejects a model class that extends another model class.
            for (Class<?> c = type; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                    if (f.isAnnotationPresent(Ignore.class)) continue;
                    if (byName.containsKey(f.getName())) continue;
                    f.setAccessible(true);
                    list.add(f);
                    byName.put(f.getName(), f);
                    if (pk == null && f.isAnnotationPresent(PrimaryKey.class)) pk = f;
                }
            }
            fields = list.toArray(new Field[0]);
            primaryKey = pk;
        }

        Field field(String name) {
            Field f = byName.get(name);
            if (f == null) {
                throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                        + type.getSimpleName() + "'.");
            }
            return f;
        }
    }

    static ModelInfo info(Class<?> type) {
        ModelInfo info = INFOS.get(type);
        if (info == null) {
            info = new ModelInfo(type);
            INFOS.put(type, info);
        }
        return info;
    }

    static Object read(Field f, Object target) {
        try {
            return f.get(target);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read field " + f.getName(), e);
        }
    }

    static void write(Field f, Object target, Object value) {
        try {
            if (value == null && f.getType().isPrimitive()) return;
            f.set(target, value);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot write field " + f.getName(), e);
        }
    }

    static Object newInstance(Class<?> type) {
        try {
            // setAccessible lets a private or package-private no-argument constructor be used, so
            // this stub accepts models that Realm's annotation processor rejects for lacking a
            // public one.
            Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (NoSuchMethodException e) {
            throw new RealmException("Class " + type.getName() + " must have a public constructor with no arguments.", e);
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + type.getName(), e);
        }
    }

    /** Converts a primary key given to createObject to the type of the primary key field. */
    static Object convertKey(Field pk, Object value) {
        if (value == null) return null;
        Class<?> t = pk.getType();
        if (t == String.class) {
            if (!(value instanceof String)) {
                throw new IllegalArgumentException("Primary key value is not a String: " + value);
            }
            return value;
        }
        long l;
        if (value instanceof Number) l = ((Number) value).longValue();
        else if (value instanceof String) {
            try {
                l = Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Primary key value is not a number: " + value);
            }
        } else throw new IllegalArgumentException("Primary key value has the wrong type: " + value);
        if (t == int.class || t == Integer.class) return (int) l;
        if (t == short.class || t == Short.class) return (short) l;
        if (t == byte.class || t == Byte.class) return (byte) l;
        return l;
    }

    // ---------------------------------------------------------------- tables

    private static final class Table {
        final ArrayList<Object> rows = new ArrayList<>();
        final HashMap<Object, Object> byKey = new HashMap<>();
        final Set<Object> members = Collections2.identitySet();

        Table copy() {
            Table t = new Table();
            t.rows.addAll(rows);
            t.byKey.putAll(byKey);
            t.members.addAll(members);
            return t;
        }
    }

    /** One committed version of the tables, and the store version it was committed at. */
    static final class Snapshot {
        final Map<Class<?>, Table> tables;
        final long version;

        Snapshot(Map<Class<?>, Table> tables, long version) {
            this.tables = tables;
            this.version = version;
        }
    }

    /** The tables a Realm reads: its own write's, else the commit it took last (the latest if none). */
    private Map<Class<?>, Table> view(Realm realm) {
        if (realm == null) return committed.tables;
        return writer == realm ? tables : realm.seen.tables;
    }

    /** Whether the object is stored in the tables this thread's Realm reads. */
    private boolean visible(Object object) {
        Table t = view(Realm.onThisThread(path)).get(object.getClass());
        return t != null && t.members.contains(object);
    }

    private static boolean inTables(Map<Class<?>, Table> tables, Object object) {
        Table t = tables.get(object.getClass());
        return t != null && t.members.contains(object);
    }

    private Table table(Class<?> type) {
        Table t = tables.get(type);
        if (t == null) {
            t = new Table();
            tables.put(type, t);
        }
        return t;
    }

    /** What a Realm's results are evaluated at: each change while it writes, else the commit it took. */
    long version(Realm realm) {
        return writer == realm ? version : realm.seen.version;
    }

    /** A new Realm reads the latest commit; a looper thread's Realm is told of later ones. */
    void opened(Realm realm) {
        synchronized (LOCK) {
            realm.seen = committed;
            if (realm.handler != null) loopers.add(realm);
        }
    }

    /** Marks a write that changes what queries see (a managed list changed). */
    void touch() {
        synchronized (LOCK) {
            version++;
        }
    }

    Set<Class<? extends RealmModel>> classes() {
        synchronized (LOCK) {
            Set<Class<? extends RealmModel>> set = new LinkedHashSet<>();
            for (Class<?> c : view(Realm.onThisThread(path)).keySet()) set.add(c.asSubclass(RealmModel.class));
            return set;
        }
    }

    /** The stored objects of one class that a Realm reads, in insertion order. */
    List<Object> rows(Realm realm, Class<?> type) {
        synchronized (LOCK) {
            Table t = view(realm).get(type);
            return t == null ? new ArrayList<>() : new ArrayList<>(t.rows);
        }
    }

    /** The store of an object that is valid for this thread, else null. */
    static RealmStore storeOf(Object object) {
        synchronized (LOCK) {
            RealmStore store = STORED.get(object);
            return store != null && store.visible(object) ? store : null;
        }
    }

    /** True for an object that was stored but is not (or no longer) valid for this thread. */
    static boolean isDeleted(Object object) {
        synchronized (LOCK) {
            RealmStore store = STORED.get(object);
            return store != null && !store.visible(object);
        }
    }

    boolean owns(Object object) {
        synchronized (LOCK) {
            return STORED.get(object) == this && visible(object);
        }
    }

    // ---------------------------------------------------------------- transactions

    boolean isWriter(Realm realm) {
        synchronized (this) {
            return writer == realm;
        }
    }

    /** True when the current thread holds this store's write transaction. */
    boolean inWriteOnThisThread() {
        synchronized (this) {
            return writer != null && writer.thread == Thread.currentThread();
        }
    }

    void checkWritable() {
        if (!inWriteOnThisThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void beginWrite(Realm realm) {
        synchronized (this) {
            boolean interrupted = false;
            while (writer != null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            writer = realm;
            if (interrupted) Thread.currentThread().interrupt();
        }
        synchronized (LOCK) {
            tables = new LinkedHashMap<>();
            rollbackValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, Table> e : committed.tables.entrySet()) {
                tables.put(e.getKey(), e.getValue().copy());
                Field[] fields = info(e.getKey()).fields;
                for (Object row : e.getValue().rows) {
                    Object[] values = new Object[fields.length * 2];
                    for (int i = 0; i < fields.length; i++) {
                        Object v = read(fields[i], row);
                        values[2 * i] = v;
                        if (v instanceof RealmList) values[2 * i + 1] = ((RealmList<?>) v).items.toArray();
                    }
                    rollbackValues.put(row, values);
                }
            }
        }
    }

    void commitWrite() {
        synchronized (LOCK) {
            adoptUnmanagedReferences();
            rollbackValues = null;
            committed = new Snapshot(tables, ++version);
            writer.seen = committed;
            tables = null;
        }
        releaseWrite();
        notifyListeners();
    }

    /** Objects created in the cancelled transaction are in no commit, so no longer valid. */
    void cancelWrite() {
        synchronized (LOCK) {
            for (Map.Entry<Object, Object[]> e : rollbackValues.entrySet()) {
                Object row = e.getKey();
                Object[] values = e.getValue();
                Field[] fields = info(row.getClass()).fields;
                for (int i = 0; i < fields.length; i++) {
                    Object v = values[2 * i];
                    write(fields[i], row, v);
                    if (v instanceof RealmList) {
                        RealmList<Object> list = (RealmList<Object>) v;
                        list.items.clear();
                        for (Object o : (Object[]) values[2 * i + 1]) list.items.add(o);
                    }
                }
            }
            tables = null;
            rollbackValues = null;
            writer.seen = committed;
            version++;
        }
        releaseWrite();
    }

    private void releaseWrite() {
        synchronized (this) {
            writer = null;
            notifyAll();
        }
    }

    /**
     * Links and list elements that the app assigned to stored objects by plain field writes during
     * the transaction are copied into the store, as Realm's managed setters do.
     */
    private void adoptUnmanagedReferences() {
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (Table t : new ArrayList<>(tables.values())) {
            for (Object row : new ArrayList<>(t.rows)) {
                for (Field f : info(row.getClass()).fields) {
                    Object v = read(f, row);
                    if (v instanceof RealmModel && !inTables(tables, v)) {
                        write(f, row, copyIn(v, info(v.getClass()).primaryKey != null, done));
                    } else if (v instanceof RealmList) {
                        RealmList<Object> list = (RealmList<Object>) v;
                        if (list.store != this) list.store = this;
                        for (int i = 0; i < list.items.size(); i++) {
                            Object e = list.items.get(i);
                            if (e instanceof RealmModel && !inTables(tables, e)) {
                                list.items.set(i, copyIn(e, info(e.getClass()).primaryKey != null, done));
                            }
                        }
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- writes

    <E> E createObject(Class<E> type, Object primaryKey, boolean withKey) {
        synchronized (LOCK) {
            ModelInfo info = info(type);
            if (withKey && info.primaryKey == null) {
                throw new RealmException("'" + type.getSimpleName() + "' does not have a primary key defined");
            }
            if (!withKey && info.primaryKey != null) {
                throw new RealmException("'" + type.getSimpleName()
                        + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
            }
            Object key = withKey ? convertKey(info.primaryKey, primaryKey) : null;
            Table t = table(type);
            if (withKey && t.byKey.containsKey(key)) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
            }
            E object = type.cast(newInstance(type));
            if (withKey) write(info.primaryKey, object, key);
            add(t, object, key);
            // default values set by the constructor are stored too
            IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
            done.put(object, object);
            for (Field f : info.fields) {
                Object v = read(f, object);
                if (v == null && f.getType() == RealmList.class) v = new RealmList<>();
                if (v instanceof RealmModel || v instanceof RealmList) write(f, object, copyValue(v, null, true, done));
            }
            version++;
            return object;
        }
    }

    private void add(Table t, Object object, Object key) {
        t.rows.add(object);
        t.members.add(object);
        if (key != null || info(object.getClass()).primaryKey != null) t.byKey.put(key, object);
        STORED.put(object, this);
    }

    /** Copies an object graph into the store; update=false rejects an existing primary key. */
    Object copyIn(Object source, boolean update, IdentityHashMap<Object, Object> done) {
        synchronized (LOCK) {
            if (source == null) return null;
            if (inTables(tables, source)) return source;
            Object already = done.get(source);
            if (already != null) return already;
            if (isDeleted(source)) {
                throw new IllegalArgumentException("Realm object is not valid: it has been deleted.");
            }
            Class<?> type = source.getClass();
            ModelInfo info = info(type);
            Table t = table(type);
            Object target;
            if (info.primaryKey != null) {
                Object key = read(info.primaryKey, source);
                Object existing = t.byKey.get(key);
                if (existing != null) {
                    if (!update) {
                        throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
                    }
                    target = existing;
                } else {
                    target = newInstance(type);
                    write(info.primaryKey, target, key);
                    add(t, target, key);
                }
            } else {
                target = newInstance(type);
                add(t, target, null);
            }
            done.put(source, target);
            for (Field f : info.fields) {
                if (f == info.primaryKey) continue;
                Object v = read(f, source);
                // a stored object's list is never null in Realm: an empty one stands for none
                if (v == null && f.getType() == RealmList.class) v = new RealmList<>();
                write(f, target, copyValue(v, read(f, target), update, done));
            }
            version++;
            return target;
        }
    }

    private Object copyValue(Object value, Object old, boolean update, IdentityHashMap<Object, Object> done) {
        if (value instanceof RealmModel) {
            Object linked = done.get(value);
            return linked != null ? linked : copyIn(value, update && info(value.getClass()).primaryKey != null, done);
        }
        if (value instanceof RealmList) {
            Object[] elements = ((RealmList<?>) value).items.toArray();
            RealmList<Object> list = old instanceof RealmList && ((RealmList<?>) old).store == this
                    ? (RealmList<Object>) old : new RealmList<>();
            list.store = this;
            list.items.clear();
            for (Object e : elements) list.items.add(copyValue(e, null, update, done));
            return list;
        }
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof byte[]) return ((byte[]) value).clone();
        return value;
    }

    /** A detached deep copy of a stored object (links and lists copied too). */
    static Object copyOut(Object source, IdentityHashMap<Object, Object> done) {
        if (source == null) return null;
        Object already = done.get(source);
        if (already != null) return already;
        Class<?> type = source.getClass();
        Object target = newInstance(type);
        done.put(source, target);
        for (Field f : info(type).fields) write(f, target, copyOutValue(read(f, source), done));
        return target;
    }

    private static Object copyOutValue(Object value, IdentityHashMap<Object, Object> done) {
        if (value instanceof RealmModel) return copyOut(value, done);
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object e : ((RealmList<?>) value).items.toArray()) list.items.add(copyOutValue(e, done));
            return list;
        }
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof byte[]) return ((byte[]) value).clone();
        return value;
    }

    // ---------------------------------------------------------------- deletes

    void deleteAll(Class<?> type) {
        synchronized (LOCK) {
            Table t = tables.get(type);
            if (t == null || t.rows.isEmpty()) return;
            delete(new ArrayList<>(t.rows));
        }
    }

    /** Removes objects from the store; links to them become null and lists drop them. */
    void delete(Collection<?> objects) {
        synchronized (LOCK) {
            Set<Object> gone = Collections2.identitySet();
            for (Object o : objects) if (o != null && inTables(tables, o)) gone.add(o);
            if (gone.isEmpty()) return;
            Map<Class<?>, List<Object>> byClass = new HashMap<>();
            for (Object o : gone) byClass.computeIfAbsent(o.getClass(), k -> new ArrayList<>()).add(o);
            for (Map.Entry<Class<?>, List<Object>> e : byClass.entrySet()) {
                Table t = tables.get(e.getKey());
                Field pk = info(e.getKey()).primaryKey;
                t.rows.removeIf(gone::contains);
                t.members.removeAll(gone);
                if (pk != null) for (Object o : e.getValue()) t.byKey.remove(read(pk, o));
            }
            for (Table t : tables.values()) {
                for (Object row : t.rows) {
                    for (Field f : info(row.getClass()).fields) {
                        Object v = read(f, row);
                        if (v instanceof RealmModel && gone.contains(v)) write(f, row, null);
                        else if (v instanceof RealmList) ((RealmList<?>) v).items.removeIf(gone::contains);
                    }
                }
            }
            version++;
        }
    }

    // ---------------------------------------------------------------- change listeners

    private static final class Registration {
        final Object target;
        final RealmChangeListener<Object> listener;
        final Handler handler;
        final Realm realm;
        long fingerprint;

        Registration(Object target, RealmChangeListener<Object> listener, Handler handler, Realm realm) {
            this.target = target;
            this.listener = listener;
            this.handler = handler;
            this.realm = realm;
        }
    }

    void addListener(Object target, RealmChangeListener<?> listener, Realm realm) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        Registration r = new Registration(target, (RealmChangeListener<Object>) listener, new Handler(looper), realm);
        r.fingerprint = fingerprint(target);
        synchronized (LOCK) {
            for (Registration old : registrations) {
                if (old.target == target && old.listener == listener) return;
            }
            registrations.add(r);
        }
    }

    void removeListener(Object target, RealmChangeListener<?> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        synchronized (LOCK) {
            registrations.removeIf(r -> r.target == target && r.listener == listener);
        }
    }

    void removeListeners(Realm realm) {
        synchronized (LOCK) {
            registrations.removeIf(r -> r.realm == realm);
            loopers.remove(realm);
        }
    }

    /**
     * After a commit: each looper thread's Realm takes it when its looper gets there, then each
     * listener's looper checks whether its collection changed.
     */
    private void notifyListeners() {
        List<Realm> realms;
        List<Registration> copy;
        synchronized (LOCK) {
            realms = new ArrayList<>(loopers);
            copy = new ArrayList<>(registrations);
        }
        for (Realm realm : realms) realm.handler.post(() -> advance(realm));
        for (Registration r : copy) r.handler.post(() -> deliver(r));
    }

    private void advance(Realm realm) {
        if (realm.isClosed() || !realm.isAutoRefresh()) return;
        synchronized (LOCK) {
            realm.seen = committed;
        }
    }

    /** The Realm takes the latest commit, and its thread's listeners get the changes now. */
    void refresh(Realm realm) {
        synchronized (LOCK) {
            realm.seen = committed;
        }
        List<Registration> copy = new ArrayList<>();
        synchronized (LOCK) {
            for (Registration r : registrations) {
                if (r.handler.getLooper().getThread() == Thread.currentThread()) copy.add(r);
            }
        }
        for (Registration r : copy) deliver(r);
    }

    private void deliver(Registration r) {
        synchronized (LOCK) {
            if (!registrations.contains(r)) return;
        }
        if (r.realm != null && (r.realm.isClosed() || !r.realm.isAutoRefresh())) return;
        long now = fingerprint(r.target);
        // A change is detected only when this hash of sizes, element identities and field values
        // differs from the last one, so an edit that leaves the hash equal raises no callback;
        // Realm instead derives its notifications from its own change tracking.
        if (now == r.fingerprint) return;
        r.fingerprint = now;
        r.listener.onChange(r.target);
    }

    /** A hash of a collection's elements and their stored values, to tell whether it changed. */
    private static long fingerprint(Object target) {
        List<?> elements;
        synchronized (LOCK) {
            elements = target instanceof RealmResults ? ((RealmResults<?>) target).current()
                    : new ArrayList<>(((RealmList<?>) target).items);
        }
        long h = elements.size();
        synchronized (LOCK) {
            for (Object e : elements) {
                h = h * 31 + valueHash(e);
                if (e instanceof RealmModel) {
                    for (Field f : info(e.getClass()).fields) {
                        Object v = read(f, e);
                        if (v instanceof RealmList) {
                            h = h * 31 + ((RealmList<?>) v).items.size();
                            for (Object x : ((RealmList<?>) v).items) h = h * 31 + valueHash(x);
                        } else {
                            h = h * 31 + valueHash(v);
                        }
                    }
                }
            }
        }
        return h;
    }

    private static long valueHash(Object v) {
        if (v == null) return 7;
        if (v instanceof RealmModel) return System.identityHashCode(v);
        if (v instanceof byte[]) return java.util.Arrays.hashCode((byte[]) v);
        return v.hashCode();
    }

    // ---------------------------------------------------------------- helpers

    static final class Collections2 {
        static Set<Object> identitySet() {
            return java.util.Collections.newSetFromMap(new IdentityHashMap<>());
        }
    }

    /** A map from objects compared by identity and held weakly. */
    private static final class WeakIdentityMap {
        private final Map<Key, RealmStore> keys = new HashMap<>();
        private final ReferenceQueue<Object> queue = new ReferenceQueue<>();

        private static final class Key extends WeakReference<Object> {
            final int hash;

            Key(Object o, ReferenceQueue<Object> q) {
                super(o, q);
                hash = System.identityHashCode(o);
            }

            @Override
            public int hashCode() {
                return hash;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof Key)) return false;
                Object mine = get();
                return mine != null && mine == ((Key) other).get();
            }
        }

        private void expunge() {
            Object k;
            while ((k = queue.poll()) != null) keys.remove(k);
        }

        void put(Object o, RealmStore store) {
            expunge();
            keys.put(new Key(o, queue), store);
        }

        RealmStore get(Object o) {
            expunge();
            return keys.get(new Key(o, null));
        }
    }
}
