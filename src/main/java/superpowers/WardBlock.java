/*
 * Defines the ward block, whose state lives in a WardBlockEntity created for each placed block. On
 * the server, placing it records the placing player as owner. Using it either reports the owner to
 * an outsider, sends the ward state to the player on a sneak-click, or cycles the protection
 * radius and announces the new value.
 */
package superpowers;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/**
 * Ward block with an owner and a configurable protection radius.
 */
public class WardBlock extends class_2237 {
    /**
     * The codec rebuilds the block from its settings alone; it has no extra fields.
     */
    public static final MapCodec<WardBlock> CODEC = method_54094(WardBlock::new);

    public WardBlock(class_4970.class_2251 settings) { super(settings); }

    @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }
    /**
     * Returns the model render type so the block is drawn through its model even though it has a
     * block entity.
     */
    @Override public class_2464 method_9604(class_2680 state) { return class_2464.field_11455; }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos,
            class_3726 context) {
        return class_259.method_1073();
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new WardBlockEntity(pos, state); }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state,
            @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        // Placement by anything other than a player, or on the client, leaves the ward without an
        // owner.
        if (!world.field_9236 && placer instanceof class_1657 player
                && world.method_8321(pos) instanceof WardBlockEntity ward) {
            ward.setOwner(player.method_5667(), player.method_5477().getString());
        }
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos,
            class_1657 player, class_3965 hit) {
        // The client reports success with no side effects; all checks and changes happen on the
        // server.
        if (world.field_9236) return class_1269.field_5812;
        if (!(world.method_8321(pos) instanceof WardBlockEntity ward)) return class_1269.field_5811;
        // A ward with no recorded owner has no owner, so only players with permission level 2 or
        // higher can manage it.
        boolean owner = ward.getOwner() != null && ward.getOwner().equals(player.method_5667());
        if (!owner && !player.method_5687(2)) {
            // An owner name saved as empty shows as "someone else".
            String who = ward.getOwnerName().isEmpty() ? "someone else" : ward.getOwnerName();
            player.method_7353(class_2561.method_43470("§c[Ward] This ward belongs to " + who + "."), true);
            return class_1269.field_5812;
        }
        // The state is only sent to a server player; for any other player the sneak-click is still
        // consumed.
        if (player.method_5715()) { // sneak+click → send the ward state to the player
            if (player instanceof class_3222 sp) WardNetworking.sendState(sp, ward);
            return class_1269.field_5812;
        }
        // Click cycles radius tiers
        int r = ward.cycleRadius();
        world.method_8396(null, pos, class_3417.field_14891, class_3419.field_15245, 0.6f, 1.2f);
        player.method_7353(class_2561.method_43470(
                "§b[Ward] Protection radius: §f" + r + " blocks §7(full-height column)"), true);
        return class_1269.field_5812;
    }
}
