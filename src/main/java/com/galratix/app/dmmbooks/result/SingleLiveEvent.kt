/*
 * Wraps MutableLiveData so that each set or posted value is delivered at most once. Writes raise a
 * flag, and the observer wrapper forwards a value only after atomically clearing that flag.
 * observeForever is refused, so every observer stays bound to a lifecycle.
 */
package com.galratix.app.dmmbooks.result

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * 一度きりしかイベントを発行しないLiveData、
 * 通知が呼ばれても更新がされたときのみ呼ばれる、observeForeverは許可されない
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * With several observers, whichever wrapper runs first after a write clears this flag, and the
     * others skip that value.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasObservers()) {
            Timber.w("Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) observer.onChanged(t)
        })
    }

    override fun observeForever(observer: Observer<in T>) {
        throw UnsupportedOperationException("use observe instead of observeForever.")
    }

    override fun postValue(value: T?) {
        pending.set(true)
        super.postValue(value)
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }
}
