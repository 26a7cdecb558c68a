// Stand-in for Minecraft 1.21 (client world), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's copy of a world. Built over a server world ({@link #class_638(class_1937)}) it reads
 * that world's blocks for positions it has not set itself, so the client sees the server's blocks,
 * and sees that world's entities other than players. Players (class_742) are added like any entity (method_8649).
 */
public class class_638 extends class_1937 {
    private class_1937 serverWorld;

    public class_638(class_5321<class_1937> registryKey, class_7225.class_7874 registries) {
        super(registryKey, true, registries);
    }

    /** A client world mirroring the blocks of {@code serverWorld}. */
    public class_638(class_1937 serverWorld) {
        this(serverWorld.method_27983(), serverWorld.method_30349());
        this.generator = serverWorld::method_8320;
        this.serverWorld = serverWorld;
    }

    /** Its own entities (the players added to it), then the server world's others (as the entity packets would show them). */
    @Override
    public List<class_1297> allEntities() {
        List<class_1297> out = super.allEntities();
        if (serverWorld != null) for (class_1297 e : serverWorld.allEntities()) if (!(e instanceof class_1657)) out.add(e);
        return out;
    }

    /** A particle the client shows: created through its type's registered factory (the particle manager's part). */
    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        super.method_8406(particle, x, y, z, vx, vy, vz);
        net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry.getInstance().spawn(particle, this, x, y, z, vx, vy, vz);
    }

    /** The players in this world. */
    @Override
    public List<class_742> method_18456() {
        List<class_742> out = new ArrayList<>();
        for (class_1297 e : allEntities()) if (e instanceof class_742 p) out.add(p);
        return out;
    }
}
