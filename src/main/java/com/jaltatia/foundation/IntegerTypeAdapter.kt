/*
 * Reads a JSON value into a non-null Int, truncating fractional numbers and turning null or
 * unparsable text into 0; writing passes the value through.
 */
package com.jaltatia.foundation

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class IntegerTypeAdapter : TypeAdapter<Int>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): Int {
        return when (reader.peek()) {
            JsonToken.NUMBER -> {
                try {
                    // nextInt rejects "3.7" or values outside the Int range without consuming the
                    // token, so nextDouble can still read it.
                    reader.nextInt()
                } catch (e: NumberFormatException) {
                    // toInt truncates toward zero and clamps to the Int range: 3.7 gives 3, and
                    // 1e10 gives Int.MAX_VALUE.
                    reader.nextDouble().toInt()
                }

            }
            JsonToken.NULL -> {
                reader.nextNull()
                0
            }
            else -> reader.nextString().toIntOrNull() ?: 0
        }
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, integer: Int?) {
        writer.value(integer)
    }
}
