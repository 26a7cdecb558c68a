// Stand-in for Minecraft 1.21 (score access), written from this mod's calls.
package net.minecraft;

/** Read and write one holder's score on one objective. */
public interface class_9014 {
    int method_55409();
    void method_55410(int score);
}
