/*
 * Supplies Retrofit with string converters that serialize non-String parameter types to JSON
 * through Moshi. For each requested type, stringConverter looks up a Moshi adapter and wraps it in
 * MoshiStringConverter. Only the parameter annotations that are themselves marked @JsonQualifier
 * are passed to the lookup. For String types it returns null, so Retrofit moves on to its other
 * converter factories.
 */
package com.galratix.app.dmmbooks.json

import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import java.util.Collections
import retrofit2.Converter
import retrofit2.Retrofit

class MoshiStringConverterFactory private constructor(
    private val moshi: Moshi,
) : Converter.Factory() {

    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        return if (type == String::class.java) {
            null
        } else {
            val adapter = moshi.adapter<Any>(type, jsonAnnotations(annotations))
            MoshiStringConverter(adapter)
        }
    }

    companion object {
        fun create(moshi: Moshi): MoshiStringConverterFactory {
            return MoshiStringConverterFactory(moshi)
        }

        /**
         * Keeps only the qualifier annotations and creates the set only when one is found, so the
         * common case with no qualifiers returns an empty set.
         */
        private fun jsonAnnotations(annotations: Array<out Annotation>): Set<Annotation> {
            var result: MutableSet<Annotation>? = null
            for (annotation: Annotation in annotations) {
                if (annotation.annotationClass.java.isAnnotationPresent(JsonQualifier::class.java)) {
                    if (result == null) {
                        result = mutableSetOf()
                    }
                    result.add(annotation)
                }
            }
            return if (result != null) {
                Collections.unmodifiableSet(result)
            } else {
                emptySet()
            }
        }
    }
}
