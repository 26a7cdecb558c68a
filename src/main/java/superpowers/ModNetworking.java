/*
 * Registers the mod's custom network payload types with Fabric, pairing each payload's ID with its
 * CODEC so the network layer can write and read it. Each call also fixes the direction: playC2S()
 * entries are sent from client to server, and playS2C() entries from server to client. The
 * headings group payloads by topic, not by direction, so some groups mix both directions. A
 * payload can only be sent or given a receiver after its type is registered here. Registering the
 * same ID twice in one direction is rejected by the registry.
 */
package superpowers;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import superpowers.bounty.BountyActionPacket;

/**
 * Static-only holder; the private constructor keeps it from being instantiated.
 */
public final class ModNetworking {
	private ModNetworking() {
	}

	public static void registerPayloadTypes() {
		// --- Power Actions (Client -> Server) ---
		PayloadTypeRegistry.playC2S().register(ActionUsePacket.ID, ActionUsePacket.CODEC);
		// Follows ActionUsePacket in the client-to-server power group; each entry needs the
		// matching ID and CODEC from the same record, or encoding and decoding would use the wrong
		// format.
		PayloadTypeRegistry.playC2S().register(UpdateLoadoutPacket.ID, UpdateLoadoutPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(LightningPacket.ID, LightningPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(FireballPacket.ID, FireballPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(EnderPacket.ID, EnderPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(DashPacket.ID, DashPacket.CODEC);

		// --- Sync & Network States ---
		PayloadTypeRegistry.playS2C().register(PowerSyncPayload.ID, PowerSyncPayload.CODEC);
		// Morph state travels from server to client, so it goes to playS2C, next to the other sync
		// payloads.
		PayloadTypeRegistry.playS2C().register(MorphSyncPayload.ID, MorphSyncPayload.CODEC);
		// The server opens the ward screen; the client's answer comes back through
		// WardActionPacket on the next line, which is client-to-server.
		PayloadTypeRegistry.playS2C().register(OpenWardScreenPayload.ID, OpenWardScreenPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(WardActionPacket.ID, WardActionPacket.CODEC);
		// Particle sync is also server-to-client.
		PayloadTypeRegistry.playS2C().register(ParticleSyncPayload.ID, ParticleSyncPayload.CODEC);

		// --- Specific Power Abilities (Client -> Server) ---
		PayloadTypeRegistry.playC2S().register(FlightActionPacket.ID, FlightActionPacket.CODEC);
		// The rest of this group registers ability triggers, all of them client-to-server.
		PayloadTypeRegistry.playC2S().register(SonicActionPacket.ID, SonicActionPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(FireShockwavePacket.ID, FireShockwavePacket.CODEC);
		PayloadTypeRegistry.playC2S().register(SpeedDashPacket.ID, SpeedDashPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(StrengthSmashPacket.ID, StrengthSmashPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(StrengthTossPacket.ID, StrengthTossPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(LightningStormPacket.ID, LightningStormPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(GravityPacket.ID, GravityPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(FrostPacket.ID, FrostPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(FrostShockwavePacket.ID, FrostShockwavePacket.CODEC);
		PayloadTypeRegistry.playC2S().register(SizeActionPacket.ID, SizeActionPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(PhasePacket.ID, PhasePacket.CODEC);
		PayloadTypeRegistry.playC2S().register(InvisibilityTogglePacket.ID, InvisibilityTogglePacket.CODEC);
		PayloadTypeRegistry.playC2S().register(AquaActionPacket.ID, AquaActionPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(AquaRiptidePacket.ID, AquaRiptidePacket.CODEC);
		PayloadTypeRegistry.playC2S().register(HealingActionPacket.ID, HealingActionPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(EarthActionPacket.ID, EarthActionPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(UtilityPacket.ID, UtilityPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(SpeedJumpPacket.ID, SpeedJumpPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(AeroActionPacket.ID, AeroActionPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(TechActionPacket.ID, TechActionPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(GuardianTogglePacket.ID, GuardianTogglePacket.CODEC);
		PayloadTypeRegistry.playC2S().register(TogglePassivePacket.ID, TogglePassivePacket.CODEC);
		PayloadTypeRegistry.playC2S().register(TeamActionPacket.ID, TeamActionPacket.CODEC);
		// Last entry of the ability group; DNA selection is also sent by the client.
		PayloadTypeRegistry.playC2S().register(DnaSelectPacket.ID, DnaSelectPacket.CODEC);

		// --- UI / Screen Triggers ---
		PayloadTypeRegistry.playS2C().register(ScreenShakePayload.ID, ScreenShakePayload.CODEC);
		// Screen-opening payloads such as this one go from server to client. The attune and input
		// payloads in the same group go the other way.
		PayloadTypeRegistry.playS2C().register(OpenLexiconPayload.ID, OpenLexiconPayload.CODEC);
		// Despite the "Payload" suffix, attunement is registered client-to-server; the call sets
		// the direction, not the name.
		PayloadTypeRegistry.playC2S().register(AttuneMantlePayload.ID, AttuneMantlePayload.CODEC);
		PayloadTypeRegistry.playC2S().register(UpdateInputPacket.ID, UpdateInputPacket.CODEC);
		PayloadTypeRegistry.playS2C().register(OpenMantleScreenPayload.ID, OpenMantleScreenPayload.CODEC);
		// The server opens the obelisk screen, and the client's choices return through
		// ObeliskActionPacket below.
		PayloadTypeRegistry.playS2C().register(OpenObeliskScreenPayload.ID, OpenObeliskScreenPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(ObeliskActionPacket.ID, ObeliskActionPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(ElevatorPacket.ID, ElevatorPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(RenameShopPayload.ID, RenameShopPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(BountyClaimPacket.ID, BountyClaimPacket.CODEC);
		// The only payload imported from another package (superpowers.bounty); all the others are
		// in this package.
		PayloadTypeRegistry.playC2S().register(BountyActionPacket.ID, BountyActionPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(ZenithForgeActionPacket.ID, ZenithForgeActionPacket.CODEC);
	}
}
