package com.calteren.enchanter;

import static com.calteren.enchanter.Console.assertHas;
import static com.calteren.enchanter.Console.tag;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * Jobs 3, 4, 11 and 14: mystery books and dust given, mystery books opened, the blacksmith menu.
 */
class MysteryDustMenuTest {
    private static final String MYSTERY_TAGS = " enchants={ARROW_INFINITE=1} flags=[HIDE_ENCHANTS] tags={ep_mistery=";

    @Test
    void mysteryGiveMatchesTheTierIgnoringCase() throws Exception {
        Console console = Console.steve();
        assertEquals("[Steve] [EnchanterPro] You received a mystery book!\n",
                console.run("enchanter mystery give Steve common 2"));
        assertEquals("BOOK x2 \"Common Mystery Book\" | Right-click to open" + MYSTERY_TAGS + "Common}", console.slot("Steve", 0));
        assertHas(console.run("enchanter mystery give Steve Epic", "enchanter mystery give Nobody Common"),
                "[console] [EnchanterPro] No mystery tier has that name.\n",
                "[console] [EnchanterPro] That player is not online.\n");
        assertNull(console.slot("Steve", 1));
    }

    @Test
    void dustGiveMakesPercentageAndAmountDust() throws Exception {
        Console console = Console.steve();
        console.run("enchanter dust give Steve percentage 15", "enchanter dust give Steve amount 2 3");
        assertEquals("SUGAR x1 \"Success Dust\" | Click onto an enchanter book | to raise its success by 15%"
                + " enchants={ARROW_INFINITE=1} flags=[HIDE_ENCHANTS] tags={ep_dust_percentage=15}", console.slot("Steve", 0));
        assertHas(console.slot("Steve", 1), "GLOWSTONE_DUST x3 \"Amount Dust\"", "raise its amount by 2", "ep_dust_amount=2");
    }

    @Test
    void openingAMysteryBookGivesABookOfItsTier() throws Exception {
        Console console = Console.steve();
        console.run("enchanter mystery give Steve Common 2", "enchanter mystery give Steve Legendary");
        console.run("rightclick Steve", "hold Steve 1", "rightclick Steve");
        assertHas(console.slot("Steve", 0), "BOOK x1 \"Common Mystery Book\"");
        assertNull(console.slot("Steve", 1));
        String list = console.slot("Steve", 2);
        assertHas(list, "ENCHANTED_BOOK x1 ", "Tier: Common", "ep_tier=Common");
        assertTrue(tag(list, "ep_enchant") == 1 || tag(list, "ep_enchant") == 2, list);
        assertTrue(tag(list, "ep_amount") >= 1 && tag(list, "ep_amount") <= 3, list);
        assertTrue(tag(list, "ep_chance") >= 40 && tag(list, "ep_chance") <= 79, list);
        String custom = console.slot("Steve", 3);
        assertHas(custom, "ep_tier=Legendary");
        int amount = tag(custom, "ep_amount");
        int chance = tag(custom, "ep_chance");
        assertTrue(tag(custom, "ep_enchant") == 3 ? amount >= 1 && amount <= 2 && chance >= 50 && chance <= 89
                : tag(custom, "ep_enchant") == 4 && amount >= 2 && amount <= 5 && chance >= 20 && chance <= 59, custom);
    }

    @Test
    void blacksmithTurnsMysteryBooksIntoDust() throws Exception {
        Console console = Console.steve();
        console.run("enchanter mystery give Steve Common 5", "enchanter mystery give Steve Legendary 5",
                "enchanter mystery give Steve Common 3");
        assertHas(console.run("as Steve blacksmith"), "[Steve] menu \"Blacksmith\" opened:\n",
                "[Steve]   0-12: GRAY_STAINED_GLASS_PANE x1 \" \"\n",
                "[Steve]   13: ANVIL x1 \"Destroy\" | Click with an item on your cursor | to turn it into dust\n");
        assertEquals("", console.run("menu Steve 0 13"));
        assertHas(console.slot("Steve", 0), "SUGAR x1 \"Success Dust\"", "ep_dust_percentage=10");
        assertHas(console.slot("Steve", 3), "BOOK x1 \"Common Mystery Book\"");
        assertEquals("[Steve] [EnchanterPro] Hold an item on your cursor to convert it.\n"
                + "[Steve] [EnchanterPro] This mystery tier cannot be converted.\n"
                + "[Steve] [EnchanterPro] You do not have enough of it to convert.\n",
                console.run("menu Steve 9 13", "menu Steve 1 13", "menu Steve 2 13"));
        assertHas(console.slot("Steve", 1), "BOOK x5 \"Legendary Mystery Book\"");
        assertHas(console.slot("Steve", 2), "BOOK x3 \"Common Mystery Book\"");
        assertEquals("", console.run("menu Steve 2 5"), "the filler does nothing");
    }

    @Test
    void blacksmithTurnsAListedEnchanterBookIntoDust() throws Exception {
        Console console = Console.steve();
        console.run("enchanter give Steve 2 3 50", "enchanter give Steve 3 3 50", "enchanter give Steve 1 2 50",
                "enchanter give Steve 1 5 50 2", "as Steve blacksmith");
        String refused = "[Steve] [EnchanterPro] This enchanter book cannot be converted.\n";
        assertEquals(refused + refused + refused, console.run("menu Steve 1 13", "menu Steve 2 13", "menu Steve 3 13"));
        assertEquals("", console.run("menu Steve 0 13"));
        assertHas(console.slot("Steve", 0), "SUGAR x1 \"Success Dust\"", "ep_dust_percentage=5");
        assertHas(console.slot("Steve", 3), "ENCHANTED_BOOK x2 ");
        console.run("join Alex");
        assertEquals("[Alex] /blacksmith\n", console.run("as Alex blacksmith"), "no menu without enchanterpro.use");
    }

    @Test
    void blacksmithTakesMysteryBooksAfterAnEnchanterBookWhileThoseAreOff() throws Exception {
        File folder = Files.createTempDirectory("server").toFile();
        Console.write(Console.file(folder, "config.yml"), "Blacksmith:\n  Destroy:\n    Enchanter:\n      enable: false\n");
        Console console = new Console(folder, true);
        console.run("join Steve op", "enchanter give Steve 1 5 50", "enchanter mystery give Steve Common 4", "as Steve blacksmith");
        assertEquals("", console.run("menu Steve 0 13", "menu Steve 1 13"));
        assertHas(console.slot("Steve", 0), "ENCHANTED_BOOK x1 ");
        assertHas(console.slot("Steve", 1), "SUGAR x1 \"Success Dust\"", "ep_dust_percentage=10");
    }

    @Test
    void aBookOrDustThatFindsNoRoomIsDroppedAtThePlayer() throws Exception {
        Console console = Console.steve();
        console.run("enchanter mystery give Steve Common 2", "enchanter mystery give Steve Legendary 2",
                "enchanter mystery give Steve Common 5", "enchanter give Steve 1 5 50 2");
        for (int slot = 4; slot < 36; slot++) {
            console.run("item Steve " + slot + " STONE");
        }
        assertHas(console.run("rightclick Steve", "hold Steve 1", "rightclick Steve", "as Steve blacksmith",
                "menu Steve 2 13 4", "menu Steve 3 13 1"),
                "ep_tier=Common} dropped at Steve\n", "ep_tier=Legendary} dropped at Steve\n",
                "tags={ep_dust_percentage=10} dropped at Steve\n", "tags={ep_dust_percentage=5} dropped at Steve\n");
        for (int slot = 0; slot < 4; slot++) {
            assertHas(console.slot("Steve", slot), "BOOK x1 ");
        }
    }
}
