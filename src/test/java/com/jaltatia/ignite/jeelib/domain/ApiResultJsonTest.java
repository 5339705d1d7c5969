/*
 * Checks JSON conversion through JsonUtils in both directions. The first test covers ApiResult:
 * its field names, a long result written as a string, a round trip, shared constants that refuse
 * changes, and null returned for malformed JSON. The second test uses Page to show the lenient
 * reading rules and the per-field serializer and deserializer, then the writing rules for null
 * fields.
 */
package com.jaltatia.ignite.jeelib.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.jaltatia.ignite.jeelib.common.Errors;
import com.jaltatia.ignite.jeelib.utils.JsonUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ApiResultJsonTest {

    /**
     * Page puts GridSerializer on grid and PairDeserialize on pairs, so both custom paths run
     * inside an ordinary bean.
     */
    public static class Page {
        public Long id;
        public List<String> tags;
        @JsonSerialize(using = GridSerializer.class)
        public Grid<String> grid;
        @JsonDeserialize(using = PairDeserialize.class)
        public List<Pair> pairs;
    }

    @Test
    public void apiResultRoundTrip() {
        String json = JsonUtils.bean2Json(new ApiResult(Errors.SUCCESS, 1234567890123456789L));
        // 1234567890123456789 is above 2^53, so writing it as a string keeps every digit that a
        // JavaScript double would round.
        assertEquals("{\"result\":\"1234567890123456789\",\"error_code\":0,\"msg\":\"成功\"}", json);
        ApiResult back = JsonUtils.json2bean(json, ApiResult.class);
        assertTrue(back.isSuccess());
        assertEquals("1234567890123456789", back.getResult());

        back = JsonUtils.json2bean(JsonUtils.bean2Json(ApiResult.ACCOUNT_UNAUTHORIZED_ERROR), ApiResult.class);
        assertFalse(back.isSuccess());
        assertEquals(Errors.ACCOUNT_UNAUTHORIZED_ERROR.getErrorCode(), back.getErrorCode());
        assertEquals(Errors.ACCOUNT_UNAUTHORIZED_ERROR.getMessage(), back.getMessage());
        // The shared constants reject setMessage, so one caller cannot change the message every
        // other caller sees.
        assertThrows(RuntimeException.class, () -> ApiResult.SUCCESS.setMessage("changed"));
        // Malformed input yields null rather than an exception.
        assertNull(JsonUtils.json2bean("{broken", ApiResult.class));
    }

    @Test
    public void jsonRules() {
        // Traced: "42" becomes 42L, the single string "one" becomes a one-element list, and the
        // empty string for grid becomes null. The asserts expect exactly two pairs with b→2 at
        // index 1, so {"c":3} and "x" add none.
        Page page = JsonUtils.json2bean("{\"id\":\"42\",\"tags\":\"one\",\"grid\":\"\","
                + "\"pairs\":[{\"a\":\"1\",\"b\":\"2\"},{\"c\":3},\"x\"]}", Page.class);
        assertEquals(Long.valueOf(42), page.id);
        assertEquals(List.of("one"), page.tags);
        assertNull(page.grid);
        assertEquals(2, page.pairs.size());
        assertEquals("b", page.pairs.get(1).getKey());
        assertEquals("2", page.pairs.get(1).getValue());

        page = new Page();
        page.id = 7L;
        page.grid = new Grid<>();
        page.grid.setTotal(2);
        page.grid.setList(Arrays.asList("p", "q"));
        // Null fields (tags, pairs) are left out, and id is written as the string "7".
        assertEquals("{\"id\":\"7\",\"grid\":{\"total\":2,\"list\":[\"p\",\"q\"]}}", JsonUtils.bean2Json(page));
    }
}
