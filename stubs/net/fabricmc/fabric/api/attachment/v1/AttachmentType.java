// Stand-in for Fabric API (data attachments), written from this mod's calls.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2960;

/** A kind of attachment: its id, an optional initializer, an optional codec (persistent) and copy-on-death. */
public final class AttachmentType<A> {
    private final class_2960 identifier;
    private final Supplier<A> initializer;
    private final Codec<A> persistenceCodec;
    private final boolean copyOnDeath;

    AttachmentType(class_2960 identifier, Supplier<A> initializer, Codec<A> persistenceCodec, boolean copyOnDeath) {
        this.identifier = identifier;
        this.initializer = initializer;
        this.persistenceCodec = persistenceCodec;
        this.copyOnDeath = copyOnDeath;
    }

    public class_2960 identifier() { return identifier; }
    public boolean copyOnDeath() { return copyOnDeath; }

    /** The value written through the codec as NBT, or null when not persistent or not encodable. */
    @SuppressWarnings("unchecked")
    public class_2520 encode(Object value) {
        if (persistenceCodec == null) return null;
        return persistenceCodec.encodeStart(class_2509.field_11560, (A) value).result().orElse(null);
    }

    /** The value read back through the codec, or null. */
    public A decode(class_2520 element) {
        if (persistenceCodec == null || element == null) return null;
        return persistenceCodec.parse(class_2509.field_11560, element).result().orElse(null);
    }

    @Override
    public String toString() { return "AttachmentType[" + identifier + "]"; }
}
