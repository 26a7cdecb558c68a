/*
 * Client-to-server payload carrying one int reward type, encoded by a codec over that single
 * field. The screen sends 0 from its diamond button and 1 from its token button.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Claims bounty rewards: {@code 0} = diamonds, {@code 1} = tokens. */
public record BountyClaimPacket(int rewardType) implements class_8710 {
	public static final class_8710.class_9154<BountyClaimPacket> ID =
			new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "bounty_claim_packet"));
	public static final class_9139<class_9129, BountyClaimPacket> CODEC =
			class_9139.method_56434(class_9135.field_48550, BountyClaimPacket::rewardType, BountyClaimPacket::new);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
