/*
 * Results whose successful case carries a value and whose failing case carries a message. or and
 * orNull return the success value and otherwise run the fallback or give null. map and bind apply
 * their function to that value and rebuild a failure from its message alone. collect folds a list
 * of results into one.
 */
package com.renrilin.pop

sealed class Out<VALUE, MESSAGE>

inline fun <VALUE, MESSAGE> Out<out VALUE, out MESSAGE>.or(action: No<VALUE, MESSAGE>.() -> VALUE): VALUE = when (this) {
    is Yes -> value
    is No -> (this as No<VALUE, MESSAGE>).action()
}

fun <VALUE, MESSAGE> Out<out VALUE, out MESSAGE>.orNull(): VALUE? = when (this) {
    is Yes -> value
    is No -> null
}

inline fun <VALUE, VALUE2, MESSAGE> Out<out VALUE, out MESSAGE>.map(select: (VALUE) -> VALUE2): Out<VALUE2, MESSAGE> = when (this) {
    is Yes -> Yes(select(value))
    is No -> No(message)
}

inline fun <VALUE, VALUE2, MESSAGE> Out<out VALUE, out MESSAGE>.bind(select: VALUE.() -> Out<VALUE2, MESSAGE>): Out<VALUE2, MESSAGE> =
        when (this) {
            is Yes -> select(value)
            is No -> No(message)
        }

fun <VALUE, MESSAGE> List<Out<out VALUE, out MESSAGE>>.collect(messageAggregator: List<MESSAGE>.() -> MESSAGE): Out<List<VALUE>, MESSAGE> {
    val values = ArrayList<VALUE>()
    val messages = ArrayList<MESSAGE>()

    this.forEach {
        when (it) {
            is Yes -> values += it.value
            is No -> messages += it.message
        }
    }

    // Any failure makes the whole result a failure, and the values are then dropped. For Yes(1), a
    // failure with message a and a failure with message b, the result is a failure carrying
    // messageAggregator([a, b]). An empty list gives Yes(emptyList()).
    return if (messages.isNotEmpty()) No(messageAggregator(messages)) else Yes(values)
}
