/*
 * Starts an embedded Redis server on port 6370 once per JVM while the "test" profile is active,
 * guarded by a static lock and flag so that later Spring contexts reuse it instead of starting
 * another. If the port cannot be bound, it assumes a server is already listening there. Stopping
 * is left to a JVM shutdown hook, so the server outlives any single context.
 */
package io.lanrara.common.search.data.config;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;

import java.net.ServerSocket;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

import redis.embedded.RedisServer;

/**
 * Test configuration for embedded Redis server.
 * Only active in test profile.
 */
@Slf4j
@Configuration
@Profile("test")
public class EmbeddedRedisTestConfig {
    
    private static RedisServer redisServer;
    private static final Object lock = new Object();
    /**
     * Shared by every instance; set when the server starts or the port is found busy, but left
     * false after an exception so the next context tries again.
     */
    private static boolean initialized = false;
    
    @PostConstruct
    public void startRedis() {
        synchronized (lock) {
            if (!initialized) {
                try {
                    // Check if Redis is already running on the port
                    if (isPortAvailable(6370)) {
                        redisServer = RedisServer.newRedisServer()
                                .port(6370)
                                .build();
                        redisServer.start();
                        log.info("Embedded Redis started on port 6370");
                        
                        // Add shutdown hook to stop Redis when JVM exits
                        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                            // The null and isActive checks make the hook do nothing if the server
                            // never started or has already stopped.
                            if (redisServer != null && redisServer.isActive()) {
                                try {
                                    redisServer.stop();
                                    log.info("Embedded Redis stopped by shutdown hook");
                                } catch (Exception e) {
                                    log.error("Failed to stop embedded Redis in shutdown hook", e);
                                }
                            }
                        }));
                        
                        initialized = true;
                    } else {
                        log.info("Port 6370 is already in use, assuming Redis is already running");
                        initialized = true;
                    }
                } catch (Exception e) {
                    log.error("Failed to start embedded Redis", e);
                    // Don't fail if Redis can't start
                }
            }
        }
    }
    
    @PreDestroy
    public void stopRedis() {
        // The shutdown hook will handle it when JVM exits
        log.debug("PreDestroy called, but Redis shutdown is handled by shutdown hook");
    }
    
    private boolean isPortAvailable(int port) {
        // Any failure to bind counts as in use; the probe socket is closed by try-with-resources
        // before Redis binds the port.
        try (ServerSocket ignored = new ServerSocket(port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
