/*
 * Stand-in for Realm's Java API (Realm's native core cannot load on this JVM).
 * A Realm instance works on the in-memory store of its configuration (RealmStore). Instances are
 * cached per thread and reference counted like Realm's: getDefaultInstance() on the same thread
 * returns the same instance and close() releases one reference. A closed instance, or one used
 * from another thread, throws IllegalStateException. An instance reads the commit it took last
 * (see RealmStore): on a looper thread it takes each new one when the looper delivers it.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.realm.exceptions.RealmException;

public class Realm implements Closeable {

    public static final String DEFAULT_REALM_NAME = RealmConfiguration.DEFAULT_REALM_NAME;

    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    private static final ThreadLocal<Map<String, Realm>> CACHE = ThreadLocal.withInitial(HashMap::new);

    /** Async transactions run here, one after another, off the calling thread. */
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "RealmAsyncTransaction");
        t.setDaemon(true);
        return t;
    });

    final RealmConfiguration configuration;
    final RealmStore store;
    final Thread thread;
    private int references;
    private volatile boolean closed;
    private boolean autoRefresh;
    /** This thread's looper, which delivers other threads' commits (null without a looper). */
    final Handler handler;
    /** The committed version this instance reads outside its own write transactions. */
    RealmStore.Snapshot seen;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.forConfiguration(configuration);
        this.thread = Thread.currentThread();
        this.autoRefresh = Looper.myLooper() != null;
        this.handler = autoRefresh ? new Handler(Looper.myLooper()) : null;
        store.opened(this);
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    // ---------------------------------------------------------------- setup and instances

    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        filesDir = app.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized File filesDir() {
        if (filesDir == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return filesDir;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return open(configuration);
    }

    /** This thread's instance for the configuration, one more reference to it. */
    static Realm open(RealmConfiguration configuration) {
        Map<String, Realm> cache = CACHE.get();
        Realm realm = cache.get(configuration.getPath());
        if (realm == null || realm.closed) {
            realm = new Realm(configuration);
            cache.put(configuration.getPath(), realm);
        }
        realm.references++;
        return realm;
    }

    /** This thread's open instance for a store (without taking a reference), or a new one. */
    static Realm forStore(RealmStore store, RealmConfiguration fallback) {
        Realm realm = onThisThread(store.path);
        if (realm != null) return realm;
        if (fallback == null) throw new IllegalStateException("No Realm configuration for " + store.path);
        return open(fallback);
    }

    /** This thread's open instance for a Realm file, or null. */
    static Realm onThisThread(String path) {
        Realm realm = CACHE.get().get(path);
        return realm == null || realm.closed ? null : realm;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (closed) return;
        if (--references > 0) return;
        if (store.isWriter(this)) store.cancelWrite();
        store.removeListeners(this);
        closed = true;
        Map<String, Realm> cache = CACHE.get();
        if (cache.get(configuration.getPath()) == this) cache.remove(configuration.getPath());
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        checkIfValid();
        if (autoRefresh && Looper.myLooper() == null) {
            throw new IllegalStateException("Cannot set auto-refresh in a Thread without a Looper");
        }
        this.autoRefresh = autoRefresh;
    }

    /** Takes the latest commit and delivers this thread's change listeners now. */
    public void refresh() {
        checkIfValid();
        if (isInTransaction()) throw new IllegalStateException("Cannot refresh a Realm instance inside a transaction.");
        store.refresh(this);
    }

    // ---------------------------------------------------------------- transactions

    public boolean isInTransaction() {
        checkIfValid();
        return store.isWriter(this);
    }

    public void beginTransaction() {
        checkIfValid();
        if (store.isWriter(this)) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.getPath());
        }
        store.beginWrite(this);
    }

    public void commitTransaction() {
        checkIfValid();
        if (!store.isWriter(this)) {
            throw new IllegalStateException("Changes cannot be committed because the Realm is not in a write transaction.");
        }
        store.commitWrite();
    }

    public void cancelTransaction() {
        checkIfValid();
        if (!store.isWriter(this)) {
            throw new IllegalStateException("Cannot cancel a transaction that has not been started.");
        }
        store.cancelWrite();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    /**
     * Runs the transaction on a background thread with that thread's own Realm; OnSuccess or
     * OnError then run on this thread's looper.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        // Returns nothing, unlike Realm's executeTransactionAsync, which returns a RealmAsyncTask
        // that can cancel the pending transaction.
        checkIfValid();
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        Looper looper = Looper.myLooper();
        if (looper == null && (onSuccess != null || onError != null)) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper. Async transaction callbacks must be invoked on a thread with a Looper.");
        }
        final Handler handler = looper == null ? null : new Handler(looper);
        final RealmConfiguration config = configuration;
        ASYNC.execute(() -> {
            Throwable failure = null;
            Realm bgRealm = open(config);
            try {
                bgRealm.beginTransaction();
                transaction.execute(bgRealm);
                if (bgRealm.isInTransaction()) bgRealm.commitTransaction();
            } catch (Throwable e) {
                failure = e;
                if (!bgRealm.isClosed() && bgRealm.isInTransaction()) bgRealm.cancelTransaction();
            } finally {
                if (!bgRealm.isClosed()) bgRealm.close();
            }
            final Throwable error = failure;
            Runnable callback = () -> {
                if (error == null) {
                    if (onSuccess != null) onSuccess.onSuccess();
                } else if (onError != null) {
                    onError.onError(error);
                } else {
                    throw new RealmException("Async transaction failed", error);
                }
            };
            if (handler != null) handler.post(callback);
            else callback.run();
        });
    }

    private void checkInTransaction() {
        if (!store.isWriter(this)) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---------------------------------------------------------------- objects

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        checkInTransaction();
        return store.createObject(clazz, primaryKeyValue, true);
    }

    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        // Ignores the import flags, as every copy and insert method here does.
        checkIfValid();
        checkInTransaction();
        checkNotNull(object);
        return (E) store.copyIn(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects, ImportFlag... flags) {
        checkIfValid();
        checkInTransaction();
        if (objects == null) return new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            checkNotNull(object);
            copies.add((E) store.copyIn(object, false, done));
        }
        return copies;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        checkIfValid();
        checkInTransaction();
        checkNotNull(object);
        checkHasPrimaryKey(object.getClass());
        return (E) store.copyIn(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        checkIfValid();
        checkInTransaction();
        if (objects == null) return new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            checkNotNull(object);
            checkHasPrimaryKey(object.getClass());
            copies.add((E) store.copyIn(object, true, done));
        }
        return copies;
    }

    public void insertOrUpdate(RealmModel object) {
        checkIfValid();
        checkInTransaction();
        checkNotNull(object);
        store.copyIn(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        checkValidManaged(realmObject);
        synchronized (RealmStore.LOCK) {
            return (E) RealmStore.copyOut(realmObject, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        if (realmObjects == null) return new ArrayList<>(0);
        List<E> copies = new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E object : realmObjects) {
            checkValidManaged(object);
            synchronized (RealmStore.LOCK) {
                copies.add((E) RealmStore.copyOut(object, done));
            }
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        checkInTransaction();
        store.deleteAll(clazz);
    }

    private static void checkNotNull(Object object) {
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
    }

    private static void checkHasPrimaryKey(Class<?> clazz) {
        if (RealmStore.info(clazz).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.toString());
        }
    }

    private void checkValidManaged(Object object) {
        if (object == null || !store.owns(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }
}
