package com.dorvevo.docbrown.store;

import java.util.List;

import rx.Observable;

/**
 * Interface to StoreBus that handles internal store <-> store communication
 * with non-Action based data.
 *
 * If you need to communicate across stores using the Action structure then create
 * actions again and don't send messages!
 */
public interface StoreBus {

    /**
     * Send a message to any/all stores that are listening.
     */
    void sendMessage(StoreMessage msg);

    /**
     * Builds an RxJava Observable for listening for store messages.
     *
     * @param msgClasses list of classes you want to receive notifications for
     * @return Observable for listening for messages.
     */
    Observable<StoreMessage> listenForMessage(List<Class<? extends StoreMessage>> msgClasses);

    /**
     * Builds an RxJava Observable for listening for store messages of a specific class type.
     *
     * @param msgClass The msg class for which you want to filter the message stream
     * @return Observable for listening for messages of a specific class.
     */
    Observable<StoreMessage> listenForMessage(Class<? extends StoreMessage> msgClass);
}
