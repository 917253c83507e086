// Stand-in for the Bukkit API: only the members this plug-in calls. SnakeYAML parses and writes the
// YAML; this class turns it into sections and serializable objects and back.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** A missing or unreadable file gives an empty configuration; the error goes to the console. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            Map<?, ?> root = (Map<?, ?>) new Yaml().load(reader);
            if (root != null) {
                for (Map.Entry<?, ?> entry : root.entrySet()) {
                    config.set(String.valueOf(entry.getKey()), fromYaml(entry.getValue(), true));
                }
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("Cannot load " + file + ": " + e);
            return new YamlConfiguration();
        }
        return config;
    }

    @Override
    protected String saveToString(Map<String, Object> written) {
        StringBuilder text = new StringBuilder();
        if (options().header() != null) {
            for (String line : options().header().split("\r?\n", -1)) {
                text.append("# ").append(line).append('\n');
            }
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return text.append(new Yaml(dumper).dump(toYaml(written))).toString();
    }

    /**
     * A serializable object becomes the map it serializes to, its alias under "=="; sections, maps
     * and lists are written likewise, all the way down.
     */
    private static Object toYaml(Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof ConfigurationSerializable) {
            map.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, ConfigurationSerialization.getAlias(value.getClass()));
            value = ((ConfigurationSerializable) value).serialize();
        } else if (value instanceof ConfigurationSection) {
            ConfigurationSection section = (ConfigurationSection) value;
            for (String key : section.getKeys(false)) {
                map.put(key, toYaml(section.get(key)));
            }
            return map;
        }
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toYaml(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(toYaml(element));
            }
            return list;
        }
        return value;
    }

    /**
     * A map holding "==" is rebuilt as the object registered under that alias, innermost first. A
     * map without it becomes a section where the file or a section holds it, and stays a map inside
     * such an object or a list.
     */
    private static Object fromYaml(Object value, boolean inSection) {
        if (value instanceof Map) {
            Map<?, ?> yaml = (Map<?, ?>) value;
            boolean serialized = yaml.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY);
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : yaml.entrySet()) {
                map.put(String.valueOf(entry.getKey()), fromYaml(entry.getValue(), inSection && !serialized));
            }
            if (serialized) {
                return ConfigurationSerialization.deserializeObject(map);
            }
            if (!inSection) {
                return map;
            }
            ConfigurationSection section = new ConfigurationSection();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                section.set(entry.getKey(), entry.getValue());
            }
            return section;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(fromYaml(element, false));
            }
            return list;
        }
        return value;
    }
}
