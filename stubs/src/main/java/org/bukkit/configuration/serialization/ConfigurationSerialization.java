// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.Map;

public final class ConfigurationSerialization {

    /** The key under which a stored object keeps its alias. */
    public static final String SERIALIZED_TYPE_KEY = "==";

    private static final Map<String, Class<? extends ConfigurationSerializable>> aliases = new HashMap<>();

    private ConfigurationSerialization() {
    }

    /** Registers the class under that alias, and only that one. */
    public static void registerClass(Class<? extends ConfigurationSerializable> clazz, String alias) {
        aliases.put(alias, clazz);
    }

    /** The class's @SerializableAs value, or its full name when it has none. */
    public static String getAlias(Class<?> clazz) {
        SerializableAs alias = clazz.getAnnotation(SerializableAs.class);
        return alias != null ? alias.value() : clazz.getName();
    }

    /** Rebuilds the object by the static deserialize(Map) of the class registered under its alias. */
    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        Class<? extends ConfigurationSerializable> clazz = aliases.get(args.get(SERIALIZED_TYPE_KEY));
        if (clazz == null) {
            throw new IllegalArgumentException("No class is registered for the alias " + args.get(SERIALIZED_TYPE_KEY));
        }
        try {
            return (ConfigurationSerializable) clazz.getMethod("deserialize", Map.class).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot rebuild " + clazz.getName(), e);
        }
    }
}
