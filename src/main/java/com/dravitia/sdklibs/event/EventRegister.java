/*
 * Keeps an in-memory list of key and callback pairs. When an event fires, its data goes to
 * onSuccess of every callback registered under an equal key, in registration order. Registering
 * the same pair twice makes it run twice.
 */
package com.dravitia.sdklibs.event;

import com.dravitia.sdklibs.tasks.DoNextCallback;

import java.util.ArrayList;

public class EventRegister {

    protected ArrayList<EventItem> taskList = new ArrayList<>();

    public <T> void registerEvent(String key,DoNextCallback<T> callback){
        EventItem eventItem = new EventItem();
        eventItem.key = key;
        eventItem.callback = callback;
        taskList.add(eventItem);
    }

    public <T> void  triggerEvent(String key,T data){
        for(EventItem item: taskList){
            if(item.key.equals(key)){
                item.callback.onSuccess(data);
            }
        }
    }
}
