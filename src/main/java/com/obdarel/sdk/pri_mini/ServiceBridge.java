package com.obdarel.sdk.pri_mini;

import java.io.IOException;

public abstract class ServiceBridge {
    public static volatile ServiceClient client;

    public static ServiceClient createClient() {
        ServiceClient client;
        try {
            client = new ServiceClient();
        } catch (Exception e) {
            client = null;
        }
        return client;
    }

    /**
     * Only I/O and interruption failures drop the shared client, so the next query builds a fresh
     * one.
     */
    public static void handleFailure(Exception e) {
        if (e instanceof IOException || e instanceof InterruptedException) {
            if (client != null) {
                // Recheck under the class lock so close runs once when several threads fail
                // together.
                synchronized (ServiceBridge.class) {
                    if (client != null) {
                        try {
                            client.close();
                        } catch (Throwable ignored) {
                        }
                        client = null;
                    }
                }
            }
        }
    }

    public static ServiceResponse query(String action) {
        ServiceRequest request;
        ServiceResponse response;
        // Timeout is 5000 ms, and action is passed as both action and extra.
        request = new ServiceRequest(5000L, action, action);
        try {
            // Double-checked so only one client is created under contention.
            if (client == null) {
                synchronized (ServiceBridge.class) {
                    if (client == null) {
                        client = ServiceBridge.createClient();
                    }
                }
            }
            // A null client from createClient makes this throw; the catch then yields the fallback
            // response.
            response = client.query(request);
        } catch (Exception e) {
            handleFailure(e);
            response = null;
        }
        // Callers never get null: any failure returns an empty value with "e".
        if (response == null) {
            response = new ServiceResponse("", "e");
        }
        return response;
    }
}
