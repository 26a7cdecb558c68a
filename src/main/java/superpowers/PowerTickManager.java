/*
 * Runs the server's per-tick power work. On every tick, each online player is passed to
 * PlayerPowerTick.tickPlayer, and then GlobalPowerTick runs once. On every 20th tick, QuestChecker
 * checks each player. On every 10th tick, living non-player entities in all worlds get a name
 * showing symbols for six status effects. The command tag has_status_title marks names written by
 * this code, so it replaces or clears only those.
 */
package superpowers;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import superpowers.quest.QuestChecker;

public class PowerTickManager {

    public static void onServerTick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            PlayerPowerTick.tickPlayer(player, server);
        }

        GlobalPowerTick.tick(server);

        if (server.method_3780() % 20 == 0) {
            for (class_3222 player : server.method_3760().method_14571()) {
                QuestChecker.tick(player);
            }
        }

        if (server.method_3780() % 10 == 0) {
            for (class_3218 w : server.method_3738()) {
                for (class_1297 entity : w.method_27909()) {
                    if (entity instanceof class_1309 living && !living.method_31747() && living.method_5805()) {

                        // Each of the six effects appends its own symbol, so an entity with only
                        // the first and last of them gets "❄⚡".
                        StringBuilder symbols = new StringBuilder();
                        if (living.method_6059(class_1294.field_5909)) symbols.append("❄");
                        if (living.method_6059(class_1294.field_5911)) symbols.append("⚔");
                        if (living.method_6059(class_1294.field_5899)) symbols.append("☣");
                        if (living.method_6059(class_1294.field_5920)) symbols.append("💀");
                        if (living.method_6059(class_1294.field_5912)) symbols.append("👁");
                        if (living.method_6059(class_1294.field_5904)) symbols.append("⚡");

                        String activeSymbols = symbols.toString();

                        // A title is written only when some effect is present and the entity has
                        // either no custom name or one tagged by this code, so names set any other
                        // way stay untouched.
                        if (!activeSymbols.isEmpty()
                                && (living.method_5797() == null || living.method_5752().contains("has_status_title"))) {
                            // The title is rebuilt from the entity type's name each time rather
                            // than from the current custom name, so an old title is never nested
                            // inside a new one.
                            String baseName = living.method_5864().method_5897().getString();
                            living.method_5665(class_2561.method_43470("§7" + baseName + " [§b" + activeSymbols + "§7]"));
                            living.method_5880(true);
                            living.method_5780("has_status_title");
                        } else {
                            // When the effects end, a tagged entity loses the name, its visibility
                            // and the tag together.
                            if (living.method_5752().contains("has_status_title")) {
                                living.method_5665(null);
                                living.method_5880(false);
                                living.method_5738("has_status_title");
                            }
                        }
                    }
                }
            }
        }
    }
}
