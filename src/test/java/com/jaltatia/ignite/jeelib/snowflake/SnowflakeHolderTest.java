/*
 * Starts Spring contexts that share one LocalRedis, each standing for a server on its own port. It
 * checks how SnowflakeHolder claims machine ids in the Redis map snowflake-1, whose entries are
 * keyed ip:port with values of the form "id,millis". It also checks that the static nextId keeps
 * rising. A stale entry is seeded first, then update() is expected to remove it, which frees its
 * id for the next server.
 */
package com.jaltatia.ignite.jeelib.snowflake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltatia.ignite.jeelib.LocalRedis;

import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.core.env.MapPropertySource;

public class SnowflakeHolderTest {
    @ClassRule
    public static final LocalRedis redis = new LocalRedis();

    public static class Beans {
        /**
         * Closing a context calls shutdown on its own Redisson client.
         */
        @Bean(destroyMethod = "shutdown")
        RedissonClient redissonClient() {
            return redis.client();
        }

        @Bean
        RedissonBaseOperater snowflakeOperateAdapter() {
            return new RedissonBaseOperater();
        }

        @Bean
        SnowflakeHolder snowflakeHolder() {
            return new SnowflakeHolder();
        }
    }

    /** One server: a Spring context with its own port, as each server of a cluster has. */
    private static AnnotationConfigApplicationContext server(int port) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", Map.of("server.port", String.valueOf(port))));
        context.register(Beans.class);
        context.refresh();
        return context;
    }

    @Test
    public void serversTakeFreeMachineIdsAndIdsRise() {
        // A separate client lets the test read and seed the map; it is shut down in finally.
        RedissonClient client = redis.client();
        RMap<String, String> machines = client.getMap("snowflake-1");
        // a server gone for more than 40 minutes still holds machine id 0
        machines.put("gone:1", "0," + (System.currentTimeMillis() - 41 * 60 * 1000));
        try (AnnotationConfigApplicationContext first = server(8081)) {
            SnowflakeHolder holder = first.getBean(SnowflakeHolder.class);
            long id = SnowflakeHolder.nextId();
            String firstKey = holder.getLocalIp() + ":8081";
            // The first server gets id 1 because the stale entry still holds 0 when it starts.
            assertTrue(machines.get(firstKey).startsWith("1,"));
            // Both 5-bit fields above the low 12 bits carry 1 here; for example an id with bits 12
            // and 17 set gives 1 from each shift-and-mask.
            assertEquals(1, id >> 12 & 31);
            assertEquals(1, id >> 17 & 31);

            // update() removes the entry that is more than 40 minutes old and keeps this server's
            // own entry.
            holder.update();
            assertFalse(machines.containsKey("gone:1"));
            assertTrue(machines.get(firstKey).startsWith("1,"));

            try (AnnotationConfigApplicationContext second = server(8082)) {
                second.getBean(SnowflakeHolder.class);
                // nextId is static, so after the second context starts it uses the second server's
                // id, 0, which was freed when gone:1 was removed.
                long last = SnowflakeHolder.nextId();
                assertTrue(machines.get(holder.getLocalIp() + ":8082").startsWith("0,"));
                assertEquals(0, last >> 12 & 31);
                // 10000 calls exceed the 4096 values of the low 12 bits, so strict increase also
                // holds across a sequence rollover.
                for (int i = 0; i < 10000; i++) {
                    long next = SnowflakeHolder.nextId();
                    assertTrue(next > last);
                    last = next;
                }
            }
        } finally {
            client.shutdown();
        }
    }
}
