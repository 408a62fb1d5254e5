// Stand-in for the form platform's CloseCallBack, which can't be had here: whom a closing form calls back.
package kd.bos.form;

import kd.bos.form.plugin.IFormPlugin;

public class CloseCallBack {
    private final IFormPlugin plugin;
    private final String actionId;

    public CloseCallBack(IFormPlugin plugin, String actionId) {
        this.plugin = plugin;
        this.actionId = actionId;
    }

    public IFormPlugin getPlugin() {
        return plugin;
    }

    public String getActionId() {
        return actionId;
    }
}
