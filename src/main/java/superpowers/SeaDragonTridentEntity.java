/*
 * Implements a thrown trident projectile whose behaviour depends on two synchronized flags,
 * phantom and spectral. A phantom trident flies without collision or gravity, ignores blocks, hits
 * the first living non-owner near its path for double damage plus two effects, and then vanishes.
 * A spectral trident ricochets off blocks up to three times and vanishes on its first entity hit.
 * Both kinds live 60 ticks and refuse pickup, while plain tridents live 100. The spawning item
 * sets the flags after construction, and they are saved to NBT together with the bounce count.
 */
package superpowers;

import java.util.Iterator;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

public class SeaDragonTridentEntity extends class_1665 {
    /**
     * Both flags live in the data tracker rather than in plain fields, so the client also sees
     * them, and tick relies on them for no-clip and gravity.
     */
    private static final class_2940<Boolean> PHANTOM = class_2945.method_12791(SeaDragonTridentEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> SPECTRAL = class_2945.method_12791(SeaDragonTridentEntity.class, class_2943.field_13323);

    public boolean isPhantom() {
        return this.field_6011.method_12789(PHANTOM);
    }

    public void setPhantom(boolean phantom) {
        this.field_6011.method_12778(PHANTOM, phantom);
    }

    public boolean isSpectral() {
        return this.field_6011.method_12789(SPECTRAL);
    }

    public void setSpectral(boolean spectral) {
        this.field_6011.method_12778(SPECTRAL, spectral);
    }

    public SeaDragonTridentEntity(class_1299<? extends class_1665> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Constructor used when firing: it sets the owner and starts the trident just below the
     * owner's eye height.
     */
    public SeaDragonTridentEntity(class_1937 world, class_1309 owner, class_1799 stack) {
        super(SuperpowersMod.SEA_DRAGON_TRIDENT_ENTITY_TYPE, world);
        this.method_7432(owner);
        this.method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        this.field_7572 = class_1665.class_1666.field_7592;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Both flags default to false, so a freshly built trident behaves as a plain one until a
        // flag is set.
        builder.method_56912(PHANTOM, false);
        builder.method_56912(SPECTRAL, false);
    }

    /**
     * Counts block ricochets for spectral tridents; the block-hit handler caps it at 3, and it is
     * persisted as Bounces.
     */
    private int bounces = 0;

    @Override
    protected class_1799 method_57314() {
        return new class_1799(class_1802.field_8547);
    }

    @Override
    public void method_5773() {
        // No-clip and no-gravity are applied before the parent tick, so a phantom trident passes
        // through blocks in a straight line on that same tick.
        this.field_5960 = this.isPhantom();
        this.method_5875(this.isPhantom());
        // Velocity is captured before the parent tick so it can be written back afterwards, which
        // undoes any drag the parent applied.
        class_243 currentVelocity = this.method_18798();
        super.method_5773();

        if (this.method_24921() instanceof class_1657 player && !player.method_6047().method_31574(SuperpowersMod.AWAKENED_SEA_DRAGON_TRIDENT) && 
            player.method_6079().method_31574(SuperpowersMod.AWAKENED_SEA_DRAGON_TRIDENT)) {
        }

        boolean defyDrag = false;
        if (this.method_24921() instanceof class_1657 player) {
            PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
            if (data != null && data.unlockedPowers.contains("aqua")) {
                defyDrag = true;
            }
        }

        // Example: an owner with the aqua power throws into water, and the pre-tick velocity is
        // restored, so the trident keeps its speed instead of slowing.
        if (defyDrag && this.method_5799()) {
            this.method_18799(currentVelocity);
        }

        // Server only. The box is stretched along the velocity and grown by 1.5 blocks on each
        // side, and the first living non-owner found in it goes to the entity-hit handler.
        if (!this.method_37908().field_9236 && this.isPhantom()) {
            class_238 hitBox = this.method_5829().method_18804(this.method_18798()).method_1014(1.5);
            Iterator iterator = this.method_37908().method_8333(this, hitBox, e -> e instanceof class_1309 && e != this.method_24921()).iterator();
            if (iterator.hasNext()) {
                class_1297 target = (class_1297)iterator.next();
                this.method_7454(new class_3966(target));
            }
        }
        
        // The strict greater-than means a phantom or spectral trident is removed when its age
        // reaches 61, and a plain one at 101.
        int lifetime = (this.isPhantom() || this.isSpectral()) ? 60 : 100;
        if (this.field_6012 > lifetime) {
            this.method_31472();
        }
    }

    @Override
    protected void method_24920(class_3965 blockHitResult) {
        if (this.isPhantom()) return;

        if (this.isSpectral()) {
            if (this.bounces < 3) {
                this.bounces++;
                class_2350 side = blockHitResult.method_17780();
                class_243 vel = this.method_18798();
                double newX = vel.field_1352;
                double newY = vel.field_1351;
                double newZ = vel.field_1350;

                // Only the velocity component on the hit face's axis is reversed; hitting a wall
                // facing east, for instance, flips X alone.
                if (side.method_10166() == class_2350.class_2351.field_11048) newX = -newX;
                else if (side.method_10166() == class_2350.class_2351.field_11052) newY = -newY;
                else if (side.method_10166() == class_2350.class_2351.field_11051) newZ = -newZ;

                // Each bounce keeps 80% of the speed, so after three bounces the speed is 0.8³ =
                // 0.512 of the original, and the fourth block hit discards the trident.
                this.method_18800(newX * 0.8, newY * 0.8, newZ * 0.8);
                this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14876, class_3419.field_15248, 1.0f, 1.5f);
                if (this.method_37908() instanceof class_3218 sw) {
                    sw.method_14199(class_2398.field_11202, this.method_23317(), this.method_23318(), this.method_23321(), 15, 0.2, 0.2, 0.2, 0.1);
                }
                return;
            }
            this.method_31472();
            return;
        }
        super.method_24920(blockHitResult);
    }

    @Override
    public void method_5694(class_1657 player) {
        // Phantom and spectral tridents can never be picked up; only plain ones reach the parent
        // pickup logic.
        if (this.isSpectral() || this.isPhantom()) return;
        super.method_5694(player);
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        if (this.method_37908().field_9236) {
            return; // Hits are only processed on the server
        }

        if (this.isPhantom()) {
            if (entityHitResult.method_17782() instanceof class_1309 target) {
                // Damage is doubled before the parent handler applies it, so 6 becomes 12 and an
                // empowered 10 becomes 20.
                this.method_7438(this.method_7448() * 2.0);
                super.method_7454(entityHitResult);
                // Both effects last 100 ticks (5 seconds), and amplifiers 4 and 2 mean levels V
                // and III, matching the item tooltip.
                target.method_6092(new class_1293(class_1294.field_5909, 100, 4));
                target.method_6092(new class_1293(class_1294.field_5901, 100, 2));
                if (this.method_37908() instanceof class_3218 sw) {
                    sw.method_14199(class_2398.field_22246, target.method_23317(), target.method_23318() + target.method_17682() * 0.5, target.method_23321(), 20, 0.5, 0.5, 0.5, 0.1);
                    sw.method_14199(class_2398.field_11215, target.method_23317(), target.method_23318() + target.method_17682() * 0.5, target.method_23321(), 30, 0.5, 0.5, 0.5, 0.2);
                }
                this.method_37908().method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_15213, class_3419.field_15248, 1.5f, 0.5f);
            }
            // The phantom is discarded after any entity hit, even when the target is not living.
            this.method_31472();
            return;
        }

        super.method_7454(entityHitResult);
        if (this.isSpectral()) {
            this.method_31472();
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        // Missing keys read as false and 0, which yields a plain trident with no bounces.
        super.method_5749(nbt);
        this.setSpectral(nbt.method_10577("IsSpectral"));
        this.setPhantom(nbt.method_10577("IsPhantom"));
        this.bounces = nbt.method_10550("Bounces");
    }

    @Override
    public void method_5652(class_2487 nbt) {
        // These key names must match the ones read in the load method above.
        super.method_5652(nbt);
        nbt.method_10556("IsSpectral", this.isSpectral());
        nbt.method_10556("IsPhantom", this.isPhantom());
        nbt.method_10569("Bounces", this.bounces);
    }
}
