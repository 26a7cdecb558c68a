// Stand-in for authlib, written from this mod's calls.
package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;

import java.util.Objects;
import java.util.UUID;

/** A player's profile: id, name and properties (e.g. skin "textures"). */
public class GameProfile {
    private final UUID id;
    private final String name;
    private final PropertyMap properties = new PropertyMap();

    /**
     * Null id or name are stored as given; authlib's constructor rejects them with a
     * NullPointerException.
     */
    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() { return id; }

    public String getName() { return name; }

    public PropertyMap getProperties() { return properties; }

    @Override public boolean equals(Object o) {
        return o instanceof GameProfile p && Objects.equals(p.id, id) && Objects.equals(p.name, name);
    }

    @Override public int hashCode() { return Objects.hash(id, name); }

    @Override public String toString() { return "GameProfile{id=" + id + ", name=" + name + ", properties=" + properties + "}"; }
}
