// Stand-in for the Bukkit API type of this name: only the members the plugins call.
package org.bukkit.plugin;

public interface Plugin {
}
