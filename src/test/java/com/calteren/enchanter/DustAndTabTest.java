package com.calteren.enchanter;

import static com.calteren.enchanter.Console.assertHas;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Jobs 12 and 13, dust clicked onto an enchanter book, and job 8, tab completion.
 */
class DustAndTabTest {
    @Test
    void percentageDustRaisesTheChance() throws Exception {
        Console console = Console.steve();
        console.run("enchanter give Steve 1 3 60", "enchanter dust give Steve percentage 15",
                "enchanter dust give Steve percentage 40");
        assertEquals("", console.run("click Steve 1 0"));
        assertEquals("ENCHANTED_BOOK x1 \"Enchanter Book\" | Enchant: Efficiency (Efficiency) | Amount: 3 | Success: 75%"
                + " | Fail: 25% | Tier: Admin enchants={ARROW_INFINITE=1} flags=[HIDE_ENCHANTS]"
                + " tags={ep_amount=3, ep_enchant=1, ep_chance=75, ep_tier=Admin}", console.slot("Steve", 0));
        assertEquals(null, console.slot("Steve", 1));
        console.run("click Steve 2 0");
        assertHas(console.slot("Steve", 0), "Enchant: Efficiency (Efficiency) | Amount: 3 | Success: 100% | Fail: 0%",
                "ep_chance=115");
    }

    @Test
    void amountDustRaisesTheAmount() throws Exception {
        Console console = Console.steve();
        console.run("enchanter give Steve 2 3 60", "enchanter dust give Steve amount 2 2", "click Steve 1 0");
        assertHas(console.slot("Steve", 0), "Enchant: Fortune (Fortune) | Amount: 5 | Success: 60% | Fail: 40%",
                "tags={ep_amount=5, ep_enchant=2, ep_chance=60, ep_tier=Admin}");
        assertHas(console.slot("Steve", 1), "GLOWSTONE_DUST x1 ");
    }

    @Test
    void dustIsRefusedOnAStackOfBooks() throws Exception {
        Console console = Console.steve();
        console.run("enchanter give Steve 1 3 60 2", "enchanter dust give Steve percentage 15",
                "enchanter dust give Steve amount 2");
        String refused = "[Steve] [EnchanterPro] Dust goes on a single book only.\n";
        assertEquals(refused + refused, console.run("click Steve 1 0", "click Steve 2 0"));
        assertHas(console.slot("Steve", 0), "ENCHANTED_BOOK x2 ", "ep_amount=3, ep_enchant=1, ep_chance=60");
        assertHas(console.slot("Steve", 1), "SUGAR x1 ");
        assertHas(console.slot("Steve", 2), "GLOWSTONE_DUST x1 ");
    }

    @Test
    void tabCompletesTheTypedWord() throws Exception {
        Console console = Console.steve();
        assertEquals("tab: dust\n", console.run("tab Steve enchanter d"));
        assertEquals("tab: dust, give, list, mystery, reload\n", console.run("tab Steve enchanter "));
        assertEquals("tab: 1, 2, 3, 4\n", console.run("tab Steve enchanter give Steve "));
        assertEquals("tab: Common, Legendary\n", console.run("tab Steve enchanter mystery give Steve "));
        assertEquals("tab: Legendary\n", console.run("tab Steve enchanter mystery give Steve l"));
        assertEquals("tab: amount\n", console.run("tab Steve enchanter dust give Steve a"));
        assertEquals("tab: Steve\n", console.run("tab Steve enchanter give St"));
        assertEquals("tab: \n", console.run("tab Steve enchanter give Steve 1 "));
    }
}
