// Stand-in for the Bukkit API: loads YAML through snakeyaml, every key read as text.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> map) {
        super(map);
    }

    /**
     * A missing file gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) {
            return new YamlConfiguration(new LinkedHashMap<>());
        }
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            // Throws here, and invalid YAML throws too, where Bukkit logs the failure and returns
            // an empty configuration.
            throw new IllegalStateException("Cannot load " + file, e);
        }
    }

    /**
     * Reads the reader to its end and closes it.
     */
    public static YamlConfiguration loadConfiguration(Reader reader) {
        try (Reader input = reader) {
            return new YamlConfiguration(textKeys(new Yaml().load(input)));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot load configuration from stream", e);
        }
    }

    private static Map<String, Object> textKeys(Object yaml) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (yaml instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) yaml).entrySet()) {
                Object value = entry.getValue();
                map.put(String.valueOf(entry.getKey()), value instanceof Map ? textKeys(value) : value);
            }
        }
        return map;
    }
}
