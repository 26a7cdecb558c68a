/*
 * Client-side setup and per-tick behaviour for the mod. At startup it registers key bindings,
 * render layers, block-entity and entity renderers, screens, item model predicates, network
 * receivers, a HUD overlay and extra tooltip lines. One start-of-tick handler and two end-of-tick
 * handlers then read key presses and movement input every tick, apply local movement effects to
 * the player and send packets to the server. Server payloads update the PowerData attached to the
 * local player, and the tick handlers, the HUD and the screens opened here read that attached
 * object, so its contents decide which controls respond and what the HUD draws. Static fields hold
 * state shared between these callbacks: jump and double-jump counters, screen-shake values,
 * per-slot cooldown history, and client-side toggles for cloud step and the earth bridge, which
 * the power sync clears when the matching master flag is off.
 */
package superpowers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.render.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_124;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1743;
import net.minecraft.class_1753;
import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1821;
import net.minecraft.class_1829;
import net.minecraft.class_1835;
import net.minecraft.class_1921;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3417;
import net.minecraft.class_3675;
import net.minecraft.class_3929;
import net.minecraft.class_437;
import net.minecraft.class_5134;
import net.minecraft.class_5272;
import net.minecraft.class_5321;
import net.minecraft.class_5616;
import net.minecraft.class_572;
import net.minecraft.class_638;
import net.minecraft.class_7260;
import net.minecraft.class_742;
import net.minecraft.class_953;

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * Every field is static, so the tick handlers, network receivers, HUD callback and the static
 * screen openers all share one copy of this state for the whole client session.
 */
@Environment(EnvType.CLIENT)
public class SuperpowersModClient implements ClientModInitializer {
    /**
     * Ten action-slot bindings filled in onInitializeClient. Index i lines up with
     * ActionUsePacket(i), with HUD slot i and with activeLoadout.get(i), so the three must stay in
     * the same order.
     */
    public static class_304[] actionKeys = new class_304[10];

    /**
     * These bindings, like the others declared below, are assigned once during onInitializeClient
     * and polled by the main end-of-tick handler; they are null until that method has run.
     */
    public static class_304 loadoutMenuKey;
    /**
     * Jump key state from the previous tick, used to act only on the tick the key goes from up to
     * down.
     */
    private static boolean wasJumpPressed = false;
    /**
     * Ticks left in the double-tap window. A first press sets it to 7 and it drops by one at the
     * end of each tick; a second press while it is still above zero counts as a double tap.
     */
    private static int jumpTimer = 0;
    /**
     * Allows one gravity-armor or speed air jump. Set again whenever the player is on the ground
     * or colliding horizontally, and cleared once such a jump is used.
     */
    private static boolean canDoubleJump = false;
    public static class_304 flightToggleKey;
    public static class_304 afterburnerKey;
    public static class_304 magnetToggleKey;
    public static class_304 guardianToggleKey;
    public static class_304 timeToggleKey;
    public static class_304 cloudStepToggleKey;
    /**
     * The client's own copy of the cloud-step toggle. It is flipped locally on key press rather
     * than read from PowerData, sent to the server as UtilityPacket 4 or 5, read by the HUD, and
     * forced off by the power sync when masterAeroUnlocked is false.
     */
    private static boolean isCloudStepActiveClient = false;
    public static class_304 rescueKey;
    public static class_304 druidMenuKey;
    public static class_304 earthBridgeToggleKey;
    /**
     * Same arrangement as the cloud-step flag, for the earth bridge toggle: flipped locally, sent
     * as UtilityPacket 6 or 7, and cleared when masterEarthUnlocked is false.
     */
    private static boolean isEarthBridgeActiveClient = false;

    /**
     * Remaining screen-shake ticks and the current strength, set by the ScreenShakePayload
     * receiver. Each end tick uses up one tick and multiplies the strength by 0.9, so a shake that
     * starts at 10 is down to about 5.9 after five ticks.
     */
    public static int shakeTicks = 0;
    /**
     * Also decays while shakeTicks is above zero, so a new shake is compared against the already
     * weakened value.
     */
    public static float shakeIntensity = 0.0f;
    /**
     * Cooldown fraction each HUD slot showed on the previous frame. A change from above zero to
     * zero or below marks the moment that slot becomes ready again.
     */
    public static float[] previousCooldowns = new float[10];
    /**
     * Wall-clock milliseconds of each slot's last ready pulse. They start at zero, which leaves
     * the time since the pulse far above the 300 ms flash window, so no slot flashes at startup.
     */
    public static long[] pulseTimestamps = new long[10];
    /**
     * Last movement input sent in UpdateInputPacket. A new packet goes out only when the forward
     * value, the sideways value or the jump flag differs from these.
     */
    private static float lastForwardInput = 0.0f;
    private static float lastSidewaysInput = 0.0f;
    private static boolean lastJumpInput = false;
    /**
     * Gravity-gem air jumps left in the current airborne stretch. It is set to the equipped
     * gravity socket count whenever the player is on the ground or method_6101 reports true.
     */
    private static int remainingJumps = 0;
    /**
     * Requires jump to be let go between air jumps, so holding the key uses only one jump. It is
     * reset to false on landing so the press that started the ground jump cannot count as an air
     * jump.
     */
    private static boolean spaceReleased = false;

    /**
     * Elevator key states from the previous tick, giving the start-of-tick handler its own
     * up-to-down edge detection apart from the jump tracking above.
     */
    private static boolean lastElevatorJumpState = false;
    private static boolean lastElevatorSneakState = false;

    /**
     * Runs once when the client starts. The callbacks and receivers it registers fire only later,
     * so every binding and field they read is assigned by the time they run.
     */
    public void onInitializeClient() {
        BountyHud.register();
        HydraHammerOutline.register();
        // A single armor render provider shared by all eight Hydra armor pieces. It builds one
        // HydraShickenArmorRenderer on first request and reuses it, calling prepForRender before
        // each return so the shared renderer holds the entity, stack and slot being drawn at that
        // moment.
        GeoRenderProvider hydraArmorProvider = new GeoRenderProvider() {
            private GeoArmorRenderer<?> renderer;

            public <T extends class_1309> class_572<?> getGeoArmorRenderer(T livingEntity, class_1799 itemStack, class_1304 equipmentSlot, class_572<T> original) {
                if (this.renderer == null) {
                    this.renderer = new HydraShickenArmorRenderer();
                }
                this.renderer.prepForRender(livingEntity, itemStack, equipmentSlot, original);
                return this.renderer;
            }
        };
        // Handed to each armor item as an untyped callback. The item passes in a consumer, and the
        // cast lets the hook deliver the shared provider through it.
        Consumer<Object> hook = rawConsumer -> {
            Consumer<GeoRenderProvider> c = (Consumer<GeoRenderProvider>) rawConsumer;
            c.accept(hydraArmorProvider);
        };
        // Each listed item is cast to HydraShickenArmorItem, so every entry here must be of that
        // type or startup ends with a ClassCastException.
        for (class_1792 piece : new class_1792[]{SuperpowersMod.HYDRA_SHICKEN_HELMET, SuperpowersMod.HYDRA_SHICKEN_CHESTPLATE, SuperpowersMod.HYDRA_SHICKEN_LEGGINGS, SuperpowersMod.HYDRA_SHICKEN_BOOTS, SuperpowersMod.INFUSED_HYDRA_SHICKEN_HELMET, SuperpowersMod.INFUSED_HYDRA_SHICKEN_CHESTPLATE, SuperpowersMod.INFUSED_HYDRA_SHICKEN_LEGGINGS, SuperpowersMod.INFUSED_HYDRA_SHICKEN_BOOTS})
            ((HydraShickenArmorItem)piece).setRendererHook(hook);
        // Tint callback for the golden feather: layer 0 gets a fixed color and any other layer
        // returns -1.
        ColorProviderRegistry.ITEM.register((stack, tintIndex) -> tintIndex == 0 ? -14050 : -1, new class_1935[]{(class_1935)SuperpowersMod.GOLDEN_BABY_SHICKEN_FEATHER});
        // Each binding gets a translation key, a default key code and the shared category, and the
        // player can rebind it. The handlers read the binding objects rather than key codes, so a
        // rebind needs no change elsewhere.
        loadoutMenuKey = KeyBindingHelper.registerKeyBinding(new class_304("key.superpowers.open_loadout", class_3675.class_307.field_1668, 82, "category.superpowers"));
        flightToggleKey = KeyBindingHelper.registerKeyBinding(new class_304("key.superpowers.flight_toggle", class_3675.class_307.field_1668, 86, "category.superpowers"));
        afterburnerKey = KeyBindingHelper.registerKeyBinding(new class_304("key.superpowers.afterburner", class_3675.class_307.field_1668, 342, "category.superpowers"));
        magnetToggleKey = KeyBindingHelper.registerKeyBinding(new class_304("key.superpowers.magnet_toggle", class_3675.class_307.field_1668, 77, "category.superpowers"));
        guardianToggleKey = KeyBindingHelper.registerKeyBinding(new class_304("key.superpowers.guardian_toggle", class_3675.class_307.field_1668, 71, "category.superpowers"));
        timeToggleKey = KeyBindingHelper.registerKeyBinding(new class_304("key.superpowers.time_toggle", class_3675.class_307.field_1668, 75, "category.superpowers"));
        rescueKey = KeyBindingHelper.registerKeyBinding(new class_304("key.superpowers.rescue", class_3675.class_307.field_1668, 79, "category.superpowers"));
        cloudStepToggleKey = KeyBindingHelper.registerKeyBinding(new class_304("key.superpowers.cloud_step_toggle", class_3675.class_307.field_1668, 90, "category.superpowers"));
        druidMenuKey = KeyBindingHelper.registerKeyBinding(new class_304("key.superpowers.druid_menu", class_3675.class_307.field_1668, 72, "category.superpowers"));
        earthBridgeToggleKey = KeyBindingHelper.registerKeyBinding(new class_304("key.superpowers.earth_bridge_toggle", class_3675.class_307.field_1668, 66, "category.superpowers"));
        // The ENERGY_ORB particle type is drawn by EnergyParticle's factory.
        ParticleFactoryRegistry.getInstance().register(SuperpowersMod.ENERGY_ORB, EnergyParticle.Factory::new);
        // Neon glass, the launchpad and the reinforced tinted glass use the method_23583 render
        // layer, while the machine blocks below use method_23581.
        for (class_2248 neon : SuperpowersMod.NEON_GLASS_BLOCKS) {
            BlockRenderLayerMap.INSTANCE.putBlock(neon, class_1921.method_23583());
        }
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.DNA_EXTRACTOR_BLOCK, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.PLAYER_SHOP_BLOCK, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.EXPERIENCE_OBELISK_BLOCK, class_1921.method_23581());
        // Each screen-handler type is paired with the screen class the client builds when the
        // server opens that handler.
        class_3929.method_17542(SuperpowersMod.DNA_EXTRACTOR_SCREEN_HANDLER, DnaExtractorScreen::new);
        class_3929.method_17542(SuperpowersMod.PLAYER_SHOP_SCREEN_HANDLER, PlayerShopScreen::new);
        class_3929.method_17542(SuperpowersMod.CUSTOMER_SCREEN_HANDLER, PlayerShopCustomerScreen::new);
        class_3929.method_17542(SuperpowersMod.BOUNTY_BOARD_SCREEN_HANDLER, BountyBoardScreen::new);
        // Block-entity renderers are registered per block-entity type; a renderer here only takes
        // effect for blocks whose entity has that exact type.
        class_5616.method_32144(SuperpowersMod.PLAYER_SHOP_ENTITY, PlayerShopBlockEntityRenderer::new);
        class_5616.method_32144(SuperpowersMod.WARD_BLOCK_ENTITY, WardBlockEntityRenderer::new);
        class_5616.method_32144(SuperpowersMod.ELEVATOR_BLOCK_ENTITY, ElevatorBlockEntityRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.VILLAGER_FARMER_BLOCK, class_1921.method_23581());
        class_5616.method_32144(SuperpowersMod.VILLAGER_FARMER_ENTITY, VillagerFarmerBlockEntityRenderer::new);
        class_5616.method_32144(SuperpowersMod.GEM_INFUSION_TABLE_BLOCK_ENTITY, GemInfusionTableBlockEntityRenderer::new);
        class_5616.method_32144(SuperpowersMod.BOUNTY_BOARD_ENTITY, BountyBoardBlockEntityRenderer::new);
        class_5616.method_32144(SuperpowersMod.EXPERIENCE_OBELISK_ENTITY, ExperienceObeliskBlockEntityRenderer::new);
        class_5616.method_32144(SuperpowersMod.COMPACT_HABITAT_ENTITY, CompactHabitatBlockEntityRenderer::new);
        class_5616.method_32144(SuperpowersMod.VILLAGER_BREEDER_ENTITY, VillagerBreederBlockEntityRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.VILLAGER_BREEDER_BLOCK, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.IRON_FARM_BLOCK, class_1921.method_23581());
        class_5616.method_32144(SuperpowersMod.IRON_FARM_ENTITY, IronFarmBlockEntityRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.WITCH_COLLECTOR_BLOCK, class_1921.method_23581());
        class_5616.method_32144(SuperpowersMod.WITCH_COLLECTOR_ENTITY, WitchCollectorBlockEntityRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.RAID_MATRIX_BLOCK, class_1921.method_23581());
        class_5616.method_32144(SuperpowersMod.RAID_MATRIX_ENTITY, RaidMatrixBlockEntityRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.FROGLIGHT_FARM_BLOCK, class_1921.method_23581());
        class_5616.method_32144(SuperpowersMod.FROGLIGHT_FARM_ENTITY, FroglightFarmBlockEntityRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.SLIME_FARM_BLOCK, class_1921.method_23581());
        class_5616.method_32144(SuperpowersMod.SLIME_FARM_ENTITY, SlimeFarmBlockEntityRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.SHULKER_FARM_BLOCK, class_1921.method_23581());
        class_5616.method_32144(SuperpowersMod.SHULKER_FARM_ENTITY, ShulkerFarmBlockEntityRenderer::new);
        class_3929.method_17542(SuperpowersMod.ZENITH_FORGE_SCREEN_HANDLER, ZenithForgeScreen::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.GOLD_FARM_BLOCK, class_1921.method_23581());
        class_5616.method_32144(SuperpowersMod.GOLD_FARM_ENTITY, GoldFarmBlockEntityRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.BLAZE_FARM_BLOCK, class_1921.method_23581());
        class_5616.method_32144(SuperpowersMod.BLAZE_FARM_ENTITY, BlazeFarmBlockEntityRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.GUARDIAN_FARM_BLOCK, class_1921.method_23581());
        class_5616.method_32144(SuperpowersMod.GUARDIAN_FARM_ENTITY, GuardianFarmBlockEntityRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.WITHER_FARM_BLOCK, class_1921.method_23581());
        class_5616.method_32144(SuperpowersMod.WITHER_FARM_ENTITY, WitherFarmBlockEntityRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.BARTER_FARM_BLOCK, class_1921.method_23581());
        class_5616.method_32144(SuperpowersMod.BARTER_FARM_ENTITY, BarterFarmBlockEntityRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.WITHER_SLAYER_BLOCK, class_1921.method_23581());
        class_5616.method_32144(SuperpowersMod.WITHER_SLAYER_ENTITY, WitherSlayerBlockEntityRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.LAUNCHPAD_BLOCK, class_1921.method_23583());
        class_5616.method_32144(SuperpowersMod.LAUNCHPAD_ENTITY, LaunchpadBlockEntityRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.QUANTUM_QUARRY_BLOCK, class_1921.method_23581());
        class_5616.method_32144(SuperpowersMod.QUANTUM_QUARRY_ENTITY, QuantumQuarryBlockEntityRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.SENTINEL_NEXUS_BLOCK, class_1921.method_23581());
        class_5616.method_32144(SuperpowersMod.SENTINEL_NEXUS_ENTITY, SentinelNexusBlockEntityRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.VILLAGER_TRADER_BLOCK, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.VILLAGER_CONVERTER_BLOCK, class_1921.method_23581());
        class_5616.method_32144(SuperpowersMod.VILLAGER_CONVERTER_ENTITY, VillagerConverterBlockEntityRenderer::new);
        class_5616.method_32144(SuperpowersMod.VILLAGER_TRADER_ENTITY, VillagerTraderBlockEntityRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.VILLAGER_AUTO_TRADER_BLOCK, class_1921.method_23581());
        class_5616.method_32144(SuperpowersMod.VILLAGER_AUTO_TRADER_ENTITY, VillagerAutoTraderBlockEntityRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.VILLAGER_BREEDER_BLOCK, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.VILLAGER_INCUBATOR_BLOCK, class_1921.method_23581());
        class_5616.method_32144(SuperpowersMod.VILLAGER_INCUBATOR_ENTITY, VillagerIncubatorBlockEntityRenderer::new);
        class_5616.method_32144(SuperpowersMod.VILLAGER_BREEDER_ENTITY, VillagerBreederBlockEntityRenderer::new);
        // The "blocking" model predicate returns 1.0 only when an entity is given, method_6115 is
        // true and that entity's method_6030 returns this exact stack instance (compared by
        // reference); any other case returns 0.0, including when no entity is passed.
        class_5272.method_27879((class_1935)SuperpowersMod.SANCTUARY_SHIELD, class_2960.method_60656("blocking"), (stack, world, entity, seed) -> {
            return entity != null && entity.method_6115() && entity.method_6030() == stack ? 1.0F : 0.0F;
        });
        class_5272.method_27879((class_1935)SuperpowersMod.AWAKENED_SANCTUARY_SHIELD, class_2960.method_60656("blocking"), (stack, world, entity, seed) -> {
            return entity != null && entity.method_6115() && entity.method_6030() == stack ? 1.0F : 0.0F;
        });
        // The trident uses the same usage test under a "throwing" predicate in the mod's own
        // namespace, so its model JSON must refer to that namespaced id.
        class_5272.method_27879((class_1935)SuperpowersMod.SEA_DRAGON_TRIDENT, class_2960.method_60655("superpowers_mod", "throwing"), (stack, world, entity, seed) -> {
            return entity != null && entity.method_6115() && entity.method_6030() == stack ? 1.0F : 0.0F;
        });
        // The awakened trident is drawn by code in AwakenedTridentRenderer rather than by a baked
        // item model.
        BuiltinItemRendererRegistry.INSTANCE.register((class_1935)SuperpowersMod.AWAKENED_TRIDENT, (BuiltinItemRendererRegistry.DynamicItemRenderer)new AwakenedTridentRenderer());
        // Default key codes run 49 + i for slots 0 to 8, so slot 0 gets 49 and slot 8 gets 57,
        // while slot 9 takes 48 instead of 58. This matches the HUD, which labels slot 9 as "0".
        for (int i = 0; i < 10; ++i) {
            int defaultKey = (i == 9) ? 48 : (49 + i);
            SuperpowersModClient.actionKeys[i] = KeyBindingHelper.registerKeyBinding(new class_304("key.superpowers.action_slot_" + i, class_3675.class_307.field_1668, defaultKey, "category.superpowers"));
        }
        // Registers the PowerSync and ParticleSync receivers that keep the attached PowerData
        // current and draw the server-requested particle effects.
        this.registerPowerSyncReceivers();
        EntityRendererRegistry.register(SuperpowersMod.THROWN_SWORD_ENTITY_TYPE, ThrownSwordEntityRenderer::new);
        EntityRendererRegistry.register(SuperpowersMod.SEA_DRAGON_TRIDENT_ENTITY_TYPE, SeaDragonTridentEntityRenderer::new);
        // The stasis crystal entity reuses the stock class_953 renderer instead of a renderer from
        // this mod.
        EntityRendererRegistry.register(SuperpowersMod.STASIS_CRYSTAL_ENTITY_TYPE, class_953::new);
        // Elevator controls run at the start of each tick. Only the tick on which jump or sneak
        // goes from up to down sends a request, and jump wins when both start on the same tick.
        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) {
                return;
            }
            boolean isJumpPressed = client.field_1690.field_1903.method_1434();
            boolean isSneakPressed = client.field_1690.field_1832.method_1434();
            // Looks at the block at footPos from method_23312; when it is not ELEVATOR_BLOCK
            // nothing is sent, but the edge states below are still updated.
            class_2338 footPos = client.field_1724.method_23312();
            if (client.field_1724.method_37908().method_8320(footPos).method_27852(SuperpowersMod.ELEVATOR_BLOCK)) {
                if (isJumpPressed && !lastElevatorJumpState) {
                    // Vertical velocity is zeroed locally, keeping the horizontal parts, before
                    // the server is asked to move the player up.
                    client.field_1724.method_18800(client.field_1724.method_18798().field_1352, 0.0, client.field_1724.method_18798().field_1350);
                    ClientPlayNetworking.send(new ElevatorPacket(true));
                } else if (isSneakPressed && !lastElevatorSneakState) {
                    ClientPlayNetworking.send(new ElevatorPacket(false));
                }
            }
            // Updated on every tick, on or off an elevator, so stepping onto an elevator while
            // already holding jump does nothing until the key is released and pressed again.
            lastElevatorJumpState = isJumpPressed;
            lastElevatorSneakState = isSneakPressed;
        });
        // Main end-of-tick handler. In order it syncs movement input, applies screen shake, drains
        // every binding, applies the aqua, flight, fire, climb and druid movement passives,
        // handles double tap and air jumps, and finally runs the cloud-step, druid-menu and
        // earth-bridge keys.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Set before the player check, so the trident's shift flag stays current even on ticks
            // with no player.
            SeaDragonTridentItem.shiftHeld = class_437.method_25442();
            if (client.field_1724 == null) {
                return;
            }
            // With no attached PowerData the handler returns before any binding is drained, so no
            // power key does anything until the first sync has attached data.
            PowerData data = client.field_1724.getAttached(SuperpowersMod.POWER_DATA);
            if (data == null) {
                return;
            }
            // Raw movement input from field_3913. While W is held steadily only one packet is sent
            // on the press and one on the release, not one per tick.
            float currentForward = client.field_1724.field_3913.field_3905;
            float currentSideways = client.field_1724.field_3913.field_3907;
            boolean currentJump = client.field_1724.field_3913.field_3904;
            if (currentForward != SuperpowersModClient.lastForwardInput || currentSideways != SuperpowersModClient.lastSidewaysInput || currentJump != SuperpowersModClient.lastJumpInput) {
                SuperpowersModClient.lastForwardInput = currentForward;
                SuperpowersModClient.lastSidewaysInput = currentSideways;
                SuperpowersModClient.lastJumpInput = currentJump;
                ClientPlayNetworking.send(new UpdateInputPacket(currentForward, currentSideways, currentJump));
            }

            // Each tick adds a random offset in [-0.5, 0.5) times the current intensity to yaw and
            // pitch separately; with intensity 4 each axis moves by up to 2 degrees. The intensity
            // then decays by 10%.
            if (SuperpowersModClient.shakeTicks > 0 && client.field_1724 != null) {
                --SuperpowersModClient.shakeTicks;
                float rumbleYaw = (client.field_1724.method_37908().field_9229.method_43057() - 0.5f) * SuperpowersModClient.shakeIntensity;
                float rumblePitch = (client.field_1724.method_37908().field_9229.method_43057() - 0.5f) * SuperpowersModClient.shakeIntensity;
                client.field_1724.method_36456(client.field_1724.method_36454() + rumbleYaw);
                client.field_1724.method_36457(client.field_1724.method_36455() + rumblePitch);
                SuperpowersModClient.shakeIntensity *= 0.9f;
            }
            // The while loop drains every press queued since the last tick, so two taps inside one
            // tick send two ActionUsePacket messages for the same slot.
            for (int i = 0; i < 10; ++i) {
                while (SuperpowersModClient.actionKeys[i].method_1436()) {
                    ClientPlayNetworking.send(new ActionUsePacket(i));
                }
            }
            // The loadout screen opens only after the "dna_infused" power is unlocked. A press
            // without it shows the reason on the overlay line instead.
            while (SuperpowersModClient.loadoutMenuKey.method_1436()) {
                try {
                    if (data != null && data.unlockedPowers.contains("dna_infused")) {
                        client.method_1507(new LoadoutScreen(data));
                    } else {
                        client.field_1724.method_7353(class_2561.method_43470("§cYou must infuse a Blank Gem to awaken your DNA before opening your Loadout!"), true);
                    }
                }
                catch (Exception e) {
                    // Any exception thrown while building or opening the screen is caught and
                    // shown to the player; this call passes false where the other messages pass
                    // true.
                    client.field_1724.method_7353(class_2561.method_43470("\u00a7c[Debug Error] Screen crashed: " + e.toString()), false);
                }
            }
            while (SuperpowersModClient.flightToggleKey.method_1436()) {
                ClientPlayNetworking.send(new FlightActionPacket(1));
            }
            while (SuperpowersModClient.afterburnerKey.method_1436()) {
                ClientPlayNetworking.send(new DashPacket());
            }
            // The current state comes from disabledPassives, where "magnet_on" being present means
            // the magnet is off. The client does not change its own data, so the state only flips
            // once the server's next PowerSync arrives.
            while (SuperpowersModClient.magnetToggleKey.method_1436()) {
                if (data != null) {
                    // Two presses in one tick therefore both see the same old state and send the
                    // same packet twice.
                    boolean isCurrentlyOn = !data.disabledPassives.contains("magnet_on");
                    if (isCurrentlyOn) {
                        client.field_1724.method_7353(class_2561.method_43470("\u00a7e[Magnetism: \u00a7cOFF\u00a7e]"), true);
                        // UtilityPacket 0 turns the magnet off; continue skips the ON branch for
                        // this press.
                        ClientPlayNetworking.send(new UtilityPacket(0));
                        continue;
                    }
                    client.field_1724.method_7353(class_2561.method_43470("\u00a7e[Magnetism: \u00a7aON\u00a7e]"), true);
                    ClientPlayNetworking.send(new UtilityPacket(1));
                }
            }
            // Same scheme as the magnet: "guardian_on" in disabledPassives means off. The server
            // receives GuardianTogglePacket 0 to switch off and 1 to switch on.
            while (SuperpowersModClient.guardianToggleKey.method_1436()) {
                if (data != null) {
                    boolean isCurrentlyOn = !data.disabledPassives.contains("guardian_on");
                    if (isCurrentlyOn) {
                        client.field_1724.method_7353(class_2561.method_43470("\u00a7d[Guardian Aura: \u00a7cOFF\u00a7d]"), true);
                        ClientPlayNetworking.send(new GuardianTogglePacket(0));
                        continue;
                    }
                    client.field_1724.method_7353(class_2561.method_43470("\u00a7d[Guardian Aura: ACTIVE - You are safe]"), true);
                    ClientPlayNetworking.send(new GuardianTogglePacket(1));
                }
            }
            // Temporal acceleration uses "time_on" the same way, but its codes are UtilityPacket 3
            // for off and 2 for on, the opposite order from the magnet's 0 and 1.
            while (SuperpowersModClient.timeToggleKey.method_1436()) {
                if (data != null) {
                    boolean isCurrentlyOn = !data.disabledPassives.contains("time_on");
                    if (isCurrentlyOn) {
                        client.field_1724.method_7353(class_2561.method_43470("\u00a75[Temporal Acceleration: \u00a7cOFF\u00a75]"), true);
                        ClientPlayNetworking.send(new UtilityPacket(3));
                        continue;
                    }
                    client.field_1724.method_7353(class_2561.method_43470("\u00a75[Temporal Acceleration: \u00a7aON\u00a75]"), true);
                    ClientPlayNetworking.send(new UtilityPacket(2));
                }
            }
            // Rescue sends team action 3 with an empty string as its argument.
            while (SuperpowersModClient.rescueKey.method_1436()) {
                ClientPlayNetworking.send(new TeamActionPacket(3, ""));
            }
            // The aqua passive applies when aqua is unlocked and not disabled. It runs while the
            // player touches water, and also in torpedo mode (flight active with mode 1) when it
            // is raining at the player's position and the player is off the ground.
            if (data.unlockedPowers.contains("aqua") && !data.disabledPassives.contains("aqua")) {
                boolean isTorpedo = data.flightActive && data.flightMode == 1;
                boolean isTouchingWater = client.field_1724.method_5799();
                boolean isRaining = client.field_1724.method_37908().method_8520(client.field_1724.method_24515());
                if (isTouchingWater || (isTorpedo && isRaining && !client.field_1724.method_24828())) {
                    class_243 look;
                    // In torpedo mode both ability flags are forced false every qualifying tick.
                    // That is also why the later "not field_7479" check always passes in torpedo
                    // mode.
                    if (isTorpedo && (client.field_1724.method_31549().field_7479 || client.field_1724.method_31549().field_7478)) {
                        client.field_1724.method_31549().field_7479 = false;
                        client.field_1724.method_31549().field_7478 = false;
                    }
                    // Moving means any nonzero forward or sideways input, or jump held. Without
                    // movement only the final method_48567 call runs.
                    boolean isMoving = client.field_1724.field_3913.field_3905 != 0.0f || client.field_1724.field_3913.field_3907 != 0.0f || client.field_1724.field_3913.field_3904;
                    if (isMoving) {
                        // The torpedo thrust replaces velocity only while actually touching water.
                        // In the rain case the player still gets the flag changes and the
                        // method_5796 call, but no thrust here.
                        if (isTorpedo && isTouchingWater && !client.field_1724.method_31549().field_7479) {
                            look = client.field_1724.method_5828(1.0f);
                            // The direction sign follows forward input: backwards input (-1)
                            // pushes against the look vector, while zero or positive pushes along
                            // it, so sideways input alone still thrusts forward.
                            double moveDir = (client.field_1724.field_3913.field_3905 >= 0.0f) ? 1.0 : -1.0;
                            if (client.field_1724.field_3913.field_3905 == 0.0f && client.field_1724.field_3913.field_3907 == 0.0f && client.field_1724.field_3913.field_3904) {
                                moveDir = 1.0;
                            }
                            // Velocity is replaced, not added, at 1.8 times the unit look vector.
                            // Looking straight ahead along +X gives (1.8, 0, 0) each tick,
                            // whatever the speed was before.
                            client.field_1724.method_18800(look.field_1352 * 1.8 * moveDir, look.field_1351 * 1.8 * moveDir, look.field_1350 * 1.8 * moveDir);
                        }
                        // method_5796(true) is applied on each moving tick unless method_6128 is
                        // true.
                        if (!client.field_1724.method_6128()) {
                            client.field_1724.method_5796(true);
                        }
                    }
                    // Called with 1.5 on every qualifying tick, moving or not.
                    client.field_1724.field_42108.method_48567(1.5f);
                }
            }
            // Jet-mode flight (mode 1) while airborne steers velocity along the look vector; hover
            // mode and standing on the ground leave vanilla movement alone.
            if (data.unlockedPowers.contains("flight") && data.flightActive && data.flightMode == 1 && !client.field_1724.method_24828()) {
                boolean isMoving = client.field_1724.field_3913.field_3905 != 0.0f || client.field_1724.field_3913.field_3907 != 0.0f || client.field_1724.field_3913.field_3904;
                if (isMoving) {
                    // The FLIGHT_GEM cooldown fraction picks the speed: any active cooldown gives
                    // 3.0, otherwise 1.25. Looking along +X with W held gives velocity (1.25, 0,
                    // 0), or (3.0, 0, 0) while the gem is cooling down.
                    float cd = client.field_1724.method_7357().method_7905(SuperpowersMod.FLIGHT_GEM, 0.0f);
                    double speed = cd > 0.0f ? 3.0 : 1.25;
                    class_243 look = client.field_1724.method_5828(1.0f);
                    double moveDir = (client.field_1724.field_3913.field_3905 >= 0.0f) ? 1.0 : -1.0;
                    if (client.field_1724.field_3913.field_3905 == 0.0f && client.field_1724.field_3913.field_3907 == 0.0f && client.field_1724.field_3913.field_3904) {
                        moveDir = 1.0;
                    }
                    client.field_1724.method_18800(look.field_1352 * speed * moveDir, look.field_1351 * speed * moveDir, look.field_1350 * speed * moveDir);
                }
            }
            // The fire passive applies while method_5771 holds: method_5796(true) is set every
            // such tick, and forward movement adds 0.06 times the look vector.
            if (data.unlockedPowers.contains("fire") && !data.disabledPassives.contains("fire") && client.field_1724.method_5771()) {
                client.field_1724.method_5796(true);
                if (client.field_1724.field_6250 > 0.0f) {
                    class_243 look = client.field_1724.method_5828(1.0f);
                    // This adds to the current velocity instead of replacing it, so the push
                    // builds up over ticks; ten ticks looking along +X add up to 0.6 before any
                    // drag.
                    client.field_1724.method_5762(look.field_1352 * 0.06, look.field_1351 * 0.06, look.field_1350 * 0.06);
                }
            }
            // Speed wall climb: while colliding horizontally (field_5976) and not sneaking,
            // vertical velocity is set to a fixed 0.25 and horizontal velocity is kept. Either the
            // "speed" or the "speed_climb" entry in disabledPassives turns it off.
            if (data.unlockedPowers.contains("speed") && !data.disabledPassives.contains("speed") && !data.disabledPassives.contains("speed_climb") && client.field_1724.field_5976 && !client.field_1724.method_5715()) {
                client.field_1724.method_18800(client.field_1724.method_18798().field_1352, 0.25, client.field_1724.method_18798().field_1350);
            }
            // A master druid whose scanned DNA is one of the four listed creatures gets the same
            // fixed 0.25 wall climb. Any other DNA, null or empty, gives nothing.
            if (data.masterDruidUnlocked && !data.disabledPassives.contains("druid_master")) {
                String activeDna = data.scannedDNA;
                if (activeDna != null && !activeDna.isEmpty() && (activeDna.equals("spider") || activeDna.equals("cave_spider") || activeDna.equals("endermite") || activeDna.equals("silverfish")) && client.field_1724.field_5976 && !client.field_1724.method_5715()) {
                    client.field_1724.method_18800(client.field_1724.method_18798().field_1352, 0.25, client.field_1724.method_18798().field_1350);
                }
            }
            // Ground contact or horizontal collision re-arms the single gravity or speed air jump.
            if (client.field_1724.method_24828() || client.field_1724.field_5976) {
                canDoubleJump = true;
            }
            // Double-tap detection. A first press opens the window and a press while it is open
            // sends FlightActionPacket(0). Because the timer drops at the end of the same tick, a
            // second press up to 6 ticks after the first counts, and a press 7 ticks later opens a
            // new window.
            boolean isJumpPressed = client.field_1690.field_1903.method_1434();
            if (isJumpPressed && !wasJumpPressed) {
                if (jumpTimer > 0) {
                    ClientPlayNetworking.send(new FlightActionPacket(0));
                    // Clearing the timer means a third quick press starts a fresh window instead
                    // of firing a second double tap.
                    jumpTimer = 0;
                } else {
                    jumpTimer = 7;
                }
                // Air jumps need the player off the ground and field_7479 false. The first
                // matching rule below wins: gravity armor, then speed, then master aero.
                if (!client.field_1724.method_24828() && !client.field_1724.method_31549().field_7479) {
                    boolean hasGravityArmor = false;
                    for (class_1304 slot : class_1304.values()) {
                        // Only equipment slots whose method_5925 type is
                        // class_1304.class_1305.field_6178 are searched; the first such piece
                        // whose SOCKETED_GEMS list contains "gravity" is enough.
                        if (slot.method_5925() != class_1304.class_1305.field_6178) continue;
                        class_1799 armor = client.field_1724.method_6118(slot);
                        if (!armor.method_57826(SuperpowersMod.SOCKETED_GEMS) || !((List)armor.method_57824(SuperpowersMod.SOCKETED_GEMS)).contains("gravity")) continue;
                        hasGravityArmor = true;
                        break;
                    }
                    // The gravity air jump sets vertical velocity to 0.6, keeps horizontal
                    // velocity and spawns a particle in the client world; it tells the server
                    // nothing.
                    if (hasGravityArmor && canDoubleJump) {
                        client.field_1724.method_18800(client.field_1724.method_18798().field_1352, 0.6, client.field_1724.method_18798().field_1350);
                        client.field_1724.method_37908().method_8406(class_2398.field_11214, client.field_1724.method_23317(), client.field_1724.method_23318(), client.field_1724.method_23321(), 0.0, 0.0, 0.0);
                        canDoubleJump = false;
                    } else if (data.unlockedPowers.contains("speed") && !data.disabledPassives.contains("speed") && canDoubleJump) {
                        client.field_1724.method_18800(client.field_1724.method_18798().field_1352, 0.6, client.field_1724.method_18798().field_1350);
                        ClientPlayNetworking.send(new SpeedJumpPacket(0));
                        canDoubleJump = false;
                    } else if (data.masterAeroUnlocked && !data.disabledPassives.contains("aero")) {
                        if (!data.disabledPassives.contains("aero_master")) {
                            ClientPlayNetworking.send(new SpeedJumpPacket(0));
                        }
                    }
                }
            }
            // Stored after all jump logic so the next tick compares against this tick's key state.
            wasJumpPressed = isJumpPressed;
            if (jumpTimer > 0) {
                --jumpTimer;
            }
            // Cloud step needs both masterAeroUnlocked and the "aero" power. Presses without them
            // are still drained by the loop, so they are discarded rather than kept for later.
            while (SuperpowersModClient.cloudStepToggleKey.method_1436()) {
                if (!data.masterAeroUnlocked || !data.unlockedPowers.contains("aero")) continue;
                // The flag is flipped locally before the server confirms, so the message and the
                // HUD change at once; the server learns the new state from code 4 (on) or 5 (off).
                isCloudStepActiveClient = !isCloudStepActiveClient;
                if (isCloudStepActiveClient) {
                    client.field_1724.method_7353(class_2561.method_43470("\u00a7b[Cloud Step Mode: ON (Flight Disabled)]"), true);
                } else {
                    client.field_1724.method_7353(class_2561.method_43470("\u00a7c[Cloud Step Mode: OFF]"), true);
                }
                ClientPlayNetworking.send(new UtilityPacket(SuperpowersModClient.isCloudStepActiveClient ? 4 : 5));
            }
            // With the druid power the DNA selection screen opens with the current data; otherwise
            // the player gets a message for each queued press.
            while (SuperpowersModClient.druidMenuKey.method_1436()) {
                if (data.unlockedPowers.contains("druid")) {
                    client.method_1507(new DnaSelectionScreen(data));
                    continue;
                }
                client.field_1724.method_7353(class_2561.method_43470("\u00a7c[You have not unlocked the Druid Gem!]"), true);
            }
            // Earth bridge follows the cloud-step pattern: it needs masterEarthUnlocked and the
            // "earth" power, flips the local flag and sends 6 for on or 7 for off.
            while (SuperpowersModClient.earthBridgeToggleKey.method_1436()) {
                if (!data.masterEarthUnlocked || !data.unlockedPowers.contains("earth")) continue;
                isEarthBridgeActiveClient = !isEarthBridgeActiveClient;
                if (isEarthBridgeActiveClient) {
                    client.field_1724.method_7353(class_2561.method_43470("\u00a72[Earthweaver's Stride: ON]"), true);
                } else {
                    client.field_1724.method_7353(class_2561.method_43470("\u00a7c[Earthweaver's Stride: OFF]"), true);
                }
                ClientPlayNetworking.send(new UtilityPacket(SuperpowersModClient.isEarthBridgeActiveClient ? 6 : 7));
            }
        });
        // Network callbacks run off the client thread, so the body is passed to execute before
        // touching the static shake fields.
        ClientPlayNetworking.registerGlobalReceiver(ScreenShakePayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                // A new shake replaces the current one only if it is stronger or no shake is
                // running. With intensity 5 still running, a payload of 3 is ignored; once
                // shakeTicks reaches 0, any payload is taken.
                if (payload.intensity() > SuperpowersModClient.shakeIntensity || SuperpowersModClient.shakeTicks <= 0) {
                    SuperpowersModClient.shakeIntensity = payload.intensity();
                    SuperpowersModClient.shakeTicks = payload.duration();
                }
            });
        });
        // Morph state for any player in the loaded world. The matching player entity is found by
        // comparing UUIDs with the payload; if that player is not loaded, the update is dropped.
        ClientPlayNetworking.registerGlobalReceiver(MorphSyncPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                class_638 world = context.client().field_1687;
                if (world == null) {
                    return;
                }
                class_742 match = null;
                // A linear scan over the world's player list; the first match ends the loop.
                for (class_742 p : world.method_18456()) {
                    if (!p.method_5667().equals(payload.player())) continue;
                    match = p;
                    break;
                }
                if (match == null) {
                    return;
                }
                // The cast through Object gives access to getAttached on the player type. A player
                // without data gets a fresh PowerData that holds only the morph fields set here.
                PowerData d = ((class_1657)((Object)match)).getAttached(SuperpowersMod.POWER_DATA);
                if (d == null) {
                    d = new PowerData();
                }
                d.isMorphed = payload.morphed();
                d.scannedDNA = payload.dna();
                // Adds "druid" to the copy held for this player if it is missing, without
                // duplicating it, so the morph data carries the druid power. The object is then
                // attached again under POWER_DATA.
                if (!d.unlockedPowers.contains("druid")) {
                    d.unlockedPowers.add("druid");
                }
                ((class_1657)((Object)match)).setAttached(SuperpowersMod.POWER_DATA, d);
            });
        });
        // Opens the guide screen with no parent screen. If the player has no data yet, an empty
        // PowerData is built only for the screen and is not attached.
        ClientPlayNetworking.registerGlobalReceiver(OpenLexiconPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                PowerData pData = context.client().field_1724.getAttached(SuperpowersMod.POWER_DATA);
                if (pData == null) {
                    pData = new PowerData();
                }
                context.client().method_1507(new GuideScreen(null, pData));
            });
        });
        // Goes through openMantleScreen, which does nothing when there is no player or no attached
        // data.
        ClientPlayNetworking.registerGlobalReceiver(OpenMantleScreenPayload.ID, (payload, context) -> {
            context.client().execute(() -> openMantleScreen());
        });
        // The ward screen is built directly from the payload and needs no PowerData.
        ClientPlayNetworking.registerGlobalReceiver(OpenWardScreenPayload.ID, (payload, context) -> {
            context.client().execute(() -> context.client().method_1507(new WardScreen(payload)));
        });
        // Same fallback as the guide: a blank PowerData is used only for this screen when none is
        // attached.
        ClientPlayNetworking.registerGlobalReceiver(OpenObeliskScreenPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                PowerData pData = context.client().field_1724.getAttached(SuperpowersMod.POWER_DATA);
                if (pData == null) {
                    pData = new PowerData();
                }
                context.client().method_1507(new ExperienceObeliskScreen(pData));
            });
        });
        this.registerHudOverlay();
        this.registerItemTooltips();
        // The Baby Shicken model layer is registered under BABY_SHICKEN_LAYER so the renderer
        // below can load that model.
        EntityModelLayerRegistry.registerModelLayer(BabyShickenEntityRenderer.BABY_SHICKEN_LAYER, BabyShickenModel::getTexturedModelData);
        EntityRendererRegistry.register(SuperpowersMod.BABY_SHICKEN_ENTITY_TYPE, ctx -> new BabyShickenEntityRenderer(ctx));
        // Second end-of-tick handler: gravity-gem air jumps counted by sockets, separate from the
        // armor check in the main handler. It needs both a player and a world.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null || client.field_1687 == null) {
                return;
            }
            // Counts "gravity" sockets across equipped armor. With two such gems, the player can
            // jump twice more in the air before touching the ground again.
            int gravityGems = SocketEffects.getEquippedArmorSocketCount(client.field_1724, "gravity");
            // On the ground or when method_6101 is true, the jump count is refilled and
            // spaceReleased is cleared, so the jump key held from the ground jump cannot also
            // trigger an air jump.
            if (client.field_1724.method_24828() || client.field_1724.method_6101()) {
                SuperpowersModClient.remainingJumps = gravityGems;
                spaceReleased = false;
                return;
            }
            boolean isSpaceDown = client.field_1690.field_1903.method_1434();
            // The key must be seen up on at least one airborne tick before the next press counts.
            // Holding jump after leaving the ground uses no air jumps.
            if (!isSpaceDown) {
                spaceReleased = true;
            } else if (isSpaceDown && spaceReleased && SuperpowersModClient.remainingJumps > 0) {
                // method_6043 runs first, then vertical velocity is replaced with 0.6 so the lift
                // is the same every time. field_6017 is zeroed and one jump is used.
                client.field_1724.method_6043();
                client.field_1724.method_18800(client.field_1724.method_18798().field_1352, 0.6, client.field_1724.method_18798().field_1350);
                client.field_1724.field_6017 = 0.0f;
                --SuperpowersModClient.remainingJumps;
                // Requiring another release stops a held key from using every remaining jump on
                // consecutive ticks.
                spaceReleased = false;
                client.field_1724.method_5783(class_3417.field_14610, 1.0f, 1.2f);
                client.field_1687.method_8406(class_2398.field_11204, client.field_1724.method_23317(), client.field_1724.method_23318(), client.field_1724.method_23321(), 0.0, -0.1, 0.0);
            }
        });
        BlockRenderLayerMap.INSTANCE.putBlock(SuperpowersMod.REINFORCED_TINTED_GLASS, class_1921.method_23583());
    }

    /**
     * Registers the two receivers that turn server payloads into client state: the full PowerData
     * sync and the named particle effects.
     */
    private void registerPowerSyncReceivers() {
        // The sync copies the payload into the already attached PowerData when there is one,
        // instead of swapping in a new object, so a screen built with that same object sees the
        // new values.
        ClientPlayNetworking.registerGlobalReceiver(PowerSyncPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                if (context.client().field_1724 == null) {
                    return;
                }
                PowerData data = context.client().field_1724.getAttached(SuperpowersMod.POWER_DATA);
                if (data == null) {
                    data = new PowerData();
                }
                // Each list is cleared and refilled. A null list in the payload leaves the local
                // list empty rather than keeping old entries.
                data.unlockedPowers.clear();
                if (payload.data().unlockedPowers != null) {
                    data.unlockedPowers.addAll(payload.data().unlockedPowers);
                }
                // The loadout is normalized to exactly ten entries: null entries become "", short
                // lists are padded with "", and long lists are cut down. Three entries from the
                // server become those three plus seven blanks; twelve become the first ten.
                data.activeLoadout.clear();
                if (payload.data().activeLoadout != null) {
                    for (String s : payload.data().activeLoadout) {
                        data.activeLoadout.add(s == null ? "" : s);
                    }
                }
                while (data.activeLoadout.size() < 10) {
                    data.activeLoadout.add("");
                }
                if (data.activeLoadout.size() > 10) {
                    // Cutting down builds a new ArrayList from the first ten entries, so anything
                    // holding the old loadout list keeps the untrimmed one.
                    data.activeLoadout = new ArrayList<>(data.activeLoadout.subList(0, 10));
                }
                data.disabledPassives.clear();
                if (payload.data().disabledPassives != null) {
                    data.disabledPassives.addAll(payload.data().disabledPassives);
                }
                data.discoveredDNA.clear();
                if (payload.data().discoveredDNA != null) {
                    data.discoveredDNA.addAll(payload.data().discoveredDNA);
                }
                data.completedQuests.clear();
                if (payload.data().completedQuests != null) {
                    data.completedQuests.addAll(payload.data().completedQuests);
                }
                data.bounties.clear();
                if (payload.data().bounties != null) {
                    data.bounties.addAll(payload.data().bounties);
                }
                // pendingInvites and teamMembers may be null on an existing object, so they are
                // created before being cleared.
                if (data.pendingInvites == null) {
                    data.pendingInvites = new ArrayList<>();
                }
                data.pendingInvites.clear();
                if (payload.data().pendingInvites != null) {
                    data.pendingInvites.addAll(payload.data().pendingInvites);
                }
                if (data.teamMembers == null) {
                    data.teamMembers = new ArrayList<>();
                }
                data.teamMembers.clear();
                if (payload.data().teamMembers != null) {
                    data.teamMembers.addAll(payload.data().teamMembers);
                }
                // Scalar fields are copied straight across; unlike the lists, they need no null
                // handling.
                data.flightActive = payload.data().flightActive;
                data.flightMode = payload.data().flightMode;
                data.invisActive = payload.data().invisActive;
                data.isRiptideSlamming = payload.data().isRiptideSlamming;
                data.forceEnergy = payload.data().forceEnergy;
                data.masterFlowerUnlocked = payload.data().masterFlowerUnlocked;
                data.flowerPoints = payload.data().flowerPoints;
                data.masterJediUnlocked = payload.data().masterJediUnlocked;
                data.jediPoints = payload.data().jediPoints;
                data.masterStrengthUnlocked = payload.data().masterStrengthUnlocked;
                data.strengthPoints = payload.data().strengthPoints;
                data.masterFireUnlocked = payload.data().masterFireUnlocked;
                data.firePoints = payload.data().firePoints;
                data.masterTimeUnlocked = payload.data().masterTimeUnlocked;
                data.timePoints = payload.data().timePoints;
                data.lastCheatDeathTime = payload.data().lastCheatDeathTime;
                data.masterAquaUnlocked = payload.data().masterAquaUnlocked;
                data.aquaPoints = payload.data().aquaPoints;
                data.masterTechUnlocked = payload.data().masterTechUnlocked;
                data.techPoints = payload.data().techPoints;
                data.masterAeroUnlocked = payload.data().masterAeroUnlocked;
                data.aeroPoints = payload.data().aeroPoints;
                data.masterEarthUnlocked = payload.data().masterEarthUnlocked;
                data.earthPoints = payload.data().earthPoints;
                data.masterLightningUnlocked = payload.data().masterLightningUnlocked;
                data.lightningPoints = payload.data().lightningPoints;
                data.masterGravityUnlocked = payload.data().masterGravityUnlocked;
                data.gravityPoints = payload.data().gravityPoints;
                data.masterFrostUnlocked = payload.data().masterFrostUnlocked;
                data.frostPoints = payload.data().frostPoints;
                data.masterSonicUnlocked = payload.data().masterSonicUnlocked;
                data.sonicPoints = payload.data().sonicPoints;
                data.masterEnderUnlocked = payload.data().masterEnderUnlocked;
                data.enderPoints = payload.data().enderPoints;
                data.masterHealingUnlocked = payload.data().masterHealingUnlocked;
                data.healingPoints = payload.data().healingPoints;
                data.masterStealthUnlocked = payload.data().masterStealthUnlocked;
                data.stealthPoints = payload.data().stealthPoints;
                data.masterSpeedUnlocked = payload.data().masterSpeedUnlocked;
                data.speedPoints = payload.data().speedPoints;
                data.masterRunicUnlocked = payload.data().masterRunicUnlocked;
                data.runicPoints = payload.data().runicPoints;
                data.masterDruidUnlocked = payload.data().masterDruidUnlocked;
                data.druidPoints = payload.data().druidPoints;
                data.scannedDNA = payload.data().scannedDNA;
                data.briarArmorTimer = payload.data().briarArmorTimer;
                data.isMorphed = payload.data().isMorphed;
                data.masterPlumberUnlocked = payload.data().masterPlumberUnlocked;
                data.plumberPoints = payload.data().plumberPoints;
                // Fields changed after this call still reach the attached state, because data is
                // the same object that was just attached.
                context.client().field_1724.setAttached(SuperpowersMod.POWER_DATA, data);
                // Without the flight or aqua power, flight is forced off and the mode set to 0
                // whatever the payload said.
                if (!(data.unlockedPowers.contains("flight") || data.unlockedPowers.contains("aqua"))) {
                    data.flightActive = false;
                    data.flightMode = 0;
                }
                // The local cloud-step and earth-bridge toggles are not in the payload, so they
                // are cleared here whenever the matching master flag is false.
                if (!data.masterAeroUnlocked) {
                    isCloudStepActiveClient = false;
                }
                if (!data.masterEarthUnlocked) {
                    isEarthBridgeActiveClient = false;
                }
            });
        });
        // Draws a named particle effect at the payload's position in the client world. A name with
        // no case here draws nothing.
        ClientPlayNetworking.registerGlobalReceiver(ParticleSyncPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                if (context.client().field_1687 == null) {
                    return;
                }
                String effect = payload.effectName();
                double x = payload.x();
                double y = payload.y();
                double z = payload.z();
                switch (effect) {
                    case "orbital_target": {
                        // orbital_target builds a vertical column of 20 particles, one every 2
                        // blocks from y to y+38, each moved up to ±0.1 on X and Z. Each uses a
                        // class_2390 built from vector (1, 0, 0) with size 1.5.
                        for (int i = 0; i < 40; i += 2) {
                            double offsetX = (Math.random() - 0.5) * 0.2;
                            double offsetZ = (Math.random() - 0.5) * 0.2;
                            context.client().field_1687.method_8406(new class_2390(new Vector3f(1.0f, 0.0f, 0.0f), 1.5f), x + offsetX, y + (double)i, z + offsetZ, 0.0, 0.0, 0.0);
                        }
                        // One extra particle sits on a radius-4 circle at an angle of world time ×
                        // 20 mod 360 degrees; at time 5 the angle is 100 degrees. A stream of
                        // packets therefore traces the circle over time.
                        double rad = Math.toRadians(context.client().field_1687.method_8510() * 20L % 360L);
                        context.client().field_1687.method_8406(class_2398.field_11240, x + Math.cos(rad) * 4.0, y + 0.2, z + Math.sin(rad) * 4.0, 0.0, 0.0, 0.0);
                        break;
                    }
                    case "orbital_detonate": {
                        // orbital_detonate places two particles at each of 15 heights (y to y+28
                        // in steps of 2), the second spread up to ±1 on X and Z.
                        for (int i = 0; i < 30; i += 2) {
                            context.client().field_1687.method_8406(class_2398.field_11221, x, y + (double)i, z, 0.0, 0.0, 0.0);
                            context.client().field_1687.method_8406(class_2398.field_17909, x + (Math.random() - 0.5) * 2.0, y + (double)i, z + (Math.random() - 0.5) * 2.0, 0.0, 0.0, 0.0);
                        }
                        // Then a radius-6 ring: 36 angles 10 degrees apart, five particles each
                        // with up to ±0.5 jitter, 180 in total, all drifting up at 0.05.
                        for (int i = 0; i < 360; i += 10) {
                            double rad = Math.toRadians(i);
                            for (int j = 0; j < 5; ++j) {
                                context.client().field_1687.method_8406(class_2398.field_17430, x + Math.cos(rad) * 6.0 + (Math.random() - 0.5), y + 0.5, z + Math.sin(rad) * 6.0 + (Math.random() - 0.5), 0.0, 0.05, 0.0);
                            }
                        }
                        break;
                    }
                    case "fissure_wave": {
                        // fissure_wave draws one particle at the center, then 15 points spread up
                        // to ±1.5 on X and Z. Each point gets block-state particles from two
                        // different blocks, thrown up at 0.3 to 0.5.
                        context.client().field_1687.method_8406(class_2398.field_11236, x, y, z, 0.0, 0.0, 0.0);
                        for (int i = 0; i < 15; ++i) {
                            double offsetX = (Math.random() - 0.5) * 3.0;
                            double offsetZ = (Math.random() - 0.5) * 3.0;
                            context.client().field_1687.method_8406(new class_2388(class_2398.field_11217, class_2246.field_10566.method_9564()), x + offsetX, y, z + offsetZ, 0.0, 0.3 + Math.random() * 0.2, 0.0);
                            context.client().field_1687.method_8406(new class_2388(class_2398.field_11217, class_2246.field_29031.method_9564()), x + offsetX, y, z + offsetZ, 0.0, 0.3 + Math.random() * 0.2, 0.0);
                            // Only every third point (i = 0, 3, 6, 9, 12, five in all) also gets
                            // the field_17430 particle half a block up.
                            if (i % 3 != 0) continue;
                            context.client().field_1687.method_8406(class_2398.field_17430, x + offsetX, y + 0.5, z + offsetZ, 0.0, 0.1, 0.0);
                        }
                        break;
                    }
                    case "conflagration_boil": {
                        // conflagration_boil spreads 8 pairs of rising particles over a 10 by 10
                        // area around the center.
                        for (int i = 0; i < 8; ++i) {
                            double offsetX = (Math.random() - 0.5) * 10.0;
                            double offsetZ = (Math.random() - 0.5) * 10.0;
                            context.client().field_1687.method_8406(class_2398.field_11249, x + offsetX, y + 0.2, z + offsetZ, 0.0, 0.05, 0.0);
                            context.client().field_1687.method_8406(class_2398.field_23190, x + offsetX, y + 0.2, z + offsetZ, 0.0, 0.1, 0.0);
                        }
                        break;
                    }
                    case "conflagration_ally": {
                        // conflagration_ally draws 5 particles and conflagration_enemy 15, both
                        // clustered around a point one block above the given position.
                        for (int i = 0; i < 5; ++i) {
                            context.client().field_1687.method_8406(class_2398.field_11211, x + (Math.random() - 0.5), y + 1.0 + (Math.random() - 0.5), z + (Math.random() - 0.5), 0.0, 0.0, 0.0);
                        }
                        break;
                    }
                    case "conflagration_enemy": {
                        for (int i = 0; i < 15; ++i) {
                            context.client().field_1687.method_8406(class_2398.field_29644, x + (Math.random() - 0.5), y + 1.0 + Math.random(), z + (Math.random() - 0.5), 0.0, 0.0, 0.0);
                        }
                        break;
                    }
                    case "sanctuary_dome": {
                        // sanctuary_dome picks 40 random points on a sphere of radius 10. Theta is
                        // uniform around the circle and phi = acos(2u − 1), which spreads the
                        // points evenly over the surface.
                        for (int i = 0; i < 40; ++i) {
                            double theta = 6.283185307179586 * Math.random();
                            double phi = Math.acos(2.0 * Math.random() - 1.0);
                            double r = 10.0;
                            double px = x + r * Math.sin(phi) * Math.cos(theta);
                            double py = y + r * Math.sin(phi) * Math.sin(theta);
                            double pz = z + r * Math.cos(phi);
                            // Points lower than one block below the center are skipped, leaving
                            // roughly the upper half as a dome. About 10% of the kept points get a
                            // second, slowly rising particle.
                            if (!(py >= y - 1.0)) continue;
                            context.client().field_1687.method_8406(class_2398.field_11207, px, py, pz, 0.0, 0.0, 0.0);
                            if (!(Math.random() < 0.1)) continue;
                            context.client().field_1687.method_8406(class_2398.field_11220, px, py, pz, 0.0, 0.05, 0.0);
                        }
                        break;
                    }
                }
            });
        });
    }

    /**
     * Draws the loadout grid, the core-power column, status lines, the force-energy bar and the
     * boss warning. Everything is wrapped in a catch-all, so an exception stops this frame's
     * drawing with no message.
     */
    private void registerHudOverlay() {
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            try {
                class_310 client = class_310.method_1551();
                if (client.field_1724 == null) {
                    return;
                }
                PowerData data = client.field_1724.getAttached(SuperpowersMod.POWER_DATA);
                // Nothing is drawn until the "dna_infused" power is unlocked, the same gate as the
                // loadout key.
                if (data == null || !data.unlockedPowers.contains("dna_infused")) {
                    return;
                }
                class_327 renderer = client.field_1772;
                // The attached data is repaired in place, so activeLoadout.get(i) below cannot
                // fail for i under 10. Lists longer than ten are left as they are; only the first
                // ten entries are drawn.
                if (data.activeLoadout == null) {
                    data.activeLoadout = new ArrayList<>();
                }
                while (data.activeLoadout.size() < 10) {
                    data.activeLoadout.add("");
                }
                if (data.disabledPassives == null) {
                    data.disabledPassives = new ArrayList<>();
                }
                // A 5 by 2 grid of 22-pixel cells in the bottom-right corner, 5 pixels from the
                // edges. On a 480 by 270 scaled window the grid starts at (365, 221), and slot 7
                // (column 2, row 1) is at (409, 243).
                int scaledWidth = client.method_22683().method_4486();
                int scaledHeight = client.method_22683().method_4502();
                int boxSize = 22;
                int gridStartX = scaledWidth - 5 * boxSize - 5;
                int gridStartY = scaledHeight - 2 * boxSize - 5;
                for (int i = 0; i < 10; ++i) {
                    String abilityId = data.activeLoadout.get(i);
                    int col = i % 5;
                    int row = i / 5;
                    int slotX = gridStartX + col * boxSize;
                    int slotY = gridStartY + row * boxSize;
                    // A slot is highlighted when the inventory's field_7545 equals its index.
                    boolean isSelected = client.field_1724.method_31548().field_7545 == i;
                    int bgColor = isSelected ? 0x66FFFFFF : 0x55000000;
                    drawContext.method_25294(slotX, slotY, slotX + 20, slotY + 20, bgColor);
                    drawContext.method_49601(slotX - 1, slotY - 1, 22, 22, -1442840576);
                    // Labels run "1" to "9" for indexes 0 to 8, and index 9 shows "0".
                    String keyNum = (i == 9) ? "0" : String.valueOf(i + 1);
                    drawContext.method_51433(renderer, keyNum, slotX + 2, slotY + 2, isSelected ? 16777045 : 0xAAAAAA, false);
                    // An empty slot shows only its frame and number. It also skips cooldown
                    // tracking, so that slot's previousCooldowns entry keeps its last value.
                    if (abilityId == null || abilityId.isEmpty()) continue;
                    // The icon path comes straight from the ability id: "fire_fireball" loads
                    // textures/gui/abilities/fire_fireball.png in the superpowers_mod namespace.
                    // An ability without that file still takes the slot.
                    class_2960 customTexture = class_2960.method_60655("superpowers_mod", "textures/gui/abilities/" + abilityId + ".png");
                    drawContext.method_25290(customTexture, slotX + 2, slotY + 2, 0.0f, 0.0f, 16, 16, 16, 16);
                    class_1792 cdItem = null;
                    // Maps each ability id to the item whose cooldown tracks it. Ids not listed,
                    // such as the size and frost_path toggles, leave cdItem null and show no
                    // cooldown overlay.
                    switch (abilityId) {
                        case "fire_fireball": {
                            cdItem = SuperpowersMod.CD_FIRE_FIREBALL;
                            break;
                        }
                        case "fire_flamethrower": {
                            cdItem = SuperpowersMod.CD_FIRE_FLAME;
                            break;
                        }
                        case "fire_shockwave": {
                            cdItem = SuperpowersMod.CD_FIRE_SHOCKWAVE;
                            break;
                        }
                        case "fire_summon": {
                            cdItem = SuperpowersMod.CD_FIRE_SUMMON;
                            break;
                        }
                        case "tech_railgun": {
                            cdItem = SuperpowersMod.CD_TECH_RAILGUN;
                            break;
                        }
                        case "tech_missiles": {
                            cdItem = SuperpowersMod.CD_TECH_MISSILES;
                            break;
                        }
                        case "tech_repair": {
                            cdItem = SuperpowersMod.CD_TECH_REPAIR;
                            break;
                        }
                        case "tech_camo": {
                            cdItem = SuperpowersMod.CD_TECH_CAMO;
                            break;
                        }
                        case "aero_tornado": {
                            cdItem = SuperpowersMod.CD_AERO_TORNADO;
                            break;
                        }
                        case "aero_updraft": {
                            cdItem = SuperpowersMod.CD_AERO_UPDRAFT;
                            break;
                        }
                        case "aero_blade": {
                            cdItem = SuperpowersMod.CD_AERO_BLADE;
                            break;
                        }
                        case "aero_summon": {
                            cdItem = SuperpowersMod.CD_AERO_SUMMON;
                            break;
                        }
                        case "earth_rock": {
                            cdItem = SuperpowersMod.CD_EARTH_ROCK;
                            break;
                        }
                        case "earth_vines": {
                            cdItem = SuperpowersMod.CD_EARTH_VINES;
                            break;
                        }
                        case "earth_quake": {
                            cdItem = SuperpowersMod.CD_EARTH_QUAKE;
                            break;
                        }
                        case "earth_armor": {
                            cdItem = SuperpowersMod.CD_EARTH_ARMOR;
                            break;
                        }
                        case "earth_summon": {
                            cdItem = SuperpowersMod.CD_EARTH_SUMMON;
                            break;
                        }
                        case "lightning_bolt": {
                            cdItem = SuperpowersMod.CD_LIGHTNING_BOLT;
                            break;
                        }
                        case "lightning_dash": {
                            cdItem = SuperpowersMod.CD_LIGHTNING_DASH;
                            break;
                        }
                        case "lightning_storm": {
                            cdItem = SuperpowersMod.CD_LIGHTNING_STORM;
                            break;
                        }
                        case "gravity_blackhole": {
                            cdItem = SuperpowersMod.CD_GRAVITY_BLACKHOLE;
                            break;
                        }
                        case "gravity_whitehole": {
                            cdItem = SuperpowersMod.CD_GRAVITY_WHITEHOLE;
                            break;
                        }
                        case "gravity_wave": {
                            cdItem = SuperpowersMod.CD_GRAVITY_WAVE;
                            break;
                        }
                        case "gravity_well": {
                            cdItem = SuperpowersMod.CD_GRAVITY_WELL;
                            break;
                        }
                        case "frost_prison": {
                            cdItem = SuperpowersMod.CD_FROST_PRISON;
                            break;
                        }
                        case "frost_shockwave": {
                            cdItem = SuperpowersMod.CD_FROST_SHOCKWAVE;
                            break;
                        }
                        case "aqua_beam": {
                            cdItem = SuperpowersMod.CD_AQUA_BEAM;
                            break;
                        }
                        case "aqua_summon": {
                            cdItem = SuperpowersMod.CD_AQUA_SUMMON;
                            break;
                        }
                        case "aqua_leap": {
                            cdItem = SuperpowersMod.CD_AQUA_LEAP;
                            break;
                        }
                        case "sonic_boom": {
                            cdItem = SuperpowersMod.CD_SONIC_BOOM;
                            break;
                        }
                        case "sonic_jump": {
                            cdItem = SuperpowersMod.CD_SONIC_JUMP;
                            break;
                        }
                        case "sonic_sonar": {
                            cdItem = SuperpowersMod.CD_SONIC_SONAR;
                            break;
                        }
                        case "ender_blink": {
                            cdItem = SuperpowersMod.CD_ENDER_BLINK;
                            break;
                        }
                        case "ender_hop": {
                            cdItem = SuperpowersMod.CD_ENDER_HOP;
                            break;
                        }
                        // ender_swap reads the CD_ENDER_PULL cooldown.
                        case "ender_swap": {
                            cdItem = SuperpowersMod.CD_ENDER_PULL;
                            break;
                        }
                        case "heal_self": {
                            cdItem = SuperpowersMod.CD_HEAL_SELF;
                            break;
                        }
                        case "heal_aoe": {
                            cdItem = SuperpowersMod.CD_HEAL_AOE;
                            break;
                        }
                        case "strength_smash": {
                            cdItem = SuperpowersMod.CD_STRENGTH_SMASH;
                            break;
                        }
                        case "stealth_ghost": {
                            cdItem = SuperpowersMod.CD_STEALTH_GHOST;
                            break;
                        }
                        case "stealth_phase": {
                            cdItem = SuperpowersMod.CD_STEALTH_PHASE;
                            break;
                        }
                        // speed_dash reads the cooldown of SPEED_GEM itself rather than a
                        // dedicated CD_ item.
                        case "speed_dash": {
                            cdItem = SuperpowersMod.SPEED_GEM;
                            break;
                        }
                        case "time_stop": {
                            cdItem = SuperpowersMod.CD_TIME_STOP;
                            break;
                        }
                        case "time_recall": {
                            cdItem = SuperpowersMod.CD_TIME_RECALL;
                            break;
                        }
                        case "jedi_push": {
                            cdItem = SuperpowersMod.CD_JEDI_PUSH;
                            break;
                        }
                        case "jedi_pull": {
                            cdItem = SuperpowersMod.CD_JEDI_PULL;
                            break;
                        }
                        case "jedi_leap": {
                            cdItem = SuperpowersMod.CD_JEDI_LEAP;
                            break;
                        }
                        case "jedi_choke": {
                            cdItem = SuperpowersMod.CD_JEDI_CHOKE;
                            break;
                        }
                        case "jedi_throw": {
                            cdItem = SuperpowersMod.CD_JEDI_THROW;
                            break;
                        }
                        case "jedi_mindtrick": {
                            cdItem = SuperpowersMod.CD_JEDI_MINDTRICK;
                            break;
                        }
                        case "jedi_lightning": {
                            cdItem = SuperpowersMod.CD_JEDI_LIGHTNING;
                            break;
                        }
                        case "flower_bloom": {
                            cdItem = SuperpowersMod.CD_FLOWER_BLOOM;
                            break;
                        }
                        case "flower_breeze": {
                            cdItem = SuperpowersMod.CD_FLOWER_BREEZE;
                            break;
                        }
                        // tech_orbital_strike reads the same CD_TECH_RAILGUN cooldown as
                        // tech_railgun, so both icons show the same fill.
                        case "tech_orbital_strike": {
                            cdItem = SuperpowersMod.CD_TECH_RAILGUN;
                            break;
                        }
                        case "gravity_crush": {
                            cdItem = SuperpowersMod.CD_GRAVITY_CRUSH;
                            break;
                        }
                        case "aero_storm": {
                            cdItem = SuperpowersMod.CD_AERO_STORM;
                            break;
                        }
                        case "aero_step": {
                            cdItem = SuperpowersMod.CD_AERO_STEP;
                            break;
                        }
                        case "earth_fissure": {
                            cdItem = SuperpowersMod.CD_EARTH_FISSURE;
                            break;
                        }
                        case "lightning_chain": {
                            cdItem = SuperpowersMod.CD_LIGHTNING_CHAIN;
                            break;
                        }
                        case "frost_lance": {
                            cdItem = SuperpowersMod.CD_FROST_LANCE;
                            break;
                        }
                        case "sonic_wail": {
                            cdItem = SuperpowersMod.CD_SONIC_WAIL;
                            break;
                        }
                        case "ender_breach": {
                            cdItem = SuperpowersMod.CD_ENDER_BREACH;
                            break;
                        }
                        case "speed_flurry": {
                            cdItem = SuperpowersMod.CD_SPEED_FLURRY;
                            break;
                        }
                        case "stealth_backstab": {
                            cdItem = SuperpowersMod.CD_STEALTH_BACKSTAB;
                            break;
                        }
                        case "stealth_smoke": {
                            cdItem = SuperpowersMod.CD_STEALTH_SMOKE;
                            break;
                        }
                        case "heal_sanctuary": {
                            cdItem = SuperpowersMod.CD_HEAL_SANCTUARY;
                            break;
                        }
                        case "rune_inferno": {
                            cdItem = SuperpowersMod.CD_RUNE_INFERNO;
                            break;
                        }
                        case "rune_storm": {
                            cdItem = SuperpowersMod.CD_RUNE_STORM;
                            break;
                        }
                        case "rune_vitality": {
                            cdItem = SuperpowersMod.CD_RUNE_VITALITY;
                            break;
                        }
                        case "rune_shackle": {
                            cdItem = SuperpowersMod.CD_RUNE_SHACKLE;
                            break;
                        }
                        case "rune_conflagration": {
                            cdItem = SuperpowersMod.CD_RUNE_CONFLAGRATION;
                            break;
                        }
                        case "druid_scan": {
                            cdItem = SuperpowersMod.CD_DRUID_SCAN;
                            break;
                        }
                        case "druid_aspect": {
                            cdItem = SuperpowersMod.CD_DRUID_ASPECT;
                            break;
                        }
                        case "plumber_fireball": {
                            cdItem = SuperpowersMod.CD_PLUMBER_FIREBALL;
                            break;
                        }
                        case "plumber_pound": {
                            cdItem = SuperpowersMod.CD_PLUMBER_POUND;
                            break;
                        }
                        case "plumber_starman": {
                            cdItem = SuperpowersMod.CD_PLUMBER_STARMAN;
                            break;
                        }
                        case "plumber_iceball": {
                            cdItem = SuperpowersMod.CD_PLUMBER_ICEBALL;
                            break;
                        }
                        case "plumber_flight": {
                            cdItem = SuperpowersMod.CD_PLUMBER_FLIGHT;
                            break;
                        }
                        case "plumber_shell": {
                            cdItem = SuperpowersMod.CD_PLUMBER_SHELL;
                            break;
                        }
                        case "dragon_mount": {
                            cdItem = SuperpowersMod.CD_DRAGON_MOUNT;
                            break;
                        }
                        case "dragon_breath": {
                            cdItem = SuperpowersMod.CD_DRAGON_BREATH;
                            break;
                        }
                        case "dragon_gust": {
                            cdItem = SuperpowersMod.CD_DRAGON_GUST;
                            break;
                        }
                        case "dragon_roar": {
                            cdItem = SuperpowersMod.CD_DRAGON_ROAR;
                            break;
                        }
                        case "dragon_plasma": {
                            cdItem = SuperpowersMod.CD_DRAGON_PLASMA;
                            break;
                        }
                    }
                    // Toggle abilities get an "ON" badge. Each checks its state its own way: a
                    // status effect, a set of UUIDs, the local cloud-step flag, disabledPassives,
                    // nearby entities, or the scale attribute.
                    boolean isToggleAbility = false;
                    boolean isToggleOn = false;
                    if (abilityId.equals("tech_camo") || abilityId.equals("stealth_ghost")) {
                        isToggleAbility = true;
                        // tech_camo and stealth_ghost both read the same status effect, so either
                        // icon shows ON while that effect is active, whatever caused it.
                        isToggleOn = client.field_1724.method_6059(class_1294.field_5905);
                    } else if (abilityId.equals("frost_path")) {
                        isToggleAbility = true;
                        // Checks whether the player's UUID is in
                        // SuperpowersMod.ACTIVE_FROST_PATHS.
                        isToggleOn = SuperpowersMod.ACTIVE_FROST_PATHS.contains(client.field_1724.method_5667());
                    } else if (abilityId.equals("aero_step")) {
                        isToggleAbility = true;
                        isToggleOn = isCloudStepActiveClient;
                    } else if (abilityId.equals("jedi_deflect")) {
                        isToggleAbility = true;
                        isToggleOn = !data.disabledPassives.contains("jedi_deflect");
                    } else if (abilityId.equals("utility_magnet")) {
                        isToggleAbility = true;
                        isToggleOn = !data.disabledPassives.contains("magnet_on");
                    } else if (abilityId.equals("strength_toss")) {
                        isToggleAbility = true;
                        // The player's box is moved up 2.5 and grown by 0.5 on every side. For a
                        // player box from y 64 to 65.8 that covers y 66 to 68.8, and the toggle
                        // shows ON while any other living entity for which method_5805 is true is
                        // inside it.
                        class_238 overHead = client.field_1724.method_5829().method_989(0.0, 2.5, 0.0).method_1014(0.5);
                        isToggleOn = !client.field_1724.method_37908().method_8390(class_1309.class, overHead, e -> e != client.field_1724 && e.method_5805()).isEmpty();
                    } else if (abilityId.contains("size_")) {
                        isToggleAbility = true;
                        class_1324 scaleAttr = client.field_1724.method_5996(class_5134.field_47760);
                        double scale = scaleAttr != null ? scaleAttr.method_6194() : 1.0;
                        if (abilityId.equals("size_shrink") && scale < 0.5) {
                            isToggleOn = true;
                        }
                        if (abilityId.equals("size_normal") && Math.abs(scale - 1.0) < 0.1) {
                            isToggleOn = true;
                        }
                        if (abilityId.equals("size_grow") && scale > 2.0) {
                            isToggleOn = true;
                        }
                    } else if (abilityId.equals("plumber_starman")) {
                        isToggleAbility = true;
                        isToggleOn = client.field_1724.method_6059(class_1294.field_5912);
                    }
                    // The badge outline and "ON" text are drawn over the icon, before any cooldown
                    // overlay.
                    if (isToggleAbility && isToggleOn) {
                        drawContext.method_49601(slotX, slotY, 20, 20, -11141291);
                        drawContext.method_51433(renderer, "ON", slotX + 4, slotY + 12, 5635925, true);
                    }
                    if (cdItem == null) continue;
                    // The cooldown comes back as the fraction still remaining, from 0 to 1, read
                    // with a partial tick of 0.
                    float cd = client.field_1724.method_7357().method_7905(cdItem, 0.0f);
                    // When a slot changes from cooling to ready, the pulse time is recorded and a
                    // sound plays at volume 0.4 and pitch 2.0. The history is kept per slot index,
                    // so swapping a cooling ability for a ready one in the same slot also pulses.
                    if (previousCooldowns[i] > 0.0f && cd <= 0.0f) {
                        pulseTimestamps[i] = System.currentTimeMillis();
                        client.field_1724.method_5783(class_3417.field_14627, 0.4f, 2.0f);
                    }
                    previousCooldowns[i] = cd;
                    long timeSincePulse = System.currentTimeMillis() - pulseTimestamps[i];
                    boolean isFlashing = timeSincePulse < 300L;
                    if (cd > 0.0f) {
                        // The dark overlay covers 16 × cd pixels at the bottom of the icon. At cd
                        // 0.25 that is 4 pixels, from slotY+14 to slotY+18, so the dark part
                        // shrinks toward the bottom as the cooldown ends.
                        int overlayHeight = (int)(16.0f * cd);
                        drawContext.method_25294(slotX + 2, slotY + 2 + (16 - overlayHeight), slotX + 18, slotY + 18, -1157627904);
                        continue;
                    }
                    // A ready slot flashes for 300 ms after its pulse.
                    if (!isFlashing) continue;
                    drawContext.method_25294(slotX + 2, slotY + 2, slotX + 18, slotY + 18, 0x66FFAA00);
                }
                // The dimension hint shows only while ender_hop is in the loadout. The current
                // world key is compared by reference with the three world keys, and any other
                // dimension shows nothing.
                if (data.activeLoadout.contains("ender_hop")) {
                    String hopMsg = "";
                    class_5321<class_1937> currentDim = client.field_1724.method_37908().method_27983();
                    if (currentDim == class_1937.field_25179) {
                        hopMsg = "\u00a7d[Hop] \u00a7fKey: \u00a7cNether \u00a77| \u00a7fShift: \u00a75End";
                    } else if (currentDim == class_1937.field_25180) {
                        hopMsg = "\u00a7d[Hop] \u00a7fKey: \u00a7aOverworld";
                    } else if (currentDim == class_1937.field_25181) {
                        hopMsg = "\u00a7d[Hop] \u00a7fKey: \u00a7aOverworld";
                    }
                    if (!hopMsg.isEmpty()) {
                        int hopTextW = renderer.method_1727(hopMsg);
                        // Right-aligned 5 pixels from the screen edge and 12 pixels above the
                        // grid.
                        int hopX = scaledWidth - hopTextW - 5;
                        int hopY = gridStartY - 12;
                        drawContext.method_51433(renderer, hopMsg, hopX, hopY, 16777215, true);
                    }
                }
                // The core column sits at the right edge, starting 65 pixels above the grid; each
                // core drawn moves the next one 22 pixels up. Status text starts 15 above the grid
                // and climbs 12 per line. With flight and guardian unlocked, flight sits at
                // gridStartY − 65 and guardian at gridStartY − 87.
                int coreX = scaledWidth - 27;
                int coreY = gridStartY - 65;
                String modId = "superpowers_mod";
                int statusY = gridStartY - 15;
                if (data.unlockedPowers.contains("flight")) {
                    boolean active = data.flightActive;
                    drawContext.method_25294(coreX, coreY, coreX + 20, coreY + 20, active ? 0x55FFFFFF : 0x55000000);
                    drawContext.method_49601(coreX - 1, coreY - 1, 22, 22, active ? -11141121 : 0x77000000);
                    drawContext.method_25290(class_2960.method_60655(modId, "textures/gui/abilities/core_flight.png"), coreX + 2, coreY + 2, 0.0f, 0.0f, 16, 16, 16, 16);
                    if (active) {
                        // Mode 1 is labeled jet and any other mode hover; the label appears only
                        // while flight is active.
                        String status = data.flightMode == 1 ? "\u00a7bJet Mode" : "\u00a7aHover Mode";
                        int textW = renderer.method_1727(status);
                        drawContext.method_51433(renderer, status, scaledWidth - 5 - textW, statusY, 0xFFFFFF, true);
                        statusY -= 12;
                    }
                    coreY -= 22;
                }
                // The aspect line needs the druid power, the druid master flag and druid_aspect in
                // the loadout. Underscores become spaces and each word is capitalized, so
                // "cave_spider" shows as "Cave Spider"; null or empty DNA shows "None".
                if (data.unlockedPowers.contains("druid") && data.masterDruidUnlocked && data.activeLoadout.contains("druid_aspect")) {
                    String dna = data.scannedDNA != null && !data.scannedDNA.isEmpty() ? data.scannedDNA : "None";
                    if (!dna.equals("None")) {
                        dna = dna.replace("_", " ");
                        dna = Arrays.stream(dna.split(" ")).map(word -> word.substring(0, 1).toUpperCase() + word.substring(1)).collect(Collectors.joining(" "));
                    }
                    String status = "\u00a72Aspect: \u00a7f" + dna;
                    int textW = renderer.method_1727(status);
                    drawContext.method_51433(renderer, status, scaledWidth - 5 - textW, statusY, 0xFFFFFF, true);
                    statusY -= 12;
                }
                // The guardian core lights while "guardian_on" is absent from disabledPassives and
                // is dimmed otherwise.
                if (data.unlockedPowers.contains("guardian")) {
                    boolean active = !data.disabledPassives.contains("guardian_on");
                    drawContext.method_25294(coreX, coreY, coreX + 20, coreY + 20, active ? 0x55FFFFFF : 0x55000000);
                    drawContext.method_49601(coreX - 1, coreY - 1, 22, 22, active ? -43521 : 0x77000000);
                    drawContext.method_25290(class_2960.method_60655(modId, "textures/gui/abilities/core_guardian.png"), coreX + 2, coreY + 2, 0.0f, 0.0f, 16, 16, 16, 16);
                    if (!active) {
                        drawContext.method_25294(coreX + 2, coreY + 2, coreX + 18, coreY + 18, -1442840576);
                    }
                    // A second icon to the left swaps texture while sneaking and shows the
                    // CD_GUARDIAN_RESCUE cooldown with the same bottom-anchored fill as the grid.
                    int sideX = coreX - 22;
                    boolean isSneaking = client.field_1724.method_5715();
                    String actionTexName = isSneaking ? "guardian_teleport" : "guardian_locate";
                    class_2960 actionTex = class_2960.method_60655(modId, "textures/gui/abilities/" + actionTexName + ".png");
                    drawContext.method_25294(sideX, coreY, sideX + 20, coreY + 20, 0x55000000);
                    drawContext.method_49601(sideX - 1, coreY - 1, 22, 22, isSneaking ? -1426085376 : 0x77000000);
                    drawContext.method_25290(actionTex, sideX + 2, coreY + 2, 0.0f, 0.0f, 16, 16, 16, 16);
                    float cd = client.field_1724.method_7357().method_7905(SuperpowersMod.CD_GUARDIAN_RESCUE, 0.0f);
                    if (cd > 0.0f) {
                        int h = (int)(16.0f * cd);
                        drawContext.method_25294(sideX + 2, coreY + 2 + (16 - h), sideX + 18, coreY + 18, -1157627904);
                    }
                    coreY -= 22;
                }
                // Utility, time, aero and earth follow the guardian core's pattern: bright frame
                // when active, dark cover when not, then the column moves up. Utility reads
                // "magnet_on" and time reads "time_on".
                if (data.unlockedPowers.contains("utility")) {
                    boolean active = !data.disabledPassives.contains("magnet_on");
                    drawContext.method_25294(coreX, coreY, coreX + 20, coreY + 20, active ? 0x55FFFFFF : 0x55000000);
                    drawContext.method_49601(coreX - 1, coreY - 1, 22, 22, active ? -22016 : 0x77000000);
                    drawContext.method_25290(class_2960.method_60655(modId, "textures/gui/abilities/core_utility.png"), coreX + 2, coreY + 2, 0.0f, 0.0f, 16, 16, 16, 16);
                    if (!active) {
                        drawContext.method_25294(coreX + 2, coreY + 2, coreX + 18, coreY + 18, -1442840576);
                    }
                    coreY -= 22;
                }
                if (data.unlockedPowers.contains("time")) {
                    boolean active = !data.disabledPassives.contains("time_on");
                    drawContext.method_25294(coreX, coreY, coreX + 20, coreY + 20, active ? 0x55FFFFFF : 0x55000000);
                    drawContext.method_49601(coreX - 1, coreY - 1, 22, 22, active ? -5635926 : 0x77000000);
                    drawContext.method_25290(class_2960.method_60655(modId, "textures/gui/abilities/core_time.png"), coreX + 2, coreY + 2, 0.0f, 0.0f, 16, 16, 16, 16);
                    if (!active) {
                        drawContext.method_25294(coreX + 2, coreY + 2, coreX + 18, coreY + 18, -1442840576);
                    }
                    coreY -= 22;
                }
                // Unlike the others, the aero and earth cores read the local toggle fields rather
                // than PowerData, so they change the moment the key is pressed.
                if (data.masterAeroUnlocked && data.unlockedPowers.contains("aero")) {
                    boolean active = isCloudStepActiveClient;
                    drawContext.method_25294(coreX, coreY, coreX + 20, coreY + 20, active ? 0x55FFFFFF : 0x55000000);
                    drawContext.method_49601(coreX - 1, coreY - 1, 22, 22, active ? -11141121 : 0x77000000);
                    drawContext.method_25290(class_2960.method_60655(modId, "textures/gui/abilities/core_aero.png"), coreX + 2, coreY + 2, 0.0f, 0.0f, 16, 16, 16, 16);
                    if (!active) {
                        drawContext.method_25294(coreX + 2, coreY + 2, coreX + 18, coreY + 18, -1442840576);
                    }
                    coreY -= 22;
                }
                if (data.masterEarthUnlocked && data.unlockedPowers.contains("earth")) {
                    boolean active = isEarthBridgeActiveClient;
                    drawContext.method_25294(coreX, coreY, coreX + 20, coreY + 20, active ? 0x55FFFFFF : 0x55000000);
                    drawContext.method_49601(coreX - 1, coreY - 1, 22, 22, active ? -11141291 : 0x77000000);
                    drawContext.method_25290(class_2960.method_60655(modId, "textures/gui/abilities/core_earth.png"), coreX + 2, coreY + 2, 0.0f, 0.0f, 16, 16, 16, 16);
                    if (!active) {
                        drawContext.method_25294(coreX + 2, coreY + 2, coreX + 18, coreY + 18, -1442840576);
                    }
                    coreY -= 22;
                }
                // Force energy bar. The maximum comes from config and doubles with the Jedi master
                // flag unless "jedi_master" is disabled. With a config of 100, master unlocked and
                // 150 energy, the fill is 0.75 of 81, truncated to 60 pixels, and the text reads
                // "150/200".
                if (data.unlockedPowers.contains("jedi")) {
                    int maxEnergy = SuperpowersConfig.INSTANCE.jediMaxEnergy;
                    if (data.masterJediUnlocked && !data.disabledPassives.contains("jedi_master")) {
                        maxEnergy *= 2;
                    }
                    // The ratio is clamped to [0, 1], so energy above the maximum never draws past
                    // the bar.
                    float pct = Math.max(0.0f, Math.min(1.0f, (float)data.forceEnergy / maxEnergy));
                    int barWidth = 81;
                    int fillWidth = (int)(barWidth * pct);
                    int barHeight = 7;
                    int barX = scaledWidth / 2 + 10;
                    int barY = scaledHeight - 58;
                    drawContext.method_25294(barX, barY, barX + barWidth, barY + barHeight, -2013265920);
                    drawContext.method_25294(barX, barY, barX + fillWidth, barY + barHeight, -16711681);
                    drawContext.method_49601(barX - 1, barY - 1, barWidth + 2, barHeight + 2, 1442840575);
                    String energyText = data.forceEnergy + "/" + maxEnergy;
                    int textWidth = renderer.method_1727(energyText);
                    drawContext.method_51433(renderer, energyText, barX + barWidth / 2 - textWidth / 2, barY - 1, 0xFFFFFF, true);
                }
                // Shown only while the player touches water. The label includes the flight-toggle
                // key's current display name, so a rebind updates it. Mode 0 shows the torpedo
                // label and any other mode the normal-swim label.
                if (data.unlockedPowers.contains("aqua") && client.field_1724.method_5799()) {
                    String keyName = SuperpowersModClient.flightToggleKey.method_16007().getString().toUpperCase();
                    String statusText = data.flightMode == 0 ? "\u00a73[" + keyName + "] \u00a7bTorpedo Mode" : "\u00a73[" + keyName + "] \u00a79Normal Swim";
                    int textWidth = renderer.method_1727(statusText);
                    int hudX = scaledWidth - 5 - textWidth;
                    drawContext.method_51433(renderer, statusText, hudX, statusY, 0xFFFFFF, true);
                    statusY -= 12;
                }
                // While the guardian aura is on, the HUD looks for entities of three listed types
                // within 96 blocks of the player's box and names the first one found in a centered
                // banner 40 pixels from the top.
                if (data.unlockedPowers.contains("guardian") && !data.disabledPassives.contains("guardian_on")) {
                    List<class_1309> nearbyBosses = client.field_1687.method_8390(class_1309.class, client.field_1724.method_5829().method_1014(96.0), e -> (e instanceof class_1528 || e instanceof class_1510 || e instanceof class_7260));
                    if (!nearbyBosses.isEmpty()) {
                        String bossName = nearbyBosses.get(0).method_5477().getString().toUpperCase();
                        String warningText = "\u00a7d\u00a7l[ GUARDIAN VOW: PACIFYING " + bossName + " ]";
                        int warningWidth = renderer.method_1727(warningText);
                        drawContext.method_51433(renderer, warningText, scaledWidth / 2 - warningWidth / 2, 40, 0xFFFFFF, true);
                    }
                }
            }
            catch (Exception exception) {
                // HUD rendering errors are ignored
            }
        });
    }

    /**
     * Adds durability, socket, Sentinel Nexus calibration and item passive lines to every item
     * tooltip. The detailed ability text and the sword and shield passives appear only while shift
     * is held.
     */
    private void registerItemTooltips() {
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            if (stack.method_7963()) {
                int maxDurability = stack.method_7936();
                int currentDurability = maxDurability - stack.method_7919();
                String color = "\u00a7a";
                // Remaining durability picks the color: at most 20% is shown in one color, at most
                // 50% in a second, anything above in a third. With a maximum of 250 and 210
                // damage, 40 remain, which is 16%, so the lowest band applies.
                if ((double)currentDurability <= (double)maxDurability * 0.2) {
                    color = "\u00a7c";
                } else if ((double)currentDurability <= (double)maxDurability * 0.5) {
                    color = "\u00a7e";
                }
                lines.add(class_2561.method_43470(""));
                lines.add(class_2561.method_43470("§7Durability: " + color + currentDurability + " §7/ §a" + maxDurability));
            }
            // The socket list shows one line per socket. hasActiveGem turns true on the first
            // socket that is not "empty", and only then is the ability section added.
            if (stack.method_57826(SuperpowersMod.SOCKETED_GEMS)) {
                List<String> sockets = stack.method_57824(SuperpowersMod.SOCKETED_GEMS);
                if (sockets != null && !sockets.isEmpty()) {
                    lines.add(class_2561.method_43470(""));
                    lines.add(class_2561.method_43470("\u00a77Equipped Cores:"));
                    boolean hasActiveGem = false;
                    for (String socket : sockets) {
                        lines.add(this.getSocketDisplayText(socket, stack));
                        if (socket.equals("empty")) continue;
                        hasActiveGem = true;
                    }
                    if (hasActiveGem) {
                        lines.add(class_2561.method_43473());
                        if (class_437.method_25442()) {
                            lines.add(class_2561.method_43470("\u00a76\u00a7lAwakened Abilities:"));
                            // Weapon, tool and armor are tested in that order, and the first match
                            // picks the text. These class checks differ from the ones in
                            // getSocketDisplayText, so changes to one set do not carry over to the
                            // other.
                            boolean isWeapon = stack.method_7909() instanceof class_1829 || stack.method_7909() instanceof class_1743 || stack.method_7909() instanceof class_1835;
                            boolean isTool = stack.method_7909() instanceof class_1766;
                            boolean isArmor = stack.method_7909() instanceof class_1738;
                            for (String gem : sockets) {
                                if (gem.equals("empty")) continue;
                                // An unknown gem id, or an item that fits none of the three
                                // categories, keeps these default name and description strings.
                                String abilityName = "Unknown Power";
                                String description = "Harnesses raw supernatural energy.";
                                switch (gem) {
                                    case "fire": {
                                        if (isWeapon) {
                                            abilityName = "Ignition Strike";
                                            description = "Sets targets ablaze with intense heat.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Auto-Smelter";
                                            description = "Automatically smelts mined blocks and drops bonus XP.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Molten Thorns";
                                        description = "Burns attackers upon physical contact.";
                                        break;
                                    }
                                    case "tech": {
                                        if (isWeapon) {
                                            abilityName = "EMP Discharge";
                                            description = "Deals massive bonus damage to metallic mobs or armored targets.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Vein Miner Protocol";
                                            description = "Sneak to mine entire ore veins or 3x3 stone areas instantly.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Reactive Defense Grid";
                                        description = "Chance to heavily slow and weaken melee attackers.";
                                        break;
                                    }
                                    case "utility": {
                                        if (isWeapon) {
                                            abilityName = "Bounty Hunter";
                                            description = "Kills drop bonus XP and have a 50% chance to drop emeralds or gold.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Unbreaking Matrix";
                                            description = "Constantly repairs durability and simulates Fortune for ores.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Fortune Matrix";
                                        description = "Grants persistent Luck II for better chest loot and fishing.";
                                        break;
                                    }
                                    case "flight": {
                                        if (isWeapon) {
                                            abilityName = "Aerial Assault";
                                            description = "Mid-air critical hits deal massive unblockable true damage.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Skyreach Mining";
                                            description = "Grants extreme Haste to cancel out mid-air mining penalties.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Wind Wall";
                                        description = "Projects a physical barrier that deflects incoming projectiles.";
                                        break;
                                    }
                                    case "aero": {
                                        if (isWeapon) {
                                            abilityName = "Gale Force";
                                            description = "Attacks unleash a piercing gust of wind that knocks enemies back.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Vacuum Harvest";
                                            description = "Instantly harvests crops and leaves in a massive radius.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Updraft";
                                        description = "Sneak to violently repel nearby projectiles away from you.";
                                        break;
                                    }
                                    case "earth": {
                                        if (isWeapon) {
                                            abilityName = "Seismic Slam";
                                            description = "Critical hits create an AoE earthquake that launches enemies upward.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Excavator";
                                            description = "Shatters a 3x3 grid of blocks with every swing.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Stalwart";
                                        description = "Grants heavy defensive resistance to ground-based impacts.";
                                        break;
                                    }
                                    case "lightning": {
                                        if (isWeapon) {
                                            abilityName = "Chain Lightning";
                                            description = "Strikes arc to up to 3 additional nearby enemies.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Superconductor";
                                            description = "Grants extreme Haste and has a chance to instantly smelt ores.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Static Discharge";
                                        description = "Electrocutes enemies that get too close.";
                                        break;
                                    }
                                    case "gravity": {
                                        if (isWeapon) {
                                            abilityName = "Gravity Crush";
                                            description = "Heavily slows targets and deals 50% bonus crushing damage.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Magnetic Reach";
                                            description = "Vacuums dropped items to you and increases block reach by 2.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Anti-Grav";
                                        description = "Grants complete immunity to all fall damage.";
                                        break;
                                    }
                                    case "frost": {
                                        if (isWeapon) {
                                            abilityName = "Deep Freeze";
                                            description = "Critical hits permanently root enemies in a block of ice.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Glacial Touch";
                                            description = "Instantly shatters and collects ice or snow blocks.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Chilling Aura";
                                        description = "Emanates an aura that slows and weakens nearby enemies.";
                                        break;
                                    }
                                    case "aqua": {
                                        if (isWeapon) {
                                            abilityName = "Riptide Strike";
                                            description = "Deals double damage to wet targets and extinguishes fire.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Tidal Excavation";
                                            description = "Instantly clears water, kelp, and dries waterlogged blocks.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Tidal Ward";
                                        description = "Violently repels attackers and reduces damage taken while in water.";
                                        break;
                                    }
                                    case "sonic": {
                                        if (isWeapon) {
                                            abilityName = "Resonance";
                                            description = "Consecutive strikes stack vibration, detonating in a Sonic Boom.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Echolocation";
                                            description = "Right-Click to ping and reveal valuable ores through walls.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Sound Barrier";
                                        description = "Acoustic shielding instantly shatters incoming projectiles.";
                                        break;
                                    }
                                    case "ender": {
                                        if (isWeapon) {
                                            abilityName = "Void Banishment";
                                            description = "Attacks have a chance to violently launch targets into the sky.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Quantum Storage";
                                            description = "Mined blocks are teleported directly into your Ender Chest.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Phase Shift";
                                        description = "Chance to phase out of reality, completely dodging an attack.";
                                        break;
                                    }
                                    case "healing": {
                                        if (isWeapon) {
                                            abilityName = "Siphon Strike";
                                            description = "Steals life force from enemies, healing you for 10% of damage dealt.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Mending Resonance";
                                            description = "Passively repairs the durability of items held in either hand.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Vitality Matrix";
                                        description = "Drastically increases Max HP and provides passive health regen.";
                                        break;
                                    }
                                    case "strength": {
                                        if (isWeapon) {
                                            abilityName = "Colossus Cleave";
                                            description = "Deals 7.5 hearts of true damage and instantly shatters shields.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Bedrock Breaker";
                                            description = "Right-Click to instantly shatter Obsidian and Bedrock.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Titan's Weight";
                                        description = "Grants 100% Knockback Resistance. You are an immovable object.";
                                        break;
                                    }
                                    // The "size" gem has its own descriptions here, even though it
                                    // is not in the HUD's cooldown mapping.
                                    case "size": {
                                        if (isWeapon) {
                                            abilityName = "Colossal Impact";
                                            description = "Increases attack reach by 3 blocks and deals massive knockback.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Variable Scale";
                                            description = "Sneak-Right-Click to cycle between 1x1, 3x3, and 5x5 mining areas.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Density Shift";
                                        description = "Halves all incoming explosive damage.";
                                        break;
                                    }
                                    case "stealth": {
                                        if (isWeapon) {
                                            abilityName = "Backstab";
                                            description = "Striking an enemy from behind deals 300% critical damage.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Silenced Mining";
                                            description = "Silent, instant mining that teleports drops straight to your inventory.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Shadow Veil";
                                        description = "Cloaks the user in persistent Invisibility.";
                                        break;
                                    }
                                    case "speed": {
                                        if (isWeapon) {
                                            abilityName = "Flurry";
                                            description = "Completely bypasses weapon cooldowns and enemy invincibility frames.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Hyperactive";
                                            description = "Grants extreme, near-instant mining efficiency.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Momentum";
                                        description = "Grants Speed V and allows the user to sprint across water surfaces.";
                                        break;
                                    }
                                    case "time": {
                                        if (isWeapon) {
                                            abilityName = "Temporal Stutter";
                                            description = "Chance to freeze an enemy in time completely.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Reversion";
                                            description = "Right-Click to fast-forward crops or rewind broken blocks.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Chronos Shift";
                                        description = "Timeline merging grants a chance for double drops on all kills.";
                                        break;
                                    }
                                    case "jedi": {
                                        if (isWeapon) {
                                            abilityName = "Lightsaber";
                                            description = "Ignites the target and deals unblockable true damage. Deflects projectiles.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Telekinetic Grip";
                                            description = "Increases block breaking and placement reach to 15 blocks.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Precognition";
                                        description = "Automatically dodges incoming attacks with Force foresight.";
                                        break;
                                    }
                                    case "guardian": {
                                        if (isWeapon) {
                                            abilityName = "Vanguard";
                                            description = "Right-Click to Parry and reflect 100% damage back at attackers.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Warding";
                                            description = "Project an unbreakable 3x3 kinetic forcefield wall.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Sanctuary";
                                        description = "Massive damage reduction. Pacifies nearby bosses.";
                                        break;
                                    }
                                    case "flower": {
                                        if (isWeapon) {
                                            abilityName = "Thorny Entanglement";
                                            description = "Roots the target to the ground and applies organic decay (Wither).";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Bountiful Harvest";
                                            description = "Instantly tills and plants crops in a single click. Triples yields.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Photosynthesis";
                                        description = "Regenerate health and armor durability while standing in sunlight.";
                                        break;
                                    }
                                    case "runic": {
                                        if (isWeapon) {
                                            abilityName = "Arcane Smite";
                                            description = "Strikes echo with secondary true magic damage, bypassing armor.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Glyph of Fortune";
                                            description = "Randomly multiplies mined ores by 3x-6x and drops bonus XP.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Mana Shield";
                                        description = "Drains XP levels to completely absorb and nullify incoming damage.";
                                        break;
                                    }
                                    case "druid": {
                                        if (isWeapon) {
                                            abilityName = "Feral Swipe";
                                            description = "Inflicts severe Poison and Wither simultaneously.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Nature's Touch";
                                            description = "Chops down entire trees in a single connected swing.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Beastmaster";
                                        description = "All neutral mobs in a 20-block radius will aggressively defend you.";
                                        break;
                                    }
                                    case "plumber": {
                                        if (isWeapon) {
                                            abilityName = "Fireball Barrage";
                                            description = "Right-click to launch bouncing, explosive fireballs.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Pipe Warp";
                                            description = "Sneak-Right-Click to warp safely through solid walls and mountains.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Star Power";
                                        description = "10% chance on hit to gain 60s of total invincibility.";
                                        break;
                                    }
                                    // A weapon check that matches returns at once, so the tool and
                                    // armor branches after it are reached only by items that are
                                    // not weapons.
                                    case "dragon": {
                                        if (isWeapon) {
                                            abilityName = "Draconic Cleave";
                                            description = "Sweep attacks unleash unblockable AoE Dragon Breath damage.";
                                            break;
                                        }
                                        if (isTool) {
                                            abilityName = "Obliteration";
                                            description = "Instantly shatters any mineable block the millisecond you click it.";
                                            break;
                                        }
                                        if (!isArmor) break;
                                        abilityName = "Dragon Scales";
                                        description = "Grants total immunity to explosive and magic damage.";
                                        break;
                                    }
                                }
                                // Each non-empty socket adds a name line and a description line,
                                // in socket order, so a duplicated gem is listed twice.
                                lines.add(class_2561.method_43470("§d◆ " + abilityName));
                                lines.add(class_2561.method_43470("  §7" + description));
                            }
                        } else {
                            lines.add(class_2561.method_43470("§8[Hold SHIFT for Abilities]"));
                        }
                    }
                }
            }
            // Any PowerGemItem gets a calibration section chosen by its powerId. An id with no
            // case shows only the header and the redstone footer.
            class_1792 item = stack.method_7909();
            if (item instanceof PowerGemItem) {
                PowerGemItem pgi = (PowerGemItem)item;
                lines.add(class_2561.method_43470(""));
                lines.add(class_2561.method_43470("\ud83d\udee1\ufe0f Sentinel Nexus Calibration:").method_27695(new class_124[]{class_124.field_1064, class_124.field_1067}));
                switch (pgi.powerId) {
                    case "fire": {
                        lines.add(class_2561.method_43470("  ◆ Inferno Turret").method_27692(class_124.field_1065));
                        lines.add(class_2561.method_43470("  §7Launches automated fireballs at hostiles in a 15m radius."));
                        break;
                    }
                    case "tech": {
                        lines.add(class_2561.method_43470("  ◆ Railgun Matrix").method_27692(class_124.field_1075));
                        lines.add(class_2561.method_43470("  §7Fires high-damage, instantaneous laser beams through targets."));
                        break;
                    }
                    case "utility": {
                        lines.add(class_2561.method_43470("  ◆ Magnetic Vacuum").method_27692(class_124.field_1054));
                        lines.add(class_2561.method_43470("  §7Pulls dropped items from 15m away and funnels them into adjacent chests."));
                        break;
                    }
                    case "flight": {
                        lines.add(class_2561.method_43470("  ◆ Cushion Core").method_27692(class_124.field_1068));
                        lines.add(class_2561.method_43470("  §7Negates flight penalties and provides utility buffer setups."));
                        break;
                    }
                    case "aero": {
                        lines.add(class_2561.method_43470("  ◆ Gale Force Shield").method_27692(class_124.field_1068));
                        lines.add(class_2561.method_43470("  §7Generates a continuous wind field that violently repels hostiles."));
                        break;
                    }
                    case "earth": {
                        lines.add(class_2561.method_43470("  ◆ Seismic Thumper & Eden Garden").method_27692(class_124.field_1077));
                        lines.add(class_2561.method_43470("  §7Damages ground troops with tremors while blooming dirt into grass."));
                        break;
                    }
                    case "lightning": {
                        lines.add(class_2561.method_43470("  ◆ Tesla Discharge").method_27692(class_124.field_1076));
                        lines.add(class_2561.method_43470("  §7Strikes targets with targeted electrical energy bursts."));
                        break;
                    }
                    case "gravity": {
                        lines.add(class_2561.method_43470("  ◆ Gravity Well").method_27692(class_124.field_1064));
                        lines.add(class_2561.method_43470("  §7Manipulates local movement velocities and drops fall penalties."));
                        break;
                    }
                    case "frost": {
                        lines.add(class_2561.method_43470("  ◆ Chilling Core").method_27692(class_124.field_1078));
                        lines.add(class_2561.method_43470("  §7Slows down all surrounding incoming hostiles."));
                        break;
                    }
                    case "aqua": {
                        lines.add(class_2561.method_43470("  ◆ Oceanic Tidal Ward").method_27692(class_124.field_1062));
                        lines.add(class_2561.method_43470("  §7Grants Conduit Power to players in a 32m radius during rain or water contact."));
                        break;
                    }
                    case "sonic": {
                        lines.add(class_2561.method_43470("  ◆ Acoustic Sonic Boom").method_27692(class_124.field_1058));
                        lines.add(class_2561.method_43470("  §7Blasts targets with concussive shockwaves that penetrate through walls."));
                        break;
                    }
                    case "ender": {
                        lines.add(class_2561.method_43470("  ◆ Phase Core Matrix").method_27692(class_124.field_1076));
                        lines.add(class_2561.method_43470("  §7Coordinates localized dimensional phase shifts."));
                        break;
                    }
                    case "healing": {
                        lines.add(class_2561.method_43470("  ◆ Sanctuary Beacon").method_27692(class_124.field_1060));
                        lines.add(class_2561.method_43470("  §7Radiates continuous AoE Regeneration and Resistance to allies."));
                        break;
                    }
                    case "strength": {
                        lines.add(class_2561.method_43470("  ◆ Titan Matrix").method_27692(class_124.field_1061));
                        lines.add(class_2561.method_43470("  §7Deals true physical crushing weights to incoming forces."));
                        break;
                    }
                    case "size": {
                        lines.add(class_2561.method_43470("  ◆ Density Core").method_27692(class_124.field_1065));
                        lines.add(class_2561.method_43470("  §7Alters localized mass and reduces explosive thresholds."));
                        break;
                    }
                    case "stealth": {
                        lines.add(class_2561.method_43470("  ◆ Shadow Shroud").method_27692(class_124.field_1063));
                        lines.add(class_2561.method_43470("  §7Keeps defenders completely hidden within local parameters."));
                        break;
                    }
                    case "speed": {
                        lines.add(class_2561.method_43470("  ◆ Flurry Accelerator").method_27692(class_124.field_1054));
                        lines.add(class_2561.method_43470("  §7Wipes invincibility frames and speeds up surrounding properties."));
                        break;
                    }
                    case "time": {
                        lines.add(class_2561.method_43470("  ◆ Chrono Accelerator").method_27692(class_124.field_1076));
                        lines.add(class_2561.method_43470("  §7Warp ticks to rapidly grow crops and accelerate baby animal growth."));
                        break;
                    }
                    case "jedi": {
                        lines.add(class_2561.method_43470("  ◆ Force Sentinel").method_27692(class_124.field_1075));
                        lines.add(class_2561.method_43470("  §7Coordinates precognition and telekinetic defensive grip fields."));
                        break;
                    }
                    case "flower": {
                        lines.add(class_2561.method_43470("  ◆ Photosynthetic Bloom").method_27692(class_124.field_1077));
                        lines.add(class_2561.method_43470("  §7Spows automatic crops and rots intruders with toxic briars."));
                        break;
                    }
                    case "runic": {
                        lines.add(class_2561.method_43470("  ◆ Glyph Ward").method_27692(class_124.field_1076));
                        lines.add(class_2561.method_43470("  §7Absorbs oncoming metrics using channeled mana shield arrays."));
                        break;
                    }
                    case "druid": {
                        lines.add(class_2561.method_43470("  ◆ Wild Hunt Nexus").method_27692(class_124.field_1077));
                        lines.add(class_2561.method_43470("  §7Commands nearby wildlife to swarm and aggressively defend the area."));
                        break;
                    }
                    case "plumber": {
                        lines.add(class_2561.method_43470("  ◆ Superstar Matrix").method_27692(class_124.field_1061));
                        lines.add(class_2561.method_43470("  §7Chance to grant massive temporary invincibility shields."));
                        break;
                    }
                    case "dragon": {
                        lines.add(class_2561.method_43470("  ◆ Maelstrom Cleave").method_27692(class_124.field_1064));
                        lines.add(class_2561.method_43470("  §7Surges targeted hostiles with dragon breath beams that inflict Wither II."));
                        break;
                    }
                }
                lines.add(class_2561.method_43470("  §8[Requires a Redstone Block to power on]"));
            }
            // Without shift held, the tooltip ends here, before the sword and shield passive
            // lists.
            if (!class_437.method_25442()) {
                return;
            }
            // HeartSwordItem and SanctuaryShieldItem each get a fixed block of passive and synergy
            // text; no other item type gets anything after this point.
            if (stack.method_7909() instanceof HeartSwordItem) {
                lines.add(class_2561.method_43470("§d[Passive: Life-Weaver]"));
                lines.add(class_2561.method_43470("§7» Land 5 hits without delay to trigger §eVital Strike§7."));
                lines.add(class_2561.method_43470("§7» Vital Strikes steal HP and grant Absorption."));
                lines.add(class_2561.method_43470(""));
                lines.add(class_2561.method_43470("§d[Passive: Sanguine Siphon]"));
                lines.add(class_2561.method_43470("§7» Heal §c1❤§7 upon killing a mob."));
                lines.add(class_2561.method_43470(""));
                lines.add(class_2561.method_43470("§e[Synergy: Healing Gem]"));
                lines.add(class_2561.method_43470("§7» While held, halves all healing ability cooldowns."));
                lines.add(class_2561.method_43470("§7» §6Potent Restoration: §7+2 Hearts healing to §aHeal Self§7."));
                lines.add(class_2561.method_43470("§7» §6Radiant Flare: §7+25% Healing/Damage to §9Heal AoE§7."));
                lines.add(class_2561.method_43470(""));
                lines.add(class_2561.method_43470("§e[Synergy: Holy Light]"));
                lines.add(class_2561.method_43470("§7» Cast §9Heal AoE §7while holding this sword."));
                lines.add(class_2561.method_43470("§7» Blade ignites for 10s: §6+5 Hearts§7 true damage vs §fUndead§7."));
            } else if (stack.method_7909() instanceof SanctuaryShieldItem) {
                lines.add(class_2561.method_43470("§d[Passive: Blood Wall]"));
                lines.add(class_2561.method_43470("§7» While blocking, 40% of absorbed damage heals nearby allies."));
                lines.add(class_2561.method_43470(""));
                lines.add(class_2561.method_43470("§d[Passive: Vital Counter]"));
                lines.add(class_2561.method_43470("§7» Blocking a hit from an §fUndead§7 mob marks it with §eHoly Light§7."));
                lines.add(class_2561.method_43470("§7» Pair with §4The Sanctuary Blade§7 to exploit the mark."));
                lines.add(class_2561.method_43470(""));
                lines.add(class_2561.method_43470("§d[Passive: Life Drain Parry]"));
                lines.add(class_2561.method_43470("§7» 30% chance to steal §c1❤§7 from attackers when blocking melee."));
                lines.add(class_2561.method_43470(""));
                lines.add(class_2561.method_43470("§e[Synergy: Healing Gem]"));
                lines.add(class_2561.method_43470("§7» §6Expanded Sanctuary: §7+4 Blocks Radius to §9Heal AoE§7."));
                lines.add(class_2561.method_43470("§7» §6Reinforced Vitality: §7+2 Hearts Absorption cap and grant."));
                lines.add(class_2561.method_43470(""));
                lines.add(class_2561.method_43470("§e[Synergy: Sanctuary Blade]"));
                lines.add(class_2561.method_43470("§7» Vital Counter marks proc the sword's §6+5❤§7 true damage bonus."));
            }
        });
    }

    /**
     * Builds a ten-cell text bar from the fraction of cooldown still left. Zero or less returns
     * READY. Otherwise filled = (1 − progress) × 10, truncated, so progress 0.35 gives 6 filled
     * cells and 4 dots.
     */
    private String getBar(float progress, String color) {
        if (progress <= 0.0f) {
            return color + "READY";
        }
        int filled = (int)((1.0f - progress) * 10.0f);
        StringBuilder sb = new StringBuilder("§8[");
        for (int i = 0; i < 10; ++i) {
            sb.append(i < filled ? color + "\u25a0" : "\u00a77.");
        }
        sb.append("\u00a78]");
        return sb.toString();
    }

    /**
     * Static so the payload receiver can call it. It does nothing when there is no player or no
     * attached data, and passes the attached object itself to the screen.
     */
    public static void openMantleScreen() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return;
        }
        PowerData data = client.field_1724.getAttached(SuperpowersMod.POWER_DATA);
        if (data != null) {
            client.method_1507(new InfusedMantleScreen(data));
        }
    }

    /**
     * Takes the player from the caller instead of looking up the client's own, and opens nothing
     * when that player has no attached data.
     */
    public static void openObeliskScreen(class_1657 player) {
        class_310 client = class_310.method_1551();
        PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
        if (data != null) {
            client.method_1507(new ExperienceObeliskScreen(data));
        }
    }

    /**
     * Builds one socket line: "empty" gives a placeholder, anything else gives the core's label
     * plus an ability suffix chosen by item category.
     */
    private class_2561 getSocketDisplayText(String powerId, class_1799 stack) {
        if (powerId.equals("empty")) {
            return class_2561.method_43470("§8[ Empty Socket ]");
        }
        boolean isArmor = stack.method_7909() instanceof class_1738;
        // Here weapons include class_1753 and tools are three specific classes, so an item may
        // land in a different category than in the expanded tooltip text.
        boolean isWeapon = stack.method_7909() instanceof class_1829 || stack.method_7909() instanceof class_1835 || stack.method_7909() instanceof class_1753 || stack.method_7909() instanceof class_1743;
        boolean isTool = stack.method_7909() instanceof class_1810 || stack.method_7909() instanceof class_1821 || stack.method_7909() instanceof class_1794;
        String suffix = "";
        // Weapon wins over tool and tool over armor. An item in none of them, or an id not listed,
        // keeps an empty suffix and shows only the label.
        switch (powerId) {
            case "fire": {
                if (isWeapon) {
                    suffix = " §8- §cIgnition Strike";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §cAuto-Smelter";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §cMolten Thorns";
                break;
            }
            case "frost": {
                if (isWeapon) {
                    suffix = " §8- §bDeep Freeze";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §bGlacial Touch";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §bChilling Aura";
                break;
            }
            case "tech": {
                if (isWeapon) {
                    suffix = " §8- §bEMP Discharge";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §bVein Miner Protocol";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §bReactive Defense Grid";
                break;
            }
            case "ender": {
                if (isWeapon) {
                    suffix = " §8- §dVoid Banishment";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §dQuantum Storage";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §dPhase Shift";
                break;
            }
            case "healing": {
                if (isWeapon) {
                    suffix = " §8- §aSiphon Strike";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §aMending Resonance";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §aVitality Matrix";
                break;
            }
            case "gravity": {
                if (isWeapon) {
                    suffix = " §8- §5Gravity Crush";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §5Magnetic Reach";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §5Anti-Grav";
                break;
            }
            case "utility": {
                if (isWeapon) {
                    suffix = " §8- §eBounty Hunter";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §eUnbreaking Matrix";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §eFortune Matrix";
                break;
            }
            case "flight": {
                if (isWeapon) {
                    suffix = " §8- §fAerial Assault";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §fSkyreach Mining";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §fWind Wall";
                break;
            }
            case "aero": {
                if (isWeapon) {
                    suffix = " §8- §fGale Force";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §fVacuum Harvest";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §fUpdraft";
                break;
            }
            case "earth": {
                if (isWeapon) {
                    suffix = " §8- §2Seismic Slam";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §2Excavator";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §2Stalwart";
                break;
            }
            case "lightning": {
                if (isWeapon) {
                    suffix = " §8- §bChain Lightning";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §bSuperconductor";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §bStatic Discharge";
                break;
            }
            case "aqua": {
                if (isWeapon) {
                    suffix = " §8- §3Riptide Strike";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §3Tidal Excavation";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §3Tidal Ward";
                break;
            }
            case "sonic": {
                if (isWeapon) {
                    suffix = " §8- §3Resonance";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §3Echolocation";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §3Sound Barrier";
                break;
            }
            case "strength": {
                if (isWeapon) {
                    suffix = " §8- §cColossus Cleave";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §cBedrock Breaker";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §cTitan's Weight";
                break;
            }
            case "size": {
                if (isWeapon) {
                    suffix = " §8- §eColossal Impact";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §eVariable Scale";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §eDensity Shift";
                break;
            }
            case "stealth": {
                if (isWeapon) {
                    suffix = " §8- §8Backstab";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §8Silenced Mining";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §8Shadow Veil";
                break;
            }
            case "speed": {
                if (isWeapon) {
                    suffix = " §8- §eFlurry";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §eHyperactive";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §eMomentum";
                break;
            }
            case "guardian": {
                if (isWeapon) {
                    suffix = " §8- §dVanguard";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §dWarding";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §dSanctuary";
                break;
            }
            case "time": {
                if (isWeapon) {
                    suffix = " §8- §dTemporal Stutter";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §dReversion";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §dChronos Shift";
                break;
            }
            case "jedi": {
                if (isWeapon) {
                    suffix = " §8- §bLightsaber";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §bTelekinetic Grip";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §bPrecognition";
                break;
            }
            case "flower": {
                if (isWeapon) {
                    suffix = " §8- §dThorny Entanglement";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §dBountiful Harvest";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §dPhotosynthesis";
                break;
            }
            case "runic": {
                if (isWeapon) {
                    suffix = " §8- §5Arcane Smite";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §5Glyph of Fortune";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §5Mana Shield";
                break;
            }
            case "druid": {
                if (isWeapon) {
                    suffix = " §8- §2Feral Swipe";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §2Nature's Touch";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §2Beastmaster";
                break;
            }
            case "plumber": {
                if (isWeapon) {
                    suffix = " §8- §cFireball Barrage";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §cPipe Warp";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §cStar Power";
                break;
            }
            case "dragon": {
                if (isWeapon) {
                    suffix = " §8- §5Draconic Cleave";
                    break;
                }
                if (isTool) {
                    suffix = " §8- §5Obliteration";
                    break;
                }
                if (!isArmor) break;
                suffix = " §8- §5Dragon Scales";
                break;
            }
        }
        // The label is chosen by id alone and does not depend on item type; any id not listed
        // falls to the default label.
        String s = switch (powerId) {
            case "fire" -> "§c[ \ud83d\udd25 Fire Core ]";
            case "tech" -> "§b[ \u2699 Tech Core ]";
            case "utility" -> "§e[ \ud83e\uddf2 Utility Core ]";
            case "flight" -> "§f[ \u2601 Flight Core ]";
            case "aero" -> "§f[ \ud83c\udf2a Aero Core ]";
            case "earth" -> "§2[ \ud83e\udea8 Earth Core ]";
            case "lightning" -> "§b[ \u26a1 Lightning Core ]";
            case "gravity" -> "§5[ \ud83c\udf0c Gravity Core ]";
            case "frost" -> "§b[ \u2744 Frost Core ]";
            case "aqua" -> "§3[ \ud83c\udf0a Aqua Core ]";
            case "sonic" -> "§3[ \ud83d\udd0a Sonic Core ]";
            case "ender" -> "§d[ \ud83d\udc41 Ender Core ]";
            case "healing" -> "§a[ \ud83d\udc9a Healing Core ]";
            case "strength" -> "§c[ \u270a Strength Core ]";
            case "size" -> "§e[ \ud83c\udf44 Size Core ]";
            case "stealth" -> "§8[ \ud83e\udd77 Stealth Core ]";
            case "speed" -> "§e[ \u26a1 Speed Core ]";
            case "guardian" -> "§d[ \ud83d\udee1 Guardian Core ]";
            case "time" -> "§d[ \u23f3 Time Core ]";
            case "jedi" -> "§b[ \u2604 Force Core ]";
            case "flower" -> "§d[ \u2740 Flora Core ]";
            case "runic" -> "§5[ \ud83d\udd2e Runic Core ]";
            case "druid" -> "§2[ \ud83d\udc3e Druid Core ]";
            case "plumber" -> "§c[ \u2b50 Plumber Core ]";
            case "dragon" -> "§5[ \ud83d\udc09 Dragon Core ]";
            default -> "§7[ Unknown Core ]";
        };
        String baseText = s;
        return class_2561.method_43470(baseText + suffix);
    }
}
