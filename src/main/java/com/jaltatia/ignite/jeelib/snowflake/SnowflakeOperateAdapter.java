/*
 * Shared logic for storing snowflake machine ids in a map whose values read
 * machineId,lastUpdateMillis: choosing a free id for a new key and listing stale keys to remove.
 */
package com.jaltatia.ignite.jeelib.snowflake;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public interface SnowflakeOperateAdapter {

    int UPDATE_INTERVAL = 10 * 60 * 1000;


    default List<String> processDeleteKey(Map snowflakeMap){
        long timestamp = System.currentTimeMillis();
        List<String> list = new ArrayList<>();
        snowflakeMap.forEach((k,v) -> {
            // Stale means older than 4 × 600000 ms, that is, 40 minutes since the last heartbeat.
            if( (timestamp - Long.valueOf(v.toString().split(",")[1])) > 4 * UPDATE_INTERVAL){
                list.add((String) k);
            }
        });
        return list;
    }

    default int processMachineId(Map snowflakeMap, String key){
        if (snowflakeMap == null){
            throw new RuntimeException();
        }
        if(snowflakeMap.containsKey(key)){
            return Integer.valueOf(snowflakeMap.get(key).toString().split(",")[0]);
        }else{
            int[] machines = new int[32];
            Arrays.fill(machines, 0);
            // Marks every id in use; the lowest unmarked index is returned, so with ids 0, 1 and 3
            // taken a new key gets 2.
            snowflakeMap.forEach((k,v) -> {
                machines[Integer.valueOf(v.toString().split(",")[0])] = 1;
            });
            int i = 0;
            while (i < 32 && machines[i] != 0){
                i++;
            }
            // All 32 ids, 0 to 31, are taken, so allocation fails.
            if (i == 32){
                throw new RuntimeException();
            }
            return i;
        }
    }

    int getMachineId(String key);

    void setDataCenterId(int dataCenterId);

    void update(String key);
}
