/*
 * Block entity for the obelisk that stores no data of its own; its update packet and initial chunk
 * data carry only the NBT that method_38244 builds from the base entity.
 */
package superpowers;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

public class ExperienceObeliskBlockEntity extends class_2586 {
    public ExperienceObeliskBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.EXPERIENCE_OBELISK_ENTITY, pos, state);
    }

    @Override
    public class_2596<class_2602> method_38235() {
        return (class_2596<class_2602>) class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return this.method_38244(registryLookup);
    }
}
