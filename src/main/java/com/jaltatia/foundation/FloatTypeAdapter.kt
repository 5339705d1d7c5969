/*
 * Reads a JSON value into a non-null Float, with null and unparsable text becoming 0f, and writes
 * the value unchanged.
 */
package com.jaltatia.foundation

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class FloatTypeAdapter : TypeAdapter<Float>() {
    @Throws(IOException::class)
    override fun write(writer: JsonWriter, f: Float?) {
        writer.value(f)
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Float = when (reader.peek()) {
        // The number is read as a double and then narrowed, so digits beyond float precision are
        // rounded away.
        JsonToken.NUMBER -> reader.nextDouble().toFloat()
        JsonToken.NULL -> {
            reader.nextNull()
            0f
        }
        else -> reader.nextString().toFloatOrNull() ?: 0f
    }
}
