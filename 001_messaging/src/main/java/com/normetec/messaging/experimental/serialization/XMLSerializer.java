package com.normetec.messaging.experimental.serialization;

/**
 * XML serialization framework.
 */
public class XMLSerializer implements Serializer<String> {

    @Override
    public String serialize(Object obj) {
        // TODO: write XML serializer
        return null;
    }

    @Override
    public Object deserialize(String data) {
        // TODO: write XML serializer
        return null;
    }
}
