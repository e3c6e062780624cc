package com.normetec.messaging.experimental.serialization;

/**
 * JSON serialization framework.
 */
public class JsonSerializer implements Serializer<String> {

    @Override
    public String serialize(Object obj) {
        // TODO: write JSON serializer
        return null;
    }

    @Override
    public Object deserialize( String data) {
        // TODO: write JSON serializer
        return null;
    }
}
