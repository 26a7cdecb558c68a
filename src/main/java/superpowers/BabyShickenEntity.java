/*
 * A small mob built on class_1428 that stalks a target, charges, and then pulls the target in and
 * kills it, and that splits into clones when lightly hit. The attack is a state machine in the
 * public shickenState field, advanced tick by tick by the inner goal. The DEVOURING flag mirrors
 * state 3 so that BabyShickenModel can open the beak. method_5643 scales tagged damage by distance
 * before applying it, then may spawn a clone. Tunable values come from SuperpowersConfig.INSTANCE.
 */
package superpowers;

import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1400;
import net.minecraft.class_1428;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7924;
import net.minecraft.class_8103;

import org.jetbrains.annotations.Nullable;

public class BabyShickenEntity extends class_1428 {
    /**
     * Attack state: 0 idle, 1 hidden stalking, 2 charging, 3 devouring. Only the stalk goal
     * advances it; it returns to 0 when the goal stops or after a swallow, and clones copy it.
     */
    public int shickenState = 0;
    /**
     * Ticks left in state 1. It is set when the goal starts: 600 plus a random offset from
     * method_43048(1200) for players, and 40 plus method_43048(60) for other targets.
     */
    public int hiddenStalkTimer = 0;
    /**
     * Ticks left in state 3 before the swallow is forced; set to 15 when the charge closes to
     * within 4 blocks.
     */
    public int devourTimer = 0;

    /**
     * Tracked boolean, registered with a default of false in method_5693. It is set true during
     * state 3 and read by BabyShickenModel for the open-mouth pose.
     */
    private static final class_2940<Boolean> DEVOURING = class_2945.method_12791(BabyShickenEntity.class, class_2943.field_13323);

    public boolean isDevouring() {
        return this.field_6011.method_12789(DEVOURING);
    }

    public void setDevouring(boolean devouring) {
        this.field_6011.method_12778(DEVOURING, devouring);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DEVOURING, false);
    }

    public BabyShickenEntity(class_1299<? extends class_1428> entityType, class_1937 world) {
        super(entityType, world);
        this.method_7217(true);
    }

    /**
     * On death, and only in a server world, drops GOLDEN_BABY_SHICKEN_FEATHER when a random double
     * is below babyShickenFeatherDropChance; for example, a chance of 0.25 drops it about one time
     * in four.
     */
    @Override
    public void method_6078(class_1282 damageSource) {
        super.method_6078(damageSource);
        if (this.method_37908() instanceof class_3218 serverWorld) {
            if (serverWorld.field_9229.method_43058() < SuperpowersConfig.INSTANCE.babyShickenFeatherDropChance) {
                this.method_5706(SuperpowersMod.GOLDEN_BABY_SHICKEN_FEATHER);
            }
        }
    }

    @Override
    public boolean method_6109() {
        return true;
    }

    public boolean method_17326() {
        return false;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 8.0D)
                .method_26868(class_5134.field_23719, 0.2D)
                .method_26868(class_5134.field_23721, 999.0D);
    }

    /**
     * Passes the interaction to the parent only when the held stack matches class_1802.field_8719;
     * any other item returns class_1269.field_5811 without calling super.
     */
    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 itemStack = player.method_5998(hand);
        if (itemStack.method_31574(class_1802.field_8719)) {
            return super.method_5992(player, hand);
        }
        return class_1269.field_5811;
    }

    @Override
    protected void method_5959() {
        // Removes every inherited goal, so nothing from the parent competes with the stalk goal at
        // priority 1.
        this.field_6201.method_35113(goal -> true);
        this.field_6201.method_6277(1, new ShickenStalkAndAttackGoal((this)));

        this.field_6201.method_6277(2, new class_1394(this, 1.0D));
        this.field_6201.method_6277(3, new class_1376(this));

        // The predicate leaves out players wearing a full HydraShickenArmorItem set, so this
        // selector never targets them; class_1588 entities are picked at the lower priority.
        this.field_6185.method_6277(1, new class_1400<>(this, class_1657.class, true, living -> !HydraShickenArmorItem.isWearingFullSet(living)));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1588.class, true));
    }

    /**
     * Drives shickenState through stalking, charging and devouring against the target cached in
     * method_6264. It claims two class_4134 controls, so goals that need them cannot run at the
     * same time.
     */
    private static class ShickenStalkAndAttackGoal extends class_1352 {
        private final BabyShickenEntity shicken;
        private class_1309 target;

        public ShickenStalkAndAttackGoal(BabyShickenEntity shicken) {
            this.shicken = shicken;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        /**
         * Runs only while the mob has a living target; that target is cached for the tick and
         * swallow logic.
         */
        @Override
        public boolean method_6264() {
            class_1309 livingEntity = shicken.method_5968();
            if (livingEntity != null && livingEntity.method_5805()) {
                this.target = livingEntity;
                return true;
            }
            return false;
        }

        @Override
        public void method_6269() {
            // Starts a new stalk only from state 0, so a clone copied mid-attack keeps its state.
            if (shicken.shickenState == 0) {
                shicken.shickenState = 1;
                if (target instanceof class_1657) {
                    shicken.hiddenStalkTimer = 600 + shicken.method_59922().method_43048(1200);
                } else {
                    shicken.hiddenStalkTimer = 40 + shicken.method_59922().method_43048(60);
                }
            }
        }

        @Override
        public void method_6268() {
            shicken.method_5988().method_6226(target, 30.0F, 30.0F);
            double distanceSq = shicken.method_5858(target);
            
            // State 1 follows the target at speed 1.0 until the squared distance reaches 25 (5
            // blocks), then halts and waits. The charge begins when the timer runs out or when a
            // targeted player looks straight at the mob.
            if (shicken.shickenState == 1) {
                shicken.hiddenStalkTimer--;
                if (distanceSq > 25.0) {
                    shicken.method_5942().method_6335(target, 1.0D);
                } else {
                    shicken.method_5942().method_6340();
                }
                if (shicken.hiddenStalkTimer <= 0 || (target instanceof class_1657 p && shicken.isPlayerLooking(p))) {
                    shicken.shickenState = 2;
                    shicken.method_37908().method_8396(null, shicken.method_24515(), class_3417.field_14871, class_3419.field_15251, 2.0F, 0.4F);
                    shicken.method_37908().method_8396(null, shicken.method_24515(), class_3417.field_14713, class_3419.field_15251, 1.0F, 1.6F);
                }
            } else if (shicken.shickenState == 2) {
                // State 2 charges at speed 1.5 every tick. When the squared distance falls to 16,
                // it opens a 15-tick devour window.
                shicken.method_5942().method_6335(target, 1.5D); // Charging
                if (distanceSq <= 16.0) { // within 4 blocks
                    shicken.shickenState = 3;
                    shicken.devourTimer = 15;
                    shicken.method_5942().method_6340();
                }
            } else if (shicken.shickenState == 3) {
                // State 3 sets the flag each tick and overwrites the target's velocity with a 0.4
                // pull toward the mob plus a 0.1 lift, then marks field_6037.
                shicken.setDevouring(true);
                shicken.devourTimer--;
                // Pull target into mouth
                class_243 pullVec = shicken.method_19538().method_1020(target.method_19538()).method_1029().method_1021(0.4);
                target.method_18800(pullVec.field_1352, pullVec.field_1351 + 0.1, pullVec.field_1350);
                target.field_6037 = true;
                
                // The swallow fires when the window ends or when the squared distance is at most
                // 1.5 (about 1.22 blocks), whichever comes first.
                if (shicken.devourTimer <= 0 || distanceSq <= 1.5) {
                    executeSwallowedWhole((class_3218) shicken.method_37908(), target);
                    shicken.setDevouring(false);
                }
            }
        }

        /**
         * Plays two sounds and draws particles from method_33571's position to one block above the
         * victim. It then deals 999 damage with the SWALLOWED_WHOLE type and clears state, target
         * and navigation, so the next stalk starts from idle.
         */
        private void executeSwallowedWhole(class_3218 sw, class_1309 victim) {
            sw.method_8396(null, shicken.method_24515(), class_3417.field_14729, class_3419.field_15251, 2.0F, 1.5F);
            sw.method_8396(null, shicken.method_24515(), class_3417.field_19149, class_3419.field_15251, 1.5F, 0.8F);
            
            class_243 start = shicken.method_33571();
            class_243 end = victim.method_19538().method_1031(0, 1.0, 0);
            class_243 path = end.method_1020(start);
            for (int i = 0; i < 20; i++) {
                // Steps are i/20, so the points run from the start to 19/20 of the path and stop
                // short of the end point.
                class_243 point = start.method_1019(path.method_1021(i / 20.0));
                sw.method_14199(class_2398.field_11209, point.field_1352, point.field_1351, point.field_1350, 2, 0, 0, 0, 0);
            }

            // Looks up SWALLOWED_WHOLE in the registry keyed by class_7924.field_42534, with this
            // mob as the attacker.
            class_1282 swallowed = new class_1282(sw.method_30349().method_30530(class_7924.field_42534).method_40290(SuperpowersMod.SWALLOWED_WHOLE), shicken);
            victim.method_5643(swallowed, 999.0F); 
            shicken.shickenState = 0;
            shicken.method_5980(null);
            shicken.method_5942().method_6340();
        }

        /**
         * Stopping resets to state 0 and clears the flag. A target lost mid-devour therefore
         * leaves the model closed, and the next start rolls a fresh stalk timer.
         */
        @Override
        public void method_6270() {
            shicken.shickenState = 0;
            shicken.method_5942().method_6340();
            shicken.setDevouring(false);
        }
    }

    /**
     * Damage tagged class_8103.field_42247 is first scaled by distance when
     * babyShickenProjectileScaling is on. A clone spawns only if the parent accepted the hit, the
     * mob survived, and the scaled amount lies strictly between 0 and 7 (6.5 clones, 7.0 does
     * not). The hit must also have a method_5529 entity, and the world must be a server world.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (SuperpowersConfig.INSTANCE.babyShickenProjectileScaling
                && source.method_48789(class_8103.field_42247)) {
            amount = scaleProjectileDamage(source, amount);
        }
        boolean damaged = super.method_5643(source, amount);
        
        if (damaged && this.method_5805() && amount > 0 && amount < 7.0f && SuperpowersConfig.INSTANCE.allowBabyShickenDuplication) {
            if (source.method_5529() != null) { // only clone when the hit has an attacker
                if (this.method_37908() instanceof class_3218 serverWorld) {
                    // The search box includes this mob itself, so with a max of 10, ten living
                    // shickens within 24 blocks (this one counted) block cloning.
                    java.util.List<BabyShickenEntity> nearbyShickens = serverWorld.method_8390(BabyShickenEntity.class, this.method_5829().method_1014(24.0), e -> e.method_5805());
                    if (nearbyShickens.size() >= SuperpowersConfig.INSTANCE.babyShickenMaxNearby) {
                        return damaged;
                    }
                    
                    BabyShickenEntity hydraClone = SuperpowersMod.BABY_SHICKEN_ENTITY_TYPE.method_5883(serverWorld);
                    if (hydraClone != null) {
                        hydraClone.method_5808(this.method_23317(), this.method_23318(), this.method_23321(), this.method_36454(), this.method_36455());
                        hydraClone.method_5980(this.method_5968());
                        hydraClone.shickenState = this.shickenState;
                        
                        serverWorld.method_8649(hydraClone);
                        
                        serverWorld.method_14199(class_2398.field_11203, this.method_23317(), this.method_23318(), this.method_23321(), 15, 0.2, 0.2, 0.2, 0.05);
                        serverWorld.method_8396(null, this.method_24515(), class_3417.field_14601, class_3419.field_15251, 1.0f, 1.8f);
                    }
                }
            }
        }
        
        return damaged;
    }

    /**
     * Linear falloff measured from the method_5529 entity, or else from method_5526; with neither,
     * the amount is unchanged. Far is forced above near by 0.01 so that t never divides by zero.
     * For example, near 4, far 24, chip 1, amount 9 and dist 14 give t = 0.5 and 9 + (1 - 9) * 0.5
     * = 5. Inside the band, the result stays between 0.1 and the original amount.
     */
    private float scaleProjectileDamage(class_1282 source, float amount) {
        var cfg = SuperpowersConfig.INSTANCE;
        class_1297 from = source.method_5529() != null ? source.method_5529() : source.method_5526();
        if (from == null) return amount;
        double dist = Math.sqrt(this.method_5858(from));
        double near = cfg.babyShickenProjectileNearRange;
        double far  = Math.max(cfg.babyShickenProjectileFarRange, near + 0.01);
        float chip  = (float) cfg.babyShickenProjectileFarDamage;
        if (dist <= near) return amount;
        if (dist >= far) return Math.min(amount, chip);
        double t = (dist - near) / (far - near);
        float scaled = (float) (amount + (chip - amount) * t);
        return Math.min(amount, Math.max(0.1f, scaled));
    }

    /**
     * Compares the player's normalised view vector with the normalised offset from the player to
     * this mob. The player counts as looking when the dot product exceeds 1 - 0.025/distance and
     * method_6057 passes. The cone tightens with range: at 5 blocks the threshold is 0.995, and at
     * 25 blocks it is 0.999.
     */
    public boolean isPlayerLooking(class_1657 player) {
        class_243 lookVec = player.method_5828(1.0F).method_1029();
        class_243 entityVec = new class_243(this.method_23317() - player.method_23317(), this.method_23320() - player.method_23320(), this.method_23321() - player.method_23321());
        double distance = entityVec.method_1033();
        entityVec = entityVec.method_1029();
        double dotProduct = lookVec.method_1026(entityVec);
        return dotProduct > 1.0D - 0.025D / distance && player.method_6057(this);
    }

    @Nullable
    @Override
    public class_1296 method_5613(class_3218 world, class_1296 mate) {
        return super.method_6471(world, mate);
    }
}
