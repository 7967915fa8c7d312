/*
 * Plain data holder for a package's version, name and parameters, plus the launcher view (name id
 * and icon id) registered for share, login and pay.
 */
package com.dravitia.sdklibs.utils;

import java.util.HashMap;

public class PackageInfo
{
    public static class LauncherView {
        public String nameId;
        public String iconId;
    }

    public String version;
    public String name;
    public HashMap<String, Object> parameters;
    public Registers registers;

    public static class Registers {
        public LauncherView share;
        public LauncherView login;
        public LauncherView pay;
    }

}
