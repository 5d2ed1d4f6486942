package app.threadcache;

public class ThreadLocalCache<T> implements Runnable{
    public enum CacheMode{
        THREAD,
        INLINE,
        MANUAL,
        ;
    }

    public final WeakIdentityMap<Thread, T> cache;

    /**
     * INLINE purges collected threads at the start of each map call, with no extra thread. THREAD
     * starts a daemon cleaner thread. MANUAL purges only while run() is running.
     */
    public ThreadLocalCache(CacheMode cacheMode){
        switch(cacheMode){
            case INLINE:
                this.cache = new WeakIdentityMap.ExpungingWeakIdentityMap<Thread, T>(){
                    @Override
                    public T create(Thread key){
                        return ThreadLocalCache.this.createValue(key);
                    }
                };
                break;
            case MANUAL:
            case THREAD:
                this.cache = new WeakIdentityMap<Thread, T>(cacheMode == CacheMode.THREAD){
                    @Override
                    public T create(Thread key){
                        return ThreadLocalCache.this.createValue(key);
                    }
                };
                break;
            default:
                throw new AssertionError();
        }
    }

    public void removeCurrent(){this.cache.removeKey(Thread.currentThread());}
    public void clear(){this.cache.clear();}
    public void put(Thread key, T value){
        this.cache.put(key, value);
    }
    /**
     * A null value leaves the calling thread's entry untouched. Otherwise the caller is bound to
     * copyValue's result, and the uncopied value is returned.
     */
    public T getAndBind(Thread key){
        T value = this.cache.get(key);
        if(value != null){
            setCurrent(copyValue(value));
        }
        return value;
    }
    public T getCurrent(){return this.cache.get(Thread.currentThread());}

    public T getForThread(Thread current){
        return this.cache.get(current);
    }

    /**
     * Gets the backing cache.
     * @return The cache.
     */
    public WeakIdentityMap<Thread, T> getCache(){return this.cache;}

    /**
     * Optional operation.  Can be overridden to allow copying of values when propagating to a new thread.
     */
    public T copyValue(T value){return value;}

    /**
     * Optional operation.  Used for initializing a value in the cache if one isn't present
     */
    public T createValue(Thread key){return null;}

    /**
     * Methods for establishing thread local caches when creating new threads
     */
    public T copyCurrentTo(Thread newThread){
        // The caller gets its own value back, while the new thread is given copyValue's result.
        // Nothing is stored when the caller has none.
        final T cval = getCurrent();
        if(cval != null){
            this.cache.put(newThread, copyValue(cval));
        }
        return cval;
    }
    public void setCurrent(T value){
        // put rejects null, so a null value throws here instead of clearing the entry.
        this.cache.put(Thread.currentThread(), value);
    }

    /**
     * Blocks until interrupted, purging collected threads, then empties the cache.
     */
    @Override
    public void run(){this.cache.run();}
}
