/*
 * Turns configured mistery items into random enchant rewards. getBook builds a tier's item from
 * the plugin config and tags it with its tier under "ep_mistery". On a main-hand right click in
 * air, clickMistory reads that tag back, picks an enchant id, amount and chance from the tier's
 * settings, gives the result built by Extras, and takes one mistery from the hand. getRandom
 * supplies the chance and getMatrial the material that gates the click; both read the same tier
 * sections of the plugin config.
 */
package com.calteren.enchanter.pro;

import com.calteren.enchanter.Main;
import com.calteren.enchanter.utilies.Extras;

import io.netty.util.internal.ThreadLocalRandom;

import java.util.ArrayList;
import java.util.List;

import me.drawethree.ultraprisoncore.libs.nbtapi.NBTItem;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

import redempt.redlib.itemutils.ItemBuilder;

/**
 * Must be registered as a Bukkit listener for clickMistory to receive interact events.
 */
public class Mistery implements Listener {

    @EventHandler
    public void clickMistory(final PlayerInteractEvent e){

        // Interact events without a hand are skipped, and the hand check below keeps the handler
        // from acting on the off-hand event that Bukkit fires for the same click.
        if(e.getHand() == null){
            return;
        }

        if(!e.getHand().equals(EquipmentSlot.HAND)){
            return;
        }

        final ItemStack item = e.getItem();
        final String tier = Extras.getTagString(item, "ep_mistery");

        if(e.getAction().equals(Action.RIGHT_CLICK_AIR)){
            // Only items of the tier's configured Material go further; the NBT key check below
            // then separates real mistery items from plain items of that material.
            if(!e.getItem().getType().equals(getMatrial(tier))){
                return;
            }
            final Player p = e.getPlayer();
            NBTItem nbt = new NBTItem(e.getItem());

            if(item == null || item.getType().equals(Material.AIR)){
                return;
            }


            if(e.getItem().getType().equals(getMatrial(tier))) {
                if (nbt.hasKey("ep_mistery")) {

                    // Extras.getType chooses the config layout the tier uses, "List" or "Custom";
                    // a null type stops with a message and nothing is consumed.
                    if(Extras.getType(tier) == null){
                        send(p, "&cThis mistery type is invalid, contact to staff to help you");
                        return;
                    }

                    if(Extras.getType(tier).equals("List")) {
                        List<String> enchants = Main.getInstance().getConfig().getStringList("Mistery.Tiers."+tier+".Enchants.List");

                        // A uniformly random entry of the List is parsed as the enchant id, so
                        // every entry must be a numeric id and the list must not be empty.
                        int enchantId = Integer.parseInt(enchants.get(ThreadLocalRandom.current().nextInt(enchants.size())));

                        // The id must exist under enchants in the core's enchant config; otherwise
                        // the player is told and the mistery stays in hand.
                        if (!Main.getCore().getEnchants().getConfig().get().contains("enchants." + enchantId)) {
                            send(p, "&cThis mistery is invalid, contact the staff to help you");
                            return;
                        }

                        int minAmount = Main.getInstance().getConfig().getInt("Mistery.Tiers."+tier+".Enchants.MinAmount");
                        int maxAmount = Main.getInstance().getConfig().getInt("Mistery.Tiers."+tier+".Enchants.MaxAmount");
                        // nextInt excludes its upper bound, so MinAmount 1 and MaxAmount 5 yield 1
                        // to 4; MinAmount must be below MaxAmount.
                        int amount = ThreadLocalRandom.current().nextInt(minAmount, maxAmount);
                        Extras.giveOrDrop(p, Extras.getItem(enchantId, amount, getRandom(tier, enchantId), 1, tier));
                        // One mistery is removed from the main hand only after the reward has been
                        // given or dropped.
                        p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount()-1);

                    }
                    else if(Extras.getType(tier).equals("Custom")){

                        List<String> enchants = new ArrayList<>();

                        // In Custom tiers each key of the Custom section is an enchant id with its
                        // own MinAmount, MaxAmount and Chance settings.
                        for(String s : Main.getInstance().getConfig().getConfigurationSection("Mistery.Tiers."+tier+".Enchants.Custom").getKeys(false)){
                            enchants.add(s);
                        }

                        int enchantId = Integer.parseInt(enchants.get(ThreadLocalRandom.current().nextInt(enchants.size())));

                        if (!Main.getCore().getEnchants().getConfig().get().contains("enchants." + enchantId)) {
                            send(p, "&cThis mistery is invalid, contact the staff to help you");
                            return;
                        }

                        int minAmount = Main.getInstance().getConfig().getInt("Mistery.Tiers."+tier+".Enchants.Custom."+enchantId+".MinAmount");
                        int maxAmount = Main.getInstance().getConfig().getInt("Mistery.Tiers."+tier+".Enchants.Custom."+enchantId+".MaxAmount");
                        int amount = ThreadLocalRandom.current().nextInt(minAmount, maxAmount);
                        Extras.giveOrDrop(p, Extras.getItem(enchantId, amount, getRandom(tier, enchantId), 1, tier));
                        p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount()-1);

                    }


                }
            }
        }
    }


    /**
     * Lore lines are colored in place, and a hidden Infinity enchant gives the item the enchant
     * glint without listing it; the tier tag written last is what clickMistory reads back.
     */
    public static ItemStack getBook(final int amount, String tier) {
        List<String> lore = Main.getInstance().getConfig().getStringList("Mistery.Tiers."+tier+".Lore");
        for(int i=0; i < lore.size(); i++){
            lore.set(i, Extras.getColor(lore.get(i)));
        }
        ItemStack item = new ItemBuilder(Material.getMaterial(Main.getInstance().getConfig().getString("Mistery.Tiers."+tier+".Material")))
                .setLore(lore.toArray(new String[0]))
                .setCount(amount)
                .setName(Extras.getColor(Main.getInstance().getConfig().getString("Mistery.Tiers."+tier+".Displayname")))
                .addEnchant(Enchantment.ARROW_INFINITE, 1)
                .addItemFlags(ItemFlag.HIDE_ENCHANTS);

        Extras.setTagString(item, "ep_mistery", tier);
        return item;
    }


    /**
     * Returns the chance passed to Extras.getItem: with Random set, 1 to 99; otherwise MinChance
     * up to MaxChance minus one, so 10 and 20 give 10 to 19. Custom tiers use the enchant's own
     * range, and any other type returns 0.
     */
    public static int getRandom(final String Tier, final int Enchant){



        if(Extras.getType(Tier).equals("List")){
            if(Main.getInstance().getConfig().getBoolean("Mistery.Tiers."+Tier+".Enchants.Chance.Random")){
                return ThreadLocalRandom.current().nextInt(1,100);
            }else{
                int minChance = Main.getInstance().getConfig().getInt("Mistery.Tiers."+Tier+".Enchants.Chance.MinChance");
                int maxChance = Main.getInstance().getConfig().getInt("Mistery.Tiers."+Tier+".Enchants.Chance.MaxChance");
                return ThreadLocalRandom.current().nextInt(minChance, maxChance);
            }
        }

        else if(Extras.getType(Tier).equals("Custom")){
                int minChance = Main.getInstance().getConfig().getInt("Mistery.Tiers."+Tier+".Enchants.Custom."+Enchant+".Chance.MinChance");
                int maxChance = Main.getInstance().getConfig().getInt("Mistery.Tiers."+Tier+".Enchants.Custom."+Enchant+".Chance.MaxChance");
                return ThreadLocalRandom.current().nextInt(minChance, maxChance);
        }

        return 0;
    }



    /**
     * An unknown material name gives null here, so the click check in clickMistory then never
     * matches.
     */
    public static Material getMatrial(String tier){
        return Material.getMaterial(Main.getInstance().getConfig().getString("Mistery.Tiers."+tier+".Material"));
    }

    /**
     * Color codes in the message are translated through Extras.getColor before it is sent.
     */
    private static void send(Player p, String message){
        p.sendMessage(Extras.getColor(message));
    }

}
