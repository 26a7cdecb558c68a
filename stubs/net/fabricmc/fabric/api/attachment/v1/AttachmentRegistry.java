// Stand-in for Fabric API (data attachments), written from this mod's calls.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;
import net.minecraft.class_2960;

/** Registers attachment types by id, in order. */
public final class AttachmentRegistry {
    private static final Map<class_2960, AttachmentType<?>> TYPES = new LinkedHashMap<>();

    private AttachmentRegistry() {}

    public static <A> Builder<A> builder() { return new Builder<>(); }

    /**
     * Not part of Fabric's AttachmentRegistry: a stub-only snapshot of the registered types, in
     * registration order, that later registrations do not change.
     */
    public static Collection<AttachmentType<?>> all() { return Collections.unmodifiableList(new ArrayList<>(TYPES.values())); }

    public static final class Builder<A> {
        private Supplier<A> initializer;
        private Codec<A> codec;
        private boolean copyOnDeath;

        Builder() {}

        public Builder<A> initializer(Supplier<A> initializer) { this.initializer = initializer; return this; }
        public Builder<A> persistent(Codec<A> codec) { this.codec = codec; return this; }
        public Builder<A> copyOnDeath() { this.copyOnDeath = true; return this; }

        public AttachmentType<A> buildAndRegister(class_2960 id) {
            if (TYPES.containsKey(id)) throw new IllegalArgumentException("Attachment type " + id + " is already registered");
            AttachmentType<A> type = new AttachmentType<>(id, initializer, codec, copyOnDeath);
            TYPES.put(id, type);
            return type;
        }
    }
}
