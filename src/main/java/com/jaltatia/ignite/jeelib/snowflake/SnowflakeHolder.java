/*
 * Holds one process-wide id generator. The bean registers itself in a static field on
 * construction, and the static nextId initialises it on first use by obtaining a machine id for
 * this host's ip:port from the adapter. A scheduled task then refreshes that registration every
 * ten minutes, keeping the entry newer than the adapter's pruning age.
 */
package com.jaltatia.ignite.jeelib.snowflake;

import com.jaltatia.ignite.jeelib.utils.SystemUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;

public class SnowflakeHolder {

    private static SnowflakeHolder instance;
    private static Snowflake snowflake;

    private String key;

    private String serverIp;

    @Autowired
    private SnowflakeOperateAdapter snowflakeOperateAdapter;

    @Value("${ignite.snowflake.data-center-id:1}")
    private int dataCenterId = 1;

    @Value("${server.port}")
    private int serverPort = 0;

    private volatile boolean init = false;

    private Logger logger = LoggerFactory.getLogger(SnowflakeHolder.class);

    /**
     * nextId depends on this assignment; calling it before the bean exists throws
     * NullPointerException.
     */
    public SnowflakeHolder() {
        instance = this;
    }

    public String getLocalIp(){
        if(serverIp != null) return serverIp;
        List<String> allLocalIps = SystemUtil.getAllLocalIps();
        if (allLocalIps==null || allLocalIps.size()==0){
            throw new RuntimeException("Get Local IP failed");
        }
        serverIp = allLocalIps.get(0);
        return serverIp;
    }

    public synchronized void init(){
        // Synchronized and guarded by the flag, so the adapter is asked for a machine id only once
        // even when nextId and update race.
        if (init) return;

        snowflakeOperateAdapter.setDataCenterId(dataCenterId);

        key = getLocalIp() + ":" + serverPort;
        long machineId = snowflakeOperateAdapter.getMachineId(key);

        logger.info("key = {}, datacenterId = {}, machineId = {}", key, dataCenterId, machineId);
        snowflake = new Snowflake(dataCenterId, machineId);
        init = true;
    }

    public static long nextId(){
        instance.init();
        return snowflake.nextId();
    }

    /**
     * 600000 ms, the same as UPDATE_INTERVAL in the adapter.
     */
    @Scheduled(fixedRate = 10 * 60 * 1000)
    public void update(){
        init();
        snowflakeOperateAdapter.update(key);
    }
}
