/*
 * BaseEntity keeping data as a JsonElement for the caller.
 */
package com.sybero.bsd.common.retrofit.entity;

import com.google.gson.JsonElement;

public class ShopAuthTokenEntity extends BaseEntity<JsonElement> {
}
