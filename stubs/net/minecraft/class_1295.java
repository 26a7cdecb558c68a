// Stand-in for Minecraft 1.21 (area effect clouds), written from this mod's calls.
package net.minecraft;

/** A lingering cloud: a radius that grows each tick by the growth, an owner, a particle and a duration. */
public class class_1295 extends class_1297 {
    private float radius = 3.0f;
    private float radiusGrowth;
    private int duration = 600;
    private class_2394 particle;
    private class_1309 owner;

    public class_1295(class_1299<? extends class_1295> type, class_1937 world) {
        super(type, world);
        method_5875(true);
    }

    public class_1295(class_1937 world, double x, double y, double z) {
        this(class_1299.AREA_EFFECT_CLOUD, world);
        method_5814(x, y, z);
    }

    public float method_5599() { return radius; }
    public void method_5603(float radius) { this.radius = radius; }
    public void method_5596(float growth) { this.radiusGrowth = growth; }
    public int method_5605() { return duration; }
    public void method_5604(int duration) { this.duration = duration; }
    public void method_5608(class_2394 particle) { this.particle = particle; }
    public class_1309 method_5601() { return owner; }
    public void method_5607(class_1309 owner) { this.owner = owner; }

    @Override
    public float method_17681() { return radius * 2.0f; }
    @Override
    public float method_17682() { return 0.5f; }

    @Override
    public void method_5773() {
        // Here a tick only ages, grows and ends the cloud; Minecraft's cloud also applies its
        // effects to living entities within its radius.
        method_5670();
        if (method_37908() == null || method_37908().field_9236) return;
        if (field_6012 >= duration) { method_31472(); return; }
        radius += radiusGrowth;
        if (radius < 0.5f) method_31472();
    }
}
