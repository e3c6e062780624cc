package com.normetec.messaging.experimental.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serializes to Binary which is not an efficient means of serialization for data transfer
 * However, it is guaranteed to be able to serialize all Java objects if they implement Serializable
 */
public class BinarySerializer implements Serializer<byte[]> {

    private static Logger logger = LoggerFactory.getLogger(BinarySerializer.class);

    @Override
    public byte[] serialize(Object obj) {
        assert obj != null;

        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ObjectOutputStream o = null;
        try {
            o = new ObjectOutputStream(b);
            o.writeObject(obj);
        } catch (IOException e) {
            assert false;
            throw new IllegalArgumentException("Unable to serialize object " + obj.getClass() +
                    " make sure object and all child objects implement Serializable interface.", e);
        } finally {
            closeResource(o, b);
        }

        return b.toByteArray();
    }

    @Override
    public Object deserialize(byte[] data) {
        assert data != null;

        ByteArrayInputStream b = new ByteArrayInputStream(data);
        ObjectInputStream o = null;
        try {
            o = new ObjectInputStream(b);
            return o.readObject();
        } catch (IOException e) {
            assert false;
            throw new IllegalArgumentException("Unable to deserialize byte array.", e);
        } catch (ClassNotFoundException e) {
            assert false;
            throw new IllegalArgumentException("Unable to deserialize byte array.  Unable to find one or more classes in classpath.", e);
        } finally {
            closeResource(o, b);
        }
    }

    private void closeResource(Closeable... closeables){
        for(Closeable closeable : closeables) {
            // the object stream is still null when its constructor failed
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                assert false;  //should be unreachable as byte array output stream
                logger.warn("Unable to close this resource: " + closeable.getClass());
            }
        }
    }


}
