/*
 * After class_1747.method_7712 returns, looks up the placed block's registry id and passes
 * QuestTags.build of its method_12832 part to QuestChecker.creditEvent for a class_3222 placer.
 */
package superpowers.mixin;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import superpowers.quest.QuestChecker;
import superpowers.quest.QuestTags;

/**
 * Credits quest progress when a player places a Superpowers-owned block.
 * Blocks qualify by their namespace rather than an explicit list.
 *
 * Only fires on accepted placements.
 */
@Mixin(class_1747.class)
public abstract class QuestBlockPlaceMixin {

    @Inject(method = "method_7712", at = @At("TAIL"))
    private void superpowers$creditQuestBuild(
            class_1750 context,
            CallbackInfoReturnable<class_1269> cir) {
        // Injected at TAIL, so the return value is already final, and method_23665 on it decides
        // whether the placement counts.
        if (!cir.getReturnValue().method_23665()) return;
        // A null or non-class_3222 placer fails the instanceof test and gets no credit.
        if (!(context.method_8036() instanceof class_3222 sp)) return;
        class_2248 block = ((class_1747) (Object) this).method_7711();
        class_2960 id = class_7923.field_41175.method_10221(block);
        // The tag is built from method_12832 alone, so ids in other namespaces with the same path
        // never reach creditEvent.
        if (!id.method_12836().equals("superpowers_mod")) return;
        QuestChecker.creditEvent(sp, QuestTags.build(id.method_12832()));
    }
}
