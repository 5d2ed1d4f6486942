/*
 * Maps keys by object identity to values while holding the keys only weakly, so an entry can be
 * dropped once its key is garbage collected. Stored keys are IdentityWeakRef objects registered
 * with this map, which is itself their ReferenceQueue. Lookups wrap the probe in a strong
 * IdentityKey whose hash and equality match a stored reference to the same object. Stale entries
 * are removed in one of two ways: a daemon cleaner thread blocks on the queue when autopurge is
 * true, or ExpungingWeakIdentityMap drains the queue before each operation. Subclasses override
 * create to supply a value on a lookup miss.
 */
package app.threadcache;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

public class WeakIdentityMap<K, V> extends ReferenceQueue<K> implements Runnable, Iterable<Map.Entry<K, V>>{
    /**
     * Shared by all instances so that each cleaner thread gets a distinct name suffix: the first
     * is weak-ref-cleaner-0, the next weak-ref-cleaner-1.
     */
    public static final AtomicLong threadCounter = new AtomicLong();

    public final ConcurrentMap<IdentityWeakRef<K>, V> entries;
    public final Thread cleanerThread;

    /**
     * With autopurge true, the thread starts at once with this map as its Runnable, at minimum
     * priority and as a daemon so it does not keep the JVM alive. With false, no thread exists and
     * getThread returns null.
     */
    public WeakIdentityMap(boolean autopurge){
        this.entries = new ConcurrentHashMap<IdentityWeakRef<K>, V>();
        if(autopurge){
            this.cleanerThread = new Thread(this);
            this.cleanerThread.setName("weak-ref-cleaner-" + threadCounter.getAndIncrement());
            this.cleanerThread.setPriority(Thread.MIN_PRIORITY);
            this.cleanerThread.setDaemon(true);
            this.cleanerThread.start();
        }else{
            this.cleanerThread = null;
        }
    }

    public int size(){return this.entries.size();}
    public boolean containsKey(K key){if(key == null){throw new NullPointerException();} return this.entries.containsKey(new IdentityKey<K>(key));}
    public V create(K key){return null;}
    public void clear(){this.entries.clear();}

    /**
     * Drains the queue without blocking. Each polled reference has its referent's identity hash
     * and matches its map key, so remove drops that entry.
     */
    public void expungeStale(){
        Reference<? extends K> rf;
        while((rf = poll()) != null){
            this.entries.remove(rf);
        }
    }

    /**
     * On a miss this calls create and stores a non-null result with putIfAbsent. If another thread
     * stored a value first, that value is returned instead, so concurrent callers agree on one
     * value. A null from create stores nothing, so the next get calls create again.
     */
    public V get(K key){
        if(key == null){
            throw new NullPointerException();
        }
        IdentityKey<K> k = new IdentityKey<K>(key);
        V value = this.entries.get(k);
        if(value == null){
            value = create(key);
            if(value != null){
                V exval = this.entries.putIfAbsent(new WeakIdentityMap.IdentityWeakRef<K>(key, this), value);
                if(exval != null){return exval;}
            }
        }
        return value;
    }

    public Thread getThread(){return this.cleanerThread;}

    /**
     * Nulls are rejected because the backing ConcurrentHashMap forbids null values and get treats
     * null as absent. Returns the previous value or null.
     */
    public V put(K key, V value){
        if(key == null || value == null){
            throw new NullPointerException();
        }
        return this.entries.put(new IdentityWeakRef<K>(key, this), value);
    }


    public V removeKey(K key){
        if(key == null){
            throw new NullPointerException();
        }
        return this.entries.remove(new IdentityKey<K>(key));
    }

    @Override
    public Iterator<Entry<K, V>> iterator(){
        return new EntryIterator(this.entries.entrySet().iterator());
    }

    @Override
    public void run(){
        try{
            while(true){
                this.entries.remove(remove());
            }
        }catch(InterruptedException e){
            clear();
        }
    }

    /**
     * Holds the strong key that the iterator captured, so the key stays reachable while the entry
     * is in use. setValue writes through to the backing map entry and rejects null.
     */
    public class WrappedEntry implements Entry<K, V>{
        public final K key;
        public final Entry<IdentityWeakRef<K>, V> entry;
        public WrappedEntry(K key, Entry<IdentityWeakRef<K>, V> entry){
            this.key = key;
            this.entry = entry;
        }
        @Override
        public K getKey(){return this.key;}
        @Override
        public V getValue(){return this.entry.getValue();}
        @Override
        public V setValue(V value){if(value == null){throw new NullPointerException();} return this.entry.setValue(value);}
    }
    
    /**
     * Skips entries whose key has already been collected and keeps the next live key strongly in
     * currentKey. Because of this, hasNext returning true guarantees that next succeeds.
     */
    public class EntryIterator implements Iterator<Entry<K, V>>{
        public final Iterator<Entry<IdentityWeakRef<K>, V>> iterator;
        public Entry<IdentityWeakRef<K>, V> current;
        public K currentKey;
        public EntryIterator(Iterator<Entry<IdentityWeakRef<K>, V>> iterator) {
            this.iterator = iterator;
            advance();
        }
        public final void advance() {
            while(this.iterator.hasNext()) {
                this.current = this.iterator.next();
                this.currentKey = this.current.getKey().get();
                if(this.currentKey != null){
                    return;
                }
            }
            this.current = null;
            this.currentKey = null;
        }
        @Override
        public boolean hasNext() {return this.currentKey != null;}
        @Override
        public Entry<K, V> next(){
            final K key = this.currentKey;
            if(key == null){
                throw new NoSuchElementException();
            }
            try{
                return new WrappedEntry(key, this.current);
            }finally{
                advance();
            }
        }
        @Override
        public void remove(){
            throw new UnsupportedOperationException();
        }
    }
    
    /**
     * A short-lived probe used only for lookup and removal. Its hash equals the identityHash of a
     * stored IdentityWeakRef for the same object, and equals compares referents with ==, so
     * distinct objects that are equal() never match.
     */
    public static class IdentityKey<T>{
        public final T referent;
        public final int hash;
        public IdentityKey(T value){
            this.referent = value;
            this.hash = System.identityHashCode(value);
        }
        @Override
        public boolean equals(Object val){
            if(val instanceof IdentityKey<?>){
                return ((IdentityKey<?>)val).referent == this.referent;
            }
            return ((IdentityWeakRef<?>)val).get() == this.referent;
        }
        @Override
        public int hashCode(){
            return this.hash;
        }
    }
    /**
     * The identity hash is fixed at construction, so the entry can still be found and removed by
     * hash after get() begins returning null.
     */
    public static class IdentityWeakRef<T> extends WeakReference<T>{
        public final int identityHash;
        public IdentityWeakRef(T referent, ReferenceQueue<? super T> referenceQueue){
            super(referent, referenceQueue);
            this.identityHash = System.identityHashCode(referent);
        }
        @Override
        public boolean equals(Object val){
            if(val instanceof IdentityKey<?>){
                return ((IdentityKey<?>)val).referent == get();
            }
            return ((IdentityWeakRef<?>)val).get() == get();
        }
        @Override
        public int hashCode(){return this.identityHash;}
    }
    /**
     * Has no cleaner thread. Each size, containsKey, get, put, removeKey and iterator call drains
     * the queue first, so stale entries remain only until the next such call.
     */
    public static class ExpungingWeakIdentityMap<K, V> extends WeakIdentityMap<K, V>{
        public ExpungingWeakIdentityMap(){
            super(false);
        }

        @Override
        public int size(){
            expungeStale();
            return super.size();
        }
        
        @Override
        public boolean containsKey(K key){
            expungeStale();
            return super.containsKey(key);
        }

        @Override
        public V get(K key){
            expungeStale();
            return super.get(key);
        }

        @Override
        public V put(K key, V value){
            expungeStale();
            return super.put(key, value);
        }

        @Override
        public V removeKey(K key){
            expungeStale();
            return super.removeKey(key);
        }

        @Override
        public Iterator<Entry<K,V>> iterator(){
            expungeStale();
            return super.iterator();
        }
    }
}
