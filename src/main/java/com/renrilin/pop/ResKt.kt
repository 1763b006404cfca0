package com.renrilin.pop

import com.renrilin.pop.bulletin.Bulletin
import com.renrilin.pop.runtime_msg.contract.Messages
import com.google.common.collect.ImmutableList

fun <T> List<Res<out T>>.collect(): Res<List<T>> {
    var failed = false
    val messages = ArrayList<Bulletin>()
    val listBuilder = ArrayList<T>()
    // Every result is visited, so all failures are gathered; empty input gives Success of an empty
    // list.
    for (result in this) {
        result.exec({ listBuilder += it }, {
            failed = true
            messages += it
        })
    }
    // A single failure is returned as-is; only two or more are wrapped in an AggregateBulletin.
    if (failed) return if (messages.size > 1)
        Failure(Messages.AggregateBulletin(ImmutableList.copyOf(messages)))
    else Failure(messages[0])
    return Success(listBuilder)
}

inline fun <VALUE> Res<VALUE>.or(action: (Bulletin) -> VALUE): VALUE = when (this) {
    is Success -> value
    is Failure -> action(error)
}
