package superpowers.quest;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1646;
import net.minecraft.class_1661;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

import superpowers.ModVillagers;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

/**
 * Server-side quest engine — evaluates quest objectives each tick and completes quests when satisfied.
 *
 * <p>Completing a quest gives its reward item to the player, flips the quest id into
 * {@link PowerData#completedQuests}, and syncs.</p>
 *
 * <p>Objectives are evaluated against a {@link QuestState} snapshot built from the player's PowerData
 * plus a live inventory scan (main inventory, armour and offhand) once per tick.</p>
 *
 * <p>Event quests (find:/near:/build:/kill:/etc.) are credited via {@link #creditEvent} when the
 * relevant action happens elsewhere in the mod, or by the proximity scan each tick.
 * The inventory scan covers item-held / tag-held quests.</p>
 */
public final class QuestChecker {

    private QuestChecker() {}

    /** Per-tick entry for a single player. */
    public static void tick(class_3222 player) {
        // With no quests defined, the proximity scan and inventory scan are skipped as well.
        if (Quests.ALL.isEmpty()) return;
        // A player without PowerData gets no quest progress this tick; creditEvent is the path
        // that creates it.
        PowerData d = player.getAttached(SuperpowersMod.POWER_DATA);
        if (d == null) return;

        // Proximity-based event quests (trader / champion / elite) — scan nearby entities.
        detectProximity(player, d);

        // Built after detectProximity so events credited this tick are already in the copied event
        // set. One snapshot serves every quest in the loop.
        QuestState state = buildState(player, d);
        for (Quest q : Quests.ALL) {
            // Completed ids are never re-evaluated, so each reward is given at most once.
            if (d.completedQuests.contains(q.id())) continue;
            // Reads the live completedQuests, so a quest completed earlier in this same loop
            // unlocks later quests in this pass. A quest listed before its prereq waits until the
            // next tick.
            if (!prereqsMet(q, d)) continue;
            if (!q.objective().isSatisfied(state)) continue;
            complete(player, d, q);
        }
    }

    /** Credit an event quest from outside the tick; creates the player's PowerData if missing. */
    public static void creditEvent(class_3222 player, String eventId) {
        PowerData d = player.getAttached(SuperpowersMod.POWER_DATA);
        // The event is stored even before the player's first tick; the quest itself completes on a
        // later tick, not here.
        if (d == null) { d = new PowerData(); player.setAttached(SuperpowersMod.POWER_DATA, d); }
        // Duplicate credits are ignored, so each event id is stored once.
        if (!d.questEvents.contains(eventId)) d.questEvents.add(eventId);
    }

    /**
     * An empty prereq list always passes.
     */
    private static boolean prereqsMet(Quest q, PowerData d) {
        for (String pre : q.prereqs()) {
            if (!d.completedQuests.contains(pre)) return false;
        }
        return true;
    }

    private static void complete(class_3222 player, PowerData d, Quest q) {
        // The id is recorded before the reward is given.
        d.completedQuests.add(q.id());
        Quest.Reward r = q.reward();
        if (r != null && !r.isEmpty()) {
            class_1799 stack = new class_1799(r.item(), r.count());
            player.method_7270(stack);
            // Whatever did not fit in the inventory is dropped at the player's feet.
            if (!stack.method_7960()) player.method_7328(stack, false);
        }
        // Completion sound + chat message.
        player.method_37908().method_8396(null, player.method_24515(),
                class_3417.field_15195, class_3419.field_15248, 0.7f, 1.0f);
        // The section-sign codes colour the chat line.
        player.method_7353(class_2561.method_43470("§6§lQuest Complete: §e" + q.title()), false);
        // Sent after the reward and completion mark so the client sees the updated completed set.
        SuperpowersMod.syncPowers(player);
    }

    // ── state snapshot ───────────────────────────────────────────────────────

    private static QuestState buildState(class_3222 player, PowerData d) {
        // Copied so the snapshot is not affected by later changes to PowerData.
        Set<String> unlocked = new HashSet<>(d.unlockedPowers);
        Set<String> held = scanInventory(player);
        Set<String> events = new HashSet<>(d.questEvents);
        return new QuestState(unlocked, anyMasteryPoints(d), anyMasteryUnlocked(d), held, events);
    }

    /**
     * Covers main inventory, armour and offhand, so worn gear counts. Items stored anywhere else
     * never produce held tags.
     */
    private static Set<String> scanInventory(class_3222 player) {
        Set<String> tags = new HashSet<>();
        class_1661 inv = player.method_31548();
        addStacks(tags, inv.field_7547);
        addStacks(tags, inv.field_7548);
        addStacks(tags, inv.field_7544);
        return tags;
    }

    private static void addStacks(Set<String> tags, List<class_1799> stacks) {
        for (class_1799 s : stacks) classify(tags, s);
    }

    private static void classify(Set<String> tags, class_1799 s) {
        // Null or empty slots add no tags.
        if (s == null || s.method_7960()) return;
        class_1792 item = s.method_7909();
        // These are independent ifs rather than else-ifs, so one stack may add several tags.
        if (item == SuperpowersMod.ANCIENT_TOKEN)     tags.add(QuestTags.ANCIENT_TOKEN);
        if (item == SuperpowersMod.BLANK_POWER_GEM)   tags.add(QuestTags.BLANK_GEM);
        if (item == SuperpowersMod.VILLAGER_ITEM || item == SuperpowersMod.UNBOUND_VILLAGER_ITEM
                || item == SuperpowersMod.UNBOUND_BABY_ITEM) tags.add(QuestTags.VILLAGER_ITEM);

        // Only items in the superpowers_mod namespace get path-based tags. For example, "fire_gem"
        // yields POWER_GEM, and "awakened_netherite_sword" yields AWAKENED_WEAPON.
        class_2960 id = class_7923.field_41178.method_10221(item);
        if (id.method_12836().equals("superpowers_mod")) {
            String path = id.method_12832();
            // The blank gem ends in "_gem" too, so it is excluded here to keep it from counting as
            // a power gem. Any other new "_gem" item counts automatically.
            if (path.endsWith("_gem") && !path.equals("blank_power_gem")) tags.add(QuestTags.POWER_GEM);
            if (path.startsWith("awakened_"))          tags.add(QuestTags.AWAKENED_WEAPON);
            if (path.startsWith("infused_netherite_"))tags.add(QuestTags.INFUSED_ARMOUR);
        }

        // Socket-gem quests look at the socket component directly; any filled socket counts.
        if (s.method_57826(SuperpowersMod.SOCKETED_GEMS)) {
            // Guarded because the component value may be absent even after the presence check.
            List<String> sockets = s.method_57824(SuperpowersMod.SOCKETED_GEMS);
            if (sockets != null && hasRealGem(sockets)) {
                tags.add(QuestTags.SOCKETED_ANY);
                // The armour tag needs both a filled socket and a class_1738 item; SOCKETED_ANY is
                // set either way.
                if (item instanceof class_1738) tags.add(QuestTags.SOCKETED_ARMOUR);
            }
        }
    }

    /**
     * null, "" and "empty" mark an unfilled slot. For example, ["empty", "fire"] returns true,
     * while ["empty", ""] returns false.
     */
    private static boolean hasRealGem(List<String> sockets) {
        for (String g : sockets) if (g != null && !g.isEmpty() && !g.equals("empty")) return true;
        return false;
    }

    /**
     * True if any single category has points; strengthPoints is compared as a float.
     */
    private static boolean anyMasteryPoints(PowerData d) {
        return d.flowerPoints > 0 || d.jediPoints > 0 || d.strengthPoints > 0f || d.firePoints > 0
            || d.timePoints > 0 || d.aquaPoints > 0 || d.techPoints > 0 || d.aeroPoints > 0
            || d.earthPoints > 0 || d.lightningPoints > 0 || d.gravityPoints > 0 || d.frostPoints > 0
            || d.sonicPoints > 0 || d.enderPoints > 0 || d.healingPoints > 0 || d.stealthPoints > 0
            || d.speedPoints > 0 || d.runicPoints > 0 || d.druidPoints > 0 || d.plumberPoints > 0;
    }

    /**
     * True as soon as any one category's mastery flag is set.
     */
    private static boolean anyMasteryUnlocked(PowerData d) {
        return d.masterFlowerUnlocked || d.masterJediUnlocked || d.masterStrengthUnlocked
            || d.masterFireUnlocked || d.masterTimeUnlocked || d.masterAquaUnlocked
            || d.masterTechUnlocked || d.masterAeroUnlocked || d.masterEarthUnlocked
            || d.masterLightningUnlocked || d.masterGravityUnlocked || d.masterFrostUnlocked
            || d.masterSonicUnlocked || d.masterEnderUnlocked || d.masterHealingUnlocked
            || d.masterStealthUnlocked || d.masterSpeedUnlocked || d.masterRunicUnlocked
            || d.masterDruidUnlocked || d.masterPlumberUnlocked;
    }

    /**
     * Scan nearby entities for Gem Traders and Champions/Elites, crediting the matching
     * find/near event. Runs each tick but only while the related events are still missing
     * (short-circuits once credited). Searches the player's bounding box expanded by 32 blocks.
     */
    private static void detectProximity(class_3222 player, PowerData d) {
        // Each flag is cleared once its event is credited, so an event is never added twice within
        // a tick or across ticks.
        boolean needTrader = !d.questEvents.contains(QuestTags.FIND_GEM_TRADER);
        boolean needChampion = !d.questEvents.contains(QuestTags.NEAR_CHAMPION);
        boolean needElite = !d.questEvents.contains(QuestTags.NEAR_ELITE);
        // Once all three events are recorded, the entity query is skipped every tick afterwards.
        if (!needTrader && !needChampion && !needElite) return;

        // Grows the box by 32 blocks in every direction, not a 32-block radius sphere.
        class_238 box = player.method_5829().method_1014(32.0);
        for (class_1297 e : player.method_37908().method_8335(player, box)) {
            if (needTrader && e instanceof class_1646 v
                    && v.method_7231().method_16924() == ModVillagers.GEM_TRADER) {
                // The scan runs whether or not the related quest is open yet, so the event can sit
                // in questEvents before its quest unlocks.
                d.questEvents.add(QuestTags.FIND_GEM_TRADER);
                needTrader = false;
            }
            if (e instanceof class_1308 m) {
                Set<String> tags = m.method_5752();
                // Elite is checked first with else-if, so a mob tagged both ways credits only
                // elite in this pass. Champion is credited by another mob or on a later tick.
                if (needElite && tags.contains("superpower_elite")) {
                    d.questEvents.add(QuestTags.NEAR_ELITE);
                    needElite = false;
                } else if (needChampion && tags.contains("superpower_champion")) {
                    d.questEvents.add(QuestTags.NEAR_CHAMPION);
                    needChampion = false;
                }
            }
            // Stops iterating once nothing is left to credit.
            if (!needTrader && !needChampion && !needElite) break;
        }
    }
}
