/*
 * Makes the lexicon item open a client screen by sending an empty packet from the server side of
 * the use action.
 */
package superpowers;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/**
 * The Hero's Lexicon. Using it asks the client to open GuideScreen; the item itself is never used
 * up.
 */
public class LexiconItem extends class_1792 {

    public LexiconItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Only the server sends. OpenLexiconPayload carries nothing, and the client's receiver
        // opens the guide with the player's attached PowerData.
        if (!world.field_9236 && user instanceof class_3222 player) {
            ServerPlayNetworking.send(player, new OpenLexiconPayload());
        }
        // Hands back the held stack unchanged, so using the item does not consume it or alter its
        // count.
        return class_1271.method_22427(stack);
    }
}
