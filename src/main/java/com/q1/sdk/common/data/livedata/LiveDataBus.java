/*
 * Routes messages between SDK modules by string key. with creates a channel on first use and
 * returns the same BusLiveData for that key afterwards, so senders and observers meet without
 * holding references to each other. Observers added with observeForever stay until removeObserver;
 * nothing removes them automatically. setValue notifies every observer synchronously on the
 * caller's thread, while postValue first hops to the main thread.
 */
package com.q1.sdk.common.data.livedata;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按键分发的消息总线：每个键一个 BusLiveData。setValue 在调用线程通知观察者，postValue 在主线程通知。
 */
public class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();
    /**
     * Read and written only inside the synchronized with(String).
     */
    private final Map<String, BusLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    public synchronized BusLiveData<Object> with(String key) {
        BusLiveData<Object> liveData = bus.get(key);
        if (liveData == null) {
            liveData = new BusLiveData<>();
            bus.put(key, liveData);
        }
        return liveData;
    }

    /**
     * The same observable as with(key), typed for its values.
     */
    @SuppressWarnings("unchecked")
    public <T> BusLiveData<T> with(String key, Class<T> type) {
        // The cast is unchecked, so a value of another type sent on the same key surfaces as a
        // ClassCastException inside the observer, not here.
        return (BusLiveData<T>) with(key);
    }

    public interface Observer<T> {
        void onChanged(T value);
    }

    public static class BusLiveData<T> {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        /**
         * A CopyOnWriteArrayList lets an observer add or remove observers while setValue is
         * iterating; the loop sees the list as it was when the loop began.
         */
        private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();

        public void setValue(T value) {
            for (Observer<T> observer : observers) {
                observer.onChanged(value);
            }
        }

        public void postValue(final T value) {
            // The value is captured now and delivered on a later main-thread turn, so several
            // posts arrive one by one, in order.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    setValue(value);
                }
            });
        }

        /**
         * An observer added twice is notified once.
         */
        public void observeForever(Observer<T> observer) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

        public void removeObserver(Observer<T> observer) {
            observers.remove(observer);
        }
    }
}
