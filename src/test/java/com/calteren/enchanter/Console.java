package com.calteren.enchanter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;

/**
 * The stand-in server started as the start does, in a new folder, with what it prints collected.
 */
class Console {
    final File folder;
    final Server server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    Console(boolean withCore) throws Exception {
        this(Files.createTempDirectory("server").toFile(), withCore);
    }

    Console(File folder, boolean withCore) throws Exception {
        this.folder = folder;
        server = new Server(folder, new PrintStream(out, true, "UTF-8"));
        server.start(withCore);
    }

    /**
     * A server with UltraPrisonCore, where the op Steve has joined.
     */
    static Console steve() throws Exception {
        Console console = new Console(true);
        console.run("join Steve op");
        return console;
    }

    /**
     * Runs the console lines and returns what was printed since the last call.
     */
    String run(String... lines) {
        for (String line : lines) {
            server.line(line);
        }
        String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }

    /**
     * What "inv" shows of one slot, or null for an empty slot.
     */
    String slot(String player, int slot) {
        Matcher matcher = Pattern.compile("(?m)^  " + slot + ": (.*)$").matcher(run("inv " + player));
        return matcher.find() ? matcher.group(1) : null;
    }

    File file(String name) {
        return file(folder, name);
    }

    static File file(File folder, String name) {
        return new File(folder, "plugins/EnchanterPro/" + name);
    }

    /**
     * Writes a file of the plug-in's folder.
     */
    static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static int tag(String item, String name) {
        Matcher matcher = Pattern.compile(name + "=(-?\\d+)").matcher(item);
        assertTrue(matcher.find(), item);
        return Integer.parseInt(matcher.group(1));
    }

    static void assertHas(String text, String... parts) {
        for (String part : parts) {
            assertTrue(text != null && text.contains(part), "expected \"" + part + "\" in:\n" + text);
        }
    }
}
