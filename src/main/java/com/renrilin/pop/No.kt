/*
 * Out variant holding a message; castOut re-types only the YES parameter.
 */
package com.renrilin.pop

data class No<YES, T>(val message: T) : Out<YES, T>() {
    fun <U> castOut(): Out<U, T> = No(message)
}
