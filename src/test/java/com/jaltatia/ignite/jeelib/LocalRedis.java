/*
 * Starts a redis-server process for a test class on a port found by binding a ServerSocket to port
 * 0, then waits until that port accepts a TCP connection. JUnit calls before() ahead of the
 * class's tests and after() once they finish, when the process is destroyed. port() and client()
 * both read the port chosen in before(), so they are only useful after it has run, and each
 * client() call builds a new Redisson client that its caller must shut down.
 */
package com.jaltatia.ignite.jeelib;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.rules.ExternalResource;
import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;

/** Debian's redis-server on a free port of 127.0.0.1, without persistence, for one test class. */
public class LocalRedis extends ExternalResource {
    private Process process;
    private int port;

    @Override
    protected void before() throws Exception {
        // Port 0 lets the OS pick a free port; the socket is closed at once so redis-server can
        // bind that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // `--save ""` and `--appendonly no` turn off snapshots and the append log, and all output
        // goes to target/redis-<port>.log.
        process = new ProcessBuilder("redis-server", "--port", String.valueOf(port), "--bind", "127.0.0.1",
                "--save", "", "--appendonly", "no").redirectOutput(new File("target/redis-" + port + ".log"))
                .redirectErrorStream(true).start();
        // Polls every 50 ms for up to 101 attempts, about five seconds, and gives up early if the
        // process has already exited.
        for (int i = 0; ; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                if (i == 100 || !process.isAlive()) throw new IllegalStateException("redis-server did not start", e);
                Thread.sleep(50);
            }
        }
    }

    @Override
    protected void after() {
        process.destroy();
    }

    public int port() {
        return port;
    }

    public RedissonClient client() {
        Config config = new Config();
        config.useSingleServer().setAddress("redis://127.0.0.1:" + port);
        return Redisson.create(config);
    }
}
