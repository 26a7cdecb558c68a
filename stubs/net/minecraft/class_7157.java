// Stand-in for Minecraft 1.21 (command registry access), written from this mod's calls.
package net.minecraft;

/** What commands may look up while they are registered: the server's registries. */
public class class_7157 {
    private final class_7225.class_7874 registries;

    public class_7157(class_7225.class_7874 registries) {
        this.registries = registries;
    }
}
