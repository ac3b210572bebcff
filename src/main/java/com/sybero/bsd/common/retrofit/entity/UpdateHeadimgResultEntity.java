/*
 * Response envelope with data left as a raw Gson JsonElement.
 */
package com.sybero.bsd.common.retrofit.entity;

import com.google.gson.JsonElement;

public class UpdateHeadimgResultEntity extends BaseEntity<JsonElement> {
}
