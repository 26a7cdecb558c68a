/*
 * Hooks both ends of class_1308's method_5943 to control which class_1588 mobs appear and which
 * become Champions. At HEAD, a mob spawned for one of four listed reasons within 32 blocks of an
 * unexpired SentinelNexusBlockEntity.ACTIVE_GUARDIAN_NEXUSES entry is discarded, and the original
 * body is skipped. At RETURN, mobs spawned for three reasons roll against configured odds to
 * become a Champion or Elite. setupChampion then tags them, names them through ChampionNames and
 * scales their attributes. For Elites it also spawns bodyguards that pass through method_5943 and
 * setupChampion themselves. ChampionTickMixin, ChampionImmunityMixin and ChampionDeathMixin read
 * the tags written here.
 */
package superpowers.mixin;

import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1266;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1315;
import net.minecraft.class_1324;
import net.minecraft.class_1538;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import superpowers.ChampionNames;
import superpowers.SentinelNexusBlockEntity;
import superpowers.SuperpowersConfig;

@Mixin(class_1308.class)
public abstract class ChampionSpawnMixin {
    @Inject(method = "method_5943", at = @At("HEAD"), cancellable = true)
    private void blockNexusSpawns(class_5425 world, class_1266 difficulty,
            class_3730 spawnReason, class_1315 entityData,
            CallbackInfoReturnable<class_1315> cir) {
        // Only class_1588 mobs on a class_3218 world are checked; anything else initialises
        // normally.
        if ((Object) this instanceof class_1588 hostile && world instanceof class_3218 serverWorld) {
            // Only these spawn reasons are suppressed near an active Nexus.
            if (spawnReason != class_3730.field_16459
                    && spawnReason != class_3730.field_16469
                    && spawnReason != class_3730.field_16472
                    && spawnReason != class_3730.field_16527) {
                return;
            }
            // Each map value is an expiry time compared against method_8510; the key is the Nexus
            // position, measured from its method_46558 point.
            long currentTime = serverWorld.method_8510();
            for (Map.Entry<class_2338, Long> entry : SentinelNexusBlockEntity.ACTIVE_GUARDIAN_NEXUSES
                    .entrySet()) {
                // An entry counts while the current time is at or before its stored value; expired
                // entries are skipped here but stay in the map.
                if (currentTime <= entry.getValue()) {
                    double distanceSq = hostile.method_5707(entry.getKey().method_46558());
                    // Squared distance avoids a square root: 32 × 32 = 1024, so a mob 31 blocks
                    // away (961) is removed and one 33 blocks away (1089) is not.
                    if (distanceSq <= 1024.0) { // within 32 blocks
                        // The mob is discarded and the incoming entityData returned, skipping the
                        // original body. Because the method returns here, the RETURN hooks in this
                        // file and in MobDifficultyScaleMixin never run for this mob.
                        hostile.method_31472();
                        cir.setReturnValue(entityData);
                        cir.cancel();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Runs after the original initialization, so the original setup is complete before
     * setupChampion overwrites the attributes and the name.
     */
    @Inject(method = "method_5943", at = @At("RETURN"))
    private void checkChampionSpawn(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData, CallbackInfoReturnable<class_1315> cir) {
        if ((Object) this instanceof class_1588 hostile && world instanceof class_3218 serverWorld) {
            // Only hostile mobs spawned for these reasons can become Champions.
            if (spawnReason == class_3730.field_16459 ||
                spawnReason == class_3730.field_16472 ||
                spawnReason == class_3730.field_16465) {

                // Math.max keeps a config of 0 or less from becoming the bound. With
                // championSpawnChance 50 the mob becomes a Champion only when the roll lands on 0,
                // one of 50 outcomes.
                int spawnChance = Math.max(1, SuperpowersConfig.INSTANCE.championSpawnChance);
                if (serverWorld.method_8409().method_43048(spawnChance) == 0) {
                    // The elite roll happens only after the Champion roll succeeds, so with
                    // chances of 50 and 10 an Elite is 1/50 × 1/10 = 1/500 overall.
                    int eliteChance = Math.max(1, SuperpowersConfig.INSTANCE.eliteSpawnChance);
                    boolean isElite = serverWorld.method_8409().method_43048(eliteChance) == 0;
                    setupChampion(hostile, isElite, serverWorld);

                    // SPAWN A LIGHTNING BOLT STRIKE!
                    class_1538 lightning = class_1299.field_6112.method_5883(serverWorld);
                    // A null from method_5883 just skips the bolt; the announcement below still
                    // runs.
                    if (lightning != null) {
                        lightning.method_29495(hostile.method_19538());
                        lightning.method_29498(true); // Cosmetic only! No fire or explosions!
                        serverWorld.method_8649(lightning);
                    }

                    // Only the one class_1657 that method_18460 returns within 64 blocks is told;
                    // with no player in range no message is sent.
                    class_1657 player = serverWorld.method_18460(hostile, 64.0);
                    if (player != null) {
                        // The message appends the mob's method_5797 name, which setupChampion has
                        // just set, after a prefix coloured field_1079 for Elites or field_1054
                        // otherwise.
                        String prefix = isElite ? "\u2620\ufe0f ELITE " : "\u26a0\ufe0f ";
                        class_124 color = isElite ? class_124.field_1079
                                : class_124.field_1054;
                        player.method_7353(
                                class_2561.method_43470(prefix).method_27692(color)
                                        .method_10852(hostile.method_5797())
                                        .method_10852(class_2561.method_43470(" has awakened nearby!")
                                                .method_27692(class_124.field_1080)),
                                false);
                    }
                }
            }
        }
    }

    @Unique
    private void setupChampion(class_1308 hostile, boolean isElite, class_3218 world) {
        // Entry point for a lead Champion: the nulls make the five-argument form roll its own
        // element and surname.
        setupChampion(hostile, isElite, world, null, null);
    }

    /**
     * A non-null inheritSurname marks a bodyguard, which takes the lead's element and surname.
     * Bodyguards are always passed isElite false, so this method recurses at most one level.
     */
    @Unique
    private void setupChampion(class_1308 hostile, boolean isElite, class_3218 world, String inheritElement, String inheritSurname) {
        hostile.method_5780("superpower_champion");
        if (isElite)
            hostile.method_5780("superpower_elite");

        // Element — bodyguards inherit their Champion's type. (The 5-arg entry
        // point accepts the lead's element + name for guards.)
        boolean isBodyguard = inheritSurname != null;
        // An element is rolled only when none is passed in; ChampionTickMixin matches the
        // champion_<element> tag to pick the aura.
        String element = inheritElement != null ? inheritElement : rollElement(world.method_8409());
        hostile.method_5780("champion_" + element);

        // VIBRANT TYPE COLORS
        class_124 color = elementColor(element);

        // Legendary name — bodyguards get a lieutenant title under their
        // Champion's surname instead of rolling their own identity.
        String surname = isBodyguard ? inheritSurname : ChampionNames.surname(world.method_8409(), element);
        // Bodyguards get ChampionNames.guardName under the shared surname; leads get
        // ChampionNames.decorate, which also receives the element and elite status.
        String displayName = isBodyguard
                ? ChampionNames.guardName(world.method_8409(), surname)
                : ChampionNames.decorate(world.method_8409(), surname, element, isElite);
        class_2561 nameplate = class_2561.method_43470(displayName).method_27692(color);
        // The element-coloured name is wrapped in skull glyphs coloured field_1079 for Elites, or
        // in star glyphs coloured field_1065 otherwise. ChampionTickMixin builds the same framing
        // when it replaces a nameplate.
        if (isElite) {
            nameplate = class_2561.method_43470("\u2620 ").method_27692(class_124.field_1079)
                    .method_10852(nameplate).method_27693(" \u2620");
        } else {
            nameplate = class_2561.method_43470("\u2605 ").method_27692(class_124.field_1065)
                    .method_10852(nameplate).method_27693(" \u2605");
        }
        hostile.method_5665(nameplate);
        hostile.method_5880(true);
        hostile.method_5834(true);

        // Hard-Mode Stats (Massive Buffs)
        double scaleVal = isElite ? (double) SuperpowersConfig.INSTANCE.eliteScaleMultiplier
                : SuperpowersConfig.INSTANCE.championScaleMultiplier;
        // Each factor is a base times championDifficultyMultiplier. At 1.5, a Champion gets health
        // × 15, damage × 6 and +30 armor, while an Elite gets health × 30, damage × 12 and +45
        // armor.
        double diffMult = SuperpowersConfig.INSTANCE.championDifficultyMultiplier;
        double healthVal = (isElite ? 20.0 : 10.0) * diffMult; // 10x / 20x Health, times difficulty
        double damageVal = (isElite ? 8.0 : 4.0) * diffMult; // 4x / 8x Damage, times difficulty
        double armorVal = (isElite ? 30.0 : 20.0) * diffMult; // flat armor bonus

        // Scale is set outright, not multiplied. ChampionTickMixin treats a scale base of at least
        // 1.9 as a Champion and 2.4 as an Elite, so the configured scale values decide whether
        // that tick check agrees with the tags set here.
        class_1324 scale = hostile.method_5996(class_5134.field_47760);
        if (scale != null)
            scale.method_6192(scaleVal);

        class_1324 health = hostile.method_5996(class_5134.field_23716);
        if (health != null) {
            // The base is multiplied first, then current health is set to method_6063 so the mob
            // starts at its new maximum; a base of 20 at difficulty 1 becomes 200 for a Champion.
            health.method_6192(health.method_6201() * healthVal);
            hostile.method_6033(hostile.method_6063());
        }

        class_1324 damage = hostile.method_5996(class_5134.field_23721);
        // Damage is multiplied while armor below is added, so a mob with 0 base armor still gets
        // the full armor bonus but 0 base damage stays 0.
        if (damage != null)
            damage.method_6192(damage.method_6201() * damageVal);

        class_1324 armor = hostile.method_5996(class_5134.field_23724);
        if (armor != null)
            armor.method_6192(armor.method_6201() + armorVal);

        class_1324 kb = hostile.method_5996(class_5134.field_23718);
        if (kb != null)
            kb.method_6192(isElite ? 1.0 : 0.8); // Knockback resistance

        // Elites bring their own flesh shield — 3-5 bodyguards, each a lesser
        // Champion of the same element bearing the Elite's surname.
        if (isElite && SuperpowersConfig.INSTANCE.elitesSpawnBodyguards) {
            // 3 + method_43048(3) gives three to five bodyguards, each created from the lead's own
            // method_5864 type.
            int bodyguardCount = 3 + world.method_8409().method_43048(3);
            for (int i = 0; i < bodyguardCount; i++) {
                class_1308 bodyguard = (class_1308) hostile.method_5864().method_5883(world);
                // A null from method_5883 skips that guard, so fewer than three can appear.
                if (bodyguard != null) {
                    // Each offset is (r − 0.5) × 6, so a roll of 0.9 gives +2.4 blocks. The guard
                    // is placed at the lead's own height.
                    double offsetX = (world.method_8409().method_43058() - 0.5) * 6;
                    double offsetZ = (world.method_8409().method_43058() - 0.5) * 6;
                    bodyguard.method_5808(hostile.method_23317() + offsetX, hostile.method_23318(),
                            hostile.method_23321() + offsetZ, 0, 0);
                    // Run vanilla initialization so the bodyguard gets its normal setup.
                    bodyguard.method_5943(world, world.method_8404(bodyguard.method_24515()), class_3730.field_16462, null);

                    // Make them a champion (not an elite, all are the same element and surname)
                    setupChampion(bodyguard, false, world, element, surname);
                    // The guard is added to the world only after two steps. Its own method_5943
                    // call uses field_16462, a reason in none of the lists in this file or
                    // MobDifficultyScaleMixin, so no nested Nexus check, Champion roll or
                    // difficulty scaling fires. Then setupChampion tags it.
                    world.method_8649(bodyguard);
                }
            }
        }
    }

    @Unique
    private static String rollElement(class_5819 random) {
        // Five outcomes from method_43048(5), with the default arm taking 4, so every roll maps to
        // an element; ChampionTickMixin repeats this mapping for promoted mobs.
        return switch (random.method_43048(5)) {
            case 0 -> "infernal";
            case 1 -> "glacial";
            case 2 -> "venomous";
            case 3 -> "withering";
            default -> "swift";
        };
    }

    @Unique
    private static class_124 elementColor(String element) {
        // Any unlisted string falls to the default and shares field_1054 with swift.
        return switch (element) {
            case "infernal" -> class_124.field_1061;
            case "glacial" -> class_124.field_1075;
            case "venomous" -> class_124.field_1077;
            case "withering" -> class_124.field_1063;
            default -> class_124.field_1054;
        };
    }
}
