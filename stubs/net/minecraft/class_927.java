// Stand-in for Minecraft 1.21 (mob entity renderer), written from this mod's calls.
package net.minecraft;

/** Draws a mob (a living entity with AI). */
public abstract class class_927<T extends class_1308, M extends class_583<T>> extends class_922<T, M> {
    /**
     * No render override, so no leash is drawn, unlike the game's mob renderer.
     */
    public class_927(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
    }

    /** Shadow radius of a mob. */
    protected float method_55833(class_1308 entity) {
        return super.method_55832(entity);
    }

    /** Whether a mob shows its name label. */
    protected boolean method_4071(class_1308 entity) {
        return super.method_4055(entity);
    }

    @Override
    protected float method_55832(class_1309 entity) {
        return this.method_55833((class_1308) entity);
    }

    @Override
    protected boolean method_4055(class_1309 entity) {
        return this.method_4071((class_1308) entity);
    }
}
