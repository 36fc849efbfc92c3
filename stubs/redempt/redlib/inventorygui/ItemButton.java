// Stand-in for RedLib's ItemButton: a menu item that runs its handler when clicked.
package redempt.redlib.inventorygui;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Only the Consumer form of create is here, while RedLib also offers a BiConsumer form.
 */
public class ItemButton {
    private final ItemStack item;
    private final Consumer<InventoryClickEvent> handler;

    private ItemButton(ItemStack item, Consumer<InventoryClickEvent> handler) {
        this.item = item;
        this.handler = handler;
    }

    public static ItemButton create(ItemStack item, Consumer<InventoryClickEvent> handler) {
        return new ItemButton(item, handler);
    }

    public ItemStack getItem() {
        return item;
    }

    public void onClick(InventoryClickEvent event) {
        handler.accept(event);
    }
}
