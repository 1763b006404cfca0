package com.renrilin.pop.serialization

/**
 * Serialized content together with the content type it was written in.
 */
data class SerializedObject(
        val contentType: PopContentType,
        val content: ByteArray
) {

    /**
     * Returns `true` if this object is structurally equivalent to [other].
     */
    override fun equals(other: Any?): Boolean {
        // ByteArray equality is by reference, so contents are compared here; the generated
        // data-class equals would treat separate arrays with equal bytes as different.
        return when (other) {
            is SerializedObject -> {
                val contentEquals = other.content.contentEquals(content)
                other.contentType == contentType && contentEquals
            }
            else -> false
        }
    }

    /**
     * Uses contentHashCode so equal contents hash equally, matching equals.
     */
    override fun hashCode(): Int {
        return 31 * contentType.hashCode() + content.contentHashCode()
    }

    /**
     * Returns a string describing the object.
     */
    override fun toString(): String {
        return "SerializedObject(contentType=$contentType, content=${content.contentToString()})"
    }
}
