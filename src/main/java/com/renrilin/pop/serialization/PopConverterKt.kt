@file:JvmName("PopConverterKt")

package com.renrilin.pop.serialization

import com.renrilin.pop.Failure
import com.renrilin.pop.Res
import com.renrilin.pop.Success
import com.renrilin.pop.schema.DomainTypeRef
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * Serialize the _subject_ to a byte array based on the given _type_.
 *
 * This function is intended for cases in which the two fundamental methods
 * [PopConverter.serialize] and [PopConverter.deserialize]
 * are inconvenient for the runtime situation. It's otherwise just delegation.
 */
fun PopConverter.serialize(subject: Any?, type: DomainTypeRef? = null): Res<SerializedObject> {
    // Bytes are taken only when serialize succeeds. On failure, any partial output is dropped and
    // only the error is carried over, rewrapped in a new Failure.
    return ByteArrayOutputStream().use { stream ->
        return@use when (val res = this.serialize(subject, type, stream)) {
            is Success -> {
                stream.flush()
                val bs = stream.toByteArray()
                Success(SerializedObject(res.value, bs))
            }
            is Failure -> Failure(res.error)
        }
    }
}

/**
 * Deserialize an object from the given _content_ based on the given _type_.
 *
 * This function is intended for cases in which the two fundamental methods
 * [PopConverter.serialize] and [PopConverter.deserialize]
 * are inconvenient for the runtime situation. It's otherwise just delegation.
 */
fun PopConverter.deserialize(content: ByteArray, type: DomainTypeRef? = null): Res<out Any?> {
    // The stream is closed after deserialize returns, and also when it throws.
    return ByteArrayInputStream(content).use { stream ->
        return@use this.deserialize(type, stream)
    }
}
