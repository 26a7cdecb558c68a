// Stand-in for Minecraft 1.21 (screen handler type), written from this mod's calls.
package net.minecraft;

/**
 * A kind of screen handler, registered in class_7923.field_41187. Its factory builds the client's copy of
 * the handler from a sync id and the player's inventory (the server builds its own through a class_1270).
 */
public class class_3917<T extends class_1703> {
    /** Builds a handler of this type for the client. */
    @FunctionalInterface
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }

    /**
     * Only stored here; Minecraft's type also builds handlers with this factory.
     */
    private final class_3918<T> factory;
    private final FeatureSet requiredFeatures;

    public class_3917(class_3918<T> factory, FeatureSet requiredFeatures) {
        this.factory = factory;
        this.requiredFeatures = requiredFeatures;
    }
}
