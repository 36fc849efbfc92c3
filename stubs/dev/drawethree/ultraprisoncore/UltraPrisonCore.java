// Stand-in for the UltraPrisonCore plug-in: only its enchants module, which the stand-in server
// enables before EnchanterPro.
package dev.drawethree.ultraprisoncore;

import dev.drawethree.ultraprisoncore.enchants.EnchantsModule;

import org.bukkit.plugin.java.JavaPlugin;

public class UltraPrisonCore extends JavaPlugin {
    private static UltraPrisonCore instance;
    private EnchantsModule enchants;

    @Override
    public void onEnable() {
        instance = this;
        enchants = new EnchantsModule(this);
    }

    public static UltraPrisonCore getInstance() {
        return instance;
    }

    public EnchantsModule getEnchants() {
        return enchants;
    }
}
