/*
 * Builds and opens the blacksmith menu, whose one button turns the item held on the cursor into
 * percentage dust books. The menu layout comes from dust.yml, while the messages and the enchanter
 * on/off flag come from the main config. A click takes one of two paths. Enchanted books are
 * checked against a minimum ep_amount and an allowed enchant list, and mystery items against an
 * allowed tier list and a minimum stack size. Each path either gives dust and shrinks the cursor
 * stack or sends the matching message.
 */
package com.calteren.enchanter.dust;

import com.calteren.enchanter.Main;
import com.calteren.enchanter.utilies.Extras;
import com.calteren.enchanter.utilies.Lang;

import java.util.List;

import me.drawethree.ultraprisoncore.libs.nbtapi.NBTItem;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import redempt.redlib.inventorygui.InventoryGUI;
import redempt.redlib.inventorygui.ItemButton;
import redempt.redlib.itemutils.ItemBuilder;

public class Blacksmith {
    /**
     * Starts as the button lore, which is colored in place below. The click handler later reuses
     * this field for the enchant or tier list it checks.
     */
    private List<String> list = DustConfig.getConfig().getStringList("Blacksmith.Menu.Destroy-Item.Lore");
    private final String needItem = Main.getInstance().getConfig().getString("Messages.Need-Item-To-Convert");
    private final String enoughAmount = Main.getInstance().getConfig().getString("Messages.Enough-Amount-Required");
    private final String tierInvalid = Main.getInstance().getConfig().getString("Messages.Tier-Invalid");
    private final String enchantDestroy = Main.getInstance().getConfig().getString("Messages.Enchanter-Cant-Destoy");
    /**
     * Read from dust.yml when the menu opens; the enchanter branch reads its own flag from the main
     * config on each click.
     */
    private boolean destroy = DustConfig.getConfig().getBoolean("Blacksmith.Destroy.Mystery.enable");
    public Blacksmith(Player p) {
        String title = DustConfig.getConfig().getString("Blacksmith.Menu.Title");
        int rows = DustConfig.getConfig().getInt("Blacksmith.Menu.Rows");
        InventoryGUI gui = new InventoryGUI(rows * 9, Extras.getColor(title));
        String displayname = DustConfig.getConfig().getString("Blacksmith.Menu.Fill.Displayname");
        // Material.getMaterial returns null for a name it does not know.
        Material material = Material.getMaterial(DustConfig.getConfig().getString("Blacksmith.Menu.Fill.Material"));
        if (DustConfig.getConfig().getBoolean("Blacksmith.Menu.Fill.enable")) {
            gui.fill(0, rows * 9, new ItemBuilder(material).setName(Extras.getColor(displayname)));
        }

        displayname = DustConfig.getConfig().getString("Blacksmith.Menu.Destroy-Item.Displayname");
        material = Material.getMaterial(DustConfig.getConfig().getString("Blacksmith.Menu.Destroy-Item.Material"));
        for (int i = 0; i < list.size(); i++)
            list.set(i, Extras.getColor(list.get(i)));
        ItemButton button = ItemButton.create(new ItemBuilder(material).setName(Extras.getColor(displayname)).setLore(list.toArray(new String[0])),e -> {
            if (e.getCursor() == null || e.getCursor().getType().equals(Material.AIR)) {
                p.sendMessage(Lang.prefix() + " " + Extras.getColor(needItem));
                return;
            }
            ItemStack cursor = e.getCursor();
            NBTItem nbt = new NBTItem(cursor);
            // Enchanted books take this path, and so does every item when mystery destroying is
            // off. If the enchanter flag is also off, the click does nothing.
            if (!destroy || nbt.hasKey("ep_enchant")) {
                if (Main.getInstance().getConfig().getBoolean("Blacksmith.Destroy.Enchanter.enable")) {
                    int itemAmount = Extras.getTag(cursor, "ep_amount");
                    int itemEnchant = Extras.getTag(cursor, "ep_enchant");
                    list = DustConfig.getConfig().getStringList("Blacksmith.Destroy.Enchanter.Enchants-List");
                    int amountRequired = DustConfig.getConfig().getInt("Blacksmith.Destroy.Enchanter.Amount-Required");
                    // The enchant id is matched as a string against the configured list. Only a
                    // single book is accepted, and it is then fully consumed.
                    if (itemAmount >= amountRequired && list.contains(String.valueOf(itemEnchant)) && cursor.getAmount() == 1) {
                        int dustGiveIncrease = DustConfig.getConfig().getInt("Blacksmith.Destroy.Enchanter.Give-Dust-Increase");
                        int dustGiveAmount = DustConfig.getConfig().getInt("Blacksmith.Destroy.Enchanter.Give-Dust-Amount");
                        Extras.giveOrDrop(p, Dust.getBook("Percentage", dustGiveAmount, dustGiveIncrease));
                        cursor.setAmount(0);
                    } else
                        p.sendMessage(Lang.prefix() + " " + Extras.getColor(enchantDestroy));
                }
                return;
            }
            String tier = Extras.getTagString(cursor, "ep_mistery");
            list = DustConfig.getConfig().getStringList("Blacksmith.Destroy.Mystery.Tiers");
            // Requires both the ep_mistery tag and its value to be listed under Tiers.
            if (!list.contains(tier) || !nbt.hasKey("ep_mistery")) {
                p.sendMessage(Lang.prefix() + " " + Extras.getColor(tierInvalid));
                return;
            }
            int amountRequired = DustConfig.getConfig().getInt("Blacksmith.Destroy.Mystery.Amount-Required");
            // Each click makes only one conversion. With a stack of 5 and Amount-Required 3, the
            // player gets one batch of dust and 2 items stay on the cursor.
            if (cursor.getAmount() >= amountRequired) {
                int dustGiveIncrease = DustConfig.getConfig().getInt("Blacksmith.Destroy.Mystery.Give-Dust-Increase");
                int dustGiveAmount = DustConfig.getConfig().getInt("Blacksmith.Destroy.Mystery.Give-Dust-Amount");
                Extras.giveOrDrop(p, Dust.getBook("Percentage", dustGiveAmount, dustGiveIncrease));
                cursor.setAmount(cursor.getAmount() - amountRequired);
            } else {
                p.sendMessage(Lang.prefix() + " " + Extras.getColor(enoughAmount));
            }
        });
        // The button is added after the optional fill, at the configured slot.
        int slot = DustConfig.getConfig().getInt("Blacksmith.Menu.Destroy-Item.Slot");
        gui.addButton(button, slot);
        gui.open(p);
    }
}
