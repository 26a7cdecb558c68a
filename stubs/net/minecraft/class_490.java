// Stand-in for Minecraft 1.21 (client inventory screen), written from this mod's calls.
package net.minecraft;

/** The player inventory screen; the mod uses its entity drawing. */
public class class_490 {
    /** Draws an entity in the box (x1,y1)-(x2,y2), looking at the mouse: recorded as an "entity" op. */
    public static void method_2486(class_332 context, int x1, int y1, int x2, int y2, int size, float yOffset,
                                  float mouseX, float mouseY, class_1309 entity) {
        // Size, yOffset and the mouse position are ignored here; the game scales the entity by
        // size and turns it to face the mouse.
        context.recordEntity(x1, y1, x2, y2, entity);
    }
}
