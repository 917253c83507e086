// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.command;

public class Command {

    private final String name;

    /** The server creates one for each command that plugin.yml declares. */
    public Command(String name) {
        this.name = name;
    }

    /** The name plugin.yml declares, whichever of its name or aliases was typed. */
    public String getName() {
        return name;
    }
}
