package com.normetec.messaging.experimental;

/**
 * A mapper for messages used in transferring information between systems.
 */
public interface MessageMapper {
}
