/*
 * Exit result carrying a single flag, bQuitDirectly, which is false unless it is set through the
 * constructor or the setter.
 */
package com.dravitia.sdk.isdkplugin.sdksystem.params;

//exitSDK  退出的信息
public class SDKExitInfo{

    //是否直接退出
    public boolean bQuitDirectly;

    public SDKExitInfo(){
        bQuitDirectly = false;
    }

    public SDKExitInfo(boolean bQuitDirectly){
        this.bQuitDirectly = bQuitDirectly;
    }

    public boolean isbQuitDirectly() {
        return bQuitDirectly;
    }

    public void setbQuitDirectly(boolean bQuitDirectly) {
        this.bQuitDirectly = bQuitDirectly;
    }
}
