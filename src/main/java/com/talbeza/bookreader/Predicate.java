/*
 * Single-method test on a value of type T, usable as a lambda.
 */
package com.talbeza.bookreader;

public interface Predicate<T> {
    boolean test(T t);
}
