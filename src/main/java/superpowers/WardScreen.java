/*
 * Shows a ward's settings from a single OpenWardScreenPayload snapshot and turns each button press
 * into a WardActionPacket for the ward's position. Initialisation builds a radius button, a flag
 * row for the public mask, up to five player rows starting at the scroll offset, and a Done
 * button. Rendering draws the header, legend, names and page indicator at the same row positions.
 * The payload values are final, so button colours show the snapshot and do not change when a
 * button is pressed. The scroll offset is static, so every instance shares it, and it is clamped
 * against the current list each time it is used.
 */
package superpowers;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Client UI for a ward's settings: the radius button, the public flag row and one flag row per
 * listed player. Every edit is sent to the server as a {@link WardActionPacket}.
 */
@Environment(EnvType.CLIENT)
public class WardScreen extends class_437 {

    /**
     * Rows shown at once. A longer list turns on wheel scrolling and the "x–y of n" indicator.
     */
    private static final int PAGE = 5;
    /**
     * Static, so the first visible row index carries over to a newly opened screen. clampScroll
     * trims it when the new list is shorter.
     */
    private static int scroll = 0;
    /**
     * Pixel rows. Visible player row k sits at LIST_Y + k*ROW_H, so the third visible row is at
     * 100 + 2*22 = 144. Names are drawn 6 px lower so they line up with the 20 px buttons.
     */
    private static final int RADIUS_Y = 44, PUBLIC_Y = 72, LIST_Y = 100, ROW_H = 22;

    private final class_2338 pos;
    private final int radius;
    private final int publicMask;
    private final String ownerName;
    private final List<OpenWardScreenPayload.Entry> players;

    public WardScreen(OpenWardScreenPayload data) {
        super(class_2561.method_43470("Ward Settings"));
        this.pos = data.pos();
        this.radius = data.radius();
        this.publicMask = data.publicMask();
        this.ownerName = data.ownerName();
        this.players = data.players();
    }

    private int cx() { return field_22789 / 2; }

    @Override
    protected void method_25426() {
        int cx = cx();
        // Action 0 carries an empty id and flag, so only the ward position identifies what it
        // applies to.
        method_37063(class_4185.method_46430(class_2561.method_43470("Radius: " + radius + " blocks  ⟳"),
                b -> send(0, "", "")).method_46434(cx - 110, RADIUS_Y, 220, 20).method_46431());

        // Public row.
        addFlagButtonsAt(PUBLIC_Y, publicMask, f -> send(1, "", f.name()));

        // Visible page of player rows.
        clampScroll();
        // Clamping first stops a stale static offset from starting past the end. end caps the last
        // page: with 7 players and scroll 2, indices 2 to 6 are shown.
        int end = Math.min(players.size(), scroll + PAGE);
        for (int i = scroll; i < end; i++) {
            OpenWardScreenPayload.Entry e = players.get(i);
            int y = LIST_Y + (i - scroll) * ROW_H;
            // Action 2 sends this entry's id as a string plus the flag's enum name. Each lambda
            // captures its own entry e.
            addFlagButtonsAt(y, e.grantMask(), f -> send(2, e.id().toString(), f.name()));
            // Only entries marked listed get the red X (action 3). The others get flag buttons
            // only.
            if (e.listed()) {
                method_37063(class_4185.method_46430(class_2561.method_43470("§cX"),
                        b -> send(3, e.id().toString(), "")).method_46434(cx + 86, y, 20, 20).method_46431());
            }
        }

        // Done only closes the screen. Each edit was already sent when its button was pressed.
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(cx - 40, field_22790 - 26, 80, 20).method_46431());
    }

    /** One toggle button per flag; green = allowed, grey = denied. */
    private void addFlagButtonsAt(int y, int mask, FlagAction action) {
        int cx = cx();
        WardBlockEntity.WardFlag[] flags = WardBlockEntity.WardFlag.values();
        // Labels are indexed by flag position, so WardFlag must have no more than four constants
        // or labels[i] throws.
        String[] labels = {"B", "P", "I", "Pw"};
        for (int i = 0; i < flags.length; i++) {
            WardBlockEntity.WardFlag f = flags[i];
            // The bit index is the flag's ordinal. A mask of 5 (binary 0101) shows the flags with
            // ordinals 0 and 2 in green.
            boolean on = (mask & (1 << f.ordinal())) != 0;
            String label = (on ? "§a" : "§8") + labels[i];
            // 26 px buttons on 28 px steps span cx-30 to cx+80, which leaves room for the X button
            // at cx+86.
            int bx = cx - 30 + i * 28;
            method_37063(class_4185.method_46430(class_2561.method_43470(label), b -> action.run(f))
                    .method_46434(bx, y, 26, 20).method_46431());
        }
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // The superclass draws the buttons first, so the text below is painted over them.
        super.method_25394(g, mouseX, mouseY, partialTick);
        int cx = cx();
        g.method_25300(field_22793, "§b§lWARD SETTINGS", cx, 14, 0xFFFFFF);
        // The owner shows as "?" when the name is null or empty.
        g.method_25300(field_22793,
                "§7owner: " + (ownerName != null && !ownerName.isEmpty() ? ownerName : "?")
                        + "   §8B=break P=place I=interact Pw=powers  §7(green=allowed)", cx, 27, 0xAAAAAA);
        g.method_27535(field_22793, class_2561.method_43470("§ePublic §7(everyone else)"), cx - 150, PUBLIC_Y + 6,
                0xFFFFFF);

        // Clamped here too, so the names drawn match the page range whose buttons init built.
        clampScroll();
        int end = Math.min(players.size(), scroll + PAGE);
        for (int i = scroll; i < end; i++) {
            OpenWardScreenPayload.Entry e = players.get(i);
            int y = LIST_Y + (i - scroll) * ROW_H;
            // Names sit in a left column at cx-150, beside their flag buttons, shortened by trim.
            g.method_27535(field_22793, class_2561.method_43470("§f" + trim(e.name())), cx - 150, y + 6, 0xFFFFFF);
        }
        if (players.isEmpty()) {
            g.method_25300(field_22793, "§8No other players to list right now.", cx, field_22790 - 44, 0x888888);
        } else if (players.size() > PAGE) {
            g.method_25300(field_22793,
                    "§8scroll — " + (scroll + 1) + "–" + Math.min(players.size(), scroll + PAGE) + " of "
                            + players.size(), cx, field_22790 - 42, 0x888888);
        }
    }

    @Override
    public boolean method_25401(double mx, double my, double horizontal, double vertical) {
        // The wheel is only consumed when the list exceeds one page. Otherwise the event goes to
        // the superclass.
        if (players.size() > PAGE) {
            // signum moves one row per event whatever the wheel delta, and a positive vertical
            // value moves toward the start. The rebuild that follows lets init clamp the offset
            // and recreate the buttons for the new page.
            scroll -= (int) Math.signum(vertical);
            method_41843();
            return true;
        }
        return super.method_25401(mx, my, horizontal, vertical);
    }

    private void clampScroll() {
        // With 12 players the largest offset is 7. With five or fewer it is 0.
        int max = Math.max(0, players.size() - PAGE);
        if (scroll > max) scroll = max;
        if (scroll < 0) scroll = 0;
    }

    private static String trim(String s) {
        if (s == null) return "";
        // Names of 14 characters or fewer are unchanged. Longer names become 13 characters plus an
        // ellipsis, 14 in total.
        return s.length() > 14 ? s.substring(0, 13) + "…" : s;
    }

    private void send(int action, String playerId, String flag) {
        // Every action is tied to the ward position taken from the payload.
        ClientPlayNetworking.send(new WardActionPacket(pos, action, playerId, flag));
    }

    /**
     * Returning false keeps the game running while the screen is open.
     */
    @Override public boolean method_25421() { return false; }

    @Environment(EnvType.CLIENT)
    private interface FlagAction {
        void run(WardBlockEntity.WardFlag flag);
    }
}
