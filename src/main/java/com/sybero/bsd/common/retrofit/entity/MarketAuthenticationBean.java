package com.sybero.bsd.common.retrofit.entity;

/**
 * A market's certification details, the data of getCertifyDetail.
 */
public class MarketAuthenticationBean {
}
