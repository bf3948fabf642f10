package com.app.market;

/**
 * A store channel; name is its key, such as "market_gp".
 */
public class MarketInfo {
    public String name;
}
