package com.renrilin.pop.schema

import java.util.regex.Pattern

public data class Version(val major: Int, val minor: Int = 0, val patch: Int = 0) : Comparable<Version>
{
    companion object
    {
        // Each part is 1–6 digits, so parseInt cannot overflow; a "-" suffix is matched but never
        // captured.
        private val semverPattern = Pattern.compile("([0-9]{1,6})(?:\\.([0-9]{1,6})(?:\\.([0-9]{1,6}))?)?(?:-.*)?")

        /**
         * Parses a version from a semantic version string. Parses the major and the optional minor and patch
         * portions of an eligible version string, and ignores any pre-release portion.
         *
         * @param semver the semantic version string
         * @return the version
         * @throws IllegalArgumentException if the given string is not a valid semantic version
         */
        public fun from(semver: String): Version
        {
            val matcher = semverPattern.matcher(semver)
            if (matcher.matches())
            {
                val major = Integer.parseInt(matcher.group(1))
                // Missing parts default to 0: "2" parses as 2.0.0, "2.5-rc1" as 2.5.0.
                val minor = matcher.group(2)?.let { Integer.parseInt(it) } ?: 0
                val patch = matcher.group(3)?.let { Integer.parseInt(it) } ?: 0

                return Version(major, minor, patch)
            }
            else throw IllegalArgumentException("'$semver' is not a valid SemVer")
        }

        private fun require(condition: Boolean, name: String, value: Int)
        {
            if (!condition) throw IllegalArgumentException("$name must not be negative: $value")
        }
    }


    /**
     * Parsing never yields negatives; these checks guard direct construction.
     */
    init
    {
        require(major >= 0, "major", major)
        require(minor >= 0, "minor", minor)
        require(patch >= 0, "patch", patch)
    }


    /**
     * Always prints three parts, so a parsed "2-beta" prints as "2.0.0".
     */
    override fun toString(): String = "${major}.${minor}.${patch}"

    override fun compareTo(other: Version): Int
    {
        // shortcut
        if (this === other) return 0

        // Parts are non-negative, so subtraction cannot overflow; only the sign of the result is
        // meaningful.
        var c = major - other.major
        if (c == 0)
        {
            c = minor - other.minor
            if (c == 0) c = patch - other.patch
        }

        return c
    }


    /** Returns a new Version with its `major` incremented. */
    public fun bumpMajor(): Version = Version(major + 1, 0, 0)

    /** Returns a new Version with its `minor` incremented. */
    public fun bumpMinor(): Version = Version(major, minor + 1, 0)

    /** Returns a new Version with its `patch` incremented. */
    public fun bumpPatch(): Version = Version(major, minor, patch + 1)
}
