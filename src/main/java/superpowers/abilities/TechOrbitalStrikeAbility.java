/*
 * Calls down a delayed strike, available only to players with tech mastery unlocked. It ray-casts
 * along the player's view for 40 blocks times the tech multiplier and queues a
 * SuperpowersMod.OrbitalStrike at the hit point in ACTIVE_ORBITAL_STRIKES. The strike resolves
 * later, not inside cast. It uses the same cooldown item as the railgun, so a cooldown on either
 * one blocks this ability.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class TechOrbitalStrikeAbility implements SuperpowerAbility {
    @Override public String getId() { return "tech_orbital_strike"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_TECH_RAILGUN; }
    @Override public int getBaseCooldown() { return 600; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/tech_orbital_strike.png"); }

    @Override
    public boolean isMastery() {
        return true;
    }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> emptyPredicate) {
        // If masterTechUnlocked is false, the cast fails silently before the cooldown is even
        // checked.
        if(!data.masterTechUnlocked) return false;
        if(player.method_7357().method_7904(getCooldownItem())) return false;

        float mult = InfusedMantleItem.getAbilityMultiplier(player, "tech");
        // With a multiplier of 1.5, the targeting ray reaches 60 blocks.
        double range = 40.0 * mult;

        // The false argument leaves fluids out of the ray cast, so the ray passes through water.
        // If the ray hits no block, the hit position is the end of the ray, and the strike is
        // placed at full range.
        class_239 hitResult = player.method_5745(range, 0.0f, false);
        class_243 targetPos = hitResult.method_17784();

        world.method_8396(null, player.method_24515(), class_3417.field_14703, class_3419.field_15248, 2.0f, 2.0f);
        player.method_7353(class_2561.method_43470("§c[SYSTEM ALERT: ORBITAL STRIKE AUTHORIZED]"), true);

        SuperpowersMod.ACTIVE_ORBITAL_STRIKES.add(new SuperpowersMod.OrbitalStrike(world, targetPos, player));
        return true;
    }
}
