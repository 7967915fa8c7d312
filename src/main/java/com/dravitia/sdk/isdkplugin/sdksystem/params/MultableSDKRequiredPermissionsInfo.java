/*
 * Mutable builder that merges permission requirements and then freezes them. add keys entries by
 * permission name in a map, so repeated names merge into one entry and repeated usages collapse
 * within its usage set. The overload taking an SDKRequiredPermissionsInfo folds in a whole
 * array-based info by the same rule. toConst copies every entry into arrays to build an
 * SDKRequiredPermissionsInfo. For example, adding ("CAMERA","scan") twice and then
 * ("CAMERA","photo") gives one entry with two usages. The output order of permissions and usages
 * follows hash iteration, not insertion.
 */
package com.dravitia.sdk.isdkplugin.sdksystem.params;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MultableSDKRequiredPermissionsInfo {

    public static class PermissionInfo {
        /**
         * 权限名字
         */
        public String name = "";
        /**
         * 权限作用
         */
        public Set<String> usages;

        public PermissionInfo(String name) {
            this.name = name;
            usages = new HashSet<>();
        }

        public PermissionInfo(SDKRequiredPermissionsInfo.PermissionInfo permissionInfo){
            name = permissionInfo.name;
            // The usages are copied into a new set, so later additions never touch the source
            // array and duplicates from it collapse.
            usages = new HashSet<>(Arrays.asList(permissionInfo.usages));
        }

        public SDKRequiredPermissionsInfo.PermissionInfo toConst(){
            SDKRequiredPermissionsInfo.PermissionInfo permissionInfo = new SDKRequiredPermissionsInfo.PermissionInfo(name);
            permissionInfo.usages = usages.toArray(new String[0]);
            return permissionInfo;
        }
    }

    public HashMap<String, PermissionInfo> dynamicPermissions = new HashMap<>();

    public void add(String name, String usage){
        if (this.dynamicPermissions.containsKey(name)) {
            this.dynamicPermissions.get(name).usages.add(usage);
        } else {
            PermissionInfo permissionInfo = new PermissionInfo(name);
            permissionInfo.usages.add(usage);
            this.dynamicPermissions.put(name , permissionInfo);
        }
    }

    public void add(SDKRequiredPermissionsInfo sdkRequiredPermissionsInfo){
        for (SDKRequiredPermissionsInfo.PermissionInfo permissionInfo: sdkRequiredPermissionsInfo.dynamicPermissions) {
            if (this.dynamicPermissions.containsKey(permissionInfo.name)) {
                // An existing entry gets the incoming usages unioned into it rather than being
                // replaced.
                this.dynamicPermissions.get(permissionInfo.name).usages.addAll(Arrays.asList(permissionInfo.usages));
            } else {
                this.dynamicPermissions.put(permissionInfo.name, new PermissionInfo(permissionInfo));
            }
        }
    }

    public SDKRequiredPermissionsInfo toConst(){
        List<SDKRequiredPermissionsInfo.PermissionInfo> permissionInfos = new ArrayList<>();
        for (PermissionInfo permissionInfo: this.dynamicPermissions.values()){
            // Each entry is converted separately, so the result holds fresh arrays and does not
            // share sets with this builder.
            permissionInfos.add(permissionInfo.toConst());
        }
        SDKRequiredPermissionsInfo sdkRequiredPermissionsInfo = new SDKRequiredPermissionsInfo();
        sdkRequiredPermissionsInfo.dynamicPermissions = permissionInfos.toArray(new SDKRequiredPermissionsInfo.PermissionInfo[0]);
        return sdkRequiredPermissionsInfo;
    }

}
