package superpowers;

import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

/**
 * Server rules: shown to players on join with a title pop-up, gated by
 * config and an acceptance handshake. While a player is in the
 * {@link #PENDING} set they can't break/use blocks and are kept slowed
 * until they run {@code /rules accept}.
 */
public final class ServerRules {

    private ServerRules() {}

    /** Scoreboard tag prefix; the full tag embeds {@code SuperpowersConfig.rulesVersion}. */
    public static final String RULES_TAG_PREFIX = "accepted_rules_v";

    /** The acceptance tag for the CURRENT rules version (config-derived). */
    public static String acceptedTag() {
        return RULES_TAG_PREFIX + SuperpowersConfig.INSTANCE.rulesVersion;
    }

    /**
     * Record acceptance for the CURRENT rules version and strip any tag from an
     * older version, so acceptance never stacks/stays stale across edits.
     */
    private static void markAccepted(class_3222 player) {
        // A copy is iterated, so removing tags inside the loop does not change the collection
        // being walked.
        for (String tag : new ArrayList<>(player.method_5752())) {
            // The prefix also matches the current version's tag. It is removed here and re-added
            // just below.
            if (tag.startsWith(RULES_TAG_PREFIX)) player.method_5738(tag);
        }
        player.method_5780(acceptedTag());
    }

    /**
     * Players who joined but have not yet accepted the CURRENT rules. Only
     * populated when {@code rulesRequireAccept} is on. The block-event hooks
     * below consult this set.
     */
    public static final Set<UUID> PENDING = ConcurrentHashMap.newKeySet();

    /** Wire the block guard. */
    public static void register() {
        // Block breaking while a rules decision is pending.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            // Only enforced when world.field_9236 is false. Returning true lets the break go
            // ahead.
            if (world.field_9236) return true;
            if (PENDING.contains(player.method_5667())) {
                player.method_7353(class_2561.method_43470("§c» Accept the server rules first: §f/rules accept"), true);
                return false;
            }
            return true;
        });
        // Block placing/interacting while pending — "can't do anything".
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            if (world.field_9236) return class_1269.field_5811;
            // Pending players get field_5814, the same result the nexus returns when it refuses.
            // Everyone else gets field_5811.
            if (PENDING.contains(player.method_5667())) return class_1269.field_5814;
            return class_1269.field_5811;
        });
    }

    /** Per-server-tick: keep pending players slowed. */
    public static void tick(MinecraftServer server) {
        if (PENDING.isEmpty()) return;
        for (UUID id : PENDING) {
            class_3222 p = server.method_3760().method_14602(id);
            // Offline entries stay in PENDING. onJoin re-adds the same UUID, and the set keeps no
            // duplicate.
            if (p == null) continue; // offline — handled on rejoin
            // Slowness V for 2s, refreshed every tick → "can't move much".
            p.method_6092(new class_1293(class_1294.field_5909, 40, 4, false, false, false));
            if (p.field_6012 % 60 == 0) { // nag every ~3s so the chat line keeps popping
                p.method_7353(class_2561.method_43470("§c» Type §f/rules accept §cto continue playing."), true);
            }
        }
    }

    /** Called when a player joins. */
    public static void onJoin(class_3222 player) {
        SuperpowersConfig cfg = SuperpowersConfig.INSTANCE;
        if (!cfg.rulesEnabled) return;

        // Acceptance is only granted for the CURRENT rules version. onJoin() with
        // rulesRequireAccept off marks players with acceptedTag(); bumping
        // rulesVersion invalidates that, re-prompting every player.
        if (player.method_5752().contains(acceptedTag())) return; // already accepted this version

        showRules(player); // full rules in chat + title pop-up (re-prompts on a new version too)
        if (cfg.rulesRequireAccept) {
            // Adding is idempotent, so repeated joins before accepting leave a single entry.
            PENDING.add(player.method_5667());
            // Tell them they're locked until they accept.
            player.method_7353(class_2561.method_43470("§c» You must accept the rules to play. Type §f/rules accept"), false);
        } else {
            markAccepted(player); // casual mode: read-only, accepted by being informed
        }
    }

    /** Print the rules and pop them on the big screen. */
    public static void showRules(class_3222 player) {
        SuperpowersConfig cfg = SuperpowersConfig.INSTANCE;

        class_5250 subtitle = class_2561.method_43473();
        boolean any = false;
        // With a null rules list, only the header is shown and the title gets no subtitle.
        if (cfg.serverRules != null) {
            int i = 1;
            for (String rule : cfg.serverRules) {
                // The separator goes only between entries. Two rules give "1. …\n2. …" with no
                // trailing newline.
                if (any) subtitle.method_10852(class_2561.method_43470("\n"));
                subtitle.method_10852(class_2561.method_43470("§e" + (i++) + ". §f" + rule));
                any = true;
            }
        }

        // Big screen pop-up.
        SuperpowersMod.sendTitle(player, class_2561.method_43470("§6§l" + cfg.rulesHeader),
                any ? subtitle : null, 10, 120, 20);

        // Chat copy so they can re-read it.
        player.method_7353(class_2561.method_43470("§6§l» " + cfg.rulesHeader + " «"), false);
        if (cfg.serverRules != null) {
            int i = 1;
            for (String rule : cfg.serverRules) {
                player.method_7353(class_2561.method_43470("§e" + (i++) + ". §f" + rule), false);
            }
        }
        player.method_37908().method_8396(null, player.method_24515(),
                class_3417.field_26980, class_3419.field_15248, 1.0f, 1.0f);
    }

    /** Handle {@code /rules accept}. */
    public static void accept(class_3222 player) {
        // remove returns true only if the player was pending, so the welcome runs once. Later
        // calls fall to the tag check.
        if (PENDING.remove(player.method_5667())) {
            markAccepted(player);
            // Slowness is cleared now rather than left to run out its remaining 40 ticks.
            player.method_6016(class_1294.field_5909);
            SuperpowersMod.sendTitle(player, class_2561.method_43470("§a§l✔ RULES ACCEPTED"),
                    class_2561.method_43470("§eWelcome — have fun!"), 10, 60, 20);
            player.method_37908().method_8396(null, player.method_24515(),
                    class_3417.field_15195, class_3419.field_15248, 0.7f, 1.0f);
        } else if (player.method_5752().contains(acceptedTag())) {
            player.method_7353(class_2561.method_43470("§7You've already accepted the server rules."), true);
        } else {
            player.method_7353(class_2561.method_43470("§7There's nothing to accept right now."), true);
        }
    }
}
