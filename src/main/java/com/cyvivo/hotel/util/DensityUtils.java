package com.cyvivo.hotel.util;

/**
 * 与 DensityUtil 是同一组换算方法；一部分调用处写作 DensityUtils，沿用 DensityUtil 的实现。
 */
public class DensityUtils extends DensityUtil {
}
