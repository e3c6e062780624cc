package com.normetec.messaging.core;

/**
 * A command is similar to a document or event in that it is an independent serializable
 * message passed on the bus.  Commands differ however in that they perform an operation
 * when applied to the handler.  Because of this they arguably should go through the router
 * to ensure they are applied to the correct handler infrastructure.  When they are applied,
 * they are similar to RPC in that they can result in an exception that can be raised to the sender
 * of the command.
 */
public interface Command extends Message {
}
