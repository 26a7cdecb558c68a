// Stand-in for authlib, written from this mod's calls.
package com.mojang.authlib.properties;

import java.util.Objects;

/** One named profile property with its value and an optional signature. */
public class Property {
    private final String name;
    private final String value;
    private final String signature;

    public Property(String name, String value) { this(name, value, null); }

    public Property(String name, String value, String signature) {
        this.name = name;
        this.value = value;
        this.signature = signature;
    }

    public String name() { return name; }

    public String value() { return value; }

    public String signature() { return signature; }

    @Override public boolean equals(Object o) {
        return o instanceof Property p && Objects.equals(p.name, name) && Objects.equals(p.value, value) && Objects.equals(p.signature, signature);
    }

    @Override public int hashCode() { return Objects.hash(name, value, signature); }

    /**
     * Leaves out the signature, which the toString of authlib's Property record prints.
     */
    @Override public String toString() { return "Property{" + name + "=" + value + "}"; }
}
