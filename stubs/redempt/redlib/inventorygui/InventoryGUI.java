// Stand-in for RedLib's InventoryGUI: a menu of slots whose buttons run on a click. Opening it prints
// it at the console, a run of slots with the same item on one line; the stand-in server's menu line
// clicks it. A click never moves its items.
package redempt.redlib.inventorygui;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryGUI {
    private static final Map<Player, InventoryGUI> OPEN = new HashMap<>();
    private final String title;
    private final ItemStack[] items;
    private final Map<Integer, ItemButton> buttons = new HashMap<>();

    public InventoryGUI(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    /**
     * Puts the item into the slots from start up to, not including, end.
     */
    public void fill(int start, int end, ItemStack item) {
        for (int slot = start; slot < end; slot++) {
            items[slot] = item;
            buttons.remove(slot);
        }
    }

    public void addButton(ItemButton button, int slot) {
        items[slot] = button.getItem();
        buttons.put(slot, button);
    }

    public void open(Player player) {
        OPEN.put(player, this);
        Bukkit.getServer().print(player.getName(), "menu \"" + title + "\" opened:");
        for (int slot = 0, last; slot < items.length; slot = last + 1) {
            for (last = slot; last + 1 < items.length && items[last + 1] == items[slot];) {
                last++;
            }
            if (items[slot] != null) {
                Bukkit.getServer().print(player.getName(), "  " + (last > slot ? slot + "-" + last : slot) + ": " + items[slot]);
            }
        }
    }

    /**
     * The menu the player opened last, or null.
     */
    public static InventoryGUI getOpen(Player player) {
        return OPEN.get(player);
    }

    /**
     * A click on a slot with the cursor stack, which may be null.
     */
    public void click(Player player, int slot, ItemStack cursor) {
        InventoryClickEvent event = new InventoryClickEvent(player,
                cursor == null ? InventoryAction.NOTHING : InventoryAction.SWAP_WITH_CURSOR, cursor, items[slot]);
        event.setCancelled(true);
        ItemButton button = buttons.get(slot);
        if (button != null) {
            button.onClick(event);
        }
    }
}
