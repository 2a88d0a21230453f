package com.jisupt.distributor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;
import stub.server.MockServer;

/**
 * Starts the server stand-in on a free port and points the app's base address at it; each later call restarts it on
 * the same port with its data file's state, so every test begins from the same data.
 */
public final class TestServer {
    private static MockServer server;

    private TestServer() {
    }

    public static synchronized MockServer start() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = MockServer.start(0);
            // Set once: restarts keep the port, so this address stays valid.
            System.setProperty("api.base", "http://localhost:" + server.port() + "/");
        } else {
            // Stopped first so the port is free for the new server.
            server.stop();
            server = MockServer.start(server.port());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
