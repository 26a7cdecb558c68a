/*
 * Turns server-side kills and block breaks into bounty progress. The kill handler credits the
 * mob's registry id to both HUNT and BOSS bounties, and the block handler credits MINE. Each
 * credit updates the book, writes the attachment back, syncs it, and announces any bounty that
 * just reached its target.
 */
package superpowers.bounty;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

import superpowers.PowerData;
import superpowers.SuperpowersConfig;
import superpowers.SuperpowersMod;

/**
 * Wires real gameplay events to bounty progress. Entity kills credit HUNT /
 * BOSS; block breaks credit MINE. GATHER is checked against the inventory at
 * claim time.
 */
public final class BountyTracker {
    private static final String DEEPSLATE_PREFIX = "minecraft:deepslate_";

    private BountyTracker() {}

    public static void register() {
        // Client-side worlds, player victims and kills whose attacker is not a server player are
        // skipped. A kill is credited to both HUNT and BOSS because BountyBook.credit filters by
        // type, so only bounties of the matching type and id advance.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity.method_37908().field_9236) return;
            if (entity instanceof class_3222) return;
            var attacker = source.method_5529();
            if (!(attacker instanceof class_3222 killer)) return;
            String mobId = class_7923.field_41177.method_10221(entity.method_5864()).toString();
            credit(killer, BountyType.HUNT, mobId, 1);
            credit(killer, BountyType.BOSS, mobId, 1);
        });

        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (world.field_9236) return;
            if (!(player instanceof class_3222 sp)) return;
            // Example: breaking "minecraft:deepslate_iron_ore" credits that id and also
            // "minecraft:iron_ore", so an iron ore bounty counts both variants.
            String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();
            credit(sp, BountyType.MINE, blockId, 1);
            // Deepslate ore bounties target the stone-line (e.g. "coal_ore"): a
            // broken "deepslate_<name>" also credits "<name>".
            if (blockId.startsWith(DEEPSLATE_PREFIX)) {
                credit(sp, BountyType.MINE, "minecraft:" + blockId.substring(DEEPSLATE_PREFIX.length()), 1);
            }
        });
    }

    /** Credit progress, persist, sync, and announce completions. Safe no-op when disabled. */
    private static void credit(class_3222 player, BountyType type, String targetId, int amount) {
        // Returns before syncing when bounties are disabled, the player has no PowerData, or no
        // bounty matched. Unrelated kills and breaks therefore cause no network traffic.
        if (!SuperpowersConfig.INSTANCE.bountiesEnabled) return;
        PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
        if (data == null) return;
        BountyBook.CreditResult result = BountyBook.credit(data, type, targetId, amount);
        if (!result.changed()) return;
        player.setAttached(SuperpowersMod.POWER_DATA, data);
        SuperpowersMod.syncPowers(player);
        // credit skips bounties that are already complete, so each one is announced only once, on
        // the action that finishes it.
        for (TrackedBounty t : result.completed()) {
            player.method_7353(class_2561.method_43470("§6§l[Bounty Complete] §r")
                    .method_10852(t.bounty.description())
                    .method_10852(class_2561.method_43470(" §7— claim it at a Bounty Board")), false);
            player.method_37908().method_8396(null, player.method_24515(),
                    class_3417.field_15195, class_3419.field_15248, 1.0f, 1.0f);
        }
    }
}
