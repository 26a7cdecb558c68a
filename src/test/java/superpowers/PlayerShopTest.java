/*
 * Builds a shop owned by Player and has a second player, Bob, buy from it, checking the owner and
 * customer screens, the block NBT and inventories. shopSelling sets the Display, Price and stock
 * slots by clicking, and the tests read the resulting slots from the screen dump.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PlayerShopTest {
    /**
     * "Player" places a shop at 3 64 3 selling 1 iron ingot for the given gold (Display stamped with one
     * ingot, Price with the held gold) and loads the given iron as stock. Owner screen slots: 0 Display,
     * 1 Price, 2-28 stock, 29-32 profit, 60-68 hotbar (iron in hotbar 1, gold in hotbar 2).
     */
    private static Play shopSelling(int iron, int price) {
        Play play = new Play();
        // A right click puts one iron ingot from the carried stack into Display, and the whole
        // gold stack goes into Price. The rest of the iron is set back in its hotbar slot and
        // shift-clicked into stock.
        play.run("/rules accept", "give superpowers_mod:player_shop", "select 1", "useon 3 63 3",
                "give iron_ingot " + iron, "give gold_ingot " + price, "useon 3 64 3",
                "slot 61", "slot 0 right", "slot 61", "slot 62", "slot 1", "slot 62", "slot 61 shift");
        return play;
    }

    @Test
    void ownerStocksAndRenamesTheShopAndAnotherPlayerBuysFromIt() {
        Play play = shopSelling(16, 2);
        assertTrue(play.run("block 3 64 3").contains("OwnerName:\"Player\""));
        String owner = play.run("screen");
        assertTrue(owner.contains("slot (0,0) 1 minecraft:iron_ingot") && owner.contains("slot (1,0) 2 minecraft:gold_ingot")
                && owner.contains("slot (2,0) 16 minecraft:iron_ingot"), owner);
        // The click focuses the name field, the typed text " of Iron" is appended to the current
        // name, and Rename applies it.
        play.run("click 200 39", "type  of Iron", "click Rename", "close");
        assertEquals("[screen] PlayerShopScreen \"My Shop of Iron\"\n", play.run("useon 3 64 3"));
        play.run("close");

        play.run("join Bob", "as Bob", "/rules accept", "give gold_ingot 4");
        assertEquals("[screen] PlayerShopCustomerScreen \"My Shop of Iron\"\n", play.run("useon 3 64 3"));
        // Customer slots: 0 pay, 1 buy, 29-37 hotbar.
        play.run("slot 30", "slot 0");
        assertTrue(play.run("screen").contains("slot (1,0) 2 minecraft:iron_ingot"));
        // Taking the iron completes the sale; Bob is left with no gold.
        play.run("slot 1", "slot 31", "close");
        String bought = play.run("inv");
        assertTrue(bought.contains("2 minecraft:iron_ingot") && !bought.contains("gold_ingot"), bought);
        // Only the owner may break the shop, so the block remains after Bob's attempt.
        assertEquals("[actionbar] [Player Shop] Only Player can break this shop.\n", play.run("break 3 64 3"));
        assertTrue(play.run("block 3 64 3").contains("superpowers_mod:player_shop"));

        play.run("as Player", "useon 3 64 3");
        String after = play.run("screen");
        // The profit slot holds Bob's 4 gold, and stock fell from 16 to 14.
        assertTrue(after.contains("slot (29,0) 4 minecraft:gold_ingot") && after.contains("slot (2,0) 14 minecraft:iron_ingot"), after);
    }

    @Test
    void onlyThePriceItemPaysAndASaleIsBoundByStock() {
        Play play = shopSelling(3, 2);
        play.run("close", "join Bob", "as Bob", "/rules accept", "give gold_ingot 9", "give iron_ingot 5", "useon 3 64 3");
        play.run("slot 31", "slot 0"); // iron is not the price
        assertFalse(play.run("screen").contains("slot (1,0)"));
        play.run("slot 0", "slot 31", "slot 30", "slot 0"); // 9 gold pay for 4, the stock holds 3
        // The offer is capped by stock at 3 ingots.
        assertTrue(play.run("screen").contains("slot (1,0) 3 minecraft:iron_ingot"));
        play.run("slot 1", "slot 31");
        String sold = play.run("screen");
        // Three ingots at 2 each take 6 of the 9 gold, leaving 3 in the pay slot.
        assertTrue(sold.contains("slot (0,0) 3 minecraft:gold_ingot") && !sold.contains("slot (1,0)"), sold); // out of stock
        play.run("close"); // closing hands the rest of the payment back
        String inv = play.run("inv");
        // Bob ends with the 3 returned gold and 5 + 3 = 8 iron.
        assertTrue(inv.contains("3 minecraft:gold_ingot") && inv.contains("8 minecraft:iron_ingot"), inv);
    }
}
