/*
 * Caches six on/off switches from the plugin's Bukkit configuration in fields that the listeners
 * and the inventory check read through getters. The constructor loads them once. reload() has the
 * plugin re-read its config file, then copies the values again. Each key is read only when the
 * config contains it, so a missing key leaves its field as it was: false on the first load, or the
 * last loaded value after a reload.
 */
package io.github.quariro.enchantLimit;

public class ConfigFile {

	private boolean anvilLimiter;
	private boolean enchantingTableLimiter;
	private boolean villagerLimiter;
	private boolean doubleCheckInvent;
	private boolean defaultOPPermissions;
	private boolean sendMessages;
	
	private Main plugin;
	
	public ConfigFile(Main plugin)
	{
		this.plugin = plugin;
		loadFromFile();
	}
	public void loadFromFile()
	{
		if (plugin.getConfig().contains("Anvil_Limiter_Enabled"))
		{
			anvilLimiter = plugin.getConfig().getBoolean("Anvil_Limiter_Enabled");
		}
		if (plugin.getConfig().contains("Enchanting_Table_Limiter_Enabled"))
		{
			enchantingTableLimiter = plugin.getConfig().getBoolean("Enchanting_Table_Limiter_Enabled");
		}
		if (plugin.getConfig().contains("Villager_Limiter_Enabled"))
		{
			villagerLimiter = plugin.getConfig().getBoolean("Villager_Limiter_Enabled");
		}
		if (plugin.getConfig().contains("Double_Check_Invent_Enabled"))
		{
			doubleCheckInvent = plugin.getConfig().getBoolean("Double_Check_Invent_Enabled");
		}
		if (plugin.getConfig().contains("Default_OP_Permissions"))
		{
			defaultOPPermissions = plugin.getConfig().getBoolean("Default_OP_Permissions");
		}
		if (plugin.getConfig().contains("SendMessage"))
		{
			sendMessages = plugin.getConfig().getBoolean("SendMessage");
		}
	}
	
	public void reload()
	{
        plugin.reloadConfig();
 		// The plugin must re-read the file first; otherwise loadFromFile would copy the same
 		// in-memory values back.
 		loadFromFile();
	}
	
	public boolean getAnvilLimiter()
	{
		return anvilLimiter;
	}
	public boolean getEnchantingTableLimiter()
	{
		return enchantingTableLimiter;
	}
	public boolean getVillagerLimiter()
	{
		return villagerLimiter;
	}
	public boolean getDoubleCheckInvent()
	{
		return doubleCheckInvent;
	}
	public boolean getDefaultOPPermissions()
	{
		return defaultOPPermissions;
	}
	public boolean getSendMessages()
	{
		return sendMessages;
	}

}
