// Stand-in for the AMap search SDK (vendor server, not rebuilt): no server here, every search reports no results.
package com.amap.api.services.core;

public class SuggestionCity {
}
