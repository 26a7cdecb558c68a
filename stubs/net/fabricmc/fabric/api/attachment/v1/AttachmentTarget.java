// Stand-in for Fabric API (data attachments), written from this mod's calls.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Map;

/** Something that carries attachments (entities here). The values live in the map the target gives. */
public interface AttachmentTarget {
    /** The target's own attachment storage. */
    Map<AttachmentType<?>, Object> fabric_attachments();

    @SuppressWarnings("unchecked")
    default <A> A getAttached(AttachmentType<A> type) {
        return (A) fabric_attachments().get(type);
    }

    /** Sets (or with null removes) the value and returns the previous one. */
    @SuppressWarnings("unchecked")
    default <A> A setAttached(AttachmentType<A> type, A value) {
        if (value == null) return (A) fabric_attachments().remove(type);
        return (A) fabric_attachments().put(type, value);
    }
}
