/*
 * Defines a gem item that, when used on the server, adds its powerId to the player's PowerData. It
 * also marks the player with a "dna_infused" entry and announces the gain with sounds, particles
 * and two title commands. Its tooltip lists weapon, tool and armor text chosen by that same
 * powerId. The use path returns early in the method_8608() branch, then reads or creates the
 * attached PowerData and stops if the id is already present. Otherwise it mutates the data, stores
 * it back with setAttached and calls SuperpowersMod.syncPowers. The three constructor strings are
 * fixed per instance and read by both methods, so one class serves every gem and only those
 * strings differ.
 */
package superpowers;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Each instance is bound to a single power id; nothing here changes after construction, so the
 * same object can be shared by every stack of that gem.
 */
public class PowerGemItem extends class_1792 {
    /**
     * Public and final so other code can read which power the gem grants. It must be non-null: use
     * calls powerId.equals, and the tooltip switches on it, and a Java switch on a null String
     * throws NullPointerException.
     */
    public final String powerId;
    /**
     * Shown as the first tooltip line and placed inside the JSON text of the title command. It is
     * inserted without escaping, so it must contain no double quote or backslash for that command
     * text to stay valid JSON.
     */
    private final String titleText;
    /**
     * Shown as the second tooltip line and sent through the subtitle command under the same
     * no-quote, no-backslash rule as titleText.
     */
    private final String subtitleText;

    /**
     * Stores the three strings as given with no null or content checks; settings goes straight to
     * the superclass constructor.
     */
    public PowerGemItem(class_1792.class_1793 settings, String powerId, String titleText, String subtitleText) {
        super(settings);
        this.powerId = powerId;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Returns one of four different class_1271 results depending on the method_8608() branch, on
     * whether the power is already held, and on whether world is a class_3218.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Every return wraps this same stack object, and it is the stack that method_7934 is later
        // called on.
        class_1799 stack = user.method_5998(hand);

        // When method_8608() is true the method returns before touching PowerData, so all
        // unlocking, syncing, effects and commands happen only in the other branch.
        if (world.method_8608()) {
            return class_1271.method_22427(stack);
        }

        // The pattern variable serverWorld is needed for the particle calls and the server command
        // access below. A world that is neither method_8608() nor a class_3218 skips all of this
        // and reaches the last return.
        if (world instanceof class_3218 serverWorld) {
            PowerData data = user.getAttached(SuperpowersMod.POWER_DATA);
            // A player with no attachment yet starts from an empty PowerData. It is attached only
            // by the setAttached call further down, so the already-mastered return below stores
            // nothing.
            if (data == null) data = new PowerData();

            // An id already present ends the use with a chat message and a distinct result, and
            // the stack is left untouched. For example, using a second fire gem after fire is
            // unlocked only shows the message.
            if (data.unlockedPowers.contains(powerId)) {
                user.method_7353(class_2561.method_43470("§cYou have already mastered this power!"), true);
                return class_1271.method_22431(stack);
            }

            // The contains check just above keeps each id from being added twice, whatever
            // collection type unlockedPowers is.
            data.unlockedPowers.add(powerId);

            // Give Plumber kit if it's the Plumber gem
            if (powerId.equals("plumber") && !user.method_5752().contains("received_plumber_kit")) {
                user.method_31548().method_7398(new class_1799(SuperpowersMod.RED_MUSHROOM));
                user.method_5780("received_plumber_kit");
            }
            // Flag the player as DNA-infused
            if (!data.unlockedPowers.contains("dna_infused")) {
                data.unlockedPowers.add("dna_infused");
            }

            // Writing the object back is required in the fresh-PowerData case, and it also
            // re-stores an existing object that was mutated in place. It runs before syncPowers,
            // so the sync is called with the updated data already stored.
            user.setAttached(SuperpowersMod.POWER_DATA, data);

            // Only class_3222 users are synced; any other class_1657 user keeps the stored data
            // without a syncPowers call.
            if (user instanceof class_3222 serverPlayer) {
                SuperpowersMod.syncPowers(serverPlayer);
            }

            // When method_7337() is true the stack is left as is, so the same gem stays in hand.
            // Otherwise method_7934 is called with 1 on the held stack.
            if (!user.method_7337()) {
                stack.method_7934(1);
            }

            // The sounds and particles come after the data is stored and the stack handled, so
            // they play only for a successful unlock and never for a repeat use.
            world.method_8396(null, user.method_24515(), class_3417.field_14703, class_3419.field_15248, 1.0f, 0.8f);
            world.method_8396(null, user.method_24515(), class_3417.field_15195, class_3419.field_15248, 0.8f, 1.2f);

            serverWorld.method_14199(
                    class_2398.field_11207,
                    user.method_23317(), user.method_23318() + 1, user.method_23321(),
                    100,
                    0.5, 1.0, 0.5,
                    0.1
            );
            // Same origin point as the call above, one unit above the user's coordinates, but with
            // 50 instead of 100 and 0.2 instead of 0.1 as the final argument.
            serverWorld.method_14199(
                    class_2398.field_11248,
                    user.method_23317(), user.method_23318() + 1, user.method_23321(),
                    50,
                    0.5, 1.0, 0.5,
                    0.2
            );

            // Both the command manager and the command source come from the server that owns
            // serverWorld, not from user, so the title commands below run with that server-side
            // source.
            class_2170 commandManager = serverWorld.method_8503().method_3734();
            class_2168 source = serverWorld.method_8503().method_3739().method_9217();
            // This name string becomes the target argument of both commands, so the titles go to
            // the user by name.
            String playerName = user.method_5477().getString();

            // With playerName P1 and titleText Fire, the first command reads title P1 title
            // {"text":"Fire"}. The title command is sent before the subtitle command.
            commandManager.method_44252(source, "title " + playerName + " title {\"text\":\"" + titleText + "\"}");
            commandManager.method_44252(source, "title " + playerName + " subtitle {\"text\":\"" + subtitleText + "\"}");

            // The success result wraps the same stack object that method_7934 may just have been
            // called on.
            return class_1271.method_22428(stack);
        }

        // Reached only when method_8608() is false and world is not a class_3218; no data is read
        // or changed on this path.
        return class_1271.method_22430(stack);
    }

    /**
     * Builds the tooltip from the instance strings alone. The stack, context and type parameters
     * are not read, so every stack of one gem shows identical lines.
     */
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // The two header lines repeat exactly the text that use sends through the title and
        // subtitle commands.
        tooltip.add(class_2561.method_43470(titleText));
        tooltip.add(class_2561.method_43470(subtitleText));
        // An empty text entry separates the header lines from the Socket Effects heading.
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§7Socket Effects:"));

        // Twenty-five ids have their own text. Most cases add six lines, a heading and a
        // description for each slot, while guardian adds nine and time and jedi add seven because
        // some slots carry extra description lines. Matching is exact and case-sensitive, so
        // "Fire" would fall to the default case.
        switch (powerId) {
            case "fire":
                // Each slot heading pairs a § colour code with an icon and the ability name in §7,
                // and the following §8 line holds its description.
                tooltip.add(class_2561.method_43470("§c⚔ Weapon: §7Ignition Strike"));
                tooltip.add(class_2561.method_43470("§8  Ignites targets; +20% damage if already burning."));
                tooltip.add(class_2561.method_43470("§c⛏ Tool: §7Auto-Smelter"));
                tooltip.add(class_2561.method_43470("§8  Automatically smelts mined ore blocks and sand."));
                tooltip.add(class_2561.method_43470("§c🛡 Armor: §7Molten Thorns"));
                tooltip.add(class_2561.method_43470("§8  Attackers catch fire. Grants immunity to magma blocks."));
                break;
            case "frost":
                tooltip.add(class_2561.method_43470("§b⚔ Weapon: §7Deep Freeze"));
                tooltip.add(class_2561.method_43470("§8  Applies massive Slowness and freezes targets in place."));
                tooltip.add(class_2561.method_43470("§b⛏ Tool: §7Glacial Touch"));
                tooltip.add(class_2561.method_43470("§8  Auto-Silk Touch for ice and snow blocks."));
                tooltip.add(class_2561.method_43470("§b🛡 Armor: §7Chilling Aura"));
                tooltip.add(class_2561.method_43470("§8  Emits an AoE that slows and weakens nearby enemies."));
                break;
            case "tech":
                tooltip.add(class_2561.method_43470("§3⚔ Weapon: §7EMP Discharge"));
                tooltip.add(class_2561.method_43470("§8  Armor piercing; triple damage to metallic/armored mobs."));
                tooltip.add(class_2561.method_43470("§3⛏ Tool: §7Vein Miner Protocol"));
                tooltip.add(class_2561.method_43470("§8  Sneak-mine connected ores and 5x5 areas of stone."));
                tooltip.add(class_2561.method_43470("§3🛡 Armor: §7Reactive Defense Grid"));
                tooltip.add(class_2561.method_43470("§8  Retaliates with paralyzing EMP shocks."));
                break;
            case "ender":
                tooltip.add(class_2561.method_43470("§5⚔ Weapon: §7Void Banishment"));
                tooltip.add(class_2561.method_43470("§8  Chance to launch enemies high into the air."));
                tooltip.add(class_2561.method_43470("§5⛏ Tool: §7Quantum Storage"));
                tooltip.add(class_2561.method_43470("§8  Teleports mined items straight to your Ender Chest."));
                tooltip.add(class_2561.method_43470("§5🛡 Armor: §7Phase Shift"));
                tooltip.add(class_2561.method_43470("§8  Grants a passive chance to completely dodge attacks."));
                break;
            case "healing":
                tooltip.add(class_2561.method_43470("§a⚔ Weapon: §7Siphon Strike"));
                tooltip.add(class_2561.method_43470("§8  Lifesteal; heals 10% of the damage you deal."));
                tooltip.add(class_2561.method_43470("§a⛏ Tool: §7Mending Resonance"));
                tooltip.add(class_2561.method_43470("§8  Tool slowly repairs its durability while held."));
                tooltip.add(class_2561.method_43470("§a🛡 Armor: §7Vitality Matrix"));
                tooltip.add(class_2561.method_43470("§8  Passive Regeneration and increased Max Health."));
                break;
            case "gravity":
                tooltip.add(class_2561.method_43470("§d⚔ Weapon: §7Gravity Crush"));
                tooltip.add(class_2561.method_43470("§8  Applies heavy slowness and deals 50% bonus crushing damage."));
                tooltip.add(class_2561.method_43470("§d⛏ Tool: §7Magnetic Reach"));
                tooltip.add(class_2561.method_43470("§8  Extended block reach and vacuums dropped items."));
                tooltip.add(class_2561.method_43470("§d🛡 Armor: §7Anti-Grav"));
                tooltip.add(class_2561.method_43470("§8  Negates fall damage completely."));
                break;
            case "utility":
                tooltip.add(class_2561.method_43470("§e⚔ Weapon: §7Bounty Hunter"));
                tooltip.add(class_2561.method_43470("§8  Kills burst into extra XP, Emeralds, Gold, or Iron."));
                tooltip.add(class_2561.method_43470("§e⛏ Tool: §7Unbreaking Matrix"));
                tooltip.add(class_2561.method_43470("§8  50% chance to not consume tool durability."));
                tooltip.add(class_2561.method_43470("§e🛡 Armor: §7Fortune Matrix"));
                tooltip.add(class_2561.method_43470("§8  Grants Luck II to drastically boost chest loot."));
                break;
            case "speed":
                tooltip.add(class_2561.method_43470("§e⚔ Weapon: §7Flurry"));
                tooltip.add(class_2561.method_43470("§8  Bypasses hit immunity, allowing full-damage spam."));
                tooltip.add(class_2561.method_43470("§e⛏ Tool: §7Hyperactive"));
                tooltip.add(class_2561.method_43470("§8  Significantly increased mining speed."));
                tooltip.add(class_2561.method_43470("§e🛡 Armor: §7Momentum"));
                tooltip.add(class_2561.method_43470("§8  Permanent Speed II; sprint across water to freeze it."));
                break;
            case "strength":
                tooltip.add(class_2561.method_43470("§c⚔ Weapon: §7Colossus Cleave"));
                tooltip.add(class_2561.method_43470("§8  Massive base damage; disables shields automatically."));
                tooltip.add(class_2561.method_43470("§c⛏ Tool: §7Bedrock Breaker"));
                tooltip.add(class_2561.method_43470("§8  [Right-Click] to instantly shatter Obsidian, Netherite, and Bedrock blocks."));
                tooltip.add(class_2561.method_43470("§c🛡 Armor: §7Titan's Weight"));
                tooltip.add(class_2561.method_43470("§8  100% immunity to knockback from attacks and explosions."));
                break;
            case "flight":
                tooltip.add(class_2561.method_43470("§e⚔ Weapon: §7Aerial Assault"));
                tooltip.add(class_2561.method_43470("§8  Deals +50% damage if striking while airborne."));
                tooltip.add(class_2561.method_43470("§e⛏ Tool: §7Skyreach Mining"));
                tooltip.add(class_2561.method_43470("§8  Removes mid-air mining penalty by granting extreme Haste."));
                tooltip.add(class_2561.method_43470("§e🛡 Armor: §7Wind Wall"));
                tooltip.add(class_2561.method_43470("§8  Creates a physical gale around you that blows away incoming projectiles."));
                break;
            case "aero":
                tooltip.add(class_2561.method_43470("§f⚔ Weapon: §7Gale Force"));
                tooltip.add(class_2561.method_43470("§8  Massive knockback; sweep attacks fire wind projectiles."));
                tooltip.add(class_2561.method_43470("§f⛏ Tool: §7Vacuum Harvest"));
                tooltip.add(class_2561.method_43470("§8  Instantly clears 5x5 areas of leaves and crops."));
                tooltip.add(class_2561.method_43470("§f🛡 Armor: §7Updraft"));
                tooltip.add(class_2561.method_43470("§8  Sneaking creates a shield that deflects incoming projectiles."));
                break;
            case "earth":
                tooltip.add(class_2561.method_43470("§2⚔ Weapon: §7Seismic Slam"));
                tooltip.add(class_2561.method_43470("§8  Critical hits trigger localized earthquakes (AoE damage)."));
                tooltip.add(class_2561.method_43470("§2⛏ Tool: §7Excavator"));
                tooltip.add(class_2561.method_43470("§8  3x3 Hammer mining for stone, dirt, and netherrack."));
                tooltip.add(class_2561.method_43470("§2🛡 Armor: §7Stalwart"));
                tooltip.add(class_2561.method_43470("§8  Massive knockback resistance and Resistance I while grounded."));
                break;
            case "lightning":
                tooltip.add(class_2561.method_43470("§b⚔ Weapon: §7Chain Lightning"));
                tooltip.add(class_2561.method_43470("§8  Melee hits zap nearby mobs with electrical arcs."));
                tooltip.add(class_2561.method_43470("§b⛏ Tool: §7Superconductor"));
                tooltip.add(class_2561.method_43470("§8  Chance to auto-smelt ores via lightning strikes."));
                tooltip.add(class_2561.method_43470("§b🛡 Armor: §7Static Discharge"));
                tooltip.add(class_2561.method_43470("§8  Taking melee damage shocks and stuns the attacker."));
                break;
            case "aqua":
                tooltip.add(class_2561.method_43470("§3⚔ Weapon: §7Riptide Strike"));
                tooltip.add(class_2561.method_43470("§8  Double damage to wet targets; extinguishes burning mobs."));
                tooltip.add(class_2561.method_43470("§3⛏ Tool: §7Tidal Displacement"));
                tooltip.add(class_2561.method_43470("§8  Actively repels water, creating a permanent dry pocket around you."));
                tooltip.add(class_2561.method_43470("§3🛡 Armor: §7Tidal Ward"));
                tooltip.add(class_2561.method_43470("§8  Reduces damage in water and violently shoves attackers."));
                break;
            case "sonic":
                tooltip.add(class_2561.method_43470("§3⚔ Weapon: §7Resonance"));
                tooltip.add(class_2561.method_43470("§8  Attacks ignore shields and deal stacking damage."));
                tooltip.add(class_2561.method_43470("§3⛏ Tool: §7Echolocation"));
                tooltip.add(class_2561.method_43470("§8  Pings and highlights valuable ores through walls."));
                tooltip.add(class_2561.method_43470("§3🛡 Armor: §7Sound Barrier"));
                tooltip.add(class_2561.method_43470("§8  Projectiles shatter mid-air before hitting you."));
                break;
            case "size":
                tooltip.add(class_2561.method_43470("§e⚔ Weapon: §7Colossal Impact"));
                tooltip.add(class_2561.method_43470("§8  Massive knockback that throws enemies and nearby targets."));
                tooltip.add(class_2561.method_43470("§e⛏ Tool: §7Variable Scale"));
                tooltip.add(class_2561.method_43470("§8  Sneak-right click to cycle 1x1, 3x3, and 5x5 mining."));
                tooltip.add(class_2561.method_43470("§e🛡 Armor: §7Density Shift"));
                tooltip.add(class_2561.method_43470("§8  50% damage reduction from heavy hits and explosions."));
                break;
            case "stealth":
                tooltip.add(class_2561.method_43470("§8⚔ Weapon: §7Backstab"));
                tooltip.add(class_2561.method_43470("§8  300% critical damage when striking from behind."));
                tooltip.add(class_2561.method_43470("§8⛏ Tool: §7Silenced Mining"));
                tooltip.add(class_2561.method_43470("§8  Block breaking makes zero noise (ignores Wardens)."));
                tooltip.add(class_2561.method_43470("§8🛡 Armor: §7Shadow Veil"));
                tooltip.add(class_2561.method_43470("§8  Permanent Invisibility; mobs ignore you unless attacked."));
                break;
            // The armor heading here uses §d, while the weapon and tool headings use §3. Unlike
            // most cases, one gem's headings do not share a colour.
            case "guardian":
                tooltip.add(class_2561.method_43470("§3⚔ Weapon: §7Vanguard"));
                tooltip.add(class_2561.method_43470("§8  [Right-Click] Instantly raises a 0.75s Parry Window."));
                tooltip.add(class_2561.method_43470("§8  Perfectly timed parries completely nullify and reflect 100% damage."));
                tooltip.add(class_2561.method_43470("§8  (Also works passively while blocking with a regular shield)."));
                tooltip.add(class_2561.method_43470("§3⛏ Tool: §7Warding"));
                tooltip.add(class_2561.method_43470("§8  [Right-Click] Generates a vertical 3x3 kinetic forcefield."));
                tooltip.add(class_2561.method_43470("§8  The forcefield is entirely unbreakable and dissolves after 5 seconds."));
                tooltip.add(class_2561.method_43470("§d🛡 Armor: §7Sanctuary"));
                tooltip.add(class_2561.method_43470("§8  At low HP, auto-generates a protective dome of light."));
                break;
            // The tool slot here has two description lines, one for each right-click target.
            case "time":
                tooltip.add(class_2561.method_43470("§d⚔ Weapon: §7Temporal Stutter"));
                tooltip.add(class_2561.method_43470("§8  Chance to freeze the target perfectly in place."));
                tooltip.add(class_2561.method_43470("§d⛏ Tool: §7Reversion"));
                tooltip.add(class_2561.method_43470("§8  [Right-Click Crop] Fast-forwards time to instantly mature it."));
                tooltip.add(class_2561.method_43470("§8  [Right-Click Air] Rewinds time to instantly restore recently broken blocks."));
                tooltip.add(class_2561.method_43470("§d🛡 Armor: §7Chronos Shift"));
                tooltip.add(class_2561.method_43470("§8  Lethal damage rewinds your health and position 5 seconds."));
                break;
            // As with guardian, the armor heading colour (§b) differs from the weapon and tool
            // headings (§e).
            case "jedi":
                tooltip.add(class_2561.method_43470("§e⚔ Weapon: §7Lightsaber"));
                tooltip.add(class_2561.method_43470("§8  Ignites targets. Attacks bypass armor values completely."));
                tooltip.add(class_2561.method_43470("§8  Holding this weapon automatically deflects incoming projectiles back at enemies."));
                tooltip.add(class_2561.method_43470("§e⛏ Tool: §7Telekinetic Grip"));
                tooltip.add(class_2561.method_43470("§8  Extends physical mining and block harvesting reach out to 15 blocks."));
                tooltip.add(class_2561.method_43470("§b🛡 Armor: §7Precognition"));
                tooltip.add(class_2561.method_43470("§8  Automatically dodges the first incoming attack every 10s."));
                break;
            case "flower":
                tooltip.add(class_2561.method_43470("§d⚔ Weapon: §7Thorny Entanglement"));
                tooltip.add(class_2561.method_43470("§8  Roots targets and applies Wither to decay them."));
                tooltip.add(class_2561.method_43470("§d⛏ Tool: §7Bountiful Harvest"));
                tooltip.add(class_2561.method_43470("§8  Double crop drops; hoeing dirt auto-plants seeds."));
                tooltip.add(class_2561.method_43470("§d🛡 Armor: §7Photosynthesis"));
                tooltip.add(class_2561.method_43470("§8  Direct sunlight heals HP and repairs armor."));
                break;
            case "runic":
                tooltip.add(class_2561.method_43470("§5⚔ Weapon: §7Arcane Smite"));
                tooltip.add(class_2561.method_43470("§8  Bonus magic damage that bypasses mob resistances."));
                tooltip.add(class_2561.method_43470("§5⛏ Tool: §7Glyph of Fortune"));
                tooltip.add(class_2561.method_43470("§8  Auto-applies random high-level multipliers to block drops."));
                tooltip.add(class_2561.method_43470("§5🛡 Armor: §7Mana Shield"));
                tooltip.add(class_2561.method_43470("§8  Incoming damage drains the XP bar instead of Health."));
                break;
            case "druid":
                tooltip.add(class_2561.method_43470("§2⚔ Weapon: §7Feral Swipe"));
                tooltip.add(class_2561.method_43470("§8  Applies severe poison and Wither (bleeding) effect."));
                tooltip.add(class_2561.method_43470("§2⛏ Tool: §7Nature's Touch"));
                tooltip.add(class_2561.method_43470("§8  Breaking a log fells the entire connected tree."));
                tooltip.add(class_2561.method_43470("§2🛡 Armor: §7Beastmaster"));
                tooltip.add(class_2561.method_43470("§8  Neutral animals in a 20-block radius defend you if attacked."));
                break;
            // This is the same id for which use also hands out the RED_MUSHROOM item, guarded by
            // the received_plumber_kit tag.
            case "plumber":
                tooltip.add(class_2561.method_43470("§c⚔ Weapon: §7Fireball Barrage"));
                tooltip.add(class_2561.method_43470("§8  Right-clicking shoots bouncing Mario-style fireballs."));
                tooltip.add(class_2561.method_43470("§c⛏ Tool: §7Pipe Warp"));
                tooltip.add(class_2561.method_43470("§8  Sneak-right clicking a wall teleports you through it."));
                tooltip.add(class_2561.method_43470("§c🛡 Armor: §7Star Power"));
                tooltip.add(class_2561.method_43470("§8  10% chance on hit to grant total invincibility and glowing."));
                break;
            case "dragon":
                tooltip.add(class_2561.method_43470("§5⚔ Weapon: §7Draconic Cleave"));
                tooltip.add(class_2561.method_43470("§8  Fires a cone of purple dragon breath on sweep attacks."));
                tooltip.add(class_2561.method_43470("§5⛏ Tool: §7Obliteration"));
                tooltip.add(class_2561.method_43470("§8  Instant mining regardless of block toughness."));
                tooltip.add(class_2561.method_43470("§5🛡 Armor: §7Dragon Scales"));
                tooltip.add(class_2561.method_43470("§8  Immunity to magic, dragon breath, and explosions."));
                break;
            // Any other id still unlocks normally in use; only the tooltip falls back to three §8
            // headings with placeholder names and no description lines.
            default:
                tooltip.add(class_2561.method_43470("§8⚔ Weapon: §7???"));
                tooltip.add(class_2561.method_43470("§8⛏ Tool: §7???"));
                tooltip.add(class_2561.method_43470("§8🛡 Armor: §7???"));
                break;
        }
    }
}
