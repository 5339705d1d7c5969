/*
 * Reads a JSON value into a non-null Long, truncating fractional numbers and turning null or
 * unparsable text into 0; writing passes the value through.
 */
package com.jaltatia.foundation

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class LongTypeAdapter : TypeAdapter<Long>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): Long {
        return when (reader.peek()) {
            JsonToken.NUMBER -> {
                try {
                    // nextLong rejects fractions such as 2.9 without consuming the token, so
                    // nextDouble can still read it.
                    reader.nextLong()
                } catch (e: NumberFormatException) {
                    // toLong truncates toward zero and clamps to the Long range, so 2.9 gives 2.
                    reader.nextDouble().toLong()
                }
            }
            JsonToken.NULL -> {
                reader.nextNull()
                0
            }
            else -> reader.nextString().toLongOrNull() ?: 0
        }
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, l: Long?) {
        writer.value(l)
    }
}
