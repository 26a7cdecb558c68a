// Stand-in for Minecraft 1.21 (the tool component), written from this mod's calls.
package net.minecraft;

/** What an item mines well: its default mining speed and how much it wears per block mined. */
public record ToolComponent(float defaultMiningSpeed, int damagePerBlock) {}
