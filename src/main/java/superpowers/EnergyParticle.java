/*
 * Client-side glowing particle that slows, fades and shrinks over a short random lifetime. Factory
 * builds one for each spawn and passes along the sprite provider it was created with.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.particle.v1.FabricSpriteProvider;
import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

@Environment(EnvType.CLIENT)
public class EnergyParticle extends class_4003 {
    protected EnergyParticle(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ, class_4002 spriteProvider) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);
        
        // Velocity is multiplied by 0.96 each tick, so the particle slows gradually.
        this.field_28786 = 0.96F;
        this.method_18140(spriteProvider);
        
        // Lifetime is 10 to 29 ticks, and the starting size ranges from 0.15 up to just under
        // 0.30.
        this.field_3847 = 10 + this.field_3840.method_43048(20);
        this.field_17867 = 0.15f + this.field_3840.method_43057() * 0.15f;
        this.field_3862 = true;
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    /**
     * Returns packed light with both sky and block light at level 15, ignoring the actual light at
     * the particle.
     */
    @Override
    public int method_3068(float tint) {
        // Full brightness
        return 15728880; 
    }

    @Override
    public void method_3070() {
        // The base tick runs first, so movement and ageing happen before alpha and size are
        // updated. Size then shrinks by 5% each tick and reaches about 0.36 of its start after 20
        // ticks.
        super.method_3070();
        // Fade out to transparent based on age
        float progress = (float)this.field_3866 / (float)this.field_3847;
        // Alpha falls linearly to zero at max age; with a max age of 20, age 10 gives alpha 0.5.
        this.field_3841 = 1.0f - progress;
        
        // Slightly shrink over time
        this.field_17867 *= 0.95f;
    }

    @Environment(EnvType.CLIENT)
    public static class Factory implements class_707<class_2400> {
        private final FabricSpriteProvider spriteProvider;

        public Factory(FabricSpriteProvider spriteProvider) {
            this.spriteProvider = spriteProvider;
        }

        @Override
        public class_703 method_3090(class_2400 parameters, class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
            // The particle parameters are ignored; every spawn uses the same sprite provider.
            return new EnergyParticle(world, x, y, z, velocityX, velocityY, velocityZ, this.spriteProvider);
        }
    }
}
