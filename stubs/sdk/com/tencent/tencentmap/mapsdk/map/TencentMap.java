/*
 * Stand-in for the Tencent map SDK's map type (a map renderer, not rebuilt). The app only
 * declares fields of this type and never draws a map, so the type is empty.
 */
package com.tencent.tencentmap.mapsdk.map;

public class TencentMap {
}
