/*
 * Sends a player's PowerData as a network payload. encode writes a fixed sequence of string lists,
 * flags, counters, one float, one long and a string to the buffer, and decode reads the same
 * sequence back into a new PowerData. The two methods are linked only by this order. A field
 * added, removed or moved in one must change at the same spot in the other, or every later value
 * is read as the wrong type.
 */
package superpowers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * The record wraps one PowerData, and decode always builds a fresh instance, so each received
 * payload is a full snapshot rather than a partial update.
 */
public record PowerSyncPayload(PowerData data) implements class_8710 {
    /**
     * Namespace superpowers_mod and path power_sync form the identifier, and method_56479 returns
     * it for every instance.
     */
    public static final class_8710.class_9154<PowerSyncPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "power_sync"));

    public static final class_9139<class_9129, PowerSyncPayload> CODEC = new class_9139<>() {
        @Override
        public void encode(class_9129 buf, PowerSyncPayload payload) {
            PowerData d = payload.data();

            // Each list is copied before writing, and the count and the loop below both read that
            // copy; a list with three entries writes 3 and then exactly three strings.
            List<String> safeUnlocked = new ArrayList<>(d.unlockedPowers);
            List<String> safeLoadout = new ArrayList<>(d.activeLoadout);
            List<String> safePassives = new ArrayList<>(d.disabledPassives);
            List<String> safeDNA = new ArrayList<>(d.discoveredDNA);

            // These three lists may be null here, and a null list is sent as an empty one with
            // count 0, so the receiver cannot tell the two apart.
            List<String> safeInvites = d.pendingInvites != null ? new ArrayList<>(d.pendingInvites) : new ArrayList<>();
            List<String> safeTeam = d.teamMembers != null ? new ArrayList<>(d.teamMembers) : new ArrayList<>();
            List<String> safeQuests = d.completedQuests != null ? new ArrayList<>(d.completedQuests) : new ArrayList<>();

            buf.method_10804(safeUnlocked.size());
            // A null entry is written as an empty string, so a list ["a", null] arrives as ["a",
            // ""] and never holds null elements.
            for (String s : safeUnlocked) buf.method_10814(s != null ? s : "");
            buf.method_10804(safeLoadout.size());
            for (String s : safeLoadout) buf.method_10814(s != null ? s : "");
            buf.method_10804(safePassives.size());
            for (String s : safePassives) buf.method_10814(s != null ? s : "");

            buf.method_10804(safeDNA.size());
            for (String s : safeDNA) buf.method_10814(s != null ? s : "");

            buf.method_10804(safeInvites.size());
            for (String s : safeInvites) buf.method_10814(s != null ? s : "");

            buf.method_10804(safeTeam.size());
            for (String s : safeTeam) buf.method_10814(s != null ? s : "");

            // Scalar fields follow the six lists in this fixed order, and decode reads them back
            // at the same positions.
            buf.method_52964(d.flightActive);
            buf.method_10804(d.flightMode);
            buf.method_52964(d.invisActive);
            buf.method_52964(d.isRiptideSlamming);
            buf.method_10804(d.forceEnergy);

            buf.method_52964(d.masterFlowerUnlocked);
            buf.method_10804(d.flowerPoints);
            buf.method_52964(d.masterJediUnlocked);
            buf.method_10804(d.jediPoints);
            buf.method_52964(d.masterStrengthUnlocked);
            // strengthPoints is the only point total sent as a float, matched by readFloat in
            // decode; every other point total uses the same integer write as the list counts.
            buf.method_52941(d.strengthPoints);
            buf.method_52964(d.masterFireUnlocked);
            buf.method_10804(d.firePoints);
            buf.method_52964(d.masterTimeUnlocked);
            buf.method_10804(d.timePoints);
            // lastCheatDeathTime is the payload's single long, read back with readLong.
            buf.method_52974(d.lastCheatDeathTime);
            buf.method_52964(d.masterAquaUnlocked);
            buf.method_10804(d.aquaPoints);
            buf.method_52964(d.masterTechUnlocked);
            buf.method_10804(d.techPoints);

            buf.method_52964(d.masterAeroUnlocked); buf.method_10804(d.aeroPoints);
            buf.method_52964(d.masterEarthUnlocked); buf.method_10804(d.earthPoints);
            buf.method_52964(d.masterLightningUnlocked); buf.method_10804(d.lightningPoints);
            buf.method_52964(d.masterGravityUnlocked); buf.method_10804(d.gravityPoints);
            buf.method_52964(d.masterFrostUnlocked); buf.method_10804(d.frostPoints);
            buf.method_52964(d.masterSonicUnlocked); buf.method_10804(d.sonicPoints);
            buf.method_52964(d.masterEnderUnlocked); buf.method_10804(d.enderPoints);
            buf.method_52964(d.masterHealingUnlocked); buf.method_10804(d.healingPoints);
            buf.method_52964(d.masterStealthUnlocked); buf.method_10804(d.stealthPoints);
            buf.method_52964(d.masterSpeedUnlocked); buf.method_10804(d.speedPoints);
            buf.method_52964(d.masterRunicUnlocked); buf.method_10804(d.runicPoints);
            buf.method_52964(d.masterDruidUnlocked); buf.method_10804(d.druidPoints);
            buf.method_52964(d.masterPlumberUnlocked); buf.method_10804(d.plumberPoints);

            // A null scannedDNA is sent as an empty string, so after decode it is "" rather than
            // null.
            buf.method_10814(d.scannedDNA != null ? d.scannedDNA : "");
            buf.method_10804(d.briarArmorTimer);
            buf.method_52964(d.isMorphed);

            // Completed quests are written here, after isMorphed, although their copy was made
            // earlier; only this write position matters to decode.
            buf.method_10804(safeQuests.size());
            for (String s : safeQuests) buf.method_10814(s != null ? s : "");

            // Bounties are the last section of the payload, and a null list is written as count 0.
            List<String> safeBounties = d.bounties != null ? new ArrayList<>(d.bounties) : new ArrayList<>();
            buf.method_10804(safeBounties.size());
            for (String s : safeBounties) buf.method_10814(s != null ? s : "");
        }

        @Override
        public PowerSyncPayload decode(class_9129 buf) {
            PowerData pd = new PowerData();
            int uSize = buf.method_10816();
            for (int i = 0; i < uSize; i++) pd.unlockedPowers.add(buf.method_19772());
            int lSize = buf.method_10816();
            // Clearing first leaves the loadout with only the received entries, whatever a new
            // PowerData starts with; the other lists are only appended to.
            pd.activeLoadout.clear();
            for (int i = 0; i < lSize; i++) pd.activeLoadout.add(buf.method_19772());
            int dSize = buf.method_10816();
            for (int i = 0; i < dSize; i++) pd.disabledPassives.add(buf.method_19772());

            int dnaSize = buf.method_10816();
            for (int i = 0; i < dnaSize; i++) pd.discoveredDNA.add(buf.method_19772());

            int invitesSize = buf.method_10816();
            // These guards create the invite and team lists if the new PowerData leaves them null,
            // matching encode's treatment of them as possibly null.
            if (pd.pendingInvites == null) pd.pendingInvites = new ArrayList<>();
            for (int i = 0; i < invitesSize; i++) pd.pendingInvites.add(buf.method_19772());

            int teamSize = buf.method_10816();
            if (pd.teamMembers == null) pd.teamMembers = new ArrayList<>();
            for (int i = 0; i < teamSize; i++) pd.teamMembers.add(buf.method_19772());

            pd.flightActive = buf.readBoolean();
            pd.flightMode = buf.method_10816();
            pd.invisActive = buf.readBoolean();
            pd.isRiptideSlamming = buf.readBoolean();
            pd.forceEnergy = buf.method_10816();

            pd.masterFlowerUnlocked = buf.readBoolean();
            pd.flowerPoints = buf.method_10816();
            pd.masterJediUnlocked = buf.readBoolean();
            pd.jediPoints = buf.method_10816();
            pd.masterStrengthUnlocked = buf.readBoolean();
            // Read as a float to match the float write of strengthPoints; reading an integer here
            // would shift every field after it.
            pd.strengthPoints = buf.readFloat();
            pd.masterFireUnlocked = buf.readBoolean();
            pd.firePoints = buf.method_10816();
            pd.masterTimeUnlocked = buf.readBoolean();
            pd.timePoints = buf.method_10816();
            pd.lastCheatDeathTime = buf.readLong();
            pd.masterAquaUnlocked = buf.readBoolean();
            pd.aquaPoints = buf.method_10816();
            pd.masterTechUnlocked = buf.readBoolean();
            pd.techPoints = buf.method_10816();

            pd.masterAeroUnlocked = buf.readBoolean(); pd.aeroPoints = buf.method_10816();
            pd.masterEarthUnlocked = buf.readBoolean(); pd.earthPoints = buf.method_10816();
            pd.masterLightningUnlocked = buf.readBoolean(); pd.lightningPoints = buf.method_10816();
            pd.masterGravityUnlocked = buf.readBoolean(); pd.gravityPoints = buf.method_10816();
            pd.masterFrostUnlocked = buf.readBoolean(); pd.frostPoints = buf.method_10816();
            pd.masterSonicUnlocked = buf.readBoolean(); pd.sonicPoints = buf.method_10816();
            pd.masterEnderUnlocked = buf.readBoolean(); pd.enderPoints = buf.method_10816();
            pd.masterHealingUnlocked = buf.readBoolean(); pd.healingPoints = buf.method_10816();
            pd.masterStealthUnlocked = buf.readBoolean(); pd.stealthPoints = buf.method_10816();
            pd.masterSpeedUnlocked = buf.readBoolean(); pd.speedPoints = buf.method_10816();
            pd.masterRunicUnlocked = buf.readBoolean(); pd.runicPoints = buf.method_10816();
            pd.masterDruidUnlocked = buf.readBoolean(); pd.druidPoints = buf.method_10816();
            pd.masterPlumberUnlocked = buf.readBoolean(); pd.plumberPoints = buf.method_10816();

            pd.scannedDNA = buf.method_19772();
            pd.briarArmorTimer = buf.method_10816();
            pd.isMorphed = buf.readBoolean();

            int questsSize = buf.method_10816();
            for (int i = 0; i < questsSize; i++) pd.completedQuests.add(buf.method_19772());

            int bountiesSize = buf.method_10816();
            for (int i = 0; i < bountiesSize; i++) pd.bounties.add(buf.method_19772());

            return new PowerSyncPayload(pd);
        }
    };
    /**
     * Returns ID, the same value for every payload.
     */
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
