/*
 * Converts underscore-separated names into other casings. applyCasing splits on runs of
 * underscores and lowercases each part. It then passes each part, with a flag marking the first
 * one, to one of the per-part formatter lambdas and joins the results.
 */
package com.renrilin.pop.schema

import java.util.Locale

object NameCase {
    private val namePartPattern = "_+".toPattern()

    val PASCAL_CASE = { part: String, first: Boolean ->
        "${Character.toTitleCase(part[0])}${part.substring(1)}"
    }

    val CAMEL_CASE = { part: String, first: Boolean ->
        if (first) part else PASCAL_CASE(part, false)
    }

    val LOWER_SNAKE_CASE = { part: String, first: Boolean ->
        if (first) part else "_$part"
    }

    val UPPER_SNAKE_CASE = { part: String, first: Boolean ->
        LOWER_SNAKE_CASE(part, first).uppercase(Locale.ROOT)
    }

    val KEBAB_CASE = { part: String, first: Boolean ->
        if (first) part else "-$part"
    }

    /**
     * Example: "foo__bar" splits to foo and bar, and with CAMEL_CASE becomes fooBar.
     */
    fun applyCasing(name: String, applySegmentCase: (String, Boolean) -> String) =
        name.split(namePartPattern).mapIndexed { i, it -> applySegmentCase(it.lowercase(Locale.ROOT), i == 0) }.joinToString("")
}
