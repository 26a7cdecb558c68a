/*
 * Checks movement powers by building small pools and walls with /setblock, moving the player with
 * tp, ticks and held keys, and reading the position through MovementAndPassivesTest.where.
 * Positions are compared against thresholds, except where the player must end standing or sunk at
 * a whole height.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Aqua torpedo, client tick movement in water, lava and against walls, the speed core's water sprint and the aqua passives, played through the launcher. */
class WaterAndClimbTest {
    /** A new game where the player has used each of the given power gems. */
    private static Play withGems(String... gems) {
        Play play = new Play();
        play.run("/rules accept");
        // Each gem is given into slot 1, which the previous gem's use has emptied, so every gem is
        // used from the same slot.
        for (String gem : gems) play.run("give superpowers_mod:" + gem + "_gem", "select 1", "use");
        return play;
    }

    /** A row of the block from z 0 to z {@code length - 1} at x 0, height y. */
    private static void row(Play play, int y, int length, String block) {
        // Every /setblock must report a change, so a block that already matched would fail the
        // test.
        for (int z = 0; z < length; z++) assertTrue(play.run("/setblock 0 " + y + " " + z + " " + block).contains("Changed the block"));
    }

    private static double[] where(Play play) {
        return MovementAndPassivesTest.where(play, "Player");
    }

    /** Underwater the V key switches the aqua holder to torpedo mode, W then drives along the look, and dry ground ends it. */
    @Test
    void torpedoModeDrivesAlongTheLookAndEndsOnDryGround() {
        Play play = withGems("aquaman");
        row(play, 64, 4, "minecraft:water");
        row(play, 65, 4, "minecraft:water");
        // Yaw 0 and pitch 0 face south along +z, so forward motion shows in the z coordinate.
        assertTrue(play.run("tp 0.5 64 0.5 0 0", "tick").contains("[Aqua Tip: Press your Flight Toggle key underwater to activate Torpedo Mode!]"));
        assertTrue(play.run("hud").contains("[V] Torpedo Mode"));

        assertTrue(play.run("key v").contains("[actionbar] [Torpedo Mode]"));
        assertTrue(play.run("hud").contains("[V] Normal Swim"));
        // From z 0.5, two ticks at 1.8 each reach 4.1, past the water blocks at z 0 to 3. So a few
        // more ticks put the player on dry ground.
        play.run("key w", "tick 2");
        assertTrue(where(play)[2] > 2.0, "1.8 a tick along the look (south)");
        assertTrue(play.run("tick 3").contains("[actionbar] [Grounded: Torpedo Mode Disabled]"));
    }

    /** Aqua passive "Swim speed" off: the server's torpedo stops, but a jet flyer's own client still drives it through water. */
    @Test
    void swimSpeedOffStopsTheTorpedoButNotAJetFlyersClientThrust() {
        Play aqua = withGems("aquaman");
        row(aqua, 64, 4, "minecraft:water");
        // Clicking 345 94 hits the centre of the button at 320,84 sized 50x20, which is 320 + 25
        // and 84 + 10. After the click, the swim speed passive reads OFF.
        aqua.run("tp 0.5 64 0.5 0 0", "tick", "key v", "key r", "click ⚙ Passives", "click 345 94");
        assertTrue(aqua.run("screen").contains("button (320,84 50x20) [OFF]"));
        aqua.run("close", "close", "key w", "tick");
        // Staying below z 1.0 after one tick means the torpedo added nothing to walking.
        assertTrue(where(aqua)[2] < 1.0, "walking pace only");

        // A jet flyer dropping into water loses its flight on the server, but its client still drives the torpedo.
        Play jet = withGems("flight", "aquaman");
        row(jet, 64, 4, "minecraft:water");
        jet.run("key r", "click ⚙ Passives", "click 345 94", "close", "close");
        // The player starts 2 above the water, and the two V presses reach JET mode.
        assertTrue(jet.run("tp 0.5 66 0.5 0 0", "key v", "key v").contains("[actionbar] [Flight Mode: JET]"));
        // Dropping into the water within 60 ticks turns flight off on the server.
        assertTrue(jet.run("tick 60").contains("[actionbar] [Flight Disabled: Submerged]"));
        jet.run("key w", "tick");
        assertTrue(where(jet)[2] > 2.0, "the client's torpedo thrust, 1.8 a tick");
    }

    /** Lava swim: in lava a fire holder going forward is pushed along the look on top of walking. */
    @Test
    void lavaPushesAFireHolderForward() {
        Play play = withGems("fire");
        // Five ticks of W on dry ground give the baseline distance. The same run through lava must
        // go more than 0.5 further.
        play.run("tp 0.5 64 0.5 0 0", "tick 5", "key w 5", "tick 20");
        double walked = where(play)[2] - 0.5;
        row(play, 64, 4, "minecraft:lava");
        play.run("tp 0.5 64 0.5 0 0", "tick 5", "key w 5", "tick 20");
        double swum = where(play)[2] - 0.5;
        assertTrue(swum > walked + 0.5, "lava " + swum + " vs ground " + walked);
    }

    /** Wall climb: walking into a wall lifts a speedster, and a master druid linked to spider DNA, but not a druid without it. */
    @Test
    void speedstersAndSpiderDruidsClimbWalls() {
        Play speed = withGems("speed");
        // A stone wall four blocks high at z 2 stands in the path of the player, who faces south.
        for (int y = 64; y < 68; y++) speed.run("/setblock 0 " + y + " 2 minecraft:stone");
        speed.run("tp 0.5 64 0.5 0 0", "tick 5", "key w 20");
        // Ending above y 65 means the speedster climbed more than a block up the wall.
        assertTrue(where(speed)[1] > 65.0, "climbed to " + where(speed)[1]);

        Play druid = withGems("druid");
        for (int y = 64; y < 68; y++) druid.run("/setblock 0 " + y + " 2 minecraft:stone");
        druid.run("/maxmastery druid", "tick", "tp 0.5 64 0.5 0 0", "tick 5", "key w 20");
        // The maxed druid without spider DNA stays at exactly y 64 against the wall.
        assertEquals(64.0, where(druid)[1], "no climbing without the DNA");
        // /dna unlock spider makes Spider selectable on the screen opened by H, where clicking it
        // links the shift.
        druid.run("/dna unlock spider", "key h");
        assertTrue(druid.run("click Spider").contains("[DNA Shift Linked: SPIDER]"));
        druid.run("tp 0.5 64 0.5 0 0", "tick 5", "key w 20");
        assertTrue(where(druid)[1] > 65.0, "climbed to " + where(druid)[1]);
    }

    /** Speed core in worn armour: sprinting keeps the player on the water's surface; stopping, it sinks. */
    @Test
    void speedCoreArmourSprintsOnWater() {
        Play play = new Play();
        // After placing the forge, the boots and speed gem are given and then shift-clicked into
        // it from screen slots 31 and 32. The bonded boots are later shift-clicked out and worn by
        // using them from slot 8.
        play.run("/rules accept", "give superpowers_mod:zenith_forge", "select 1", "useon 3 63 3",
                "give superpowers_mod:infused_netherite_boots", "give superpowers_mod:speed_gem", "useon 3 64 3", "slot 31 shift", "slot 32 shift");
        assertTrue(play.run("click Forge").contains("[Power Gem successfully bonded!]"));
        play.run("slot 2 shift", "close", "select 8", "use");
        // Water at y 63 replaces the ground under the run, so a player at y 64 is on its surface.
        row(play, 63, 3, "minecraft:water");

        // Holding W with ctrl for 8 ticks sprints, and staying above 63.8 means the player has not
        // sunk.
        play.run("tp 0.5 64 0.5 0 0", "key w+ctrl 8");
        assertTrue(where(play)[1] > 63.8, "on the surface at " + where(play)[1]);
        play.run("tick 20");
        // Twenty idle ticks later the player rests at exactly 63.0, on the floor of the
        // one-block-deep water.
        assertEquals(63.0, where(play)[1], "once the sprint ends the player sinks to the bottom");
    }

    /** Aqua passives: the aqua holder keeps its breath (and its health) under water. */
    @Test
    void aquaHolderBreathesUnderWater() {
        Play play = withGems("aquaman");
        row(play, 64, 1, "minecraft:water");
        row(play, 65, 1, "minecraft:water");
        // Water at y 64 and 65 covers both feet and head. Full health after 400 ticks submerged
        // shows no drowning damage was taken.
        play.run("tp 0.5 64 0.5 0 0", "tick 400");
        assertTrue(play.run("inv").contains("health 20.0/20.0"));
    }
}
