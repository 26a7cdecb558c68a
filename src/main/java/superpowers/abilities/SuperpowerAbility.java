/*
 * Defines the contract for every ability in this package: an id, the item whose cooldown gates the
 * ability, a base cooldown, an icon, and `cast`, which receives the caller's enemy predicate and
 * reports success.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import superpowers.PowerData;

public interface SuperpowerAbility {
    String getId();
    class_1792 getCooldownItem();
    int getBaseCooldown();
    class_2960 getIcon();
    boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy);
    /**
     * Abilities count as mastery abilities only if they override this.
     */
    default boolean isMastery() { return false; }
}
