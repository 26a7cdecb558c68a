// Stand-in for Minecraft 1.21 (attribute container), written from this mod's calls.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The attributes an entity has (those of its type's defaults), each with base value and modifiers. */
public class class_5131 {
    private final Map<class_6880<class_1320>, class_1324> instances = new LinkedHashMap<>();

    /**
     * Instances for all defaults are made up front; Minecraft's container makes one only when it
     * is first asked for.
     */
    public class_5131(class_5132 defaults) {
        for (Map.Entry<class_6880<class_1320>, Double> e : defaults.bases().entrySet()) {
            class_1324 inst = new class_1324(e.getKey());
            inst.method_6192(e.getValue());
            instances.put(e.getKey(), inst);
        }
    }

    /** The instance, or null when the entity does not have this attribute. */
    public class_1324 method_45329(class_6880<class_1320> attribute) { return instances.get(attribute); }
    public double method_45327(class_6880<class_1320> attribute) {
        class_1324 i = instances.get(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute.method_55840());
        return i.method_6194();
    }
    public Collection<class_1324> all() { return Collections.unmodifiableCollection(instances.values()); }
}
