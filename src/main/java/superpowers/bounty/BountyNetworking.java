/*
 * Runs the server side of the bounty board, from the refresh to accept, claim and reroll requests.
 * Incoming action packets are moved onto the server thread and dispatched by action code to
 * BountyBook operations. Claims and rerolls also check and take inventory items before the book
 * changes, and a claim pays diamonds or tokens plus XP. Every path that changes the book writes
 * the PowerData attachment back and then syncs it to the client; paths that change nothing skip
 * both steps.
 */
package superpowers.bounty;

import java.util.Random;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import superpowers.PowerData;
import superpowers.SuperpowersConfig;
import superpowers.SuperpowersMod;

/**
 * Server-side bounty networking + lifecycle glue: today's day number, the
 * refresh used by the Bounty Board, and the C2S accept/claim/reroll handler.
 */
public final class BountyNetworking {
    private BountyNetworking() {}

    /** The current day (game-time days since day 0). */
    public static long currentDay(MinecraftServer server) {
        // Day number is overworld time in ticks divided by 24000 ticks per day, so a time of 50000
        // gives day 2.
        return server.method_30002().method_8510() / 24000L;
    }

    private static Random rngFor(class_3222 player, PowerData d) {
        // The seed mixes world time, the player's UUID hash shifted left by 20 bits, and the id
        // counter. The counter rises with every rolled offer, so two requests in the same tick
        // still get different rolls.
        long seed = player.method_51469().method_8510() ^ ((long) player.method_5667().hashCode() << 20) ^ d.bountyIdCounter;
        return new Random(seed);
    }

    /** Roll today's offers (if new day) and sync. */
    public static void refreshAndSync(class_3222 player) {
        // When bounties are disabled or the player has no PowerData, the book is left untouched
        // and nothing is sent.
        if (!SuperpowersConfig.INSTANCE.bountiesEnabled) return;
        PowerData d = player.getAttached(SuperpowersMod.POWER_DATA);
        if (d == null) return;
        boolean changed = BountyBook.refreshIfNewDay(
                d, currentDay(player.method_5682()), rngFor(player, d),
                SuperpowersConfig.INSTANCE.bountyOfferCount);
        // refreshIfNewDay reports whether it rewrote the book, so the attachment write and sync
        // happen at most once per day unless the book is empty.
        if (changed) {
            player.setAttached(SuperpowersMod.POWER_DATA, d);
            SuperpowersMod.syncPowers(player);
        }
    }

    /** Register the C2S handler. */
    public static void registerServer() {
        ServerPlayNetworking.registerGlobalReceiver(BountyActionPacket.ID, (payload, context) -> {
            class_3222 player = context.player();
            // The receiver callback does not run on the server thread, so the handler is scheduled
            // onto it before it touches the player's attachment.
            context.server().execute(() -> handle(player, payload));
        });
    }

    /**
     * One RNG is built per request and shared by whichever action runs. Each branch reports
     * whether the book changed, and only a change triggers the write-back and sync.
     */
    private static void handle(class_3222 player, BountyActionPacket p) {
        SuperpowersConfig cfg = SuperpowersConfig.INSTANCE;
        if (!cfg.bountiesEnabled) return;
        PowerData d = player.getAttached(SuperpowersMod.POWER_DATA);
        if (d == null) return;
        Random rng = rngFor(player, d);
        boolean changed = false;

        switch (p.action()) {
            case BountyActionPacket.ACCEPT -> {
                if (BountyBook.accept(d, p.bountyId(), rng, cfg.bountyOfferCount, cfg.bountyAcceptCap)) {
                    changed = true;
                    player.method_7353(class_2561.method_43470("§a[Bounty accepted]"), true);
                } else {
                    player.method_7353(class_2561.method_43470("§c[Bounty] Can't accept — accept cap reached."), true);
                }
            }
            case BountyActionPacket.CLAIM -> {
                changed = tryClaim(player, d, p.bountyId(), rng, cfg);
            }
            case BountyActionPacket.REROLL -> {
                changed = tryReroll(player, d, rng, cfg);
            }
            // Unknown action codes are ignored and change nothing.
            default -> { }
        }

        if (changed) {
            player.setAttached(SuperpowersMod.POWER_DATA, d);
            SuperpowersMod.syncPowers(player);
        }
    }

    private static boolean tryClaim(class_3222 player, PowerData d, String bountyId, Random rng,
                                    SuperpowersConfig cfg) {
        // Only an accepted bounty with this id can be claimed; an offered one or a stale id
        // returns false.
        TrackedBounty t = BountyBook.findAccepted(d, bountyId);
        if (t == null) return false;

        // GATHER bounties are consumed at claim-time; MINE/HUNT/BOSS already have progress.
        if (t.bounty.type() == BountyType.GATHER) {
            // GATHER progress is never tracked, so the check counts the items in the inventory at
            // claim time. A target id that cannot be parsed falls back to a fixed item instead of
            // a registry lookup.
            class_2960 itemId = class_2960.method_12829(t.bounty.targetId());
            class_1792 item = itemId != null ? class_7923.field_41178.method_10223(itemId) : class_1802.field_8162;
            int have = countItem(player, item);
            // Example: a bounty for 24 bones with 20 in the inventory sends "Need 24 Bone (have
            // 20)" and removes nothing.
            if (have < t.bounty.targetCount()) {
                player.method_7353(class_2561.method_43470("§c[Bounty] Need " + t.bounty.targetCount()
                        + " ").method_10852(t.bounty.targetName()).method_10852(class_2561.method_43470(" §7(have " + have + ")")), true);
                return false;
            }
            removeItem(player, item, t.bounty.targetCount());
        } else if (!t.isComplete()) {
            player.method_7353(class_2561.method_43470("§c[Bounty] Not done yet — " + t.progress + "/" + t.bounty.targetCount()), true);
            return false;
        }

        // The reward is paid before the bounty is removed, and the success message uses the local
        // copy t, which stays valid after the book drops it.
        payReward(player, t.bounty.difficulty());
        // The claimed bounty is removed and its slot is backfilled.
        BountyBook.removeAndReroll(d, bountyId, rng, cfg.bountyOfferCount);
        player.method_7353(class_2561.method_43470("§6§l[Bounty Claimed!] §r")
                .method_10852(rewardText(t.bounty.difficulty())), false);
        player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14709,
                class_3419.field_15248, 1.0f, 1.0f);
        return true;
    }

    /**
     * A cost of zero or less makes rerolls free. Otherwise the token count is checked first and
     * only then deducted, so a short inventory leaves both the tokens and the offers as they were.
     */
    private static boolean tryReroll(class_3222 player, PowerData d, Random rng, SuperpowersConfig cfg) {
        int cost = cfg.bountyRerollTokenCost;
        if (cost > 0) {
            if (countItem(player, SuperpowersMod.ANCIENT_TOKEN) < cost) {
                player.method_7353(class_2561.method_43470("§c[Bounty] Reroll costs " + cost + " Ancient Token(s)."), true);
                return false;
            }
            removeItem(player, SuperpowersMod.ANCIENT_TOKEN, cost);
        }
        // rerollOffered also stamps today as the refresh day, so refreshAndSync will not replace
        // these new offers again later the same day.
        BountyBook.rerollOffered(d, currentDay(player.method_5682()), rng, cfg.bountyOfferCount);
        player.method_7353(class_2561.method_43470("§a[Bounties rerolled]"), true);
        return true;
    }

    /**
     * The currency follows the difficulty: DIAMOND difficulties pay diamonds and the rest pay
     * Ancient Tokens. XP is granted only when the configured amount is positive.
     */
    private static void payReward(class_3222 player, BountyDifficulty diff) {
        class_1792 currency = diff.currency == BountyDifficulty.Currency.DIAMOND
                ? class_1802.field_8477 : SuperpowersMod.ANCIENT_TOKEN;
        giveItem(player, currency, BountyRewards.currencyAmount(diff));
        int xp = BountyRewards.xp(diff);
        if (xp > 0) player.method_7255(xp);
    }

    private static class_2561 rewardText(BountyDifficulty diff) {
        // The amounts here come from the same BountyRewards lookups as payReward, so the message
        // matches what was paid.
        String cur = diff.currency == BountyDifficulty.Currency.DIAMOND ? " Diamonds" : " Tokens";
        return class_2561.method_43470("§f+" + BountyRewards.currencyAmount(diff) + cur
                + " §7& §f" + BountyRewards.xp(diff) + " XP");
    }

    /**
     * Sums stack counts for the item across every inventory slot, giving the total the player
     * holds.
     */
    private static int countItem(class_3222 player, class_1792 item) {
        int n = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 s = player.method_31548().method_5438(i);
            if (s.method_31574(item)) n += s.method_7947();
        }
        return n;
    }

    /**
     * Takes items from slots in index order until the amount is met. Callers check countItem
     * first, so the full amount is available.
     */
    private static void removeItem(class_3222 player, class_1792 item, int amount) {
        int remaining = amount;
        for (int i = 0; i < player.method_31548().method_5439() && remaining > 0; i++) {
            class_1799 s = player.method_31548().method_5438(i);
            if (s.method_31574(item)) {
                int take = Math.min(remaining, s.method_7947());
                s.method_7934(take);
                remaining -= take;
            }
        }
    }

    private static void giveItem(class_3222 player, class_1792 item, int amount) {
        int remaining = amount;
        while (remaining > 0) {
            // Stacks are capped at 64 items, so a payout of 150 is handed over as stacks of 64, 64
            // and 22.
            int give = Math.min(remaining, 64);
            player.method_31548().method_7398(new class_1799(item, give));
            remaining -= give;
        }
    }
}
