package com.renrilin.pop.serialization.json

/**
 * Indicates a problem parsing or formatting a JSON response.
 */
class PopJsonSyntaxException(message: String) : Exception(message)
