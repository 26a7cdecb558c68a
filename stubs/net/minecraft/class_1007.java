// Stand-in for Minecraft 1.21 (player renderer), written from this mod's calls.
package net.minecraft;

/** Draws client players with a biped model; slim or wide arms. */
public class class_1007 extends class_922<class_742, class_572<class_742>> {
    private final boolean slim;

    public class_1007(class_5617.class_5618 context, boolean slim) {
        // One plain biped model whatever slim is, unlike Minecraft, which uses a slim-armed model
        // for slim players.
        super(context, new class_572<>(class_572.plainBipedRoot()), 0.5F);
        this.slim = slim;
        method_4046(new ArmorFeature<>(this));
    }

    @Override
    public void method_3936(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        this.method_4215(player, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /** Renders a player (the living-entity render). */
    public void method_4215(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        super.method_3936(player, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(class_742 player) {
        // Always a default skin here; Minecraft uses the player's own skin texture.
        return class_2960.method_60656(slim ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png");
    }
}
