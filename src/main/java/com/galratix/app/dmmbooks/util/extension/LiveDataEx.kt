package com.galratix.app.dmmbooks.util.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Generate a new LiveData object maps one to another with initial data.
 *
 * Generate a new [LiveData] object which converts [X] value of this to [Y] value using [transform]
 * as a callback function which is applied when the value changes.
 *
 * @param o initial input. [LiveData.getValue]'s NonNull value will be set when omitted
 * @param transform calculation function converting the [X] value of this [LiveData] object to [Y]
 * @return new [LiveData] object having [Y] values
 */
fun <X, Y> LiveData<X>.mapWithInitalize(o: X = this.value!!, transform: (X)->Y): LiveData<Y> =
    MediatorLiveData<Y>().apply {
        // The result holds a mapped value at once, before anything observes it. With o omitted, a
        // null current value throws here.
        value = transform(o)
        addSource(this@mapWithInitalize) {
            // Later values are mapped only while the result has an active observer.
            value = transform(it)
        }
    }
