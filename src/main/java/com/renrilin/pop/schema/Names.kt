/*
 * Checks that a canonical name is lower snake case and precomputes its other casings.
 */
package com.renrilin.pop.schema

class Names(val canonicalName: String) {
    /**
     * Example: "user_id" gives UserId, userId, user-id, user_id and USER_ID.
     */
    val pascalCase = NameCase.applyCasing(canonicalName, NameCase.PASCAL_CASE)
    val camelCase = NameCase.applyCasing(canonicalName, NameCase.CAMEL_CASE)
    val kebabCase = NameCase.applyCasing(canonicalName, NameCase.KEBAB_CASE)
    val lowerSnakeCase = NameCase.applyCasing(canonicalName, NameCase.LOWER_SNAKE_CASE)
    val upperSnakeCase = NameCase.applyCasing(canonicalName, NameCase.UPPER_SNAKE_CASE)

    /**
     * The casings above are computed before this check runs, because property initializers and
     * init blocks execute in declaration order.
     */
    init {
        if (!canonicalNamePattern.test(canonicalName)) {
            throw Exception("Invalid canonical name format: '$canonicalName'")
        }
    }

    companion object {
        /**
         * asMatchPredicate requires the whole name to match the pattern.
         */
        private val canonicalNamePattern = "[a-z0-9]+(_[a-z0-9]+)*".toPattern().asMatchPredicate()
    }

    override fun toString() = canonicalName
}
