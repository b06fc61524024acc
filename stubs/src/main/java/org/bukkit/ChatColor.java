// Stand-in for the Bukkit API type of this name: only the members the plugins call.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), RED('c'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
