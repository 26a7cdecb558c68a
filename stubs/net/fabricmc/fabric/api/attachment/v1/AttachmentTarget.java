// Stand-in for Fabric API (data attachments), written from this mod's calls.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Map;
import java.util.function.Supplier;

/** Something that carries attachments (entities here). The values live in the map the target gives. */
public interface AttachmentTarget {
    /** The target's own attachment storage. */
    Map<AttachmentType<?>, Object> fabric_attachments();

    @SuppressWarnings("unchecked")
    default <A> A getAttached(AttachmentType<A> type) {
        return (A) fabric_attachments().get(type);
    }

    default <A> A getAttachedOrThrow(AttachmentType<A> type) {
        A value = getAttached(type);
        if (value == null) throw new NullPointerException("No value attached for " + type.identifier());
        return value;
    }

    default <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        A value = getAttached(type);
        return value != null ? value : defaultValue;
    }

    default <A> A getAttachedOrCreate(AttachmentType<A> type, Supplier<A> initializer) {
        A value = getAttached(type);
        if (value == null) {
            value = initializer.get();
            setAttached(type, value);
        }
        return value;
    }

    default <A> A getAttachedOrCreate(AttachmentType<A> type) {
        Supplier<A> init = type.initializer();
        if (init == null) throw new IllegalArgumentException("Attachment type " + type.identifier() + " has no initializer");
        return getAttachedOrCreate(type, init);
    }

    /** Sets (or with null removes) the value and returns the previous one. */
    @SuppressWarnings("unchecked")
    default <A> A setAttached(AttachmentType<A> type, A value) {
        if (value == null) return (A) fabric_attachments().remove(type);
        return (A) fabric_attachments().put(type, value);
    }

    default boolean hasAttached(AttachmentType<?> type) {
        return fabric_attachments().containsKey(type);
    }

    default <A> A removeAttached(AttachmentType<A> type) {
        return setAttached(type, null);
    }
}
