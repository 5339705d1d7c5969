/*
 * Keeps snowflake machine ids in a Redis map through Redisson, one entry per ip:port key with the
 * value machineId,lastUpdateMillis. The map's name comes from SNOWFLAKE_KEY, so setDataCenterId
 * has to run before the other methods to pick the data center's map.
 */
package com.jaltatia.ignite.jeelib.snowflake;

import java.util.List;

import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;

public class RedissonBaseOperater implements SnowflakeOperateAdapter{

    @Autowired
    RedissonClient redissonClient;

    private String SNOWFLAKE_KEY = "snowflake-";

    /**
     * 每隔10分钟进行心跳更新
     * 数据格式为: key(格式为'ip:port') - value(格式为'machineId, 最后更新时间戳')
     * machineId(0, 31)
     */
    @Override
    public int getMachineId(String key){
        RMap<String, String> snowflakeMap = redissonClient.getMap(SNOWFLAKE_KEY);
        int machineId = processMachineId(snowflakeMap, key);
        String value = machineId + "," + System.currentTimeMillis();
        snowflakeMap.put(key, value);
        return machineId;
    }

    @Override
    public void setDataCenterId(int dataCenterId) {
        // Each call appends; with data center 1 the map is named snowflake-1.
        SNOWFLAKE_KEY += dataCenterId;
    }

    @Override
    public void update(String key) {
        RMap<String, String> snowflakeMap = redissonClient.getMap(SNOWFLAKE_KEY);
        String value = snowflakeMap.get(key);
        // A missing entry, for instance one removed by pruning, gets a machine id allocated again;
        // otherwise the stored id is kept and only the timestamp is refreshed.
        String machineId = value == null ? String.valueOf(getMachineId(key)) : value.split(",")[0];

        value = machineId + "," + System.currentTimeMillis();
        snowflakeMap.put(key, value);

        List<String> deleteKey = processDeleteKey(snowflakeMap);
        if(deleteKey.size() > 0){
            deleteKey.forEach(k -> {
                snowflakeMap.remove(k);
            });
        }
    }
}
