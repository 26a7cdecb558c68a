// Stand-in for Minecraft 1.21 (CustomPayload), written from this mod's calls.
package net.minecraft;

import java.util.Objects;

/** A custom network payload: a record with an id and a packet codec. */
public interface class_8710 {
    /** getId */
    class_9154<? extends class_8710> method_56479();

    /** Id: the channel id of a payload type. */
    public static final class class_9154<T extends class_8710> {
        private final class_2960 id;

        public class_9154(class_2960 id) { this.id = Objects.requireNonNull(id); }

        @Override public boolean equals(Object o) { return o instanceof class_9154<?> other && other.id.equals(id); }

        @Override public int hashCode() { return id.hashCode(); }

        /**
         * A Minecraft Id is a record, so its text form wraps the id; this returns the bare id.
         */
        @Override public String toString() { return id.toString(); }
    }
}
