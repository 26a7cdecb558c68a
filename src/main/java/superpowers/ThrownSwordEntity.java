/*
 * A thrown sword projectile that carries a copy of the thrown stack in a tracked data slot, hurts
 * an entity it hits and then homes back to its owner. The tick method switches to returning after
 * a hit, once field_6012 passes 20 or once field_7576 exceeds 2. While returning it steers toward
 * the owner each tick, and on touching a server player it gives the stack back or drops it, then
 * removes itself. The renderer draws whatever getSwordStack returns.
 */
package superpowers;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3856;
import net.minecraft.class_3966;

public class ThrownSwordEntity extends class_1665 implements class_3856 {
    /**
     * Tracked data keeps the stack available to both sides for rendering, and method_5693 must
     * register it, here with an empty default.
     */
    private static final class_2940<class_1799> SWORD_STACK = class_2945.method_12791(ThrownSwordEntity.class, class_2943.field_13322);

    /**
     * Once set to true it never resets, so the sword keeps homing on every later tick.
     */
    private boolean dealtDamage = false;
    /**
     * Counts returning ticks, and the sound plays only at 0, so it plays once per return flight.
     */
    public int returnTimer = 0;

    public ThrownSwordEntity(class_1299<? extends ThrownSwordEntity> entityType, class_1937 world) {
        super(entityType, world);
    }

    public ThrownSwordEntity(class_1937 world, class_1309 owner, class_1799 stack) {
        super(SuperpowersMod.THROWN_SWORD_ENTITY_TYPE, owner, world, stack, null);
        // Stores a copy so that later edits to the thrower's stack don't change the sword in
        // flight.
        this.setSwordStack(stack.method_7972());
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Register with empty stack as default
        builder.method_56912(SWORD_STACK, class_1799.field_8037);
    }

    protected class_1799 method_57314() {
        return this.getSwordStack();
    }

    public void setSwordStack(class_1799 stack) {
        this.field_6011.method_12778(SWORD_STACK, stack);
    }

    public class_1799 getSwordStack() {
        return this.field_6011.method_12789(SWORD_STACK);
    }

    // Interface implementation for renderers
    public class_1799 method_7495() { return this.getSwordStack(); }
    /**
     * Each call builds a new copy, so the pickup and the fallback drop never share one stack
     * object.
     */
    protected class_1799 method_7445() { return this.getSwordStack().method_7972(); }

    @Override
    public void method_5773() {
        if (this.field_7576 > 2) {
            this.dealtDamage = true;
        }

        class_1297 owner = this.method_24921();

        if ((this.dealtDamage || this.field_6012 > 20) && owner != null) {
            this.method_7433(true);
            class_243 vec3d = owner.method_33571().method_1020(this.method_19538());
            // Lifts the sword by 3% of the vertical gap to the owner each tick (0.015 × 2.0). For
            // example, a gap of 10 blocks moves it 0.3 blocks.
            this.method_23327(this.method_23317(), this.method_23318() + vec3d.field_1351 * 0.015 * 2.0, this.method_23321());
            if (this.method_37908().field_9236) {
                this.field_5971 = this.method_23318();
            }

            double returnSpeed = 0.3;

            // Velocity logic: attract to owner
            this.method_18799(this.method_18798().method_1021(0.95).method_1019(vec3d.method_1029().method_1021(returnSpeed)));

            if (this.returnTimer == 0) {
                this.method_5783(class_3417.field_14698, 10.0F, 1.0F);
            }

            this.returnTimer++;

            // Pickup needs overlapping boxes and a server-player owner. The entity is removed even
            // when the stack had to be dropped instead.
            if (this.method_5829().method_994(owner.method_5829()) && owner instanceof class_3222 player) {
                if (!player.method_31548().method_7394(this.method_7445())) {
                    this.method_5699(this.method_7445(), 0.1F);
                }
                this.method_31472();
            }
        }

        super.method_5773();
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        class_1297 target = entityHitResult.method_17782();
        class_1297 owner = this.method_24921();

        // Hitting the thrower does nothing at all: no damage, no sound and no slowdown.
        if (target == owner) return;

        float damage = 10.0F;
        class_1799 stack = this.getSwordStack();

        // When method_7958 holds for the stack, damage goes from 10 to 18 and 15 particles burst
        // at the target on the server.
        if (stack.method_7958()) {
            damage += 8.0F;
            if (this.method_37908() instanceof class_3218 serverWorld) {
                serverWorld.method_14199(class_2398.field_11208, target.method_23317(), target.method_23323(0.5), target.method_23321(), 15, 0.2, 0.2, 0.2, 0.1);
            }
        }

        // With no owner, the sword itself is used as the attacker.
        target.method_5643(this.method_48923().method_48799(this, owner == null ? this : owner), damage);
        this.dealtDamage = true;

        // Scales velocity per axis by (−0.01, −0.1, −0.01), so (2, −0.5, 0) becomes (−0.02, 0.05,
        // 0): the sword nearly stops and bounces back.
        this.method_18799(this.method_18798().method_18805(-0.01, -0.1, -0.01));

        this.method_5783(class_3417.field_15213, 1.0F, 1.0F);
    }

    @Override
    protected class_3414 method_7440() {
        return class_3417.field_15104;
    }
}
