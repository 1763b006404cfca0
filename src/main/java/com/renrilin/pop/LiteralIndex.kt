/*
 * An Index subclass that holds a single string value and nothing else.
 */
package com.renrilin.pop

class LiteralIndex(val value: String) : Index()
