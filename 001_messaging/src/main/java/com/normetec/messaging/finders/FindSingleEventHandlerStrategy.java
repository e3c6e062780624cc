package com.normetec.messaging.finders;

import com.normetec.messaging.core.MessageHandler;

import java.lang.reflect.ParameterizedType;

public class FindSingleEventHandlerStrategy implements HandlerFindStrategy {

    @Override
    public Class<?> findMessageTypeForHandler(MessageHandler messageHandler) {
        // NOTE: This logic is assuming that the annotation MessageHandler interface is comprised of single generic type parameter
        ParameterizedType type = (ParameterizedType)messageHandler.getClass().getGenericInterfaces()[0];
        return (Class<?>)type.getActualTypeArguments()[0];
    }

}
