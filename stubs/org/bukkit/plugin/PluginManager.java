// Stand-in for the Bukkit API: the loaded plug-ins and the event handlers they registered. A disabled
// plug-in's handlers, commands and tasks stop.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Object[]> handlers = new ArrayList<>();

    public JavaPlugin getPlugin(String name) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    public List<JavaPlugin> getPlugins() {
        return plugins;
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugins.add(plugin);
        plugin.setEnabled(true);
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (plugin.isEnabled()) {
            plugin.setEnabled(false);
            handlers.removeIf(handler -> handler[0] == plugin);
            Bukkit.getServer().cancelTasks(plugin);
        }
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Object[] {plugin, listener, method});
            }
        }
    }

    /**
     * Runs each handler that takes this event, in the order they were registered; an error in one is
     * printed, as a server logs it, and the others still run.
     */
    public void callEvent(Object event) {
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[2];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[1], event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Bukkit.getServer().print("console", "Could not pass event "
                            + event.getClass().getSimpleName() + " to " + handler[0] + ": " + e.getCause());
                }
            }
        }
    }
}
