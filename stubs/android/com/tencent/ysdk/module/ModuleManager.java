/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the store SDK's modules by name, each made and inited once, when it is first asked for.
 */
package com.tencent.ysdk.module;

import com.tencent.ysdk.module.realName.impl.RealNameModule;

import java.util.HashMap;
import java.util.Map;

public class ModuleManager {
    private static final ModuleManager instance = new ModuleManager();
    private final Map<String, BaseModule> modules = new HashMap<>();

    public static ModuleManager getInstance() {
        return instance;
    }

    public synchronized BaseModule getModule(String name) {
        BaseModule module = modules.get(name);
        if (module == null && "realName".equals(name)) {
            module = new RealNameModule();
            module.init();
            modules.put(name, module);
        }
        return module;
    }
}
