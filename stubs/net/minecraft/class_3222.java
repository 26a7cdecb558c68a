// Stand-in for Minecraft 1.21 (server players), written from this mod's calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.server.MinecraftServer;

/**
 * A player on the server: its server and world, network handler (packets sent to it are kept), permission
 * level, game mode, open screen handler and the merchant it trades with.
 */
public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    public class_3244 field_13987;
    private int permissionLevel;
    private class_1934 gameMode = class_1934.field_9215;
    private int screenHandlerSyncId;
    private class_1915 merchant;
    private class_2561 openedTitle;

    /** Title of the screen opened last (method_17355). */
    public class_2561 openedTitle() { return openedTitle; }

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, world.method_43126(), 0.0f, profile);
        this.server = server;
        this.field_13987 = new class_3244(this);
    }

    @Override
    public MinecraftServer method_5682() { return server; }
    public class_3218 method_51469() { return (class_3218) method_37908(); }

    // ---- permissions and game mode ----
    public void setPermissionLevel(int level) { this.permissionLevel = level; }
    /**
     * This stub compares against a level set with setPermissionLevel, whereas Minecraft asks the
     * server for the profile's level, based on the operator list.
     */
    @Override
    public boolean method_5687(int level) { return permissionLevel >= level; }

    /** Switches game mode (abilities follow it); false when it already was that mode. */
    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        mode.method_8382(method_31549());
        method_7355();
        return true;
    }

    @Override
    public boolean method_7325() { return gameMode == class_1934.field_9219; }

    @Override
    public boolean method_7337() { return gameMode == class_1934.CREATIVE || super.method_7337(); }

    // ---- screens ----
    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        if (field_7512 != field_7498) method_7346();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        // This stub sends no packet to the client, whereas Minecraft sends an open-screen packet
        // and attaches the handler's sync listeners.
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        openedTitle = factory.method_5476();
        return OptionalInt.of(screenHandlerSyncId);
    }

    /** Called when a villager shows its offers: it becomes the player's merchant. */
    public void recordMerchantOffers(class_1915 merchant, class_2561 name, int level) { this.merchant = merchant; }
    public class_1915 currentMerchant() { return merchant; }

    // ---- teleport ----
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        if (world != method_37908()) {
            method_37908().removeEntityForMove(this);
            method_51502(world);
            method_5808(x, y, z, yaw, pitch);
            world.method_8649(this);
        } else {
            method_5808(x, y, z, yaw, pitch);
        }
    }

    @Override
    public void method_5859(double x, double y, double z) { method_5808(x, y, z, method_36454(), method_36455()); }

    // ---- respawn ----
    /** Copies from the player this one replaces (on respawn): attachments, inventory when alive, then COPY_FROM. */
    public void method_14203(class_3222 oldPlayer, boolean alive) {
        oldPlayer.copyAttachmentsTo(this, !alive);
        // This stub copies the inventory only when the player was alive, whereas Minecraft also
        // copies it after death when the keepInventory rule is on or the player is a spectator.
        if (alive) {
            for (int i = 0; i < oldPlayer.method_31548().method_5439(); i++) method_31548().method_5447(i, oldPlayer.method_31548().method_5438(i));
            method_6033(oldPlayer.method_6032());
            field_7520 = oldPlayer.field_7520;
            field_7510 = oldPlayer.field_7510;
            field_7495 = oldPlayer.field_7495;
        }
        for (String tag : oldPlayer.method_5752()) method_5780(tag);
        setPermissionLevel(oldPlayer.permissionLevel);
        method_7336(oldPlayer.gameMode);
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(oldPlayer, this, alive);
    }
}
