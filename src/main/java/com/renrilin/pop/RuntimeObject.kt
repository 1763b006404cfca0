/*
 * Base for runtime objects that expose their schema type through info__. Its companion adds
 * helpers that turn lists, sets and maps into Guava immutable collections.
 */
package com.renrilin.pop

import com.renrilin.pop.schema.NamedType
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet

abstract class RuntimeObject {
    abstract val info__: NamedType<out RuntimeObject>

    companion object {
        // Returns the list itself when it is already an ImmutableList, so repeated calls do no
        // copying. Otherwise it copies the list, and Guava's copyOf rejects null elements.
        @JvmStatic
        fun <T>  List<T>.select__(): ImmutableList<T> =
                if (this is ImmutableList<T>) this
                else ImmutableList.copyOf(this)

        @JvmStatic
        fun <T> Set<T>.select__(): ImmutableSet<T> =
                if (this is ImmutableSet<T>) this
                else ImmutableSet.copyOf(this)

        @JvmStatic
        fun <K, V> Map<K, V>.select__(): ImmutableMap<K, V> =
                if (this is ImmutableMap<K, V>) this
                else ImmutableMap.copyOf(this)
    }
}
