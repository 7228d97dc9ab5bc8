// Stand-in for the in-app module switches: the module ids callers ask about.
package com.component.inapp.manager;

public enum ModuleId {
    SPLASH
}
