/*
 * Fills the shared ABILITY_REGISTRY held by SuperpowersMod with ability objects, each under a
 * lowercase string key of the form group_name. register is the only method: it takes no input and
 * makes ninety put calls in a fixed order, grouped by theme, building a new instance for each key.
 * ModAbilities keeps no state of its own, so everything it produces lives in that registry. Code
 * that looks abilities up by key relies on register having run first and on these exact key
 * strings.
 */
package superpowers;

import superpowers.abilities.AeroBladeAbility;
import superpowers.abilities.AeroStepAbility;
import superpowers.abilities.AeroStormAbility;
import superpowers.abilities.AeroSummonAbility;
import superpowers.abilities.AeroTornadoAbility;
import superpowers.abilities.AeroUpdraftAbility;
import superpowers.abilities.AquaBeamAbility;
import superpowers.abilities.AquaLeapAbility;
import superpowers.abilities.AquaSummonAbility;
import superpowers.abilities.BlueShellAbility;
import superpowers.abilities.DragonBreathAbility;
import superpowers.abilities.DragonGustAbility;
import superpowers.abilities.DragonMountAbility;
import superpowers.abilities.DragonPlasmaAbility;
import superpowers.abilities.DragonRoarAbility;
import superpowers.abilities.DragonScalesAbility;
import superpowers.abilities.DruidAspectAbility;
import superpowers.abilities.DruidMorphAbility;
import superpowers.abilities.DruidScanAbility;
import superpowers.abilities.EarthArmorAbility;
import superpowers.abilities.EarthFissureAbility;
import superpowers.abilities.EarthQuakeAbility;
import superpowers.abilities.EarthRockAbility;
import superpowers.abilities.EarthSummonAbility;
import superpowers.abilities.EarthVinesAbility;
import superpowers.abilities.EnderBlinkAbility;
import superpowers.abilities.EnderBreachAbility;
import superpowers.abilities.EnderHopAbility;
import superpowers.abilities.EnderSwapAbility;
import superpowers.abilities.FireShockwaveAbility;
import superpowers.abilities.FireSummonAbility;
import superpowers.abilities.FireballAbility;
import superpowers.abilities.FlamethrowerAbility;
import superpowers.abilities.FlowerBloomAbility;
import superpowers.abilities.FlowerBreezeAbility;
import superpowers.abilities.FrostLanceAbility;
import superpowers.abilities.FrostPathAbility;
import superpowers.abilities.FrostPrisonAbility;
import superpowers.abilities.FrostShockwaveAbility;
import superpowers.abilities.GravityBlackholeAbility;
import superpowers.abilities.GravityCrushAbility;
import superpowers.abilities.GravityWaveAbility;
import superpowers.abilities.GravityWellAbility;
import superpowers.abilities.GravityWhiteholeAbility;
import superpowers.abilities.HealAoeAbility;
import superpowers.abilities.HealSanctuaryAbility;
import superpowers.abilities.HealSelfAbility;
import superpowers.abilities.JediChokeAbility;
import superpowers.abilities.JediLeapAbility;
import superpowers.abilities.JediLightningAbility;
import superpowers.abilities.JediMindtrickAbility;
import superpowers.abilities.JediPullAbility;
import superpowers.abilities.JediPushAbility;
import superpowers.abilities.JediThrowAbility;
import superpowers.abilities.LightningBoltAbility;
import superpowers.abilities.LightningChainAbility;
import superpowers.abilities.LightningDashAbility;
import superpowers.abilities.LightningStormAbility;
import superpowers.abilities.PlumberFireballAbility;
import superpowers.abilities.PlumberFlightAbility;
import superpowers.abilities.PlumberIceballAbility;
import superpowers.abilities.PlumberPoundAbility;
import superpowers.abilities.PlumberStarmanAbility;
import superpowers.abilities.RuneConflagrationAbility;
import superpowers.abilities.RuneInfernoAbility;
import superpowers.abilities.RuneShackleAbility;
import superpowers.abilities.RuneStormAbility;
import superpowers.abilities.RuneVitalityAbility;
import superpowers.abilities.SizeGrowAbility;
import superpowers.abilities.SizeNormalAbility;
import superpowers.abilities.SizeShrinkAbility;
import superpowers.abilities.SonicBoomAbility;
import superpowers.abilities.SonicJumpAbility;
import superpowers.abilities.SonicSonarAbility;
import superpowers.abilities.SonicWailAbility;
import superpowers.abilities.SpeedDashAbility;
import superpowers.abilities.SpeedFlurryAbility;
import superpowers.abilities.StealthBackstabAbility;
import superpowers.abilities.StealthGhostAbility;
import superpowers.abilities.StealthPhaseAbility;
import superpowers.abilities.StealthSmokeAbility;
import superpowers.abilities.StrengthSmashAbility;
import superpowers.abilities.StrengthTossAbility;
import superpowers.abilities.TechCamoAbility;
import superpowers.abilities.TechMissilesAbility;
import superpowers.abilities.TechOrbitalStrikeAbility;
import superpowers.abilities.TechRailgunAbility;
import superpowers.abilities.TechRepairAbility;
import superpowers.abilities.TimeRecallAbility;
import superpowers.abilities.TimeStopAbility;

/**
 * Static registry for all ability instances.
 * register() populates ABILITY_REGISTRY.
 */
public final class ModAbilities {

    /**
     * Private and empty so the class cannot be instantiated; all use goes through the static
     * register method.
     */
    private ModAbilities() {}

    /**
     * Every put runs once per call with a freshly built ability, so calling this twice stores the
     * same ninety keys again with new objects rather than adding entries. ABILITY_REGISTRY must
     * already exist, since every line dereferences it.
     */
    public static void register() {
        // Fire
        SuperpowersMod.ABILITY_REGISTRY.put("fire_fireball",    new FireballAbility());
        // The keys are the names callers look up by, so the string, not the class name, is what
        // must stay stable; the spacing after each comma is only alignment.
        SuperpowersMod.ABILITY_REGISTRY.put("fire_flamethrower",new FlamethrowerAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("fire_shockwave",   new FireShockwaveAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("fire_summon",      new FireSummonAbility());

        // Tech
        SuperpowersMod.ABILITY_REGISTRY.put("tech_railgun",        new TechRailgunAbility());
        // The name part after the group prefix can itself hold an underscore, as in
        // tech_orbital_strike, so the prefix ends at the first underscore, not the last.
        SuperpowersMod.ABILITY_REGISTRY.put("tech_missiles",       new TechMissilesAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("tech_repair",         new TechRepairAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("tech_camo",           new TechCamoAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("tech_orbital_strike", new TechOrbitalStrikeAbility());

        // Aero
        SuperpowersMod.ABILITY_REGISTRY.put("aero_tornado",  new AeroTornadoAbility());
        // Order of puts inside a group has no effect on looking up a key; it only decides the
        // order in which the constructors run, and iteration order if the map keeps insertion
        // order.
        SuperpowersMod.ABILITY_REGISTRY.put("aero_updraft",  new AeroUpdraftAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("aero_blade",    new AeroBladeAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("aero_summon",   new AeroSummonAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("aero_storm",    new AeroStormAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("aero_step",     new AeroStepAbility());

        // Earth
        SuperpowersMod.ABILITY_REGISTRY.put("earth_rock",    new EarthRockAbility());
        // Each constructor runs here during register, so any work an ability does when built
        // happens once per call, in the order these lines appear.
        SuperpowersMod.ABILITY_REGISTRY.put("earth_vines",   new EarthVinesAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("earth_quake",   new EarthQuakeAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("earth_armor",   new EarthArmorAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("earth_summon",  new EarthSummonAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("earth_fissure", new EarthFissureAbility());

        // Lightning
        SuperpowersMod.ABILITY_REGISTRY.put("lightning_bolt",  new LightningBoltAbility());
        // These are four lightning keys; jedi_lightning further down is a separate key with its
        // own JediLightningAbility object, not an alias of any of them.
        SuperpowersMod.ABILITY_REGISTRY.put("lightning_dash",  new LightningDashAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("lightning_storm", new LightningStormAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("lightning_chain", new LightningChainAbility());

        // Frost
        SuperpowersMod.ABILITY_REGISTRY.put("frost_prison",    new FrostPrisonAbility());
        // frost_shockwave shares its name part with fire_shockwave, but the group prefix keeps the
        // two keys distinct, each bound to its own class.
        SuperpowersMod.ABILITY_REGISTRY.put("frost_shockwave", new FrostShockwaveAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("frost_path",      new FrostPathAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("frost_lance",     new FrostLanceAbility());

        // Aqua
        SuperpowersMod.ABILITY_REGISTRY.put("aqua_beam",   new AquaBeamAbility());
        // As in every group, each key gets its own object, so no two keys share one ability
        // instance.
        SuperpowersMod.ABILITY_REGISTRY.put("aqua_summon", new AquaSummonAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("aqua_leap",   new AquaLeapAbility());

        // Sonic
        SuperpowersMod.ABILITY_REGISTRY.put("sonic_boom",  new SonicBoomAbility());
        // sonic_jump, jedi_leap, aqua_leap and ender_hop are four keys and four classes; similar
        // names across groups never share an entry.
        SuperpowersMod.ABILITY_REGISTRY.put("sonic_jump",  new SonicJumpAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("sonic_sonar", new SonicSonarAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("sonic_wail",  new SonicWailAbility());

        // Ender
        SuperpowersMod.ABILITY_REGISTRY.put("ender_blink",  new EnderBlinkAbility());
        // Puts are unconditional: nothing checks whether a key is already present before storing.
        SuperpowersMod.ABILITY_REGISTRY.put("ender_hop",    new EnderHopAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("ender_swap",   new EnderSwapAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("ender_breach", new EnderBreachAbility());

        // Heal
        SuperpowersMod.ABILITY_REGISTRY.put("heal_self",      new HealSelfAbility());
        // heal_self, heal_aoe and heal_sanctuary are three keys for three classes; rune_vitality
        // in the Rune group is a separate entry.
        SuperpowersMod.ABILITY_REGISTRY.put("heal_aoe",       new HealAoeAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("heal_sanctuary", new HealSanctuaryAbility());

        // Strength
        SuperpowersMod.ABILITY_REGISTRY.put("strength_smash", new StrengthSmashAbility());
        // Two-entry groups such as Strength, Speed, Time and Flower follow the same group_name key
        // form as the larger groups.
        SuperpowersMod.ABILITY_REGISTRY.put("strength_toss",  new StrengthTossAbility());

        // Size
        SuperpowersMod.ABILITY_REGISTRY.put("size_shrink", new SizeShrinkAbility());
        // size_normal is registered as an ability of its own, so it is looked up the same way as
        // size_shrink and size_grow.
        SuperpowersMod.ABILITY_REGISTRY.put("size_normal", new SizeNormalAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("size_grow",   new SizeGrowAbility());

        // Stealth
        SuperpowersMod.ABILITY_REGISTRY.put("stealth_ghost",   new StealthGhostAbility());
        // If any constructor or put here threw, register would stop at that line and none of the
        // groups below would be stored.
        SuperpowersMod.ABILITY_REGISTRY.put("stealth_phase",   new StealthPhaseAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("stealth_backstab",new StealthBackstabAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("stealth_smoke",   new StealthSmokeAbility());

        // Speed
        SuperpowersMod.ABILITY_REGISTRY.put("speed_dash",   new SpeedDashAbility());
        // speed_dash and lightning_dash share a name part but differ in prefix and class.
        SuperpowersMod.ABILITY_REGISTRY.put("speed_flurry", new SpeedFlurryAbility());

        // Time
        SuperpowersMod.ABILITY_REGISTRY.put("time_stop",   new TimeStopAbility());
        // register makes exactly one object per key, so every lookup of time_stop or time_recall
        // gets that same object until register runs again.
        SuperpowersMod.ABILITY_REGISTRY.put("time_recall", new TimeRecallAbility());

        // Gravity
        SuperpowersMod.ABILITY_REGISTRY.put("gravity_blackhole", new GravityBlackholeAbility());
        // blackhole and whitehole are two separate keys and classes among the five Gravity
        // entries.
        SuperpowersMod.ABILITY_REGISTRY.put("gravity_whitehole", new GravityWhiteholeAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("gravity_wave",      new GravityWaveAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("gravity_well",      new GravityWellAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("gravity_crush",     new GravityCrushAbility());

        // Jedi
        SuperpowersMod.ABILITY_REGISTRY.put("jedi_push",      new JediPushAbility());
        // Jedi is the largest group with seven keys; jedi_throw and jedi_lightning stand apart
        // from strength_toss and the lightning_ keys above.
        SuperpowersMod.ABILITY_REGISTRY.put("jedi_pull",      new JediPullAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("jedi_leap",      new JediLeapAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("jedi_choke",     new JediChokeAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("jedi_throw",     new JediThrowAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("jedi_lightning", new JediLightningAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("jedi_mindtrick", new JediMindtrickAbility());

        // Flower
        SuperpowersMod.ABILITY_REGISTRY.put("flower_bloom",  new FlowerBloomAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("flower_breeze", new FlowerBreezeAbility());

        // Rune
        SuperpowersMod.ABILITY_REGISTRY.put("rune_inferno",      new RuneInfernoAbility());
        // rune_storm and rune_inferno sit alongside lightning_storm and the fire keys without
        // clashing, because the rune_ prefix makes each Rune key unique.
        SuperpowersMod.ABILITY_REGISTRY.put("rune_storm",        new RuneStormAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("rune_vitality",     new RuneVitalityAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("rune_shackle",      new RuneShackleAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("rune_conflagration",new RuneConflagrationAbility());

        // Druid
        SuperpowersMod.ABILITY_REGISTRY.put("druid_scan",   new DruidScanAbility());
        // Each Druid key maps one-to-one to the class of matching name.
        SuperpowersMod.ABILITY_REGISTRY.put("druid_aspect", new DruidAspectAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("druid_morph",  new DruidMorphAbility());

        // Plumber
        SuperpowersMod.ABILITY_REGISTRY.put("plumber_fireball", new PlumberFireballAbility());
        // plumber_fireball is a different key and class from fire_fireball at the top of register.
        SuperpowersMod.ABILITY_REGISTRY.put("plumber_pound",    new PlumberPoundAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("plumber_starman",  new PlumberStarmanAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("plumber_iceball",  new PlumberIceballAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("plumber_flight",   new PlumberFlightAbility());
        // The class name BlueShellAbility carries neither the plumber prefix nor the key's exact
        // wording, so this entry is reached only through the string plumber_shell.
        SuperpowersMod.ABILITY_REGISTRY.put("plumber_shell",    new BlueShellAbility());

        // Dragon
        SuperpowersMod.ABILITY_REGISTRY.put("dragon_mount",   new DragonMountAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("dragon_breath",  new DragonBreathAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("dragon_gust",    new DragonGustAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("dragon_roar",    new DragonRoarAbility());
        SuperpowersMod.ABILITY_REGISTRY.put("dragon_plasma",  new DragonPlasmaAbility());
        // Last put; once it runs, register returns with all ninety keys stored.
        SuperpowersMod.ABILITY_REGISTRY.put("dragon_scales",  new DragonScalesAbility());
    }
}
