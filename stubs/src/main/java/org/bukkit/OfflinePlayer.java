// Stand-in for the Bukkit API type of this name: only the members the plugins call.
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	void setBanned(boolean banned);

	Player getPlayer();
}
