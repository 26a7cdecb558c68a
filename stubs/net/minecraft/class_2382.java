// Stand-in for Minecraft 1.21 (block positions and vectors), written from this mod's calls.
package net.minecraft;

/** Integer 3D vector (x, y, z). */
public class class_2382 implements Comparable<class_2382> {
    protected int x, y, z;

    public class_2382(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof class_2382 v)) return false;
        return x == v.method_10263() && y == v.method_10264() && z == v.method_10260();
    }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(class_2382 o) {
        if (y != o.y) return Integer.compare(y, o.y);
        if (z != o.z) return Integer.compare(z, o.z);
        return Integer.compare(x, o.x);
    }
    /**
     * Prints "[1, 2, 3]"; Minecraft's vector instead names each axis, as "{x=1, y=2, z=3}".
     */
    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
