/*
 * Checks that list, set and map types report a failure as a reason plus an index path from the
 * outermost element inward. It also checks that constructors refuse disallowed nesting, and that
 * validate throws when given the wrong kind of collection. The text helper flattens a failure into
 * one string so each case is a single assertEquals.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.EnumIndex
import com.renrilin.pop.LiteralIndex
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class CollectionTypeTest {
    /**
     * Gives null when validation passed; otherwise the reason followed by each index in brackets.
     * A literal index prints its value and an enum index prints its EnumConstant's name, so
     * Size.LARGE shows as [large], the name given in sizeType.
     */
    private fun ValidationFailure?.text() = this?.run {
        reason + indexes.orEmpty().joinToString("") {
            "[" + when (it) { is LiteralIndex -> it.value; is EnumIndex -> it.enumConstant.name } + "]"
        }
    }

    @Test
    fun validationNamesTheFailingElement() {
        // Only the innermost list refuses to be empty, so the empty outer element listOf() passes.
        val grid = ListType(ListType(ListType(StringType, allowEmpty = false)))
        assertNull(grid.validate(listOf(listOf(listOf("a")), listOf())))
        // The second outer element starts with an empty innermost list, giving the path [1][0].
        assertEquals("list was empty[1][0]", grid.validate(listOf(listOf(listOf("a")), listOf(listOf(), listOf("b")))).text())
        // The null sits at position 1 of the middle list inside outer element 0, hence [0][1].
        assertEquals("element was null[0][1]", grid.validate(listOf(listOf(listOf("a"), null))).text())

        val byName = MapType(StringType, SetType(StringType, allowEmpty = false))
        assertEquals("set was empty[b]", byName.validate(mapOf("a" to setOf("x"), "b" to setOf())).text())
        assertEquals("value was null[a]", byName.validate(mapOf("a" to null)).text())
        val bySize = MapType(sizeType(), ListType(ListType(StringType)))
        // SMALL's empty list passes because the middle list may be empty; LARGE holds a null at
        // position 0.
        assertEquals("element was null[large][0]", bySize.validate(mapOf(Size.SMALL to listOf(), Size.LARGE to listOf(null))).text())

        // A null inside a set has no index, so the text is the reason alone.
        assertEquals("contained a null element", SetType(StringType).validate(setOf("a", null)).text())
        assertEquals("map was empty", MapType(StringType, StringType, allowEmpty = false).validate(mapOf<String, String>()).text())
    }

    @Test
    fun nestedElementTypesAndOtherSubjectsAreRefused() {
        val string = StringType.typeRef
        // Each builder puts a collection or optional inside a set, a set or optional inside a
        // list, or an optional as a map value; both the type constructors and the TypeRef
        // constructors must throw.
        for (build in listOf(
            { SetType(ListType(StringType)) }, { SetType(OptionalType(StringType)) }, { SetTypeRef(MapTypeRef(string, string)) },
            { ListType(SetType(StringType)) }, { ListTypeRef(OptionalTypeRef(string)) },
            { MapType(StringType, OptionalType(StringType)) }, { MapTypeRef(string, OptionalTypeRef(string)) },
        )) assertThrows<IllegalArgumentException> { build() }

        // Handing a set to a ListType, or a list to a SetType or MapType, throws rather than
        // returning a failure.
        assertThrows<IllegalArgumentException> { ListType(StringType).validate(setOf("a")) }
        assertThrows<IllegalArgumentException> { SetType(StringType).validate(listOf("a")) }
        assertThrows<IllegalArgumentException> { MapType(StringType, StringType).validate(listOf("a")) }
    }
}
