// Stand-in for Fabric's ModInitializer: the main entrypoint the host creates and calls once.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
