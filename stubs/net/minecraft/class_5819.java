// Stand-in for Minecraft 1.21 (Random), written from this mod's calls.
package net.minecraft;

/** A source of random numbers. */
public interface class_5819 {
    /** nextInt(bound) */
    int method_43048(int bound);

    /** nextInt() */
    int method_43054();

    /** nextFloat */
    float method_43057();

    /** nextDouble */
    double method_43058();

    /** nextBoolean */
    boolean method_43056();

    /** create(): a new random */
    static class_5819 method_43047() { return new JavaRandom(new java.util.Random()); }

    /** A Random over java.util.Random. */
    final class JavaRandom implements class_5819 {
        private final java.util.Random random;
        /**
         * Wraps java.util.Random, whose sequences differ from Minecraft's own generators.
         */
        public JavaRandom(java.util.Random random) { this.random = random; }
        @Override public int method_43048(int bound) { return random.nextInt(bound); }
        @Override public int method_43054() { return random.nextInt(); }
        @Override public float method_43057() { return random.nextFloat(); }
        @Override public double method_43058() { return random.nextDouble(); }
        @Override public boolean method_43056() { return random.nextBoolean(); }
    }
}
