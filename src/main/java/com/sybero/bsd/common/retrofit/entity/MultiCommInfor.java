/*
 * Response envelope leaving its data as a raw JsonElement tree.
 */
package com.sybero.bsd.common.retrofit.entity;

import com.google.gson.JsonElement;

public class MultiCommInfor extends BaseEntity<JsonElement> {
}
