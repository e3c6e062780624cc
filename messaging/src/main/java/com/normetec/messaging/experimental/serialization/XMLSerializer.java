/*
 * Converts objects to and from UTF-8 XML text with the JavaBeans XMLEncoder and XMLDecoder.
 * Encoding goes into an in-memory byte buffer, and decoding reads the string's UTF-8 bytes.
 */
package com.normetec.messaging.experimental.serialization;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * XML serialization framework, on the JavaBeans XMLEncoder and XMLDecoder.
 */
public class XMLSerializer implements Serializer<String> {

    private static final String ENCODING = "UTF-8";

    @Override
    public String serialize(Object obj) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // The arguments set UTF-8 as the charset, write the XML declaration, and use zero
        // indentation.
        XMLEncoder encoder = new XMLEncoder(b, ENCODING, true, 0);
        try {
            encoder.writeObject(obj);
        } finally {
            // Closing the encoder writes the end of the document, so the buffer is read only after
            // this point.
            encoder.close();
        }
        try {
            return b.toString(ENCODING);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object deserialize(String data) {
        try {
            XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(data.getBytes(ENCODING)));
            try {
                return decoder.readObject();
            } finally {
                decoder.close();
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
