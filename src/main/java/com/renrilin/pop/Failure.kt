package com.renrilin.pop

import com.renrilin.pop.bulletin.Bulletin

data class Failure<T>(val error: Bulletin) : Res<T>() {
    /**
     * Typed Nothing so it fits any T; reading it always throws.
     */
    override val value: Nothing
        get() {
            throw IllegalStateException("no value is present")
        }

    // re-types this failure as a Res of another value type.
    fun <U> to(): Res<U> = Failure(error)
}
