// Stand-in for Minecraft 1.21 (potions), written from this mod's calls.
package net.minecraft;

import java.util.List;
import java.util.Optional;

/** The potion contents component: the potion, an optional custom color and custom effects. */
public record class_1844(Optional<class_6880<Potion>> comp_2378, Optional<Integer> customColor, List<class_1293> customEffects) {
}
