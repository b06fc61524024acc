// Stand-in for the Bukkit API type of this name: only the members the plugins call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File dataFolder;
	private Logger logger;
	private FileConfiguration config;

	// Called by the server that loads the plugin, before onEnable
	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.logger = Logger.getLogger(dataFolder.getName());
	}

	public void onEnable() {}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	// Copies the jar's config.yml into the data folder when it is absent there
	public void saveDefaultConfig() {
		File Config = new File(dataFolder, "config.yml");
		if (Config.exists())
			return;
		dataFolder.mkdirs();
		try (InputStream In = getClass().getResourceAsStream("/config.yml")) {
			Files.copy(In, Config.toPath());
		} catch (IOException Exception) {
			logger.severe("Could not save config.yml: " + Exception);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null)
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}
}
