/*
 * Each observer is wrapped. setValue marks every wrapper as pending before the base LiveData
 * dispatches, and a wrapper forwards a value only while pending, clearing the flag as it does.
 */
package com.galratix.app.dmmbooks.result

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 値を一度だけ通知する LiveData.
 * [LiveEventConfig.Normal] では各 Observer へ一度ずつ、[LiveEventConfig.PreferFirstObserver] では
 * 最初に受け取った Observer にだけ届ける。再購読しても前の値は届かない。
 */
class LiveEvent<T>(private val config: LiveEventConfig = LiveEventConfig.Normal) : MutableLiveData<T>() {

    /**
     * Wrappers compare by identity, so observing the same Observer twice adds two entries.
     */
    private val observers = mutableSetOf<ObserverWrapper<in T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observeForever(wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // Accepts either a wrapper or the original Observer. For the original, only the first
        // matching wrapper is removed.
        if (observer is ObserverWrapper<*> && observers.remove(observer)) {
            super.removeObserver(observer)
            return
        }
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            if (wrapper.observer == observer) {
                iterator.remove()
                super.removeObserver(wrapper)
                break
            }
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        // The flags are set before super.setValue because the base class dispatches to active
        // observers inside that call. An inactive observer stays pending and gets the value once
        // it becomes active.
        observers.forEach { it.newValue() }
        super.setValue(t)
    }

    private inner class ObserverWrapper<V>(val observer: Observer<V>) : Observer<V> {
        private var pending = false

        override fun onChanged(value: V) {
            if (!pending) return
            pending = false
            // Clearing every flag means the first wrapper dispatched is the only one that forwards
            // this value.
            if (config == LiveEventConfig.PreferFirstObserver) {
                observers.forEach { it.pending = false }
            }
            observer.onChanged(value)
        }

        fun newValue() {
            pending = true
        }
    }
}
