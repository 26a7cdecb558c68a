// Stand-in for Fabric Loader, written from this mod's calls.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
