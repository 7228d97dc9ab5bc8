// Stand-in for the in-app module switches: no remote switch board here, so every module is on.
package com.component.inapp.manager;

public class ModuleManager {

    public static boolean isModuleEnable(ModuleId id) {
        return true;
    }
}
