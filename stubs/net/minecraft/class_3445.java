// Stand-in for Minecraft 1.21 (statistics), written from this mod's calls.
package net.minecraft;

/** One statistic: a stat type and the value it counts (e.g. an item used). */
public record class_3445<T>(class_3448<T> type, T value) {
}
