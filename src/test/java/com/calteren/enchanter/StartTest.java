package com.calteren.enchanter;

import static com.calteren.enchanter.Console.assertHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * Jobs 1, 5, 6, 7 and 15: the start, list, reload, help and permissions, the update check.
 */
class StartTest {
    private static final String MYSTERY = "Mystery:\n  Tiers:\n    Own:\n      Material: BOOK\n";
    private static volatile String published;

    @Test
    void startWritesTheFilesAndRegistersCommandsAndHandlers() throws Exception {
        Console console = new Console(true);
        for (String file : new String[] {"config.yml", "mystery.yml", "dust.yml"}) {
            assertTrue(console.file(file).isFile(), file);
        }
        assertHas(console.run("join Steve op", "tab Steve enchanter l", "as Steve blacksmith",
                "enchanter give Steve 1 1 100", "click Steve 0 5", "hold Steve 5", "rightclick Steve"),
                "tab: list", "menu \"Blacksmith\" opened", "Put a diamond pickaxe in the first slot");
    }

    @Test
    void startKeepsAnExistingFile() throws Exception {
        File folder = Files.createTempDirectory("server").toFile();
        Console.write(Console.file(folder, "mystery.yml"), MYSTERY);
        Console console = new Console(folder, true);
        assertEquals(MYSTERY, new String(Files.readAllBytes(console.file("mystery.yml").toPath()), StandardCharsets.UTF_8));
        assertHas(console.run("enchanter list"), "[console] [EnchanterPro] Own\n");
    }

    @Test
    void withoutUltraPrisonCoreThePluginDisablesItself() throws Exception {
        Console console = new Console(false);
        assertHas(console.run("join Steve op", "enchanter list"),
                "[console] [WARNING] [EnchanterPro] UltraPrisonCore not found, disabling...",
                "[console] Cannot execute command 'enchanter' in plugin EnchanterPro v1.0 - plugin is disabled.");
        assertEquals("", ticks(console, 40), "the update check stopped with the plug-in");
    }

    @Test
    void listShowsTheTiers() throws Exception {
        assertHas(new Console(true).run("enchanter list"), "[console] [EnchanterPro] Common, Legendary\n");
    }

    @Test
    void reloadReadsTheThreeFilesAgain() throws Exception {
        Console console = new Console(true);
        console.run("join Steve op");
        Console.write(console.file("config.yml"), "Config:\n  Prefix: '&7[Reloaded]'\n");
        Console.write(console.file("mystery.yml"), MYSTERY);
        Console.write(console.file("dust.yml"), "Dust:\n  Amount:\n    Displayname: Fresh Dust\n");
        assertHas(console.run("enchanter reload", "enchanter list", "enchanter dust give Steve amount 2"),
                "All archives reloaded!", "[console] [Reloaded] Own\n");
        assertHas(console.slot("Steve", 0), "GLOWSTONE_DUST x1 \"Fresh Dust\"");
    }

    @Test
    void helpAndPermissions() throws Exception {
        Console console = new Console(true);
        assertHas(console.run("enchanter"), "[console] /enchanter give <player> <id> <amount> [chance] [stack]\n",
                "[console] /enchanter reload\n");
        assertHas(console.run("join Alex", "as Alex enchanter list", "as Alex enchanter give Alex 1 1"),
                "[Alex] [EnchanterPro] You do not have permission.\n");
        assertNull(console.slot("Alex", 0));
    }

    /**
     * The check's https address is sent to a server on this machine.
     */
    @Test
    void updateCheckTellsWhetherThePublishedVersionIsTheOneRunning() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = published.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http://127.0.0.1:" + http.getAddress().getPort() + url.getFile()).openConnection();
            }
        });
        published = "1.0";
        Console console = new Console(true);
        console.run();
        assertEquals("", ticks(console, 19));
        assertEquals("[console] [EnchanterPro] You're using the last version!\n", ticks(console, 1));
        published = "1.1";
        assertHas(ticks(console, 72000), "[console] [EnchanterPro] You can download the new version...\n");
        http.stop(0);
        assertEquals("[console] Error while checking update.\n", ticks(console, 72000));
        Console.write(console.file("config.yml"), "Config:\n  NotifyForUpdates: false\n");
        console.run("enchanter reload");
        assertEquals("", ticks(console, 72000));
    }

    private static String ticks(Console console, int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            console.server.tick();
        }
        return console.run();
    }
}
