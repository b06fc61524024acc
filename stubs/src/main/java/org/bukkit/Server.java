// Stand-in for the Bukkit API type of this name: only the members the plugins call.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	Player getPlayer(String name);

	void banIP(String address);

	Player[] getOnlinePlayers();

	int broadcastMessage(String message);

	PluginManager getPluginManager();
}
