/*
 * Tracks the current position inside a nested structure as a stack of properties and literal
 * indices. Callers push on entry and pop on exit, and pathStackAsString renders the position for
 * messages.
 */
package com.renrilin.pop.serialization

import com.renrilin.pop.LiteralIndex
import com.renrilin.pop.schema.Property
import java.util.Stack

class PropertyStack {

    private val pathStack: Stack<Any> = Stack()

    fun isEmpty(): Boolean = pathStack.isEmpty()

    fun push(property: Property<*, *>) {
        pathStack.push(property)
    }

    fun push(index: LiteralIndex) {
        pathStack.push(index)
    }

    fun pop() {
        pathStack.pop()
    }

    fun pathStackAsString(): String {
        // Renders elements from the bottom of the stack up, so the root comes first. For example,
        // property foo then index 2 gives "path $.foo[2]".
        val sb = StringBuilder("path \$")
        // Iterate over a copy of the stack.
        for (element in pathStack.toList()) {
            when (element) {
                is Property<*, *> -> sb.append("." + element.names.camelCase)
                is LiteralIndex -> sb.append("[${element.value}]")
            }
        }
        return sb.toString()
    }
}
