// Stand-in for Minecraft 1.21 (client's own player), written from this mod's calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** The local player: a client-side player with movement input. */
public class class_746 extends class_742 {
    /** Movement input this tick. */
    public class_744 field_3913 = new class_744();

    public class_746(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    /**
     * The client moves its own player by the input: forward/sideways input becomes field_6250/field_6212 and speed along
     * the facing (0.1 a tick on the ground, 0.02 in the air, a third more sprinting). The sprint key while going forward
     * starts sprinting; going forward no more stops it.
     */
    public void walk(boolean sprintKey) {
        field_6250 = field_3913.field_3905;
        field_6212 = field_3913.field_3907;
        if (field_6250 <= 0.0f) method_5728(false);
        else if (sprintKey) method_5728(true);
        double length = Math.sqrt(field_6250 * field_6250 + field_6212 * field_6212);
        if (length == 0.0) return;
        double speed = (method_24828() ? 0.1 : 0.02) * (method_5624() ? 1.3 : 1.0) / Math.max(1.0, length);
        double yaw = Math.toRadians(method_36454());
        double dx = field_6212 * Math.cos(yaw) - field_6250 * Math.sin(yaw), dz = field_6250 * Math.cos(yaw) + field_6212 * Math.sin(yaw);
        method_18799(method_18798().method_1031(dx * speed, 0.0, dz * speed));
    }
}
