/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the store SDK's modules by name, each made and inited once, when the facade's onCreate first runs.
 */
package com.tencent.ysdk.module;

import com.tencent.ysdk.module.msgbox.impl.MsgBoxModule;
import com.tencent.ysdk.module.realName.impl.RealNameModule;

import java.util.HashMap;
import java.util.Map;

public class ModuleManager {
    private static final ModuleManager instance = new ModuleManager();
    private final Map<String, BaseModule> modules = new HashMap<>();

    public static ModuleManager getInstance() {
        return instance;
    }

    public synchronized void init() {
        if (modules.isEmpty()) {
            for (BaseModule module : new BaseModule[] {new RealNameModule(), new MsgBoxModule()}) {
                module.init();
                modules.put(module.moduleName, module);
            }
        }
    }

    public synchronized BaseModule getModule(String name) {
        return modules.get(name);
    }
}
