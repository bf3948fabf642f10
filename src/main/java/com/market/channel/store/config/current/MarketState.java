package com.market.channel.store.config.current;

import com.app.market.MarketInfo;

/**
 * The store channel the app was built for; null when none is set.
 */
public class MarketState {
    public static MarketInfo info;
}
