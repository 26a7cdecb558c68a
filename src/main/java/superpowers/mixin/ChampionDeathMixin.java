/*
 * Adds a quest and loot payout to class_1308's method_16077 for mobs tagged superpower_champion on
 * a class_3218 world. It first credits the class_3222 that caused the damage with quest events. It
 * then drops ANCIENT_TOKEN items, two item types in random counts, and experience. A
 * superpower_elite tag doubles every drop through one shared multiplier. Which mobs pay out is
 * decided by the tags that ChampionSpawnMixin and ChampionTickMixin write.
 */
package superpowers.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1303;
import net.minecraft.class_1308;
import net.minecraft.class_1802;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import superpowers.SuperpowersConfig;
import superpowers.SuperpowersMod;
import superpowers.quest.QuestChecker;

@Mixin(class_1308.class)
public abstract class ChampionDeathMixin {

    /**
     * Injected at TAIL, so this runs after the original method_16077 body has finished, using that
     * method's own damage source and causedByPlayer arguments.
     */
    @Inject(method = "method_16077", at = @At("TAIL"))
    private void championLootPinata(class_1282 damageSource, boolean causedByPlayer, CallbackInfo ci) {
        class_1308 champion = (class_1308) (Object) this;
        if (!champion.method_5752().contains("superpower_champion"))
            return;
        // The class_3218 is needed for its field_9229 random source and for the experience call;
        // on any other world type nothing drops and no quest credit is given.
        if (!(champion.method_37908() instanceof class_3218 world))
            return;
        boolean isElite = champion.method_5752().contains("superpower_elite");

        // Quest credit: whoever finished the champion (or an elite) gets credit.
        if (causedByPlayer && damageSource.method_5529() instanceof class_3222 slayer) {
            // Credit needs both the causedByPlayer flag and a class_3222 attacker from
            // method_5529. An elite kill credits both kill:champion and kill:elite, so quests
            // counting champions also count elites.
            QuestChecker.creditEvent(slayer, "kill:champion");
            if (isElite)
                QuestChecker.creditEvent(slayer, "kill:elite");
        }

        // Multiplier: An Elite drops double everything!
        int multiplier = isElite ? 2 : 1;

        // Drop the Ancient Token!
        for (int i = 0; i < multiplier; i++) {
            // One token per pass, so an elite yields two.
            champion.method_5706(SuperpowersMod.ANCIENT_TOKEN);
        }

        // Jackpot: Shatter it like a piñata and spill the loot!
        int diamondCount = (1 + world.field_9229.method_43048(3)) * multiplier;
        // The base 1 + method_43048(3) spans 1 to 3 and is doubled after the roll, so an elite
        // gets 2, 4 or 6 and never an odd count.
        for (int i = 0; i < diamondCount; i++) {
            champion.method_5706(class_1802.field_8477);
        }

        // Base 3 to 7, or 6 to 14 for an elite; this roll is separate from the field_8477 roll
        // above.
        int ironCount = (3 + world.field_9229.method_43048(5)) * multiplier;
        for (int i = 0; i < ironCount; i++) {
            champion.method_5706(class_1802.field_8620);
        }

        // Drop a huge amount of experience
        int baseXp = SuperpowersConfig.INSTANCE.championBaseXpDrop;
        // All experience is spawned in one call at the mob's position; an elite gets twice the
        // configured championBaseXpDrop.
        class_1303.method_31493(world, champion.method_19538(), baseXp * multiplier);
    }
}
