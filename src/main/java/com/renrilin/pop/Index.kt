/*
 * A sealed base type with no members; LiteralIndex extends it.
 */
package com.renrilin.pop

sealed class Index
