/*
 * A generic sealed base type with no members, parameterised by T.
 */
package com.renrilin.pop

sealed class Patch<T>
