/*
 * Round-trips one sample order through the binary, JSON and XML serializers and checks that each
 * one gives back an equal order.
 */
package com.normetec.messaging.experimental.serialization;

import static org.junit.Assert.assertEquals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SerializerTest {

    public static class Order implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        private int quantity;
        private List<String> tags;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        /**
         * Equality compares string forms, so the sample order equals another exactly when both
         * print widgets/3/[red, large]. hashCode uses the same string to stay consistent with
         * equals.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Order && toString().equals(other.toString());
        }

        @Override
        public int hashCode() {
            return toString().hashCode();
        }

        @Override
        public String toString() {
            return name + "/" + quantity + "/" + tags;
        }
    }

    /**
     * Builds a fresh order on each call, so every test compares two separate objects, not one
     * object against itself.
     */
    private static Order order() {
        Order order = new Order();
        order.setName("widgets");
        order.setQuantity(3);
        // A mutable ArrayList copy is used rather than the fixed-size list that Arrays.asList
        // returns.
        order.setTags(new ArrayList<String>(Arrays.asList("red", "large")));
        return order;
    }

    @Test
    public void binaryRoundTrips() {
        BinarySerializer serializer = new BinarySerializer();
        // Equality after the round trip shows that the name, the quantity and the tag list all
        // survived.
        assertEquals(order(), serializer.deserialize(serializer.serialize(order())));
    }

    @Test
    public void jsonRoundTrips() {
        JsonSerializer serializer = new JsonSerializer();
        assertEquals(order(), serializer.deserialize(serializer.serialize(order())));
    }

    @Test
    public void xmlRoundTrips() {
        XMLSerializer serializer = new XMLSerializer();
        assertEquals(order(), serializer.deserialize(serializer.serialize(order())));
    }
}
