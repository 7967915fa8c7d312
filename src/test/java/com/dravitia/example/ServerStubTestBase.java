package com.dravitia.example;

import com.dravitia.stubs.GleeServerStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * A test class whose game talks to one server stand-in for the whole class: the plugins stay
 * loaded for the whole process, with their clients bound to the server they were first given.
 */
public abstract class ServerStubTestBase {
    protected static GleeServerStub server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One stub per class, started before any test, so every test and the plugins' clients
        // share its base URL.
        server = GleeServerStub.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
