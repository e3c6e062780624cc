package com.normetec.messaging.experimental.requestreply;

import com.normetec.messaging.core.Message;

import java.util.concurrent.Future;

/**
 * This future models a synchronous request/reply
 */
public interface ReplyFuture<T extends Message> extends Future<T> {

}
