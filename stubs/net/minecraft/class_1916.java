// Stand-in for Minecraft 1.21 (trade offer lists), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;

/** A merchant's offers, in order. */
public class class_1916 extends ArrayList<class_1914> {
    public class_1916() {}

    public class_1916 method_8270() {
        class_1916 copy = new class_1916();
        for (class_1914 o : this) copy.add(o.method_8249());
        return copy;
    }
}
