package sybero.sybero_shop.io;

/**
 * The shop's answer to an access token.
 */
public class ShopAuthBean {
}
