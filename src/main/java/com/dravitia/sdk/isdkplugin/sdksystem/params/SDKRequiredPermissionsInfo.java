/*
 * Array-based permission list, as produced by MultableSDKRequiredPermissionsInfo.toConst.
 * getDynamicPermissions collects the names into a HashSet, so each distinct name appears once, in
 * no fixed order. An empty array gives an empty result.
 */
package com.dravitia.sdk.isdkplugin.sdksystem.params;

import java.util.HashSet;
import java.util.Set;

public class SDKRequiredPermissionsInfo {

    public static class PermissionInfo {
        /**
         * 权限名字
         */
        public String name = "";
        /**
         * 权限作用
         */
        public String[] usages = new String[0];

        public PermissionInfo(String name) {
            this.name = name;
        }

    }

    public PermissionInfo[] dynamicPermissions = new PermissionInfo[0];

    /**
     * 获取SDK 内写的 dynamic permissions 列表
     *
     * @return 去重后的 dynamic permissions 名字列表
     */
    public String[] getDynamicPermissions() {
        Set<String> permissions = new HashSet<>();

        for (PermissionInfo permissionInfo : dynamicPermissions) {
            permissions.add(permissionInfo.name);
        }

        return permissions.toArray(new String[0]);
    }

}
