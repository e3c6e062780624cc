/*
 * Wraps an object in a one-entry JSON object whose key is the object's class name, so deserialize
 * can rebuild that class without being told the type. Both methods share one ObjectMapper.
 */
package com.normetec.messaging.experimental.serialization;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON serialization framework.  The value is written under its class name, so that
 * deserialization gives back an object of the same class.
 */
public class JsonSerializer implements Serializer<String> {

    private final ObjectMapper mapper = new ObjectMapper();

    @Override
    public String serialize(Object obj) {
        assert obj != null;

        try {
            return mapper.writeValueAsString(Collections.singletonMap(obj.getClass().getName(), obj));
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to serialize object " + obj.getClass() + " to JSON.", e);
        }
    }

    @Override
    public Object deserialize( String data) {
        assert data != null;

        try {
            // Only the first field of the root object is read: its name is the class name that
            // serialize wrote, and its value is the object's body.
            Map.Entry<String, JsonNode> typed = mapper.readTree(data).fields().next();
            // The class is resolved through the thread's context class loader, and true
            // initializes it before Jackson converts the tree into it.
            Class<?> type = Class.forName(typed.getKey(), true, Thread.currentThread().getContextClassLoader());
            return mapper.treeToValue(typed.getValue(), type);
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to deserialize JSON.", e);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to deserialize JSON.  Unable to find the class in classpath.", e);
        }
    }
}
