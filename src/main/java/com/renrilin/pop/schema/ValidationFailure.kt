/*
 * Pairs a failure reason with a list of indexes, and withParentIndex adds a parent index to the
 * front of that list.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.Index

public class ValidationFailure(val reason: String, val indexes: List<Index>? = null)
{
    fun withParentIndex(parentIndex: Index): ValidationFailure
    {
        // A null list becomes a one-element list; for example, indexes [2] with parent 0 give [0,
        // 2].
        val newIndexes = if (indexes == null)
            listOf(parentIndex)
        else
            listOf(parentIndex) + indexes

        return ValidationFailure(reason, newIndexes)
    }
}
