// Stand-in for Fabric API (item groups), written from this mod's calls.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1761;
import net.minecraft.class_1799;

/** The entries of an item group being filled, in order. */
public class FabricItemGroupEntries implements class_1761.Entries {
    private final List<class_1799> stacks = new ArrayList<>();

    @Override
    public void add(class_1799 stack) {
        // A single list here; Fabric API keeps display and search-tab stacks apart.
        stacks.add(stack);
    }
}
