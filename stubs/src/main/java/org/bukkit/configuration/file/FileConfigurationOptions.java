// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    private boolean copyDefaults;
    private String header;

    /** The header comes from header(…) alone: no configuration here has one of its own to copy. */
    public FileConfigurationOptions copyHeader(boolean value) {
        return this;
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }

    /** True makes save write the defaults that are not set as well. */
    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public String header() {
        return header;
    }

    /** Written at the top of the file, one comment line per line. */
    public FileConfigurationOptions header(String value) {
        header = value;
        return this;
    }
}
