/*
 * Stand-in for the maker's BLE SDK (the kitchen scale's library): one reading of the scale.
 */
package cn.net.zalvotia.pabulumlibrary.entity;

public class FoodData {
    private final String data;
    private final double weight;
    private final byte unit;
    private final byte deviceType;

    public FoodData(String data, double weight, byte unit, byte deviceType) {
        this.data = data;
        this.weight = weight;
        this.unit = unit;
        this.deviceType = deviceType;
    }

    /**
     * The reading as the scale shows it, in its unit (getUnit); lb:oz is "lb:oz", e.g. "1:3.5".
     */
    public String getData() {
        return data;
    }

    /**
     * Net weight in grams.
     */
    public double getWeight() {
        return weight;
    }

    public byte getUnit() {
        return unit;
    }

    public byte getDeviceType() {
        return deviceType;
    }
}
