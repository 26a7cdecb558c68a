/*
 * Carries a ward's settings and its player list from server to client in one packet. The record
 * holds the data, and the nested Entry holds one player row. CODEC turns both to and from the
 * packet buffer, and method_56479 returns ID, which tells the networking layer which payload type
 * and codec to use.
 */
package superpowers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Everything WardScreen shows: the ward's position, radius, public flag mask, owner name and one
 * row per player. Flag masks hold one bit per WardFlag, at 1 << ordinal.
 */
public record OpenWardScreenPayload(class_2338 pos, int radius, int publicMask, String ownerName,
        List<OpenWardScreenPayload.Entry> players) implements class_8710 {

    /**
     * One player row. listed is true for players with their own entry on the ward; only those rows
     * get the remove button. Unlisted rows are online players with no entry and a mask of 0.
     */
    public record Entry(UUID id, String name, int grantMask, boolean listed) {}

    /**
     * The namespace is the literal superpowers_mod, and both sides must register the payload under
     * this exact id to match it.
     */
    public static final class_8710.class_9154<OpenWardScreenPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "open_ward_screen"));
    /**
     * Writes the fixed fields, then the row count and each row as UUID, name, var-int mask and
     * listed flag. Decode reads in the same order. Null strings go out as "".
     */
    public static final class_9139<class_9129, OpenWardScreenPayload> CODEC = new class_9139<>() {
        @Override
        public void encode(class_9129 buf, OpenWardScreenPayload p) {
            buf.method_10807(p.pos());
            buf.method_10804(p.radius());
            buf.method_10804(p.publicMask());
            buf.method_10814(p.ownerName() != null ? p.ownerName() : "");
            // A null player list goes out as zero rows, so decode always builds a list.
            List<Entry> rows = p.players() != null ? p.players() : List.of();
            buf.method_10804(rows.size());
            for (Entry e : rows) {
                buf.method_10797(e.id());
                buf.method_10814(e.name() != null ? e.name() : "");
                buf.method_10804(e.grantMask());
                buf.method_52964(e.listed());
            }
        }

        @Override
        public OpenWardScreenPayload decode(class_9129 buf) {
            class_2338 pos = buf.method_10811();
            int radius = buf.method_10816();
            int publicMask = buf.method_10816();
            String ownerName = buf.method_19772();
            int count = buf.method_10816();
            // The list is sized from the count the sender wrote, and a count of 0 gives an empty
            // list.
            List<Entry> rows = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                // Java evaluates constructor arguments left to right, so these reads follow the
                // write order of id, name, mask and flag.
                rows.add(new Entry(buf.method_10790(), buf.method_19772(), buf.method_10816(), buf.readBoolean()));
            }
            return new OpenWardScreenPayload(pos, radius, publicMask, ownerName, rows);
        }
    };

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
