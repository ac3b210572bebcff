/*
 * BaseEntity whose data is kept as a Gson JsonElement, unparsed.
 */
package com.sybero.bsd.common.retrofit.entity;

import com.google.gson.JsonElement;

public class MessageCode extends BaseEntity<JsonElement> {
}
