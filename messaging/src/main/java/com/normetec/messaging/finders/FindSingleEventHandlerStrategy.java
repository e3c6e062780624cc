package com.normetec.messaging.finders;

import com.normetec.messaging.core.MessageHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class FindSingleEventHandlerStrategy implements HandlerFindStrategy {

    @Override
    public Class<?> findMessageTypeForHandler(MessageHandler messageHandler) {
        return findMessageType(messageHandler.getClass());
    }

    /**
     * Finds the class given to MessageHandler's single generic type parameter, through the
     * interfaces and superclasses of the handler.  Null where no class is given there, as for
     * a lambda.
     */
    private Class<?> findMessageType(Class<?> handlerClass) {
        for (Type type : handlerClass.getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == MessageHandler.class) {
                Type messageType = ((ParameterizedType) type).getActualTypeArguments()[0];
                return messageType instanceof Class ? (Class<?>) messageType : null;
            }
        }
        for (Class<?> parent : handlerClass.getInterfaces()) {
            Class<?> messageType = findMessageType(parent);
            if (messageType != null) {
                return messageType;
            }
        }
        return handlerClass.getSuperclass() == null ? null : findMessageType(handlerClass.getSuperclass());
    }

}
