package superpowers;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1826;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

/**
 * Pure bounty payout rules: the reward tier of a stack, and how a pooled count converts into a
 * reward or a cost for each reward type.
 */
public final class BountyRules {
    /**
     * Any reward type other than REWARD_DIAMOND is treated as a token reward by divisor and
     * rewardForTier.
     */
    public static final int REWARD_DIAMOND = 0;
    public static final int REWARD_TOKEN = 1;

    private BountyRules() {
    }

    /** Whether the stack holds a spawn egg. */
    public static boolean isSpawnEgg(class_1799 stack) {
        return stack.method_7909() instanceof class_1826;
    }

    /** Reward tier (1 lowest … 4 highest) of a stack; 0 when it isn't ranked. */
    public static int tierOf(class_1799 stack) {
        // An empty stack is unranked before any item is checked.
        if (stack.method_7960()) return 0;
        if (stack.method_31574(class_1802.field_8470) || stack.method_31574(class_1802.field_8398)
            || stack.method_31574(class_1802.field_8681) || stack.method_31574(class_1802.field_8441)
            || stack.method_31574(class_1802.field_8300) || stack.method_31574(class_1802.field_8503)
            || stack.method_31574(class_1802.field_8185) || stack.method_31574(class_1802.field_8068)
            || stack.method_31574(class_1802.field_8093)) return 1;
        if (stack.method_31574(class_1802.field_8374) || stack.method_31574(class_1802.field_8154)
            || stack.method_31574(class_1802.field_8265) || stack.method_31574(class_1802.field_8670)
            || stack.method_31574(class_1802.field_8881) || stack.method_31574(class_1802.field_8852)) return 2;
        if (stack.method_31574(class_1802.field_8791) || stack.method_31574(class_1802.field_8832)
            || stack.method_31574(class_1802.field_8795) || stack.method_31574(class_1802.field_8149)
            || stack.method_31574(class_1802.field_8409) || stack.method_31574(class_1802.field_8254)) return 3;
        if (stack.method_31574(class_1802.field_8712) || stack.method_31574(class_1802.field_38219)
            || stack.method_31574(class_1802.field_8769) || stack.method_31574(class_1802.field_8297)) return 4;
        // a head carrying a profile is ranked by the mob its profile name refers to
        if (stack.method_31574(class_1802.field_8575) && stack.method_57826(class_9334.field_49617)) {
            class_9296 profile = stack.method_57824(class_9334.field_49617);
            String name = profile.comp_2410().orElse("").toLowerCase();
            if (name.equals("spider") || name.equals("cave_spider") || name.equals("zombified_piglin")) return 1;
            if (name.equals("enderman") || name.equals("blaze") || name.equals("ghast")
                || name.equals("phantom") || name.equals("slime") || name.equals("magma_cube")) return 2;
            if (name.equals("evoker") || name.equals("vindicator") || name.equals("guardian")
                || name.equals("witch")) return 3;
            if (name.equals("warden") || name.equals("wither") || name.equals("elder_guardian")
                || name.equals("ravager")) return 4;
        }
        return 0;
    }

    /** Divisor of a reward type at {@code tier}; 0 for an unranked tier. */
    public static int divisor(int rewardType, int tier) {
        // Higher tiers need fewer items per reward unit.
        if (rewardType == REWARD_DIAMOND) return switch (tier) {
            case 1 -> 8; case 2 -> 4; case 3 -> 2; case 4 -> 1; default -> 0;
        };
        return switch (tier) { // REWARD_TOKEN
            case 1 -> 64; case 2 -> 32; case 3 -> 16; case 4 -> 1; default -> 0;
        };
    }

    /**
     * Reward owed for a {@code pooledCount} of a stack at {@code tier}. 0 ⇒ nothing owed.
     */
    public static int rewardForTier(int rewardType, int tier, int pooledCount) {
        if (pooledCount <= 0) return 0;
        // Tier 4 diamonds pay 16 per item even though the divisor is 1. So 3 pooled give 48
        // diamonds at a cost of 3, while 20 at tier 1 give 2 diamonds.
        if (rewardType == REWARD_DIAMOND) return switch (tier) {
            case 1 -> pooledCount / 8; case 2 -> pooledCount / 4; case 3 -> pooledCount / 2;
            case 4 -> pooledCount * 16; default -> 0;
        };
        // Token tier 4 pays one token per item.
        return switch (tier) { // REWARD_TOKEN
            case 1 -> pooledCount / 64; case 2 -> pooledCount / 32; case 3 -> pooledCount / 16;
            case 4 -> pooledCount; default -> 0;
        };
    }

    /**
     * Part of {@code pooledCount} spent at this tier: {@code pooledCount} rounded down to a multiple
     * of the tier's divisor. 0 ⇒ unranked tier or nothing pooled.
     */
    public static int costForTier(int rewardType, int tier, int pooledCount) {
        int d = divisor(rewardType, tier);
        // The remainder stays pooled. For example, 20 items at diamond tier 1 spend 16 and leave
        // 4.
        return (d > 0 && pooledCount > 0) ? (pooledCount / d) * d : 0;
    }
}
