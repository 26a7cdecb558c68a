// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** A spawn egg: used on a block it spawns its entity type there. */
public class class_1826 extends class_1792 {
    private static final Map<class_1299<?>, class_1826> EGGS = new LinkedHashMap<>();

    private final class_1299<?> type;
    private final int primaryColor;
    private final int secondaryColor;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        synchronized (EGGS) {
            EGGS.put(type, this);
        }
    }

    /** The egg of an entity type, or null when there is none. */
    public static class_1826 method_8019(class_1299<?> type) {
        synchronized (EGGS) {
            return EGGS.get(type);
        }
    }

    /** The entity type the stack spawns. */
    public class_1299<?> method_8015(class_1799 stack) {
        // The stack is ignored here. In Minecraft, entity data on the stack can name a different
        // type.
        return type;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (world.method_8608()) return class_1269.field_5812;
        class_1799 stack = context.method_8041();
        class_2338 clicked = context.method_8037();
        // Unlike Minecraft, this stub does not handle a clicked mob spawner, which in the game
        // takes the egg's entity type.
        class_2338 pos = world.method_8320(clicked).method_45474() ? clicked : clicked.method_10093(context.method_8038());
        class_1297 entity = method_8015(stack).method_5883(world);
        if (entity == null) return class_1269.field_5811;
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, context.method_8044(), 0.0f);
        world.method_8649(entity);
        class_1657 player = context.method_8036();
        if (player == null || !player.method_7337()) stack.method_7934(1);
        return class_1269.field_21466;
    }
}
