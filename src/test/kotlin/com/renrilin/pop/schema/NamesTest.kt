/*
 * Names takes a lower snake-case canonical name and renders it in five casings; a digit stays with
 * its word, so line2 becomes Line2. Input with spaces, hyphens, capitals or doubled underscores
 * throws, with the name quoted in the message.
 */
package com.renrilin.pop.schema

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class NamesTest {
    @Test
    fun casings() {
        val names = Names("order_line2_item")
        assertEquals(listOf("OrderLine2Item", "orderLine2Item", "order-line2-item", "order_line2_item", "ORDER_LINE2_ITEM"),
            listOf(names.pascalCase, names.camelCase, names.kebabCase, names.lowerSnakeCase, names.upperSnakeCase))
    }

    @Test
    fun refusesNamesThatAreNotCanonical() {
        for (name in listOf("Foo Bar", "foo-bar", "fooBar", "foo__bar"))
            assertEquals("Invalid canonical name format: '$name'", assertThrows<Exception> { Names(name) }.message)
    }
}
