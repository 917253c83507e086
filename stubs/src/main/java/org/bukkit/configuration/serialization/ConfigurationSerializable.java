// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.configuration.serialization;

import java.util.Map;

/** Also has a static deserialize(Map<String, Object>) that rebuilds it from that map. */
public interface ConfigurationSerializable {

    Map<String, Object> serialize();
}
