/*
 * Builds the command, listener, reload and config helpers when the plugin is enabled, then routes
 * the enchantlimit command to the command helper, writes the default config if none exists, and
 * registers the listener.
 */
package io.github.quariro.enchantLimit;

import io.github.quariro.enchantLimit.commands.Commands;
import io.github.quariro.enchantLimit.commands.ReloadCommand;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends EnchantLimit{
	private ReloadCommand reloadCommand;
	private ListenerClass listenerClass;
	private Commands commandsClass;
	private ConfigFile configFileClass;
	
	@Override
	public void onEnable(){
		reloadCommand = new ReloadCommand(this);
		listenerClass = new ListenerClass(this);
		commandsClass = new Commands(this);
		configFileClass = new ConfigFile(this);
		// Runs only after all four helpers are built, because startPlugin passes commandsClass and
		// listenerClass to Bukkit.
		startPlugin();
	}

	public void startPlugin() {
		getCommand("enchantlimit").setExecutor(commandsClass);
		saveDefaultConfig();
		registerEvents(this, listenerClass);
	}
	
	/**
	 * Registers each listener under the given plugin; called with no listeners, the loop does
	 * nothing.
	 */
	public static void registerEvents(Plugin plugin, Listener... listeners) {
	    for (Listener listener : listeners) {
	        Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
	    }
	}
	public ReloadCommand getReloadCommand(){
		return this.reloadCommand;
	}

	public ConfigFile getConfigFileClass() {
		return configFileClass;
	}
}
