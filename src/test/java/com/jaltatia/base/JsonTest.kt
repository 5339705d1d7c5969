/*
 * Unit tests for JsonUtils and JacksonUtil that feed each one well-formed text and truncated text.
 * Good input must map to lists, maps or ResponseForMap fields, with unknown keys ignored. Broken
 * input must come back as an empty list or null instead of throwing.
 */
package com.jaltatia.base

import com.jaltatia.base.entity.ResponseForMap
import com.jaltatia.base.util.JacksonUtil
import com.jaltatia.base.util.JsonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonTest {

    @Test
    fun gsonReadsGoodJsonAndGivesEmptyOrNullForBrokenJson() {
        val users = JsonUtils.fromJsonArray("[\"b\",\"c\"]", Array<String>::class.java)
        // The list that fromJsonArray returns has to be mutable, because the test inserts at index
        // 0 before it compares.
        users.add(0, "a")
        assertEquals(listOf("a", "b", "c"), users)
        assertTrue(JsonUtils.fromJsonArray("", Array<String>::class.java).isEmpty())
        assertTrue(JsonUtils.json2List("[\"b\",", Array<String>::class.java).isEmpty())
        assertEquals("aGk=", JsonUtils.fromJsonMap("{\"content\":\"aGk=\",\"other\":1}")!!["content"])
        assertNull(JsonUtils.fromJsonMap("{\"content\":"))
        // The unknown array field is skipped, and the known field is still read.
        assertEquals("0", JsonUtils.fromJson("{\"error_code\":\"0\",\"unknown\":[1]}", ResponseForMap::class.java).error_code)
    }

    @Test
    fun jacksonIgnoresUnknownFieldsAndGivesNullForBrokenJson() {
        val response = JacksonUtil.fromJson(
            "{\"error_code\":\"-55958\",\"msg\":\"m\",\"result\":{\"a\":1},\"extra\":{\"x\":2}}",
            ResponseForMap::class.java
        )
        assertEquals("-55958", response.error_code)
        assertEquals(1, response.result["a"])
        assertNull(JacksonUtil.fromJson("{\"error_code\":", ResponseForMap::class.java))
        assertEquals("{\"a\":1}", JacksonUtil.toJson(mapOf("a" to 1)))
    }
}
