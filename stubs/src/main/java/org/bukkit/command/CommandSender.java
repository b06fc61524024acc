// Stand-in for the Bukkit API type of this name: only the members the plugins call.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
	void sendMessage(String message);

	Server getServer();

	String getName();
}
