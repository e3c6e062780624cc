package com.normetec.messaging.experimental.serialization;

/**
 * Translates a Java object into the appropriate type for data transmission.
 * @param <T> The data type for data transmission.
 */
public interface Serializer<T extends Object> {
    T serialize(final Object obj);
    Object deserialize(final T data);
}
