/*
 * Serializes a Grid with a non-negative total as a GridWithoutFilter holding only its total and
 * list; a negative total writes the Grid itself instead.
 */
package com.jaltatia.ignite.jeelib.domain;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class GridSerializer extends JsonSerializer<Grid> {
    @Override
    public void serialize(Grid value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        // For example, total 0 with an empty list still takes the reduced form.
        if (value.getTotal() >= 0) {
            GridWithoutFilter newSerial = new GridWithoutFilter();
            newSerial.setTotal(value.getTotal());
            newSerial.setList(value.getList());
            gen.writeObject(newSerial);
        } else {
            gen.writeObject(value);
        }
    }

}
