/*
 * Reads a JSON value into a non-null Double: numbers pass through, null becomes 0.0, and any other
 * token's text is parsed, falling back to 0.0; writing hands the value straight to the writer.
 */
package com.jaltatia.foundation

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class DoubleTypeAdapter : TypeAdapter<Double>() {
    @Throws(IOException::class)
    override fun write(writer: JsonWriter, d: Double?) {
        writer.value(d)
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Double {
        return when (reader.peek()) {
            JsonToken.NUMBER -> reader.nextDouble()
            JsonToken.NULL -> {
                reader.nextNull()
                0.0
            }
            else -> reader.nextString().toDoubleOrNull() ?: 0.0
        }

    }
}
