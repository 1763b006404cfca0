/*
 * Converts between byte arrays and strings, and both directions default to UTF-8.
 */
package com.renrilin.pop.serialization

import java.nio.ByteBuffer
import java.nio.charset.Charset

public fun ByteArray.asText(charset: Charset = Charsets.UTF_8): String
{
    val bb = ByteBuffer.wrap(this)
    return charset.decode(bb).toString()
}


public fun String.asByteArray(charset: Charset = Charsets.UTF_8): ByteArray
{
    val bb: ByteBuffer = charset.encode(this)
    // Sizing the array by remaining() copies only the encoded bytes and not the buffer's spare
    // capacity.
    val array = ByteArray(bb.remaining())
    bb.get(array)
    return array
}
