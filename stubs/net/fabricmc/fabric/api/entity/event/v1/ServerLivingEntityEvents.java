// Stand-in for Fabric API (living entity events), written from this mod's calls.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

/** Fired by class_1309's damage and death code (server side only). */
public final class ServerLivingEntityEvents {
    private ServerLivingEntityEvents() {}

    /** Any callback returning false cancels the damage. */
    public static final Event<AllowDamage> ALLOW_DAMAGE = EventFactory.createArrayBacked(AllowDamage.class, callbacks -> (entity, source, amount) -> {
        for (AllowDamage c : callbacks) if (!c.allowDamage(entity, source, amount)) return false;
        return true;
    });

    /** After damage was applied (or blocked). */
    public static final Event<AfterDamage> AFTER_DAMAGE = EventFactory.createArrayBacked(AfterDamage.class, callbacks -> (entity, source, baseDamageTaken, damageTaken, blocked) -> {
        for (AfterDamage c : callbacks) c.afterDamage(entity, source, baseDamageTaken, damageTaken, blocked);
    });

    /** Any callback returning false keeps the entity alive (its health is then whatever the callback left). */
    public static final Event<AllowDeath> ALLOW_DEATH = EventFactory.createArrayBacked(AllowDeath.class, callbacks -> (entity, source, amount) -> {
        for (AllowDeath c : callbacks) if (!c.allowDeath(entity, source, amount)) return false;
        return true;
    });

    /** After the entity died. */
    public static final Event<AfterDeath> AFTER_DEATH = EventFactory.createArrayBacked(AfterDeath.class, callbacks -> (entity, source) -> {
        for (AfterDeath c : callbacks) c.afterDeath(entity, source);
    });

    @FunctionalInterface
    public interface AllowDamage {
        boolean allowDamage(class_1309 entity, class_1282 source, float amount);
    }

    @FunctionalInterface
    public interface AfterDamage {
        void afterDamage(class_1309 entity, class_1282 source, float baseDamageTaken, float damageTaken, boolean blocked);
    }

    @FunctionalInterface
    public interface AllowDeath {
        boolean allowDeath(class_1309 entity, class_1282 source, float amount);
    }

    @FunctionalInterface
    public interface AfterDeath {
        void afterDeath(class_1309 entity, class_1282 damageSource);
    }
}
