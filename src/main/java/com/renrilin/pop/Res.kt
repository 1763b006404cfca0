/*
 * Result that is either a Success holding a value or a Failure holding a Bulletin, with helpers to
 * branch on, transform, chain and combine results. A failure passes unchanged through map and
 * bind, while plus and collect merge several failure bulletins into one AggregateBulletin.
 */
package com.renrilin.pop

import com.renrilin.pop.bulletin.Bulletin
import com.renrilin.pop.runtime_msg.contract.Messages
import com.google.common.collect.ImmutableList

sealed class Res<out T> {
    abstract val value: T

    inline fun <U> whn(success: (Success<@UnsafeVariance T>) -> U,
                       failure: (Failure<@UnsafeVariance T>) -> U): U = when (this) {
        is Success -> success(this)
        is Failure -> failure(this)
    }

    /**
     * Runs the action only for a failure and returns the receiver, so calls can be chained.
     */
    inline fun execFailure(action: (Bulletin) -> Unit): Res<T> {
        if (this is Failure) action(this.error)
        return this
    }

    inline fun exec(successAction: (T) -> Unit, failureAction: (Bulletin) -> Unit): Res<T> {
        when (this) {
            is Success -> successAction(value)
            is Failure -> failureAction(error)
        }
        return this
    }

    /**
     * A failure is rebuilt with the same bulletin so its type can become R.
     */
    inline fun <R : Any> map(selector: (T) -> R): Res<R> = when (this) {
        is Success -> Success(selector(value))
        is Failure -> Failure(error)
    }

    inline fun <R : Any> bind(selector: (T) -> Res<R>): Res<R> = when (this) {
        is Success -> selector(value)
        is Failure -> Failure(error)
    }

    fun valueOrThrow(message: String): T = when (this) {
        is Success -> value
        is Failure -> throw Exception(message)
    }

    fun valueOrNull(): T? = when (this) {
        is Success -> value
        is Failure -> null
    }

    /**
     * A Success on the left yields the right operand, even if that one failed.
     */
    operator fun plus(other: Res<@UnsafeVariance T>): Res<T> = when (this) {
        is Success -> other
        is Failure -> when (other) {
            is Success -> this
            is Failure -> ImmutableList.builder<Bulletin>()
                    .run {
                        // The left operand's bulletins go in first, so their order follows the
                        // operands.
                        error.aggregateInto(this)
                        other.error.aggregateInto(this)
                        val listOfBulletins = this.build()
                        Failure(Messages.AggregateBulletin(listOfBulletins))
                    }
        }
    }

    companion object {
        val SUCCESS = Success(Unit)
    }
}

/**
 * If any element failed, only the bulletins are returned; for example, [Success 1, Failure a,
 * Failure b] gives Failure(Aggregate[a, b]).
 */
fun <T> List<Res<out T>>.collect(): Res<List<T>> {
    var failed = false
    val messages = ArrayList<Bulletin>()
    val listBuilder = ArrayList<T>()
    for (result in this) {
        result.exec({ listBuilder += it }, {
            failed = true
            messages += it
        })
    }
    // The failed flag implies at least one message, so messages[0] exists.
    if (failed) return if (messages.size > 1)
        Failure(Messages.AggregateBulletin(ImmutableList.copyOf(messages)))
    else Failure(messages[0])
    return Success(listBuilder)
}

/**
 * Gives the success value, or the action's result computed from the bulletin.
 */
inline fun <VALUE> Res<VALUE>.or(action: (Bulletin) -> VALUE): VALUE = when (this) {
    is Success -> value
    is Failure -> action(error)
}
