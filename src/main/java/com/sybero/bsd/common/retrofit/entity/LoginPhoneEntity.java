/*
 * Response envelope with data held as an unparsed JsonElement tree.
 */
package com.sybero.bsd.common.retrofit.entity;

import com.google.gson.JsonElement;

public class LoginPhoneEntity extends BaseEntity<JsonElement> {
}
