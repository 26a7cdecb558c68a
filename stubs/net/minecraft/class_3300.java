// Stand-in for Minecraft 1.21 (client resource manager), written from this mod's calls.
package net.minecraft;

import java.net.URL;
import java.util.Optional;

/** Finds resources as /assets/&lt;namespace&gt;/&lt;path&gt; on the classpath. */
public class class_3300 {
    public Optional<class_3298> method_14486(class_2960 id) {
        // This stub looks only on the classpath, whereas Minecraft searches the enabled resource
        // packs, with the top pack first.
        URL url = class_3300.class.getClassLoader().getResource("assets/" + id.method_12836() + "/" + id.method_12832());
        return url == null ? Optional.empty() : Optional.of(new class_3298(url));
    }
}
