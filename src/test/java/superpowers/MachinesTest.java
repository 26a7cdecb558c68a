/*
 * Drives three placed machines (the gem infusion table, the DNA extractor and the Zenith Forge)
 * through typed commands, and checks the block NBT, screen dumps and action-bar text they produce.
 * Every test starts from placed(), which leaves the machine at 3 64 3, so later "useon" and
 * "block" commands address that block. Hotbar slots fill in the order of the give commands, and
 * "select" numbers and screen slot clicks depend on that order. progressBar reads the extractor's
 * bar width from the drawn screen, so bar growth can be compared between ticks.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class MachinesTest {
    /** A new game with the given machine placed at 3 64 3 by "Player". */
    private static Play placed(String machine) {
        Play play = new Play();
        // Using the item on the top face of 3 63 3 puts the machine one block up, at 3 64 3.
        play.run("/rules accept", "give superpowers_mod:" + machine, "select 1", "useon 3 63 3");
        return play;
    }

    // ---------------------------------------------------------------- Gem Infusion Table

    @Test
    void infusionTableTurnsABlankGemAndItsCatalystsIntoAPowerGem() {
        Play play = placed("gem_infusion_table");
        // The gives fill hotbar slots 1 to 3 in order: the blank gem, four of one catalyst and
        // four magma blocks. The blank gem is put in first as the base.
        play.run("give superpowers_mod:blank_power_gem", "give minecraft:field_8183 4", "give magma_block 4",
                "select 1", "useon 3 64 3", "select 2");
        // Each use puts in one catalyst from the held stack, so four uses empty slot 2.
        for (int i = 0; i < 4; i++) play.run("useon 3 64 3");
        play.run("select 3");
        for (int i = 0; i < 4; i++) play.run("useon 3 64 3");
        // After the eighth catalyst the ritual is active, its tick count starts at 0 and the
        // pending output is already named.
        assertTrue(play.run("block 3 64 3").contains("IsRitualActive:1b,RitualTicks:0,PendingOutput:\"superpowers_mod:fire_gem\""));
        // The ritual lasts 200 ticks: no gem entity exists after 199, and the 200th tick releases
        // it.
        play.run("tick 199");
        assertFalse(play.run("entities").contains("fire_gem"));
        play.run("tick 1");
        String out = play.run("entities");
        // On completion lightning strikes and the gem appears centred half a block above the table
        // top (3.5 65.5 3.5). The table is then left empty and inactive.
        assertTrue(out.contains("minecraft:lightning_bolt") && out.contains("at 3.5 65.5 3.5 1 superpowers_mod:fire_gem"), out);
        assertTrue(play.run("block 3 64 3").contains("{Items:[],IsRitualActive:0b"));
    }

    @Test
    void aStrayCatalystHoldsTheRitualBackAndAnEmptyHandTakesTheLastItemOut() {
        Play play = placed("gem_infusion_table");
        // Hotbar after the gives: 1 blank gem, 2 four catalysts, 3 four magma blocks, 4 one iron
        // ingot. Four catalysts, three magma blocks and the iron ingot make eight items, so the
        // last magma use meets a full table.
        play.run("give superpowers_mod:blank_power_gem", "give minecraft:field_8183 4", "give magma_block 4", "give iron_ingot",
                "select 1", "useon 3 64 3", "select 2", "useon 3 64 3", "useon 3 64 3", "useon 3 64 3", "useon 3 64 3",
                "select 3", "useon 3 64 3", "useon 3 64 3", "useon 3 64 3", "select 4", "useon 3 64 3", "select 3", "useon 3 64 3");
        String full = play.run("block 3 64 3");
        // The iron ingot takes Slot 8b, the last catalyst slot, and because it does not fit the
        // recipe the ritual stays off.
        assertTrue(full.contains("iron_ingot\",count:1,Slot:8b") && full.contains("IsRitualActive:0b"), full);
        assertTrue(play.run("inv").contains("1 minecraft:magma_block"), "a full table takes no ninth catalyst");

        // Slot 4 is now empty, so this use is made with an empty hand; the returned ingot goes to
        // the first free hotbar slot.
        play.run("select 4", "useon 3 64 3");
        assertTrue(play.run("inv").contains("slot 1: 1 minecraft:iron_ingot"), "the last one put in comes out first");
        // With the stray item replaced by the remaining magma block, the eight catalysts match and
        // the ritual starts at once.
        play.run("select 3", "useon 3 64 3");
        assertTrue(play.run("block 3 64 3").contains("PendingOutput:\"superpowers_mod:fire_gem\""));
        play.run("select 4", "useon 3 64 3");
        assertTrue(play.run("block 3 64 3").contains("magma_block\",count:1,Slot:8b"), "nothing comes out during the ritual");

        // Armour is a base of its own: a netherite helmet with a blank gem becomes the infused helmet.
        play.run("give superpowers_mod:gem_infusion_table", "give superpowers_mod:blank_power_gem", "give minecraft:field_22027",
                "select 2", "useon 6 63 6", "select 4", "useon 6 64 6", "select 3", "useon 6 64 6");
        // The new items fill the emptied hotbar slots 2, 3 and 4, because slot 1 now holds the
        // returned ingot. The helmet goes in first as the base and the blank gem follows, and that
        // pair alone names an output.
        assertTrue(play.run("block 6 64 6").contains("PendingOutput:\"superpowers_mod:infused_netherite_helmet\""));
    }

    // ---------------------------------------------------------------- DNA Extractor

    /** The width of the DNA Extractor's green progress bar on the open screen (0 when not drawn). */
    private static int progressBar(Play play) {
        // The bar is a fill rectangle in colour FF55FF55. The two captured numbers are its left
        // and right x.
        Matcher m = Pattern.compile("fill \\((\\d+),\\d+\\)-\\((\\d+),\\d+\\) #FF55FF55").matcher(play.run("screen all"));
        // Width is right minus left; an idle extractor draws no such fill and the result is 0.
        return m.find() ? Integer.parseInt(m.group(2)) - Integer.parseInt(m.group(1)) : 0;
    }

    @Test
    void dnaExtractorTurnsAGemInto12AncientTokensWithItsProgressBarGrowing() {
        Play play = placed("dna_extractor");
        play.run("give superpowers_mod:fire_gem");
        // The screen dump lists the extractor's slots as (0,0), the gem input, and (1,0), the
        // token output.
        assertEquals("[screen] DnaExtractorScreen \"DNA Extractor\"\n", play.run("useon 3 64 3"));
        play.run("slot 30", "slot 0", "tick 50"); // hotbar slot 1 → the gem input
        // The bar is sampled after 50 and 100 ticks of a 200-tick extraction; the label reads 50%
        // at the second sample.
        int quarter = progressBar(play);
        play.run("tick 50");
        int half = progressBar(play);
        assertTrue(quarter > 0 && half > quarter, quarter + " then " + half);
        assertTrue(play.run("screen").contains("\"50%\""));
        play.run("tick 100");
        String done = play.run("screen");
        // After 200 ticks the gem is gone, slot 1 holds twelve tokens and the bar is no longer
        // drawn.
        assertTrue(done.contains("slot (1,0) 12 superpowers_mod:ancient_token") && !done.contains("fire_gem"), done);
        assertEquals(0, progressBar(play));
    }

    @Test
    void aGemWaitsWhenTheTokensHaveNoRoomForTwelveButABlankShattersAnyway() {
        Play play = placed("dna_extractor");
        // Six fire gems take hotbar slots 1 to 6, and the blank gem given next takes the following
        // slot.
        for (int i = 0; i < 6; i++) play.run("give superpowers_mod:fire_gem");
        play.run("give superpowers_mod:blank_power_gem", "useon 3 64 3");
        // Each round moves one gem into the input and waits 200 ticks. Five gems yield 5 × 12 = 60
        // tokens; the sixth stays in the input with no percentage shown, since the output has no
        // room for twelve more.
        for (int i = 0; i < 6; i++) play.run("slot " + (30 + i), "slot 0", "tick 200");
        String waiting = play.run("screen");
        assertTrue(waiting.contains("slot (0,0) 1 superpowers_mod:fire_gem") && waiting.contains("slot (1,0) 60 superpowers_mod:ancient_token")
                && !waiting.contains("%"), waiting);
        // The waiting fire gem is picked up and dropped in slot 35, then the blank gem from slot
        // 36 goes into the input. It is destroyed without adding tokens, so the output stays at
        // 60.
        play.run("slot 0", "slot 35", "slot 36", "slot 0", "tick 200");
        String shattered = play.run("screen");
        assertTrue(!shattered.contains("slot (0,0)") && shattered.contains("slot (1,0) 60 superpowers_mod:ancient_token"), shattered);
    }

    // ---------------------------------------------------------------- Zenith Forge

    @Test
    void zenithForgeAwakensGearSocketsAGemAndExtractsItBack() {
        Play play = placed("zenith_forge");
        // Gear, token stack, gem and the item given last are shift-clicked in by screen slots 31
        // to 34 in that order.
        play.run("give netherite_sword", "give superpowers_mod:ancient_token 40", "give superpowers_mod:fire_gem", "give minecraft:field_27063");
        assertEquals("[screen] ZenithForgeScreen \"Zenith Forge\"\n", play.run("useon 3 64 3"));
        // Forge slots: 0 gear, 1 material, 2 result; hotbar 30-38.
        play.run("slot 31 shift", "slot 32 shift");
        // Awakening costs 32 tokens: 40 - 32 leaves 8 in slot 1. The sword is consumed from slot 0
        // and the awakened sword appears in the result slot.
        assertEquals("[actionbar] [A Mythic Weapon has Awakened!]\n", play.run("click Forge"));
        String awakened = play.run("screen");
        assertTrue(awakened.contains("slot (1,0) 8 superpowers_mod:ancient_token") && awakened.contains("slot (2,0) 1 superpowers_mod:awakened_netherite_sword")
                && !awakened.contains("slot (0,0)"), awakened);

        // The result and the leftover tokens go back to the player. The awakened sword is
        // shift-clicked from slot 38 into the gear slot, and the fire gem becomes the material.
        play.run("slot 2 shift", "slot 1 shift", "slot 38 shift", "slot 33 shift");
        assertEquals("[actionbar] [Power Gem successfully bonded!]\n", play.run("click Forge"));
        // The bonded sword in result Slot 2b lists three sockets, with only the first filled.
        assertTrue(play.run("block 3 64 3").contains("{\"superpowers_mod:socketed_gems\":[\"fire\",\"empty\",\"empty\"]},Slot:2b"));

        // The item given last serves as the extraction material and is consumed. The gem returns
        // to the player, and the emptied sword stays in the result slot, which remains in the
        // block after closing.
        play.run("slot 2 shift", "slot 34 shift", "slot 38 shift");
        assertEquals("[actionbar] [Power Gem extracted!]\n", play.run("click Forge"));
        play.run("close");
        String inv = play.run("inv");
        assertTrue(inv.contains("1 superpowers_mod:fire_gem") && !inv.contains("field_27063"), inv);
        assertTrue(play.run("block 3 64 3").contains("{Items:[{id:\"superpowers_mod:awakened_netherite_sword\",count:1,Slot:2b}]}"));
    }

    @Test
    void zenithForgeRefusesShortTokensAndItemsWithoutOrWithEmptySockets() {
        Play play = placed("zenith_forge");
        // 31 tokens is one short of the awakening cost, so the first Forge click is refused and
        // the stack stays in the material slot.
        play.run("give netherite_sword", "give superpowers_mod:ancient_token 31", "give superpowers_mod:fire_gem",
                "give minecraft:field_27063", "give superpowers_mod:awakened_netherite_sword", "useon 3 64 3");
        play.run("slot 31 shift", "slot 32 shift");
        assertEquals("[actionbar] You need 32 Ancient Tokens!\n", play.run("click Forge"));
        assertTrue(play.run("screen").contains("slot (1,0) 31 superpowers_mod:ancient_token"));
        // The tokens go back to the hotbar and the fire gem becomes the material, so the Forge
        // tries to bond a gem into the plain sword.
        play.run("slot 1", "slot 32", "slot 33 shift");
        assertEquals("[actionbar] This item cannot hold Power Gems!\n", play.run("click Forge"));
        // The gem is swapped for the item given last, so the Forge tries an extraction from the
        // plain sword.
        play.run("slot 1", "slot 33", "slot 34 shift");
        assertEquals("[actionbar] This item does not have sockets!\n", play.run("click Forge"));
        // The plain sword is swapped for the awakened one, whose sockets are all empty, so the
        // extraction finds nothing.
        play.run("slot 0", "slot 31", "slot 35 shift");
        assertEquals("[actionbar] This item has no gems to extract!\n", play.run("click Forge"));
        // None of the four refusals leaves anything in the result slot.
        assertFalse(play.run("screen").contains("slot (2,0)"));
    }
}
