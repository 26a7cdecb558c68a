// Stand-in for Minecraft 1.21 (resource), written from this mod's calls.
package net.minecraft;

import java.net.URL;

/** A resource found in the assets on the classpath. */
public class class_3298 {
    private final URL url;

    /**
     * This stub keeps only a URL, whereas Minecraft's resource also knows its pack and can open
     * its stream.
     */
    public class_3298(URL url) { this.url = url; }

    @Override
    public String toString() { return url.toString(); }
}
