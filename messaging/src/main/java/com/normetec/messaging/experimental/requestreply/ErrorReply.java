/*
 * Abstract reply that holds error details; subclasses still supply the message id, correlation id
 * and processing time.
 */
package com.normetec.messaging.experimental.requestreply;

@Deprecated
public abstract class ErrorReply implements Reply {

    private boolean hasError;
    private String errorCode;
    private String errorMessage;

    /**
     * The no-argument constructor leaves hasError false and both error fields null.
     */
    public ErrorReply() {};

    public ErrorReply(final String errorCode, final String errorMessage) {
        this.hasError = true;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean hasError() {
        return hasError;
    }

    @Override
    public String errorCode() {
        return errorCode;
    }

    @Override
    public String errorMessage() {
        return errorMessage;
    }
}
