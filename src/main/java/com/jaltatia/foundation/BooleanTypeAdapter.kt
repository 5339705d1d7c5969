/*
 * Reads a JSON value into a non-null Boolean: true/false tokens pass through, null becomes false,
 * and any other token is read as text that counts as true only when it parses to the integer 1.
 */
package com.jaltatia.foundation

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class BooleanTypeAdapter : TypeAdapter<Boolean>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): Boolean {
        return when (reader.peek()) {
            JsonToken.BOOLEAN -> reader.nextBoolean()
            JsonToken.NULL -> {
                reader.nextNull()
                false
            }
            else -> {
                // The number 1 or the string "1" gives true, while "true" as a string, "2" or
                // "yes" give false.
                reader.nextString().toIntOrNull() == 1
            }
        }
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: Boolean?) {
        writer.value(value)
    }
}
