// Stand-in for the game server's Bukkit API, written from this plug-in's calls; a real server supplies the real one.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.plugin.java.JavaPluginLoader;

public class PluginManager {
    private final Server server;
    private final List<Handler> handlers = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /** Loads the plug-in that a jar holds, as the server does at start. */
    public Plugin loadPlugin(File jar) throws IOException, ReflectiveOperationException {
        return loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()));
    }

    /** Loads the plug-in whose plugin.yml and classes the loader finds. */
    public Plugin loadPlugin(ClassLoader loader) throws IOException, ReflectiveOperationException {
        return JavaPluginLoader.loadPlugin(server, loader);
    }

    public void enablePlugin(Plugin plugin) {
        plugin.onEnable();
    }

    /** Registers each method of the listener that carries @EventHandler and takes one event. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1) {
                handlers.add(new Handler(listener, method, annotation));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.annotation.priority()));
    }

    /**
     * Calls every handler whose parameter fits the event, in priority order, skipping the ones that
     * ignore cancelled events once the event is cancelled. An enchant that is not cancelled then
     * puts its enchantments on the item.
     */
    public void callEvent(Event event) {
        for (Handler handler : handlers) {
            boolean cancelled = event instanceof Cancellable && ((Cancellable) event).isCancelled();
            if (handler.method.getParameterTypes()[0].isInstance(event) && !(cancelled && handler.annotation.ignoreCancelled())) {
                handler.call(event);
            }
        }
        if (event instanceof EnchantItemEvent && !((EnchantItemEvent) event).isCancelled()) {
            EnchantItemEvent enchant = (EnchantItemEvent) event;
            for (Enchantment enchantment : enchant.getEnchantsToAdd().keySet()) {
                enchant.getItem().addUnsafeEnchantment(enchantment, enchant.getEnchantsToAdd().get(enchantment));
            }
        }
    }

    private static final class Handler {
        final Listener listener;
        final Method method;
        final EventHandler annotation;

        Handler(Listener listener, Method method, EventHandler annotation) {
            this.listener = listener;
            this.method = method;
            this.annotation = annotation;
        }

        void call(Event event) {
            try {
                method.invoke(listener, event);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + listener, e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
