// Stand-in for the Baidu Map SDK's SuggestAddrInfo (com.baidu.mapapi.search.route, not served by the registry): address suggestions of an ambiguous route search; the stand-in search is never ambiguous, so it is empty.
package com.baidu.mapapi.search.route;

public class SuggestAddrInfo {
}
