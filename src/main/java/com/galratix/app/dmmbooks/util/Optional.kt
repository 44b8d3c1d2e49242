/*
 * A small container that either holds a non-null value or is empty. get throws on empty. Equality,
 * hash and text form all follow the held value, and every empty instance is one shared object.
 */
package com.galratix.app.dmmbooks.util

import kotlin.jvm.JvmStatic

class Optional<T> private constructor(private val value: T?) {
    companion object {
        private val EMPTY = Optional<Any>(null)

        @JvmStatic
        fun <T> of(value: T): Optional<T> {
            // A null argument throws NullPointerException through !!, so use empty() for no value.
            return Optional<T>(value!!)
        }

        @JvmStatic
        fun <T> empty(): Optional<T> {
            // One shared instance is cast to any T; this works because it never holds a value.
            return EMPTY as Optional<T>
        }
    }

    fun get(): T {
        return value ?: throw NoSuchElementException("No value present")
    }

    fun isPresent(): Boolean {
        return value != null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Optional<*>) return false
        // Two empties are equal, and two instances holding equal values are equal.
        return value == other.value
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return value?.run { String.format("Optional[%s]", this) } ?: "Optional.empty"
    }
}
