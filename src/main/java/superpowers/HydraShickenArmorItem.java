/*
 * Defines armor pieces animated through GeckoLib: each piece carries its own display name and
 * color, adds socket and set-bonus tooltip lines, and hands GeckoLib a renderer through a hook set
 * from outside. isWearingFullSet checks all four armor slots for this type. The hook starts as a
 * no-op, so setRendererHook must be called before GeckoLib asks for a renderer, or
 * createGeoRenderer passes the consumer to nothing.
 */
package superpowers;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_6880;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class HydraShickenArmorItem extends class_1738 implements GeoItem {
    /**
     * Per-item animation cache that GeckoLib reads through getAnimatableInstanceCache; one is
     * created for each item instance.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Receives whatever GeckoLib passes to createGeoRenderer; the default does nothing.
     */
    private Consumer<Object> rendererHook = c -> {};

    private final String displayName;
    private final class_124 nameColor;

    public HydraShickenArmorItem(class_6880<class_1741> material, class_1738.class_8051 type,
                                 String displayName, class_124 nameColor, class_1792.class_1793 settings) {
        super(material, type, settings);
        this.displayName = displayName;
        this.nameColor = nameColor;
    }

    @Override
    public int method_7837() {
        return 35;
    }

    /** True only when all four pieces are Hydra Shicken armor. */
    public static boolean isWearingFullSet(class_1309 entity) {
        // Any mix of pieces counts, since each slot only needs some HydraShickenArmorItem, not the
        // same display name or color.
        return entity.method_6118(class_1304.field_6169).method_7909() instanceof HydraShickenArmorItem
                && entity.method_6118(class_1304.field_6174).method_7909() instanceof HydraShickenArmorItem
                && entity.method_6118(class_1304.field_6172).method_7909() instanceof HydraShickenArmorItem
                && entity.method_6118(class_1304.field_6166).method_7909() instanceof HydraShickenArmorItem;
    }

    public class_2561 method_7864(class_1799 stack) {
        // The name comes from the constructor text rather than a translation key, styled with
        // nameColor and class_124.field_1067.
        return class_2561.method_43470(displayName).method_27695(nameColor, class_124.field_1067);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§dSet: Hydra Shicken Armour"));
        tooltip.add(class_2561.method_43470("§7Unbreakable."));
        // The socket line depends only on whether the stack has the SuperpowersMod.SOCKETED_GEMS
        // component, not on its contents.
        if (stack.method_57826(SuperpowersMod.SOCKETED_GEMS)) {
            // Fire/Frost gems are socketed.
            tooltip.add(class_2561.method_43470("§7Three gem sockets — §cFire§7 = Molten Thorns, §bFrost§7 = Chilling Aura."));
        } else {
            // Not yet infused at a Gem Infusion Table.
            tooltip.add(class_2561.method_43470("§7Infuse at a Gem Infusion Table (+ Blank Power Gem) to unlock 3 gem sockets."));
        }
        tooltip.add(class_2561.method_43470("§7Set bonus (full set): §aBaby Shickens ignore you."));
        // The set lines come first, then whatever the parent adds.
        super.method_7851(stack, context, tooltip, type);
    }

    /**
     * No controllers are registered, so GeckoLib has no animations to run for this item.
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

    /**
     * The raw Consumer argument is forwarded unchanged to the hook.
     */
    public void createGeoRenderer(Consumer consumer) {
        rendererHook.accept(consumer);
    }

    /** Supplies the GeckoLib armor renderer. */
    public void setRendererHook(Consumer<Object> hook) {
        this.rendererHook = hook;
    }
}
