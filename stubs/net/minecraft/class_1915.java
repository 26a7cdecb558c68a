// Stand-in for Minecraft 1.21 (merchants), written from this mod's calls.
package net.minecraft;

/** Something that trades with a player: its customer, its offers, and what happens on a trade. */
public interface class_1915 {
    void method_8259(class_1657 customer);
    class_1657 method_8257();
    class_1916 method_8264();
    void method_8261(class_1916 offers);
    void method_8262(class_1914 offer);
    void method_8258(class_1799 stack);
    int method_19269();
    void method_19271(int experience);
    boolean method_19270();
    class_3414 method_18010();
    boolean method_38069();
}
