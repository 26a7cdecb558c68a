// Stand-in for Minecraft 1.21 (camera), written from this mod's calls.
package net.minecraft;

/** The client's camera: where it is, where it looks, what it follows and what it is inside of. */
public class class_4184 {
    private class_243 pos = new class_243(0.0, 0.0, 0.0);
    private float yaw;
    private float pitch;
    private class_1297 focusedEntity;
    private class_5636 submersion = class_5636.NONE;

    /**
     * Puts the camera at the entity's eyes with its yaw and pitch; the submersion type follows
     * the block at the camera (lava, water, else none).
     */
    public void update(class_1297 entity) {
        // Takes only the entity: no tick-delta smoothing or third-person offset, unlike Minecraft.
        this.focusedEntity = entity;
        if (entity == null) return;
        this.pos = entity.method_33571();
        this.yaw = entity.method_36454();
        this.pitch = entity.method_36455();
        this.submersion = submersionAt(entity.method_37908(), pos);
    }

    /** Lava or water when the block at the position is lava or water, else none. */
    private static class_5636 submersionAt(class_1937 world, class_243 pos) {
        if (world == null) return class_5636.NONE;
        // Checks the block; Minecraft checks the camera's fluid (waterlogged blocks count) and
        // also reports powder snow.
        class_2680 state = world.method_8320(class_2338.method_49638(pos));
        class_2248 lava = class_2246.NAMED.get("lava");
        if (lava != null && state.method_27852(lava)) return class_5636.field_27885;
        if (state.method_27852(class_2246.field_10382)) return class_5636.WATER;
        return class_5636.NONE;
    }

    /** Position. */
    public class_243 method_19326() {
        return pos;
    }

    /** Yaw in degrees. */
    public float method_19330() {
        return yaw;
    }

    /** Pitch in degrees. */
    public float method_19329() {
        return pitch;
    }

    /** The entity the camera follows (may be null). */
    public class_1297 method_19331() {
        return focusedEntity;
    }

    /** What the camera is inside of. */
    public class_5636 method_19334() {
        return submersion;
    }
}
