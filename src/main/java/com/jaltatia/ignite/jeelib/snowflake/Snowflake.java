/*
 * Builds 64-bit ids from the time since EPOCH, the two ids fixed at construction and a
 * per-millisecond sequence; nextId is synchronized so concurrent callers can't interleave updates
 * of sequence and lastTimestamp.
 */
package com.jaltatia.ignite.jeelib.snowflake;

/**
 * 雪花算法 id：41 位毫秒时间戳 | 5 位数据中心 id | 5 位机器 id | 12 位序列号
 */
public class Snowflake {
    private static final long EPOCH = 1288834974657L;
    private static final long ID_BITS = 5L;
    private static final long SEQUENCE_BITS = 12L;
    /**
     * ~(-1L << 5) is 31 and ~(-1L << 12) is 4095, the largest id and sequence that fit their
     * fields.
     */
    private static final long MAX_ID = ~(-1L << ID_BITS);
    private static final long SEQUENCE_MASK = ~(-1L << SEQUENCE_BITS);

    private final long dataCenterId;
    private final long machineId;
    private long sequence = 0L;
    private long lastTimestamp = -1L;

    public Snowflake(long dataCenterId, long machineId) {
        if (dataCenterId < 0 || dataCenterId > MAX_ID || machineId < 0 || machineId > MAX_ID) {
            throw new IllegalArgumentException("dataCenterId and machineId must be in [0, " + MAX_ID + "]");
        }
        this.dataCenterId = dataCenterId;
        this.machineId = machineId;
    }

    public synchronized long nextId() {
        long timestamp = System.currentTimeMillis();
        if (timestamp < lastTimestamp) {
            throw new IllegalStateException("Clock moved backwards by " + (lastTimestamp - timestamp) + "ms");
        }
        if (timestamp == lastTimestamp) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            // After 4095 the masked increment wraps to 0; the loop then spins until the clock
            // passes the last millisecond, so that millisecond never gets the same sequence twice.
            if (sequence == 0) {
                while (timestamp <= lastTimestamp) {
                    timestamp = System.currentTimeMillis();
                }
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        // Time goes at bit 22, data center id at bit 17, machine id at bit 12; e.g. data center 1,
        // machine 2, sequence 3 give 0x20000 | 0x2000 | 3 in the low bits.
        return ((timestamp - EPOCH) << (SEQUENCE_BITS + 2 * ID_BITS))
                | (dataCenterId << (SEQUENCE_BITS + ID_BITS))
                | (machineId << SEQUENCE_BITS)
                | sequence;
    }
}
