package com.renrilin.pop.serialization

import com.renrilin.pop.DomainObject
import com.renrilin.pop.Failure
import com.renrilin.pop.Res
import com.renrilin.pop.RuntimeObject
import com.renrilin.pop.Success
import com.renrilin.pop.schema.DomainTypeRef
import com.renrilin.pop.schema.NamedType
import com.renrilin.pop.schema.RuntimeMap
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlin.reflect.KClass

/**
 * A collection of elements necessary to serialize and deserialize content from a
 * particular domain.
 */
abstract class PopConverter(
    protected val runtimeMap: RuntimeMap
) {
    /**
     * The default of RuntimeObject::class lets callers ask for a content type without naming a
     * specific class.
     */
    abstract fun getContentType(klass: KClass<out RuntimeObject> = RuntimeObject::class): PopContentType

    /**
     * Serialize the given _subject_ of type _type_ into the given _stream_.
     *
     * We do take the class of the object into account (which _should_ correspond to the
     * _type_), though doing so makes this implementation inconsistent with others in more
     * ordinary runtime dispatching scenarios. In the case of PoP messages opaque subjects
     * (e.g. generics or other anonymous types), we need the more specific class information
     * that is available when the object itself is not type-erased.
     *
     * @param subject a subject of type that has been registered in the DomainMap with which
     * this PopConverter instance was created. Note specifically that the runtime class of
     * _subject_ must be the class which should be invoked on for resolution: that class
     * also conforms to _type_ or is a subclass of some class that conforms to _type_.
     * @param typeref the declared type of the subject. A null value indicates some non-namespaced
     * type, such as `PopMessage`
     * @param stream the stream to write into. This function will not close the stream so
     * that calling code may make further writes into the stream.
     */
    abstract fun serialize(subject: Any?, typeref: DomainTypeRef?, stream: OutputStream): Res<out PopContentType>

    /**
     * Initiate a stream into the given _stream_ with the given _typeref_. Use the given _subjectWriter_ to
     * write a subject into the stream. This function will finish the stream before returning.
     */
    abstract fun stream(
        subjectShell: DomainObject,
        typeref: DomainTypeRef?,
        stream: OutputStream,
        subjectWriter: (SubjectWriter) -> Unit
    ): Res<out PopContentType>

    /**
     * Deserialize an object which is considered to conform to the given _type_ from the given _stream_.
     *
     * This function makes no guarantee that an object returned can be cast to a more specialized type
     * based on _type_. e.g. a [PopMessage] cannot be directly cast to a `SpecifiedFoo` type.
     *
     * @throws IllegalArgumentException if the [PopConverter] instance cannot handle opaque deserialization of _type_.
     */
    abstract fun deserialize(type: DomainTypeRef?, stream: InputStream): Res<out Any?>

    /**
     * The return type is Nothing because this always throws, so it can be used where a value is
     * expected.
     */
    protected fun reportUnknownDomainObject(klass: KClass<*>, paramName: String): Nothing {
        throw IllegalArgumentException("$paramName type '${klass.simpleName}' is not a supported domain object. Ensure all expected domains are registered with the DomainMap.")
    }

    /**
     * Unwraps a Success. On Failure, the action must produce a substitute value or exit, either by
     * throwing or by a non-local return.
     */
    protected fun <T> Res<T>.orWhenFailed(action: (Failure<T>) -> T): T {
        return when (this) {
            is Success -> this.value
            is Failure -> action(this)
        }
    }

    /**
     * An unregistered class throws IllegalArgumentException rather than returning a failed Res.
     */
    protected fun <T : RuntimeObject> getTypeOrThrow(klass: KClass<T>): NamedType<*> =
        runtimeMap[klass] ?: throw IllegalArgumentException(
            "Type '${klass.qualifiedName}' is not a supported domain object." +
                    " Ensure all expected domains are registered with the DomainMap."
        )
}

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
