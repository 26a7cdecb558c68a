/*
 * Server-to-client signal to open the lexicon screen; it carries no data.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenLexiconPayload() implements class_8710 {
    public static final class_8710.class_9154<OpenLexiconPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "open_lexicon"));
    public static final class_9139<class_9129, OpenLexiconPayload> CODEC = new class_9139<>() {
        // Writes nothing, because the record has no components.
        @Override public void encode(class_9129 buf, OpenLexiconPayload payload) {}
        // Each decode makes a new empty instance, which is equal to every other one.
        @Override public OpenLexiconPayload decode(class_9129 buf) { return new OpenLexiconPayload(); }
    };
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
