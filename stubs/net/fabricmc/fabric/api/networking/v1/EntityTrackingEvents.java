// Stand-in for Fabric API (networking), written from this mod's calls.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

/** Fired by MinecraftServer's entity tracker when a player starts or stops seeing an entity. */
public final class EntityTrackingEvents {
    private EntityTrackingEvents() {}

    public static final Event<StartTracking> START_TRACKING = EventFactory.createArrayBacked(StartTracking.class, listeners -> (trackedEntity, player) -> {
        for (StartTracking listener : listeners) listener.onStartTracking(trackedEntity, player);
    });

    public static final Event<StopTracking> STOP_TRACKING = EventFactory.createArrayBacked(StopTracking.class, listeners -> (trackedEntity, player) -> {
        for (StopTracking listener : listeners) listener.onStopTracking(trackedEntity, player);
    });

    @FunctionalInterface
    public interface StartTracking {
        void onStartTracking(class_1297 trackedEntity, class_3222 player);
    }

    @FunctionalInterface
    public interface StopTracking {
        void onStopTracking(class_1297 trackedEntity, class_3222 player);
    }
}
