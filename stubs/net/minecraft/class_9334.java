// Stand-in for Minecraft 1.21 (DataComponentTypes), written from this mod's calls.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.Optional;
import java.util.function.UnaryOperator;

/**
 * The data component types the mod names, registered in class_7923.field_49658 under "minecraft:" + field name
 * (enchantments and potion_contents under their names, as /give takes them). Those with a codec are saved with
 * their stack; the others (tool, map decorations) live only in memory.
 */
public final class class_9334 {
    private class_9334() {}

    private static <T> class_9331<T> register(String name, UnaryOperator<class_9331.Builder<T>> setup) {
        // Registers under minecraft: plus the name passed, so most types here get ids like
        // minecraft:field_49628, where the game uses minecraft:custom_data, minecraft:damage and
        // so on; a setup of b -> b gives no codec, so TOOL and MAP_DECORATIONS are not saved here,
        // while the game saves both.
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60656(name), setup.apply(class_9331.method_57873()).method_57880());
    }

    /** Text as its plain string (formatting codes written with § stay in the string). */
    static final Codec<class_2561> TEXT_CODEC = Codec.STRING.xmap(s -> class_2561.method_43470(s), class_2561::getString);

    static final Codec<class_9291> LODESTONE_CODEC = class_2487.field_25128.xmap(nbt -> {
        Optional<class_4208> target = Optional.empty();
        if (nbt.method_10545("dimension")) {
            class_2960 dim = class_2960.method_60654(nbt.method_10558("dimension"));
            int[] p = nbt.method_10561("pos");
            if (p.length == 3) {
                target = Optional.of(class_4208.method_19443(class_5321.method_29179(class_7924.DIMENSION, dim), new class_2338(p[0], p[1], p[2])));
            }
        }
        return new class_9291(target, nbt.method_10577("tracked"));
    }, tracker -> {
        class_2487 nbt = new class_2487();
        tracker.comp_2402().ifPresent(g -> {
            nbt.method_10582("dimension", g.comp_2207().method_29177().toString());
            nbt.method_10539("pos", new int[]{g.comp_2208().method_10263(), g.comp_2208().method_10264(), g.comp_2208().method_10260()});
        });
        nbt.method_10556("tracked", tracker.comp_2403());
        return nbt;
    });

    /** Enchantments as {levels:{"ns:id":level,...},show_in_tooltip:true}; ids the enchantment registry lacks are left out. */
    static final Codec<class_9304> ENCHANTMENTS_CODEC = class_2487.field_25128.xmap(nbt -> {
        class_2378<class_1887> registry = class_7923.registryFor(class_7924.field_41265);
        class_9304 e = class_9304.field_49385.method_58449(!nbt.method_10545("show_in_tooltip") || nbt.method_10577("show_in_tooltip"));
        class_2487 levels = nbt.method_10562("levels");
        for (String id : levels.method_10541()) {
            class_2960 key = class_2960.method_12829(id);
            if (key != null && registry.method_10250(key)) e = e.with(registry.method_47983(registry.method_10223(key)), levels.method_10550(id));
        }
        return e;
    }, e -> {
        class_2487 nbt = new class_2487(), levels = new class_2487();
        e.asMap().forEach((ench, level) -> levels.method_10569(ench.method_55840(), level));
        nbt.method_10566("levels", levels);
        nbt.method_10556("show_in_tooltip", e.showInTooltip());
        return nbt;
    });

    /** Potion contents as {potion:"ns:id"}: the potion of the potion registry. */
    static final Codec<class_1844> POTION_CONTENTS_CODEC = class_2487.field_25128.xmap(nbt -> {
        class_2960 id = class_2960.method_12829(nbt.method_10558("potion"));
        class_2378<Potion> registry = Potion.registry();
        // Custom colour and custom effects are always dropped here, while the game's potion
        // contents keep and save both.
        return new class_1844(id != null && registry.method_10250(id) ? Optional.of(registry.method_47983(registry.method_10223(id))) : Optional.empty(), Optional.empty(), java.util.List.of());
    }, p -> {
        class_2487 nbt = new class_2487();
        p.comp_2378().ifPresent(potion -> nbt.method_10582("potion", potion.method_55840()));
        return nbt;
    });

    /** CUSTOM_DATA */
    public static final class_9331<class_9279> field_49628 = register("field_49628", b -> b.method_57881(class_9279.CODEC));
    /** DAMAGE */
    public static final class_9331<Integer> field_49629 = register("field_49629", b -> b.method_57881(Codec.INT));
    /** MAX_DAMAGE */
    public static final class_9331<Integer> field_50072 = register("field_50072", b -> b.method_57881(Codec.INT));
    /** UNBREAKABLE */
    public static final class_9331<class_9300> field_49630 = register("field_49630", b -> b.method_57881(class_9300.CODEC));
    /** CUSTOM_NAME */
    public static final class_9331<class_2561> field_49631 = register("field_49631", b -> b.method_57881(TEXT_CODEC));
    /** ENCHANTMENTS */
    public static final class_9331<class_9304> field_49633 = register("enchantments", b -> b.method_57881(ENCHANTMENTS_CODEC));
    /** ENCHANTMENT_GLINT_OVERRIDE */
    public static final class_9331<Boolean> field_49641 = register("field_49641", b -> b.method_57881(Codec.BOOL));
    /** MAP_DECORATIONS */
    public static final class_9331<class_9292> field_49647 = register("field_49647", b -> b);
    /** POTION_CONTENTS */
    public static final class_9331<class_1844> field_49651 = register("potion_contents", b -> b.method_57881(POTION_CONTENTS_CODEC));
    /** LODESTONE_TRACKER */
    public static final class_9331<class_9291> field_49614 = register("field_49614", b -> b.method_57881(LODESTONE_CODEC));
    /** PROFILE */
    public static final class_9331<class_9296> field_49617 = register("field_49617", b -> b.method_57881(class_9296.CODEC));
    /** TOOL */
    public static final class_9331<ToolComponent> field_50077 = register("field_50077", b -> b);
}
