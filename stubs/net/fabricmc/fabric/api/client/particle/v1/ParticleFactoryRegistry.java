// Stand-in for Fabric API (particle factories), written from this mod's calls.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2960;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

/**
 * Particle factories by particle type. The stand-in also keeps the live client particles here:
 * {@link #spawn} creates one through the factory of the effect's type, {@link #tick} ticks them
 * all and drops the dead ones.
 */
public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();

    private final Map<class_2396<?>, PendingParticleFactory<?>> pending = new LinkedHashMap<>();
    private final Map<class_2396<?>, class_707<?>> factories = new LinkedHashMap<>();
    private final Map<class_2396<?>, List<class_2960>> sprites = new LinkedHashMap<>();
    private final List<class_703> particles = new ArrayList<>();

    private ParticleFactoryRegistry() {}

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    /** Registers a factory that needs the type's sprites. */
    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> factory) {
        pending.put(type, factory);
        factories.remove(type);
    }

    /** The factory of the type, or null. A pending factory is built on first use. */
    @SuppressWarnings("unchecked")
    public <T extends class_2394> class_707<T> getFactory(class_2396<T> type) {
        class_707<?> factory = factories.get(type);
        if (factory == null) {
            PendingParticleFactory<?> p = pending.get(type);
            if (p == null) return null;
            // Nothing fills the sprites map in this stub, so every provider gets an empty list;
            // Fabric API supplies the sprites loaded from the particle's definition.
            factory = p.create(() -> sprites.getOrDefault(type, List.of()));
            factories.put(type, factory);
        }
        return (class_707<T>) factory;
    }

    /** Creates the particle for the effect through its type's factory and keeps it live; null when the type has none. */
    @SuppressWarnings("unchecked")
    public <T extends class_2394> class_703 spawn(T effect, class_638 world, double x, double y, double z,
                                                  double velocityX, double velocityY, double velocityZ) {
        // Fabric API's registry has no spawn, tick or particle list; vanilla's particle manager
        // keeps live particles.
        class_707<T> factory = getFactory((class_2396<T>) effect.method_10295());
        if (factory == null) return null;
        class_703 particle = factory.method_3090(effect, world, x, y, z, velocityX, velocityY, velocityZ);
        if (particle != null) particles.add(particle);
        return particle;
    }

    /** Ticks every live particle and drops the dead. */
    public void tick() {
        for (Iterator<class_703> it = particles.iterator(); it.hasNext(); ) {
            class_703 particle = it.next();
            particle.method_3070();
            if (!particle.isAlive()) it.remove();
        }
    }

    /** The live particles. */
    public List<class_703> particles() {
        return Collections.unmodifiableList(particles);
    }

    public void clearParticles() {
        particles.clear();
    }

    /** Creates a factory once the type's sprites are known. */
    @FunctionalInterface
    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(FabricSpriteProvider provider);
    }
}
