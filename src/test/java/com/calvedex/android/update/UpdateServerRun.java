/*
 * Sets up a local update server for one test class. The constructor writes release.properties,
 * with the given latest version and fixed name, description, apk and palmauthdata entries, next to
 * a small apk file in a fresh temp directory, then starts UpdateServer on it and calls install().
 * stop() shuts the server down and restores the two URL system properties.
 */
package com.calvedex.android.update;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvedex.android.stubs.UpdateServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The update server stand-in on this machine, answering from a release file written for a test class. */
final class UpdateServerRun {
    /**
     * Read at construction, before install(), so stop() can put them back.
     */
    private final String apiUrl = System.getProperty("calvedex.api.url");
    private final String downloadUrl = System.getProperty("calvedex.download.url");
    final UpdateServer server;

    UpdateServerRun(int latestVersion) throws Exception {
        File dir = Files.createTempDirectory("release").toFile();
        File release = new File(dir, "release.properties");
        String text = "latestversion=" + latestVersion + "\nversionName=9.9\n"
                + "VersionDescription=Faster matching@@@New icons\napk=calvedex-9.9.apk\n"
                + "palmauthdata.checkTimeout=7000\npalmauthdata.securityLevel=20\npalmauthdata.nblockPalmColor=4.5\n";
        Files.write(release.toPath(), text.getBytes("UTF-8"));
        // The two bytes 'P' and 'K' are enough content for the file named by the apk entry.
        Files.write(new File(dir, "calvedex-9.9.apk").toPath(), new byte[] {'P', 'K'});
        server = UpdateServer.start(0, release);
        server.install();
    }

    void stop() {
        server.stop();
        System.setProperty("calvedex.api.url", apiUrl);
        System.setProperty("calvedex.download.url", downloadUrl);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 500 rounds of 20 ms of main-looper time plus a 10 ms real sleep, about 5 s,
        // before the final assert.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
