package com.calteren.enchanter;

import static com.calteren.enchanter.Console.assertHas;
import static com.calteren.enchanter.Console.tag;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Jobs 2, 9 and 10: giving an enchanter book and putting it on a diamond pickaxe.
 */
class EnchanterBookTest {
    private static final String SUCCESS = "[Steve] [EnchanterPro] The enchant was applied!\n";
    private static final String FAILED = "[Steve] [EnchanterPro] The enchant failed and the book was used up.\n";

    @Test
    void giveMakesABookFromTheConfigAndTheEnchant() throws Exception {
        Console console = Console.steve();
        console.run("enchanter give Steve 1 3 60");
        assertEquals("ENCHANTED_BOOK x1 \"Enchanter Book\" | Enchant: Efficiency (Efficiency) | Amount: 3 | Success: 60%"
                + " | Fail: 40% | Tier: Admin enchants={ARROW_INFINITE=1} flags=[HIDE_ENCHANTS]"
                + " tags={ep_amount=3, ep_enchant=1, ep_chance=60, ep_tier=Admin}", console.slot("Steve", 0));
    }

    @Test
    void giveCapsTheChanceRollsAMissingOneAndRefusesUnknownIdsAndPlayers() throws Exception {
        Console console = Console.steve();
        assertHas(console.run("enchanter give Steve 2 1 150 5", "enchanter give Steve 2 1", "enchanter give Steve 2 1 20 4",
                "enchanter give Steve 999 1", "enchanter give Steve x 1", "enchanter give Nobody 1 1"),
                "[console] [EnchanterPro] No enchant has that id.\n[console] /enchanter\n"
                        + "[console] [EnchanterPro] No enchant has that id.\n",
                "[console] [EnchanterPro] That player is not online.\n");
        assertHas(console.slot("Steve", 0), "ENCHANTED_BOOK x5 ", "Success: 100% | Fail: 0%", "ep_chance=100");
        int rolled = tag(console.slot("Steve", 1), "ep_chance");
        assertTrue(rolled >= 1 && rolled <= 99, "chance " + rolled);
        assertHas(console.slot("Steve", 2), "ENCHANTED_BOOK x4 ", "ep_chance=20");
        assertNull(console.slot("Steve", 3));
    }

    @Test
    void rightClickPutsTheEnchantOnThePickaxeAndAddsLevels() throws Exception {
        Console console = Console.steve();
        console.run("item Steve 0 DIAMOND_PICKAXE", "enchanter give Steve 1 3 100", "enchanter give Steve 1 2 100");
        assertEquals(SUCCESS + SUCCESS, console.run("hold Steve 1", "rightclick Steve", "hold Steve 2", "rightclick Steve"));
        assertEquals("DIAMOND_PICKAXE x1 tags={enchant_1=5}", console.slot("Steve", 0));
        assertNull(console.slot("Steve", 1));
        assertNull(console.slot("Steve", 2));
    }

    @Test
    void rightClickRules() throws Exception {
        Console console = Console.steve();
        console.run("enchanter give Steve 2 1 0 2", "click Steve 0 3", "hold Steve 3");
        assertEquals("[Steve] [EnchanterPro] Put a diamond pickaxe in the first slot of your hotbar.\n",
                console.run("rightclick Steve"));
        assertEquals("", console.run("item Steve 0 STONE", "rightclick Steve"), "another item in slot 0 is ignored");
        assertHas(console.slot("Steve", 3), "ENCHANTED_BOOK x2 ");
        assertEquals(FAILED, console.run("item Steve 0 DIAMOND_PICKAXE", "rightclick Steve"));
        assertEquals("DIAMOND_PICKAXE x1", console.slot("Steve", 0));
        assertHas(console.slot("Steve", 3), "ENCHANTED_BOOK x1 ");

        Console.write(console.file("config.yml"), "Config:\n  ClickToUse: false\n");
        console.run("enchanter reload", "enchanter give Steve 2 1 100", "hold Steve 1");
        assertEquals("", console.run("rightclick Steve"));
        assertEquals(SUCCESS, console.run("click Steve 1 0"), "the inventory click does not need ClickToUse");
    }

    @Test
    void clickingABookOntoThePickaxeEnchantsItWithoutSwapping() throws Exception {
        Console console = Console.steve();
        console.run("item Steve 0 DIAMOND_PICKAXE", "enchanter give Steve 3 4 100", "enchanter give Steve 3 9 0 2");
        assertEquals(SUCCESS, console.run("click Steve 1 0"));
        assertEquals("DIAMOND_PICKAXE x1 tags={enchant_3=4}", console.slot("Steve", 0));
        assertNull(console.slot("Steve", 1));
        assertEquals(FAILED, console.run("click Steve 2 0"));
        assertEquals("DIAMOND_PICKAXE x1 tags={enchant_3=4}", console.slot("Steve", 0));
        assertHas(console.slot("Steve", 2), "ENCHANTED_BOOK x1 ", "ep_enchant=3");
    }
}
