/*
 * Launches F2fPeer in a child JVM and talks to it only through a fresh temp directory. System
 * properties pass the directory and the pin, and the child's output goes to dir/log. The child
 * publishes key=value lines in dir/status, and an empty dir/stop file asks it to end. Callers
 * start it, wait in awaitReady before trusting status, and call stop when done.
 */
package com.cx.photo.f2f.ui.activity;

import static com.cx.photo.f2f.F2fTestSupport.waitUntil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts F2fPeer, the app on a second (loopback) phone, in its own JVM and reads what it shows.
 */
final class PeerProcess {
    final String pin;
    private final File dir;
    private final Process process;

    private PeerProcess(String pin, File dir, Process process) {
        this.pin = pin;
        this.dir = dir;
        this.process = process;
    }

    static PeerProcess start(String pin) throws IOException {
        File dir = Files.createTempDirectory("f2f-peer").toFile();
        // Under surefire, the test classpath is in surefire.test.class.path rather than
        // java.class.path, so it is tried first; the child needs it to load the app, Robolectric
        // and JUnit.
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.add("-Xmx1g");
        cmd.add("-Drobolectric.usePreinstrumentedJars=false");
        cmd.add("-Df2f.peer.dir=" + dir.getAbsolutePath());
        cmd.add("-Df2f.peer.pin=" + pin);
        cmd.add("-cp");
        cmd.add(cp);
        // JUnitCore runs F2fPeer by class name, so a class that surefire does not pick up still
        // runs as a test.
        cmd.add("org.junit.runner.JUnitCore");
        cmd.add(F2fPeer.class.getName());
        // stderr is merged into stdout and both go to dir/log, so no unread pipe can fill and
        // stall the child, and log() can later show why it ended.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(new File(dir, "log")).start();
        return new PeerProcess(pin, dir, p);
    }

    /** What the peer's screens showed last: ready, members, wall (uuid:count;...), toast. */
    Map<String, String> status() {
        Map<String, String> map = new HashMap<>();
        try {
            File f = new File(dir, "status");
            if (f.exists()) {
                // Each line splits at its first '=', so a value may itself contain '='. Lines with
                // no key are skipped, and a missing file gives an empty map.
                for (String line : new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).split("\n")) {
                    int i = line.indexOf('=');
                    if (i > 0) {
                        map.put(line.substring(0, i), line.substring(i + 1));
                    }
                }
            }
        } catch (IOException e) {
            // being rewritten: read again next time
        }
        return map;
    }

    void awaitReady() {
        // Waits up to 180000 ms, but a child that has died fails at once with its log instead of
        // waiting out the timeout.
        waitUntil("the peer phone's group (log " + dir + "/log)", 180000, () -> {
            if (!process.isAlive()) {
                throw new AssertionError("peer ended: " + log());
            }
            return "1".equals(status().get("ready"));
        });
    }

    String log() {
        try {
            return new String(Files.readAllBytes(new File(dir, "log").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    void stop() {
        try {
            new File(dir, "stop").createNewFile();
            // Gives the child up to 100 × 100 ms = 10 s to see the stop file and exit;
            // destroyForcibly then ends it in every case.
            for (int i = 0; i < 100 && process.isAlive(); i++) {
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            // fall through to destroy
        }
        process.destroyForcibly();
    }
}
