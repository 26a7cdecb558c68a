// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/**
 * A mob: goal and target selectors, navigation, look control and a target. Each server tick runs the
 * selectors, the navigation and the look control. {@link #method_5943} is the initialisation the game calls
 * when a mob is spawned (class_1299.method_47821); {@link #method_16077} its death drops.
 */
public class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected class_1408 field_6189;
    protected class_1333 field_6206;
    private class_1309 target;
    private boolean persistent;
    private boolean aiDisabled;

    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.field_6189 = new class_1408(this);
        this.field_6206 = new class_1333(this);
        if (world != null && !world.field_9236) method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        return class_1309.method_26827().method_26867(class_5134.field_23717);
    }

    @Override
    protected class_5132 defaultAttributes() { return method_26828().method_26866(); }

    /** Adds the mob's goals (called once when the mob is made on the server). */
    protected void method_5959() {
    }

    public class_1408 method_5942() { return field_6189; }
    public class_1333 method_5988() { return field_6206; }

    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }

    public void method_5971() { this.persistent = true; }
    public boolean method_17326() { return persistent; }

    /** Mob initialisation when spawned; returns the spawn data handed on to the next mob. */
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) {
        // Returns the data unchanged and changes nothing, unlike Minecraft, whose mobs also get a
        // random follow-range bonus and random left-handedness here.
        return entityData;
    }

    /** Right-click on the mob; the plain mob does nothing with it. */
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (!method_5805()) return class_1269.field_5811;
        return method_5992(player, hand);
    }

    @Override
    protected void method_16077(class_1282 source, boolean causedByPlayer) {
        super.method_16077(source, causedByPlayer);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_1937 world = method_37908();
        if (world != null && !world.field_9236 && method_5805() && !aiDisabled) {
            field_6185.method_6275();
            field_6201.method_6275();
            field_6189.method_6360();
            field_6206.method_6231();
        }
        if (target != null && (!target.method_5805() || target.method_37908() != world)) target = null;
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
        nbt.method_10556("NoAI", aiDisabled);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        persistent = nbt.method_10577("PersistenceRequired");
        aiDisabled = nbt.method_10577("NoAI");
    }
}
