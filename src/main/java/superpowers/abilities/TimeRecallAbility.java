/*
 * Sends the player back to the first snapshot in their list in SuperpowersMod.RECALL_DIARIES and
 * sets their health to that snapshot's health. It then empties the list, so a later recall has
 * nothing to use until new snapshots are added. This method only reads and clears the list; it
 * never adds to it.
 */
package superpowers.abilities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class TimeRecallAbility implements SuperpowerAbility {
    @Override public String getId() { return "time_recall"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_TIME_RECALL; }
    @Override public int getBaseCooldown() { return 400; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/time_recall.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> emptyPredicate) {
        if(player.method_7357().method_7904(getCooldownItem())) return false;

        List<SuperpowersMod.TimeSnapshot> diary = SuperpowersMod.RECALL_DIARIES.get(player.method_5667());
        // A missing or empty list makes the cast fail with a message. The player is not moved.
        if(diary != null && !diary.isEmpty()) {
            world.method_8396(null, player.method_24515(), class_3417.field_14716, class_3419.field_15248, 1.0f, 2.0f);
            world.method_14199(class_2398.field_23190, player.method_23317(), player.method_23318()+1.0, player.method_23321(), 30, 0.5, 0.5, 0.5, 0.1);

            // Index 0 is the snapshot used for the rewind. The displayed seconds count every entry
            // in the list.
            SuperpowersMod.TimeSnapshot past = diary.get(0);
            // Integer division at two entries per reported second: 9 snapshots report 4 seconds.
            int secondsRewound = diary.size() / 2;
            // This is computed before health is changed. For example, a past health of 18 and a
            // current health of 6.5 recover 11.5. A negative value means health goes down, and the
            // shorter message is shown.
            float healthRecovered = past.health - player.method_6032();

            // The position comes from the snapshot, but yaw and pitch are the current ones, so the
            // player keeps facing the way they were looking.
            player.method_14251(world, past.pos.field_1352, past.pos.field_1351, past.pos.field_1350, player.method_36454(), player.method_36455());
            player.method_6033(past.health);

            // The list held in the map is cleared in place, which is how the next cast sees it as
            // empty.
            diary.clear();

            if (healthRecovered > 0) {
                player.method_7353(class_2561.method_43470(String.format("§d[Temporal Shift: Reverted %d Sec | Recovered %.1f HP]", secondsRewound, healthRecovered)), true);
            } else {
                player.method_7353(class_2561.method_43470(String.format("§d[Temporal Shift: Reverted %d Sec]", secondsRewound)), true);
            }

            SuperpowersMod.awardMasteryPoints(player, data, "time", 15.0f);
            return true;
        } else {
            player.method_7353(class_2561.method_43470("§c[Temporal sensors still calibrating...]"), true);
            return false;
        }
    }
}
