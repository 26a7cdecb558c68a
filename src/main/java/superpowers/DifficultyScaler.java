package superpowers;

import net.minecraft.class_1282;
import net.minecraft.class_1308;
import net.minecraft.class_1324;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

/**
 * Centralized difficulty logic for the two opposing gem scaling effects:
 *
 *  1. {@link #scaleToNearbyPower(class_1308, class_3218)} — scale a mob to
 *     the nearest player within {@link #SCALE_RADIUS}, if that player has
 *     collected any gems.
 *
 *  2. {@link #softenForNewPlayer(class_3222, class_1282, float)} —
 *     when a player has fewer collected gems than the configured threshold,
 *     reduce incoming damage from hostiles proportionally so brand-new
 *     players aren't one-shot before they realize the game exists.
 *
 * Softened damage tapers linearly so you feel protection at 0 gems and have
 * fully rejoined vanilla difficulty by the time you reach the configured
 * gem threshold.
 */
public final class DifficultyScaler {
  /**
   * Radius used to decide whether a hostile spawn counts as "within power
   * range."
   */
  private static final double SCALE_RADIUS = 160.0;

  private DifficultyScaler() {}

  /**
   * Scales {@code mob} to the nearest player within SCALE_RADIUS, if that
   * player has at least one gem. Marks the mob with a command tag so the
   * same entity instance is scaled only once.
   */
  public static void scaleToNearbyPower(class_1308 mob, class_3218 world) {
    SuperpowersConfig cfg = SuperpowersConfig.INSTANCE;
    if (!cfg.gemDifficultyScaling) return;
    // The tag blocks a second pass. Without it, each call would multiply the already scaled values
    // again.
    if (mob.method_5752().contains("gem_scaled")) return;

    class_1657 nearest = world.method_18460(mob, SCALE_RADIUS);
    // Only the nearest player is checked. If that player is not a server player, the mob is left
    // unscaled.
    if (!(nearest instanceof class_3222 sp)) return;
    PowerData data = sp.getAttached(SuperpowersMod.POWER_DATA);
    int gems = data == null ? 0 : data.unlockedPowers.size();
    if (gems <= 0) return;

    // For example, 0.1 per gem and 5 gems gives 1.5, limited by gemMaxScaleMultiplier.
    double healthMult = Math.min(cfg.gemMaxScaleMultiplier,
        1.0 + cfg.gemHealthPerGem * gems);
    double damageMult = Math.min(cfg.gemMaxScaleMultiplier,
        1.0 + cfg.gemDamagePerGem * gems);

    class_1324 health = mob.method_5996(class_5134.field_23716);
    if (health != null) {
      // The base value itself is multiplied. The mob is then healed to its new maximum so it does
      // not spawn damaged.
      health.method_6192(health.method_6201() * healthMult);
      mob.method_6033(mob.method_6063());
    }
    class_1324 attack = mob.method_5996(class_5134.field_23721);
    if (attack != null) {
      attack.method_6192(attack.method_6201() * damageMult);
    }
    mob.method_5780("gem_scaled");
  }

  /**
   * Reduces incoming hostile-mob damage based on how few gems the player
   * has. Caller is expected to pass the original damage amount; this returns
   * the softened amount. Skips everything if newPlayerProtection is off or
   * the player has met the threshold.
   */
  public static float softenForNewPlayer(
      class_3222 player,
      class_1282 source,
      float amount) {
    SuperpowersConfig cfg = SuperpowersConfig.INSTANCE;
    if (!cfg.newPlayerProtection) return amount;
    if (amount <= 0) return amount;
    // A threshold of zero or less disables softening, and this also keeps the division below safe.
    if (cfg.newPlayerGemThreshold <= 0) return amount;

    // Only soften hostile mob damage. PvP, environment, fall, etc. all pass through.
    if (!(source.method_5529() instanceof class_1569)) return amount;

    PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
    int gems = data == null ? 0 : data.unlockedPowers.size();
    if (gems >= cfg.newPlayerGemThreshold) return amount;

    // Linear taper: full reduction at 0 gems, shrinking toward zero as gems
    // approach the threshold. Multiply max reduction by the player's "remainder fraction".
    double taper = 1.0 - ((double) gems / (double) cfg.newPlayerGemThreshold);
    double reduction = cfg.newPlayerMaxDamageReduction * taper;
    // The cap at 0.95 lets at least 5% of the damage through.
    reduction = Math.min(0.95, reduction);
    if (reduction <= 0) return amount;

    return (float) (amount * (1.0 - reduction));
  }
}
