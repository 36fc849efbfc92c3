// Stand-in for UltraPrisonCore's enchants module: the enchants of enchants.yml, their levels on items
// and a look-up of who has one.
package dev.drawethree.ultraprisoncore.enchants;

import dev.drawethree.ultraprisoncore.config.FileManager;

import org.bukkit.plugin.java.JavaPlugin;

public class EnchantsModule {
    private final FileManager.Config config;
    private final EnchantsManager enchantsManager = new EnchantsManager();
    private final EnchantsApi api = new EnchantsApi(enchantsManager);

    public EnchantsModule(JavaPlugin core) {
        config = new FileManager.Config(core, "enchants.yml");
    }

    public FileManager.Config getConfig() {
        return config;
    }

    public EnchantsManager getEnchantsManager() {
        return enchantsManager;
    }

    public EnchantsApi getApi() {
        return api;
    }
}
