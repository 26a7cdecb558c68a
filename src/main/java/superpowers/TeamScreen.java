/*
 * Client screen that lists the other players from the connection's player list, sorted by name,
 * and sends TeamActionPacket codes 0, 1 and 2 for invite, accept and leave. method_25426 builds
 * the buttons and snapshots the PowerData invite and team lists. method_25393 compares fresh
 * copies every tick and calls method_41843 when they differ. method_25420 draws the panel and
 * names with the same sort, self-skip and 25-pixel rows as the buttons, so labels line up with
 * their buttons.
 */
package superpowers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_640;

@Environment(EnvType.CLIENT)
public class TeamScreen extends class_437 {
    private final class_437 parent;
    /**
     * Read on every tick and draw but never modified here; changes arrive from outside the screen.
     */
    private final PowerData data;
    /**
     * Copies taken at the last build, so later edits to the PowerData lists show up as differences
     * instead of being shared.
     */
    private List<String> lastKnownInvites = new ArrayList<>();
    private List<String> lastKnownTeam = new ArrayList<>();

    public TeamScreen(class_437 parent, PowerData data) {
        super(class_2561.method_43470("Team Manager"));
        this.parent = parent;
        this.data = data;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // For a width of 400, startX is 100 and the buttons sit at x 190.
        int startX = this.field_22789 / 2 - 100;
        int startY = 50;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("<- Back"), button -> {
            this.field_22787.method_1507(this.parent);
        }).method_46434(10, 10, 60, 20).method_46431());

        // Sends code 2 with an empty name and returns to the parent at once, without waiting for a
        // server reply.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Leave Current Team"), button -> {
            ClientPlayNetworking.send(new TeamActionPacket(2, ""));
            this.field_22787.field_1724.method_7353(class_2561.method_43470("§eYou have left the team."), true);
            this.field_22787.method_1507(this.parent);
        }).method_46434(this.field_22789 / 2 - 75, this.field_22790 - 35, 150, 20).method_46431());

        // Without a connection from method_1562, only the Back and Leave buttons are built.
        if (this.field_22787 != null && this.field_22787.method_1562() != null) {
            List<class_640> players = new ArrayList<>(this.field_22787.method_1562().method_2880());
            // Sorted by name so the button rows follow the same order as the names drawn in
            // method_25420.
            players.sort(Comparator.comparing(p -> p.method_2966().getName()));

            int yOffset = startY;
            for (class_640 entry : players) {
                String playerName = entry.method_2966().getName();
                // The local player is skipped without advancing yOffset; the draw loop skips the
                // same entry, keeping rows aligned.
                if (playerName.equals(this.field_22787.field_1724.method_5477().getString())) continue;

                // Null lists count as empty.
                boolean isTeammate = data.teamMembers != null && data.teamMembers.contains(playerName);
                boolean hasInviteFromThem = data.pendingInvites != null && data.pendingInvites.contains(playerName);

                // Teammates get no button but still take up a row.
                if (!isTeammate) {
                    if (hasInviteFromThem) {
                        this.method_37063(class_4185.method_46430(class_2561.method_43470("Accept Invite"), button -> {
                            ClientPlayNetworking.send(new TeamActionPacket(1, playerName));
                            // Disabling after one click stops repeat sends until the screen is
                            // rebuilt.
                            button.field_22763 = false;
                            button.method_25355(class_2561.method_43470("Accepted!"));
                        }).method_46434(startX + 90, yOffset, 100, 20).method_46431());
                    } else {
                        this.method_37063(class_4185.method_46430(class_2561.method_43470("Send Invite"), button -> {
                            ClientPlayNetworking.send(new TeamActionPacket(0, playerName));
                            button.field_22763 = false;
                            button.method_25355(class_2561.method_43470("Sent!"));
                        }).method_46434(startX + 90, yOffset, 100, 20).method_46431());
                    }
                }
                yOffset += 25;
            }
        }

        // Taken after the buttons are built so method_25393 only flags changes made after this
        // build.
        lastKnownInvites = data.pendingInvites == null ? new ArrayList<>() : new ArrayList<>(data.pendingInvites);
        lastKnownTeam = data.teamMembers == null ? new ArrayList<>() : new ArrayList<>(data.teamMembers);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // Null and empty lists both become empty copies, so a switch between them does not trigger
        // a rebuild.
        List<String> currentInvites = data.pendingInvites == null ? new ArrayList<>() : new ArrayList<>(data.pendingInvites);
        List<String> currentTeam = data.teamMembers == null ? new ArrayList<>() : new ArrayList<>(data.teamMembers);

        // Rebuild the buttons when invites or team membership change
        if (!currentInvites.equals(lastKnownInvites) || !currentTeam.equals(lastKnownTeam)) {
            this.method_41843();
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);

        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFD700);

        if (this.field_22787 != null && this.field_22787.method_1562() != null) {
            List<class_640> players = new ArrayList<>(this.field_22787.method_1562().method_2880());
            players.sort(Comparator.comparing(p -> p.method_2966().getName()));

            int startX = this.field_22789 / 2 - 100;
            // Starts 6 pixels below the first button row at 50, so each name sits 6 pixels lower
            // than its 20-pixel button.
            int yOffset = 56;
            // The list still includes the local player, so 5 entries give 150 pixels, and 2
            // entries give 75, which is raised to the 100 minimum.
            int panelHeight = Math.max(100, (players.size() + 1) * 25);

            // The panel spans 240 pixels around the centre, starting at y 40, just above the first
            // row.
            context.method_25294(this.field_22789 / 2 - 120, 40, this.field_22789 / 2 + 120, 40 + panelHeight, 0xAA000000);

            for (class_640 entry : players) {
                String playerName = entry.method_2966().getName();
                if (playerName.equals(this.field_22787.field_1724.method_5477().getString())) continue;

                boolean isTeammate = data.teamMembers != null && data.teamMembers.contains(playerName);
                // Teammates are drawn in a different colour and get the [MEMBER] prefix.
                int textColor = isTeammate ? 0xFF55FFFF : 0xFF55FF55;
                String prefix = isTeammate ? "§b[MEMBER] §f" : "";

                context.method_27535(this.field_22793, class_2561.method_43470(prefix + playerName), startX, yOffset, textColor);
                yOffset += 25;
            }
        }
    }
}
